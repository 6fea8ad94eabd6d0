/*
 * Streams an APK from a url into a file and reports the size, the running byte count and the
 * outcome to MainActivity's setMax, downLoading, downSuccess and downFial. All of these are called
 * on OkHttp's worker thread.
 */
package com.velvemex.shiyong.utilss;

import android.content.Context;
import android.os.Environment;

import com.velvemex.shiyong.MainActivity;
import com.velvemex.shiyong.download.DownloadApk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

// Downloads the app update and reports the progress to MainActivity.
public class SettingPresenter {

    private final Context context;
    private final MainActivity activity;

    public SettingPresenter(Context context, MainActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    // Saves the update as asd.apk at the external storage root, where MainActivity installs it.
    public void downFile(String url) {
        Call call = Okhttp3.getClient().newCall(new Request.Builder().url(url).build());
        // The call is handed to DownloadApk before enqueue; a call canceled at any point reports
        // no failure.
        DownloadApk.register(context, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    activity.downFial();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx status closes the response and reports failure without touching the
                // file.
                if (!response.isSuccessful()) {
                    response.close();
                    activity.downFial();
                    return;
                }
                // contentLength is -1 when the server sends no length.
                activity.setMax(response.body().contentLength());
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "asd.apk"))) {
                    byte[] buffer = new byte[8192];
                    int len;
                    int sum = 0;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        sum += len;
                        // Cumulative bytes so far, reported after each chunk of up to 8192 bytes.
                        activity.downLoading(sum);
                    }
                } catch (IOException e) {
                    // Read and write errors take the same path as connect errors, so a cancel
                    // mid-stream stays silent.
                    onFailure(call, e);
                    return;
                }
                // Reached only after both streams are closed by the try block.
                activity.downSuccess();
            }
        });
    }

}
