/*
 * Tests profile editing against the test server: the nickname through a dialog, and the avatar
 * through a gallery pick and upload. The first test changes the nickname, with surrounding spaces
 * trimmed. It answers a simulated picker result with a PNG written to a temporary file, then
 * checks the upload's name and bytes and that the nickname survived the avatar save. The second
 * test checks that a blank nickname is refused on the spot with the dialog left open. It then
 * checks that a refusal for an expired token leaves both the screen and the server on the old
 * nickname.
 */
package com.elvitix.ui.mine.editInfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.elvitix.AppTestSupport;
import com.elvitix.R;
import com.elvitix.network.resp.RespUserInfo;
import com.elvitix.utils.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class EditInfoActivityTest {

    /** A 1x1 PNG, the picture the "gallery" hands back. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void changesNicknameAndUploadsPickedAvatar() throws Exception {
        RespUserInfo user = AppTestSupport.signUp("13910070001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditInfoActivity.class)
                .putExtra("key.intent.obj", user); // as PreferenceActivity starts it
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class, intent).setup().get();
        TextView nickname = edit.findViewById(R.id.tv_nickname);
        assertEquals(user.getNickname(), nickname.getText().toString());

        // nickname: the dialog opens with the current one; OK saves the new one
        click(edit, R.id.rl_editInfo);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText et = dialog.findViewById(R.id.et_nickname);
        // The dialog opens filled with the current nickname.
        assertEquals(user.getNickname(), et.getText().toString());
        // The spaces around the text are trimmed: both the screen and the server end up without
        // them.
        et.setText("  改名七零零一 ");
        dialog.findViewById(R.id.tv_edit_ok).performClick();
        AppTestSupport.waitUntil("the new nickname", () -> "改名七零零一".equals(nickname.getText().toString()));
        assertEquals("改名七零零一", AppTestSupport.server().user(user.getId()).get("nickname").getAsString());

        // avatar: gallery chosen, the picker's result comes back, the file is uploaded and saved
        click(edit, R.id.rl_head_img);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_gallery).performClick();
        // Choosing the gallery starts a GET_CONTENT request for a result; its intent is kept so it
        // can be answered.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = tmp.newFile("avatar.png");
        Files.write(png.toPath(), PNG);
        // The picker's answer is a file URI pointing at the temporary PNG.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        AppTestSupport.waitUntil("the saved avatar", () -> AppTestSupport.server().user(user.getId()).has("avatar"));
        // Idling after the save lets the main thread show its toast before the toast is checked.
        shadowOf(Looper.getMainLooper()).idle();
        String path = AppTestSupport.server().user(user.getId()).getAsJsonObject("avatar").get("path").getAsString();
        // The upload id is taken from the stored avatar path; for example ".../uploads/17.png"
        // gives 17.
        int uploadId = Integer.parseInt(path.replaceAll(".*/uploads/(\\d+)\\..*", "$1"));
        assertEquals("avatar.png", AppTestSupport.server().upload(uploadId).get("name").getAsString());
        assertArrayEquals(PNG, AppTestSupport.server().uploadBytes(uploadId));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The nickname is still the new one, so saving the avatar kept it.
        assertEquals("改名七零零一", AppTestSupport.server().user(user.getId()).get("nickname").getAsString());
    }

    @Test
    public void refusedNicknameKeepsTheOldOne() {
        RespUserInfo user = AppTestSupport.signUp("13910070001"); // the same user: a refusal writes nothing
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditInfoActivity.class).putExtra("key.intent.obj", user);
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class, intent).setup().get();
        click(edit, R.id.rl_editInfo);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText et = dialog.findViewById(R.id.et_nickname);
        et.setText("   "); // empty: refused on the spot, the dialog stays
        dialog.findViewById(R.id.tv_edit_ok).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        user.setToken("expired-token"); // the login has expired: the server refuses with its message
        // Storing the user with the bad token makes it the saved login when OK is clicked next.
        UserUtils.SaveUserInfo(edit, user);
        et.setText("过期改名");
        dialog.findViewById(R.id.tv_edit_ok).performClick();
        AppTestSupport.waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast().contains("登录已失效"));
        TextView nickname = edit.findViewById(R.id.tv_nickname);
        // Both the screen and the server keep the nickname from sign-up.
        assertEquals(user.getNickname(), nickname.getText().toString());
        assertEquals(user.getNickname(), AppTestSupport.server().user(user.getId()).get("nickname").getAsString());
    }

    /** Clicks a bound view and lets the click debouncer settle. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
