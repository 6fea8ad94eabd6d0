package com.velvemex.shiyong.ui;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Lets a field hold only a money amount: digits without a leading zero, and at most two
 * decimals. A point typed first becomes "0.", so the text always parses as a number.
 */
public class CashierInputFilter implements InputFilter {

    private static final Pattern MONEY = Pattern.compile("(0|[1-9]\\d*)(\\.\\d{0,2})?");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.subSequence(start, end).toString();
        if (dstart == 0 && input.startsWith(".")) {
            input = "0" + input;
        }
        String result = dest.subSequence(0, dstart) + input + dest.subSequence(dend, dest.length());
        if (result.isEmpty() || MONEY.matcher(result).matches()) {
            return input;
        }
        // Refused: the replaced part of the old text stays as it was.
        return dest.subSequence(dstart, dend);
    }
}
