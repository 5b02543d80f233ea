/*
 * Checks that the preview screen fills the shared news-detail view from the server's data and that
 * its link starts the web view screen. The test logs in as user 1 and starts the activity with a
 * post id extra. It waits for the title, because the data arrives after setup, then reads each
 * field through text. Last, it clicks the link and inspects the intent that click started.
 */
package com.elvitix.ui.news.publish.preview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.elvitix.AppTestSupport;
import com.elvitix.R;
import com.elvitix.ui.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** Preview of an own post that is not published (GET gossip/preview). */
@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {


    @Test
    public void ownRejectedPostShowsDetailsImagesCategoriesAndOpensItsLink() {
        // server() and login(1) both run before the activity is built, so the screen starts out as
        // user 1 with the server ready.
        AppTestSupport.server();
        AppTestSupport.login(1);
        // As the own-posts list starts it for a waiting or rejected post (post 30 of user 1 was rejected).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra(PreviewActivity.KEY_NEWS_ID, 30);
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        View preview = activity.findViewById(R.id.view_news_detail);

        // Only the title is polled; the other fields are asserted right after it, so they must be
        // filled in by the same update that sets the title.
        AppTestSupport.waitUntil("preview", () -> "过期面包 半价".equals(text(preview, R.id.tv_title)));
        assertEquals("¥ 5.00", text(preview, R.id.tv_price));
        assertEquals("¥ 10.00", text(preview, R.id.tv_original_price));
        assertEquals("便宜但要注意日期", text(preview, R.id.tv_recommend_reason));
        assertEquals("示例商城", text(preview, R.id.tv_platform));
        assertEquals("2024-05-20 18:00:00 创建", text(preview, R.id.tv_create_time));
        assertEquals("小明", text(preview, R.id.tv_user_nickname));
        assertEquals("美食", text(preview, R.id.tv_category_1));
        assertEquals("零食", text(preview, R.id.tv_category_2));
        // These visibility checks pin how many categories and images are shown: the second of each
        // is visible and the third image is gone.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.ll_category_container_2).getVisibility());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.iv_image2).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.iv_image3).getVisibility());

        preview.findViewById(R.id.tv_link).performClick();
        // The click must have started an activity; the url extra of that intent carries the post's
        // link.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://item.shop.example/p/1030", web.getStringExtra("url"));
    }

    /**
     * The cast is unchecked, so each id passed must name a TextView inside root, or this throws.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
