/*
 * Splash screen that waits two seconds and then opens the guide on the first launch or the main
 * screen afterwards, closing itself either way. The first-launch flag lives in the
 * "is_first_in_data" preferences and is cleared before the guide starts, so later launches go
 * straight to the main screen. onStop cancels the pending jump and onRestart schedules it again,
 * so leaving during the wait does not start the next screen in the background.
 */
package com.velvemex.shiyong.activs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.velvemex.shiyong.MainActivity;
import com.velvemex.shiyong.R;

public class TransitionActivity extends BaseActivity {
    boolean isFirstIn=false;

    private Intent intent;
    private SharedPreferences.Editor editor;
    private final Handler handler = new Handler();
    private Runnable jumpRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_transition);
       final SharedPreferences sharedPreferences=getSharedPreferences("is_first_in_data",MODE_PRIVATE);
        // Defaults to true when the key was never written, which is what makes a fresh install
        // count as the first launch.
        isFirstIn=sharedPreferences.getBoolean("isFirstIn",true);
        jumpRunnable = new Runnable() {

            @Override
            public void run() {
                if (isFirstIn) {
                    editor=sharedPreferences.edit();
                    editor.putBoolean("isFirstIn", false);
                    // commit writes synchronously, so the flag is saved before the guide starts.
                    editor.commit();
                    intent=new Intent(TransitionActivity.this, GuideActivity.class);
                    startActivity(intent);
                    finish();

                } else {
                    intent=new Intent(TransitionActivity.this,MainActivity.class);
                    startActivity(intent);
                    finish();

                }
            }
        };
        handler.postDelayed(jumpRunnable, 2000);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts the full two-second wait, since onStop removed the earlier post.
        handler.postDelayed(jumpRunnable, 2000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(jumpRunnable);
    }

}
