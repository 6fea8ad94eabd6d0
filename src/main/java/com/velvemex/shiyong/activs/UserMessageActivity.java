/*
 * Lets the signed-in user edit a nickname, a sex and an avatar and submit them to the server.
 * onCreate reads userId from shared preferences and, when the launching intent carries IS=1, fills
 * the form from values cached by an earlier save. Nickname and sex are set through dialogs, and a
 * chosen avatar image comes back through onActivityResult into pathImage. On save, a set pathImage
 * is uploaded first and the returned URL (picList) goes out with the profile edit; otherwise the
 * edit is sent directly. A successful edit writes the values back to preferences and returns to
 * MainActivity.
 */
package com.velvemex.shiyong.activs;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velvemex.shiyong.MainActivity;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.classss.ImageSuccessResult;
import com.velvemex.shiyong.classss.MyApp;
import com.velvemex.shiyong.classss.UserMessage;
import com.velvemex.shiyong.ui.CircleImageView;
import com.velvemex.shiyong.utilss.ImageUtils;
import com.velvemex.shiyong.utilss.MultiImageSelector;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.Okhttp3;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;


public class UserMessageActivity extends BasesActivity implements View.OnClickListener{

    private ImageView usermessage_back;
    private CircleImageView userImage;
    private TextView editText_nicheng;
    private TextView editText_sex;
    private Button button_save;
    private String unick;
    private String sexs;
    private static final int CHOOSE_PHOTO=0;
    private static final int PHOTO_CAMERA= 1;
    private static final int PHOTO_PICK= 2;
    private static int output_X = 480;
    private static int output_Y = 480;
    private String imagePath;
    private Context context;
    private UserMessage userMessage;
    private int userId;
    private Intent saveIntent;
    private static int SAVESEX=1000;
    /**
     * Local file path of the newly chosen avatar. It stays null until onActivityResult sets it,
     * and whether it is null decides in savebtn if an upload comes before the edit.
     */
    private String pathImage;
    private String picPath = null;
    private String picName = null;
    private boolean isSuccess;
    /**
     * Parsed upload response. It is written on the OkHttp callback thread.
     */
    private ImageSuccessResult imgResult;
    private OkHttpClient okHttpClient;
    private static final MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpg");
    TextView dismiss;
    TextView photo;
    TextView takephoto;
    private List<String> imageList;

    // 入口标记，为1时显示已保存的用户信息
    private int entryFlag = 0;
    private MyApp myApp;

    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    protected static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102;
    private static final int CHOSE = 0;

    /**
     * Request code the image selector is started with in pickImage.
     */
    private static final int REQUEST_IMAGE = 2;

