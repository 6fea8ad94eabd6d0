/*
 * Gives fragment-hosting screens a shared image picker. showPicturePopupWindow opens a bottom
 * popup whose buttons either take a photo with the camera or pick one from the gallery. The camera
 * path first checks the CAMERA permission; if it is missing, it asks with request code 1001 and
 * continues in onRequestPermissionsResult once the permission is granted. Both paths start the
 * external activity with SELECT_IMAGE_RESULT_CODE as the request code. The camera path records its
 * target file in mImagePath before launching.
 */
package com.velvemex.shiyong.activs;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.velvemex.shiyong.R;
import com.velvemex.shiyong.utilss.SelectPicPopupWindow;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BasesActivity extends FragmentActivity {

    /**
     * Request code used for both the camera launch and the gallery launch.
     */
    public static final int SELECT_IMAGE_RESULT_CODE = 200;

    public OnFragmentResult mOnFragmentResult;

    /**
     * Absolute path of the file the camera was told to write to. takePhoto sets it before the
     * camera starts, and a gallery pick leaves it unchanged.
     */
    public String mImagePath;

    private SelectPicPopupWindow menuWindow; // 自定义的头像编辑弹出框

    public void setOnFragmentResult(OnFragmentResult onFragmentResult) {
        mOnFragmentResult = onFragmentResult;
    }

    /**
     * 展示图片选择窗口
     */
    public void showPicturePopupWindow(int status) {

        //实例化SelectPicPopupWindow
        menuWindow = new SelectPicPopupWindow(BasesActivity.this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 隐藏弹出窗口
                menuWindow.dismiss();

                // Each button closes the popup first; cancel does nothing more.
                switch (v.getId()) {
                    case R.id.takePhotoBtn://相机下的点击事件
                        // Without the permission, the camera is not started here;
                        // onRequestPermissionsResult starts it if the user grants access.
                        String[] mPermissionList = new String[]{Manifest.permission.CAMERA};
                        if (ContextCompat.checkSelfPermission(BasesActivity.this,
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            //动态权限申请
                            ActivityCompat.requestPermissions(BasesActivity.this, mPermissionList, 1001);
                        } else {
                            //调用相机的方法
                            takePhoto();
                        }
                        break;
                    case R.id.pickPhotoBtn://相册下的点击事件
                        pickPhoto();
                        break;
                    case R.id.cancelBtn:

                        break;
                    default:
                        break;
                }
            }

        });
        // status picks the view the popup is anchored to, and that view must exist in the current
        // layout: 0 uses chose_layout, 1 uses userheadimage_relative and 2 uses
        // mine_photos_relative. Any other value builds the popup but never shows it.
        switch (status) {
            case 0://首页相册
                //显示窗口
                menuWindow.showAtLocation(this.findViewById(R.id.chose_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
            case 1://个人中心头像位置
                //显示窗口
                menuWindow.showAtLocation(this.findViewById(R.id.userheadimage_relative), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
            case 2://个人中心所有图片数据
                //显示窗口
                menuWindow.showAtLocation(this.findViewById(R.id.mine_photos_relative), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
            default:
        }
    }

    /**
     * 拍照获取图片
     */
    private void takePhoto() {
        // Goes ahead only when external storage is mounted; otherwise a toast is shown and no
        // camera is started.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//执行拍照前，应该先判断SD卡是否存在
            String path = "";

            path = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();

            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            // The name is a 14-digit time stamp plus ".jpg", so two shots taken in the same second
            // get the same name.
            String filename = "/" + timeStampFormat.format(new Date()) + ".jpg";
            Uri imageFileUri;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // From API 24, the path is registered with MediaStore and the returned content URI is
            // handed to the camera. Below that, a plain file URI is used. File URIs shared with
            // other apps are rejected for apps targeting API 24 or higher.
            if (Build.VERSION.SDK_INT >= 24) {
                ContentValues newContentValues = new ContentValues(1);
                mImagePath = new File(path, filename).getAbsolutePath();
                newContentValues.put(MediaStore.Images.Media.DATA, mImagePath);
                imageFileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, newContentValues);
            } else {

                File imageFile = new File(path, filename);

                mImagePath = imageFile.getAbsolutePath();
                imageFileUri = Uri.fromFile(imageFile);
                Log.i("mImagePath", mImagePath.toString());
            }
            Log.i("imageFileUri", imageFileUri.toString());
            //指定照片保存路径
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
            startActivityForResult(intent, SELECT_IMAGE_RESULT_CODE);
        } else {
            Toast.makeText(BasesActivity.this, "内存卡不存在!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 去图库获取图片
     */
    private void pickPhoto() {
        // ACTION_PICK with an image MIME type lets the user choose from the gallery; mImagePath is
        // not touched.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*"); // 相片类型
        startActivityForResult(intent, SELECT_IMAGE_RESULT_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1001 belongs to the camera request only. If the user denies access, the method
        // returns without a message.
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            }
        }
    }

    /**
     * Callback for passing a chosen image's URI string to a listener; this class stores it through
     * setOnFragmentResult but does not call it itself.
     */
    public interface OnFragmentResult {
        void onResult(String imageUri);

    }
}
