/*
 * Pins the rules of two helper classes. The StringUtils cases cover URLs, mobile numbers, comma
 * lists and two-decimal input. The UserUtils cases cover saving, reading and logging out the
 * stored user. Robolectric provides the application context needed for the EditText and for
 * storage.
 */
package com.elvitix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import com.elvitix.network.resp.RespUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsUserUtilsTest {

    @Test
    public void stringRules() {
        // Accepted here: http and https links; rejected: a bare host, another scheme and null.
        assertTrue(StringUtils.isURL("https://m.example.com/item?id=1"));
        assertTrue(StringUtils.isURL("http://example.com"));
        assertFalse(StringUtils.isURL("example.com"));
        assertFalse(StringUtils.isURL("taobao://item?id=1"));
        assertFalse(StringUtils.isURL(null));

        // The cases accept eleven digits starting with 1 and reject a leading 2, ten or twelve
        // digits, and a letter.
        assertTrue(StringUtils.isMobile("13812345678"));
        assertFalse(StringUtils.isMobile("23812345678"));
        assertFalse(StringUtils.isMobile("1381234567"));
        assertFalse(StringUtils.isMobile("138123456789"));
        assertFalse(StringUtils.isMobile("1381234567a"));

        // Leading, trailing and doubled commas are dropped, so ",5,,7," becomes "5,7".
        assertEquals("5,9", StringUtils.cleanComma("5,9,"));
        assertEquals("5,7", StringUtils.cleanComma(",5,,7,"));
        assertEquals("", StringUtils.cleanComma(""));

        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        // Installed before any text, so each later setText is reshaped: "12.345" is cut to two
        // decimals, ".5" gains a leading 0 and "8.1" stays as it is.
        StringUtils.setEdTwoDecimal(editText);
        editText.setText("12.345");
        assertEquals("12.34", editText.getText().toString());
        editText.setText(".5");
        assertEquals("0.5", editText.getText().toString());
        editText.setText("8.1");
        assertEquals("8.1", editText.getText().toString());
    }

    @Test
    public void userIsStoredReadAndCleared() {
        Context context = RuntimeEnvironment.getApplication();
        // The test starts with no stored user.
        assertNull(UserUtils.GetUserInfo(context));

        // A user without a token is not stored.
        UserUtils.SaveUserInfo(context, new RespUserInfo());
        assertNull(UserUtils.GetUserInfo(context));

        RespUserInfo user = new RespUserInfo();
        user.setToken("token-1");
        user.setNickname("小明");
        user.setMobile("13812345678");
        UserUtils.SaveUserInfo(context, user);
        RespUserInfo stored = UserUtils.GetUserInfo(context);
        assertEquals("token-1", stored.getToken());
        assertEquals("小明", stored.getNickname());
        assertEquals("13812345678", stored.getMobile());

        // After logout the read returns null again.
        UserUtils.logout(context);
        assertNull(UserUtils.GetUserInfo(context));
    }
}
