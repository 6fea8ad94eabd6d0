/*
 * Builds a pay-password panel in code: a top row with a cancel image and a title, a row of six
 * framed boxes, and a four-row number pad. Every key shares one click listener that passes the
 * key's label to press. press edits the digit buffer, redraws the dots and tells the listener when
 * six digits are in. Callers wire up the cancel image through getCancelImageView and the finish
 * callback through setOnFinishInput.
 */
package com.velvemex.shiyong.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A pay-password panel: a cancel button, six boxes that show a dot per digit typed, and a
 * number pad. The sixth digit reports that the input is finished.
 */
public class PasswordView extends LinearLayout {

    public interface OnPasswordInputFinish {
        void inputFinish();
    }

    private static final int LENGTH = 6;
    /**
     * Read three per row into a pad of 1 to 9, then blank, 0 and delete; the blank label makes an
     * invisible key that still holds its slot.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
    /**
     * Digits typed so far, never more than LENGTH.
     */
    private final StringBuilder password = new StringBuilder();
    private final TextView[] boxes = new TextView[LENGTH];
    private final ImageView cancel;
    private OnPasswordInputFinish onPasswordInputFinish;

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        cancel = new ImageView(context);
        cancel.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        top.addView(cancel);
        TextView title = new TextView(context);
        title.setText("请输入支付密码");
        title.setGravity(Gravity.CENTER);
        top.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(top);

        int boxSize = (int) (44 * getResources().getDisplayMetrics().density);
        LinearLayout boxRow = new LinearLayout(context);
        boxRow.setGravity(Gravity.CENTER);
        for (int i = 0; i < LENGTH; i++) {
            GradientDrawable frame = new GradientDrawable();
            // A 1 px grey border, so each box stays visible while empty.
            frame.setStroke(1, 0xFF999999);
            boxes[i] = new TextView(context);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setBackgroundDrawable(frame);
            boxRow.addView(boxes[i], new LayoutParams(boxSize, boxSize));
        }
        addView(boxRow);

        OnClickListener keyListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is the key's identity, so renaming a label in KEYS changes what press
                // does.
                press(((Button) v).getText().toString());
            }
        };
        for (int row = 0; row < KEYS.length / 3; row++) {
            LinearLayout keyRow = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                Button key = new Button(context);
                key.setText(KEYS[row * 3 + col]);
                key.setOnClickListener(keyListener);
                // INVISIBLE, not GONE, keeps the 0 key centred under 8.
                key.setVisibility(key.getText().length() == 0 ? INVISIBLE : VISIBLE);
                keyRow.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(keyRow);
        }
    }

    /**
     * Delete on an empty buffer changes nothing but still redraws; a seventh digit returns early
     * with no redraw and no callback.
     */
    private void press(String key) {
        if (key.equals("删除")) {
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
            }
        } else if (password.length() < LENGTH) {
            password.append(key);
        } else {
            return;
        }
        for (int i = 0; i < LENGTH; i++) {
            boxes[i].setText(i < password.length() ? "●" : "");
        }
        // Fires each time a digit brings the length to six; deleting one and typing again fires it
        // again.
        if (password.length() == LENGTH && onPasswordInputFinish != null) {
            onPasswordInputFinish.inputFinish();
        }
    }

    public void setOnFinishInput(OnPasswordInputFinish onPasswordInputFinish) {
        this.onPasswordInputFinish = onPasswordInputFinish;
    }

    public ImageView getCancelImageView() {
        return cancel;
    }
}
