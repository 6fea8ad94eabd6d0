package com.velvemex.shiyong.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A one-line search box. The screens that declare it keep their own search EditText and read
 * that instead.
 */
public class SearchView extends LinearLayout {

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        EditText input = new EditText(context);
        input.setSingleLine(true);
        input.setHint("搜索");
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
