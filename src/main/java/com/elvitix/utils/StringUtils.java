package com.elvitix.utils;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Pattern;

public class StringUtils {
    private static final Pattern URL = Pattern.compile("^https?://[-\\w]+(\\.[-\\w]+)*(:\\d+)?([/?#]\\S*)?$",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    /**
     * An http or https link with a host, e.g. "https://m.example.com/item?id=1".
     */
    public static boolean isURL(String url) {
        return url != null && URL.matcher(url.trim()).matches();
    }

    /**
     * A Chinese mobile number: 11 digits starting with 1.
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * Drops the empty items of a comma-separated list, the trailing comma included, e.g. ",5,,7,"
     * gives "5,7". null gives "".
     */
    public static String cleanComma(String ids) {
        if (ids == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String id : ids.split(",")) {
            if (TextUtils.isEmpty(id.trim())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(id.trim());
        }
        return sb.toString();
    }

    /**
     * Keeps at most two decimals in the field: "12.345" becomes "12.34", and a leading "." becomes
     * "0.".
     */
    public static void setEdTwoDecimal(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each edit below runs this again, and the second pass finds nothing to change.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().startsWith(".")) {
                    s.insert(0, "0");
                    return;
                }
                int dot = s.toString().indexOf('.');
                if (dot >= 0 && s.length() - dot - 1 > 2) {
                    s.delete(dot + 3, s.length());
                }
            }
        });
    }

    /**
     * Disables the button and shows the seconds left, e.g. "60s", every step ms; after total ms it
     * shows endText and is enabled again.
     */
    public static void countDown(final TextView textView, long total, long step, final String endText) {
        textView.setEnabled(false);
        new CountDownTimer(total, step) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                textView.setText(endText);
                textView.setEnabled(true);
            }
        }.start();
    }
}
