/*
 * Hosts fragments and passes the file path of a gallery pick (request code 200) to the inherited
 * mOnFragmentResult callback.
 */
package com.velvemex.shiyong.activs;

import android.content.Intent;
import android.os.Bundle;

import com.velvemex.shiyong.R;
import com.velvemex.shiyong.utilss.ImageUtils;

public class ChooseFragmentActivity extends BasesActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200: picture picked from the local gallery
        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {

                // Starts from the inherited mImagePath and uses it when the returned intent
                // carries no Uri.
                String filePath = mImagePath;

                if (data != null && data.getData() != null) {
                    filePath = ImageUtils.getFilePathByFileUri(this, data.getData());
                }
                // mOnFragmentResult must already be set when a result arrives, because it is
                // called without a check.
                mOnFragmentResult.onResult(filePath);
            }

        }
    }


}
