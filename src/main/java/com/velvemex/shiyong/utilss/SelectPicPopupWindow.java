package com.velvemex.shiyong.utilss;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.velvemex.shiyong.R;

/**
 * The bottom menu for choosing a picture: take a photo, pick one from the gallery, or cancel.
 * Each button goes to the listener the screen passes in. It holds its PopupWindow instead of
 * extending it, so showAtLocation has only its View form: against the full platform jar,
 * PopupWindow's hidden IBinder form makes BasesActivity's showAtLocation(findViewById(..), ..)
 * ambiguous.
 */
public class SelectPicPopupWindow {

    private final PopupWindow window;

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        View view = LayoutInflater.from(context).inflate(R.layout.select_pic_popup, null);
        view.findViewById(R.id.takePhotoBtn).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.pickPhotoBtn).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.cancelBtn).setOnClickListener(itemsOnClick);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        window.dismiss();
    }
}
