package com.velvemex.shiyong.utilss;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Resend countdown on a code button: disabled while counting and showing text(seconds left),
 * then enabled again with its own text back before the listener's finish runs.
 */
public class CountDownButtonHelper {

    public interface OnFinishListener {
        void finish();
    }

    private final Button button;
    private final CountDownTimer timer;
    private CharSequence buttonText;
    private OnFinishListener listener;

    public CountDownButtonHelper(final Button button, final String text, int seconds, int step) {
        this.button = button;
        // The extra half second keeps the first tick at the full count.
        timer = new CountDownTimer(seconds * 1000L + 500, step * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText(text + "(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText(buttonText);
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public void start() {
        buttonText = button.getText();
        button.setEnabled(false);
        timer.start();
    }

}
