/*
 * A builder collects the camera choice, the count, single or multi mode and earlier picks, then
 * start launches PickActivity with them as extras. PickActivity opens the system chooser for
 * images, optionally offering the camera, and turns what comes back into file paths. It appends
 * these to the earlier ones, trims the list to count and finishes with it. The camera file path is
 * kept across recreation so its result can still be found.
 */
package com.velvemex.shiyong.utilss;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks images with Android's picker (and the camera when shown) and answers the caller's
 * onActivityResult with RESULT_OK and the file paths in the "select_result" extra.
 */
public class MultiImageSelector {

    private boolean showCamera;
    /**
     * Default limit of nine when count is never called.
     */
    private int count = 9;
    private boolean multi = true;
    private ArrayList<String> origin;

    /**
     * The activity argument is not used; start takes the activity that launches.
     */
    public static MultiImageSelector create(Activity activity) {
        return new MultiImageSelector();
    }

    public MultiImageSelector showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    public MultiImageSelector single() {
        multi = false;
        return this;
    }

    public MultiImageSelector multi() {
        multi = true;
        return this;
    }

    // The images chosen before; new picks are added after them, keeping the last count.
    public MultiImageSelector origin(ArrayList<String> origin) {
        this.origin = origin;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PickActivity.class);
        intent.putExtra("camera", showCamera);
        // single() forces a limit of one, whatever count was set.
        intent.putExtra("count", multi ? count : 1);
        intent.putExtra("multi", multi);
        intent.putStringArrayListExtra("origin", origin);
        activity.startActivityForResult(intent, requestCode);
    }

    // Stands between the caller and the picker to turn the picked uris into paths.
    public static class PickActivity extends Activity {

        private String cameraPath;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A recreated activity already has the chooser open, so it only restores the camera
            // path and waits for the result instead of launching again.
            if (savedInstanceState != null) {
                cameraPath = savedInstanceState.getString("cameraPath");
                return;
            }
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra("multi", true));
            Intent chooser = Intent.createChooser(pick, null);
            if (getIntent().getBooleanExtra("camera", false)) {
                // Named by the current time in milliseconds in the app's external Pictures dir;
                // the camera writes here through the FileProvider uri, with write access granted
                // by the flag.
                File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
                cameraPath = file.getAbsolutePath();
                Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                capture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.velvemex.shiyong.fileprovider", file));
                capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Adds the camera as an extra entry beside the gallery apps in the chooser.
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
            }
            startActivityForResult(chooser, 1);
        }

        @Override
        protected void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putString("cameraPath", cameraPath);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            ArrayList<String> picked = new ArrayList<>();
            // Several picks come as ClipData and one as getData; each becomes a path, or null
            // where ImageUtils could not copy it.
            if (data != null && data.getClipData() != null) {
                ClipData clip = data.getClipData();
                for (int i = 0; i < clip.getItemCount(); i++) {
                    picked.add(ImageUtils.getFilePathByFileUri(this, clip.getItemAt(i).getUri()));
                }
            } else if (data != null && data.getData() != null) {
                picked.add(ImageUtils.getFilePathByFileUri(this, data.getData()));
            } else if (cameraPath != null && new File(cameraPath).length() > 0) {
                picked.add(cameraPath);
            }
            // A cancel or an empty pick gives RESULT_CANCELED even if earlier images exist.
            if (resultCode != RESULT_OK || picked.isEmpty()) {
                setResult(RESULT_CANCELED);
            } else {
                ArrayList<String> result = new ArrayList<>();
                ArrayList<String> origin = getIntent().getStringArrayListExtra("origin");
                if (origin != null) {
                    result.addAll(origin);
                }
                result.addAll(picked);
                int count = getIntent().getIntExtra("count", 1);
                // Drops from the front: origin [a, b, c], picks [d, e] and count 4 give [b, c, d,
                // e].
                while (result.size() > count) {
                    result.remove(0);
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", result));
            }
            finish();
        }
    }

}
