/*
 * Builds a drop-down of choices from an AbstractSpinerAdapter. The caller's adapter fills a
 * ListView that becomes the popup's content, and a row click closes the popup and passes the row's
 * position to the given listener. The constructor only sets the popup up, sized to its content on
 * a white background; it does not show it.
 */
package com.velvemex.shiyong.utilss;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velvemex.shiyong.adapters.AbstractSpinerAdapter;

/**
 * A drop-down list of choices. Picking a row closes it and tells the listener the position.
 */
public class SpinerPopWindow extends PopupWindow {

    public SpinerPopWindow(Context context, AbstractSpinerAdapter<?> adapter,
                           final AbstractSpinerAdapter.IOnItemSelectListener listener) {
        super(context);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is closed before the callback runs, so it is already gone when the
                // listener reacts. The value passed is the row position, not the row id.
                dismiss();
                listener.onItemClick(position);
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        // The popup is focusable and accepts touches outside it, so the back key or a tap outside
        // closes it without a choice. The listener is not called in that case.
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
