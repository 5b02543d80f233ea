package com.elvitix.ui.mine.fans;

import static com.elvitix.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elvitix.AppTestSupport;
import com.elvitix.R;
import com.elvitix.network.resp.RespFollower;
import com.elvitix.recyclerloadmore.RecyclerLoadMoreAdapater;
import com.elvitix.ui.userpage.UserPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/** Job 20: user 3's fans, as user 3's page opens them; a row opens that fan's page. */
@RunWith(RobolectricTestRunner.class)
public class FansTest {

    @Test
    public void listsFansAndOpensAFansPage() {
        StubServer server = AppTestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FansActivity.class);
        intent.putExtra(FansActivity.KEY_INTENT_LONG_USER_ID, 3L);
        intent.putExtra("key.title.intent", "粉丝列表");
        FansActivity activity = Robolectric.buildActivity(FansActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.v_scroll);
        List<RespFollower> rows = ((RecyclerLoadMoreAdapater<RespFollower>) list.getAdapter()).getDataList();
        waitUntil("user 3's fans", () -> !rows.isEmpty());
        assertEquals(server.fans(3).size(), rows.size());
        assertEquals(rows.size() + "", ((TextView) activity.findViewById(R.id.tv_total)).getText().toString());
        assertEquals(server.fans(3).get(server.fans(3).size() - 1).longValue(), rows.get(0).getId());

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(rows.get(0).getNickname(), ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        first.performClick();
        UserPageActivity page = AppTestSupport.next(activity, UserPageActivity.class);
        waitUntil("the fan's page", () -> rows.get(0).getNickname()
                .equals(((TextView) page.findViewById(R.id.tv_nick)).getText().toString()));
    }
}