    /**
     * Passed to the selector as its previously selected paths. It is not filled anywhere in this
     * class.
     */
    private ArrayList<String> mSelectPath;
    /**
     * Avatar URL returned by a successful upload. When it is non-null, save sends it as "avatar"
     * and, after success, caches it under "imagePath".
     */
    private String picList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_message);
        myApp= (MyApp) getApplication();
        // -1 is the default when no user id was stored. The value is sent unchanged as "userId" in
        // save.
        userId = SharedPrefsUtil.getValue(this,"userId",-1);
        context = this;
        saveIntent = new Intent();

        //接收跳转传过来的标记值IS
        entryFlag = getIntent().getIntExtra("IS", 0);
        Log.i("IS",entryFlag+"");
        // Must run before selectUsermessage, which writes into the views bound here.
        initView();

        if(entryFlag == 1){//查询用户信息显示
            selectUsermessage();
        }


    }
    public void initView(){
        userImage= (CircleImageView) findViewById(R.id.userphoto);
        // Tapping the avatar opens the picture-choice popup with argument 1. That popup is not
        // defined in this class.
        userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicturePopupWindow(1);
            }
        });
        editText_nicheng= (TextView) findViewById(R.id.user_nicheng);
        editText_nicheng.setOnClickListener(this);
        editText_sex= (TextView) findViewById(R.id.user_sex);
        editText_sex.setOnClickListener(this);
        button_save= (Button) findViewById(R.id.save_user_message);
        button_save.setOnClickListener(this);
        usermessage_back = (ImageView) findViewById(R.id.usermessage_back);
        usermessage_back.setOnClickListener(this);
    }
    //判断拍照、选择图片、选完图片后返回的数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 200 updates the avatar. Other request codes,
        // including REQUEST_IMAGE, fall through untouched.
        if (resultCode == RESULT_OK && requestCode == 200){
            // A result carrying a content URI is resolved to a file path. A result with no data
            // falls back to the path held in mImagePath.
            if (data != null && data.getData() != null) {
                pathImage = ImageUtils.getFilePathByFileUri(this, data.getData()).toString();
            } else {
                pathImage = mImagePath.toString();
            }
            Log.i("pathImage11", pathImage);
            // Previews the local file at once, before anything is uploaded.
            Glide.with(context)
                    .load(pathImage)
                    .into(userImage);
        }
        }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.user_nicheng:
                nickdialog();
                break;
            case R.id.user_sex:
                sexdialog();
                break;
            case R.id.save_user_message:
                savebtn();
                break;
            case R.id.usermessage_back:
                // Notifies the analytics agent before the screen closes.
                MobclickAgent.onKillProcess(this);
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * The nickname dialog is prefilled with the current nickname. Confirming copies the edited
     * text only when it is non-empty, so clearing the field and confirming keeps the old nickname.
     */
    private void nickdialog(){
        final Dialog dialog=new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view= LayoutInflater.from(this).inflate(R.layout.nick_relay_dialog,null);
        final EditText editText= (EditText) view.findViewById(R.id.nick_input_edit);
        Button dialog_btn_sure= (Button) view.findViewById(R.id.dialog_btn_sure);
        ImageView closeView = (ImageView) view.findViewById(R.id.nick_image_close);
        dialog.show();
        // The custom layout is put on the window after show(), which replaces the dialog's default
        // content.
        dialog.getWindow().setContentView(view);
        editText.setText(editText_nicheng.getText().toString());
        dialog_btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!"".equals(editText.getText().toString()) &&  editText.getText().toString() != null){
                    editText_nicheng.setText(editText.getText().toString());
                }

                dialog.dismiss();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Each of the three buttons writes a display label and closes the dialog. save maps these
     * exact labels to codes (男→1, 女→2, 保密→0), so any change to a label must be made in both
     * places.
     */
    private void sexdialog(){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        View view= LayoutInflater.from(this).inflate(R.layout.sex_relay_dialog,null);
        RadioButton man_btn= (RadioButton) view.findViewById(R.id.man_btn);
        RadioButton weman_btn= (RadioButton) view.findViewById(R.id.weman_btn);
        RadioButton baomi_btn= (RadioButton) view.findViewById(R.id.baomi_btn);
        final AlertDialog dialog=builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        man_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText_sex.setText("男");
                dialog.dismiss();
            }
        });
        weman_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText_sex.setText("女");
                dialog.dismiss();
            }
        });
        baomi_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText_sex.setText("保密");
                dialog.dismiss();
            }
        });
    }
    //保存
    private void savebtn(){
        // Blocks double submission while a request is in flight. The upload onFailure, save's
        // requestFailure and save's success path make it clickable again.
        button_save.setClickable(false);
        unick=editText_nicheng.getText().toString();
        sexs=editText_sex.getText().toString();
        Log.i("shuju++",unick+"//"+sex+"//22"+pathImage);
        // With no new avatar the edit is sent straight away. Otherwise sendMultipart uploads first
        // and calls save only after a URL comes back.
        if(pathImage == null){
            save();
        }else{
            sendMultipart();
        }
    }
    /**
     * Posts the avatar as a multipart form with a "type" field of "spu" and a file part named
     * img.jpg. enqueue runs the callbacks on an OkHttp background thread, so every Toast and view
     * change is wrapped in runOnUiThread.
     */
    private void sendMultipart() {
        if (pathImage!= null) {
            okHttpClient = Okhttp3.getClient();
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("type", "spu")
                    .addFormDataPart("file", "img.jpg",RequestBody.create(MEDIA_TYPE_JPG, new File(pathImage)))
                    .build();

            Request request = new Request.Builder()
                    .url("http://www.shopapp.example/web/file/fileUpload.do")
                    .post(requestBody)
                    .build();

            okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.i("e",e.toString());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UserMessageActivity.this,"图片上传失败！",Toast.LENGTH_SHORT).show();
                            button_save.setClickable(true);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if(response != null && response.isSuccessful()){
                        // The response body can be read only once, so it is kept in result before
                        // parsing.
                        String result = response.body().string();
                        Gson gson = new Gson();
                        imgResult= gson.fromJson(result, ImageSuccessResult.class);
                        if(imgResult != null && imgResult.isSuccess()){
                            // Stored in the field so that save, which reads picList, sends it as
                            // the avatar.
                            picList = imgResult.getPicURL();
                            Log.i("picList",picList);
                            if(picList != null){
                                // save is started from the callback thread, and only when the
                                // server reported success and returned a URL.
                                save();
                            }
                        }else{
                            // 回调运行在后台线程，Toast需在主线程显示
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(UserMessageActivity.this,"图片上传返回失败！",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }


                    }else{
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(UserMessageActivity.this,"图片上传失败！",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        }
    }
    /**
     * 打开图片选择器
     */
    private void pickImage() {
        //检查读取存储权限是否被授权
        if (Build.VERSION.SDK_INT >= 16 && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // READ_EXTERNAL_STORAGE exists as a runtime permission from API 16, hence the version
            // check. When it is not yet granted, the request goes through requestPermission, and
            // onRequestPermissionsResult calls pickImage again.
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale), REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            //已经打开权限
            MultiImageSelector selector = MultiImageSelector.create(this);
            // Configures a single-image selection with a camera entry and the earlier selection as
            // its origin.
            selector.showCamera(true);
            selector.count(1);
            selector.single();
            selector.origin(mSelectPath);
            selector.start(this, REQUEST_IMAGE);
        }
    }

    /**
     * 申请权限
     */
    private void requestPermission(final String permission,  String rationale, final int requestCode) {
        // The rationale dialog appears only when the system reports that it should, typically
        // after an earlier denial. Its OK button issues the actual request, and Cancel does
        // nothing.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(UserMessageActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create();
            alertDialog.show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch(requestCode){
            case REQUEST_STORAGE_READ_ACCESS_PERMISSION:
                // On a grant, pickImage is called again and now passes its permission check. A
                // denial leaves the screen unchanged.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //用户同意授权
                    pickImage();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }

    }



    //查询用户信息 展示
    private void selectUsermessage(){
      // This local shadows the field of the same name and holds the avatar URL cached by a
      // previous save.
      String imagePath=SharedPrefsUtil.getValue(context,"imagePath",null);
        if (imagePath != null){
            final String url = imagePath;
            // getHttpBitmap blocks on the network, so it runs on a plain thread and posts the
            // bitmap back to the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = getHttpBitmap(url);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The download is skipped if the user has already picked a new image
                            // in the meantime, so a late result never overwrites a fresh choice.
                            if (bitmap != null && pathImage == null) {
                                userImage.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }).start();
        }
        String nick=SharedPrefsUtil.getValue(context,"unick",null);
        // 10 is the default when no sex was ever saved. It matches none of the codes below, so the
        // sex label keeps whatever the layout shows.
        int sex=SharedPrefsUtil.getValue(context, "sex", 10);
        // When the field imagePath is null, Glide loads the cached URL read above. Otherwise it
        // loads the field.
        if(this.imagePath == null){
            Glide.with(context)
                    .load(imagePath)
                    .into(userImage);
        }else {
            Glide.with(context)
                .load(this.imagePath)
                .into(userImage);
    }
        Log.i("Glide","Glide11");
        editText_nicheng.setText(nick);
        if(sex==1){
            editText_sex.setText("男");
        }else if(sex==2){
            editText_sex.setText("女");
        }
        else if(sex==0){
            editText_sex.setText("保密");
        }
    }
    /**
     * Synchronous download that must be called off the main thread. The connect timeout is 6
     * seconds. Any exception is printed and gives null, and an undecodable stream also gives null.
     */
    public static Bitmap getHttpBitmap(String url){
        URL myFileUrl =null;
        Bitmap bitmap=null;
        try {
            myFileUrl = new URL(url);
            HttpURLConnection conn=(HttpURLConnection)myFileUrl.openConnection();
            conn.setConnectTimeout(6000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            InputStream is =conn.getInputStream();
            bitmap= BitmapFactory.decodeStream(is);
            is.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    /**
     * Last sex code mapped by save, reused in requestSuccess when it writes to preferences.
     */
    int sex=0;
    //确定保存
    private void save(){
        Map<String, String> stringMap = new HashMap<>();
        final Map<String, Integer> intMap = new HashMap<>();
        if(picList != null){
            stringMap.put("avatar", picList);
            Log.i("avatar",picList);
        }
        stringMap.put("unick",unick);
        if ("男".equals(sexs)){
            sex=1;
            intMap.put("sex",sex);
        }
        if("女".equals(sexs)){
            sex=2;
            intMap.put("sex",sex);
        }
        if("保密".equals(sexs)){
            sex=0;
            intMap.put("sex",sex);
        }
        intMap.put("userId",userId);
        Log.i("ahsbdoa",stringMap.toString());
        OkHttp.postAsyncs("http://www.shopapp.example/web/user/edit", stringMap,intMap,new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // Re-enables the button so the user can retry after a failure.
                isSuccess=false;
                button_save.setClickable(true);
                Toast.makeText(UserMessageActivity.this,"保存失败！",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void requestSuccess(String s) throws Exception {
                Log.i("resultaaaaaaaaaaa",s);
                // Any non-null response body counts as success here. The body's content is not
                // checked.
                if (s!=null){
                    if (picList != null) {
                        // Caches the saved values so that a later launch with IS=1 can show them
                        // through selectUsermessage.
                        SharedPrefsUtil.putValue(context,"imagePath",picList);
                    }
                    SharedPrefsUtil.putValue(context,"unick",editText_nicheng.getText().toString());
                    // The cached sex is overwritten only when this request actually sent one.
                    if (intMap.containsKey("sex")) {
                        SharedPrefsUtil.putValue(context,"sex",sex);
                    }
                    Intent intent=new Intent();
                    intent.setClass(UserMessageActivity.this,MainActivity.class);
                    // Extra T=3 is passed to MainActivity, which reads it. This class gives the
                    // value no meaning of its own.
                    intent.putExtra("T",3);
                    startActivity(intent);
                    button_save.setClickable(true);
                    MobclickAgent.onKillProcess(UserMessageActivity.this);
                    finish();

                }
                return ;
            }
        });

    }
    @Override
    public void onResume() {
        super.onResume();
        // The analytics session timing needs this call paired with the one in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
