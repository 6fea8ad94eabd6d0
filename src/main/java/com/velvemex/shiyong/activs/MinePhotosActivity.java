/*
 * Shows the signed-in user's uploaded photos in a grid, lets them add a new photo, and lets them
 * select and delete existing ones. getUserimageOkhtp loads the list and hands it to
 * MinePhotoAdapter. The adapter reports tick changes back through checkGroup, and statistics keeps
 * totalCount and the select-all box in step with data. A returned photo is compressed in
 * onActivityResult and its path kept in mineImage. onResume then uploads it through sendMultipart,
 * and addUserImageOkhtp registers the returned URL. A successful add or delete posts REFRESH to
 * handler, which resets management mode and reloads the list.
 */
package com.velvemex.shiyong.activs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.adapters.MinePhotoAdapter;
import com.velvemex.shiyong.bean.ImgBeans;
import com.velvemex.shiyong.bean.PutImageBean;
import com.velvemex.shiyong.bean.UserImageBean;
import com.velvemex.shiyong.bean.UserImageBeanData;
import com.velvemex.shiyong.classss.ImageSuccessResult;
import com.velvemex.shiyong.utilss.BitmapImageUtils;
import com.velvemex.shiyong.utilss.ImageUtils;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.velvemex.shiyong.utilss.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 我的作品
 */
public class MinePhotosActivity extends BasesActivity implements View.OnClickListener,MinePhotoAdapter.CheckInterface{
    private ImgBeans imgBeans;
    private List<ImgBeans> list;
    /**
     * True while management mode is on and the delete bar is shown. The manage button toggles it;
     * taking a photo or a REFRESH message sets it back to false.
     */
    private boolean flag=false;
    private ImageView back_image;//返回
    private Button admining_btn;//管理
    private GridView photo_gridview;//显示gridview
    private RelativeLayout delete_relativlayout;//底部删除显示
    private CheckBox photo_all_chose;//全选
    private TextView text_choose_image_count;//显示选择的个数
    private Button del_btn_userimage;//删除按钮

    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    protected static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102;
    private ArrayList<String> mSelectPath;


    /**
     * Null until the first successful load. Each item carries its own checked flag, and that flag
     * is the only selection state; totalCount and ids are both derived from it.
     */
    private List<UserImageBean> data;//当前显示数据
    private UserImageBeanData userImageBeanData;//返回数据
    private MinePhotoAdapter adapter;//适配器
    private ImageSuccessResult imgResult;//上传图片返回结果
    private PutImageBean putImageBean;//操作返回结果
    private ImageView take_photo_imageview;//照片拍摄
    private long userId;//用户id

    private List<String> compressList;
    private static final int REQUEST_IMAGE = 2;
    /**
     * Message codes read by handler: REFRESH resets the UI and reloads, COMPRESS only redraws the
     * grid, and UPIMAGE starts sendMultipart.
     */
    private final int REFRESH = 1;//	刷新数据
    private final int COMPRESS = 3;//上传图片后返回
    private final int UPIMAGE=4;//上传图片

    /**
     * Holds the URL returned by the upload request; addUserImageOkhtp reads it to register the
     * photo for this user.
     */
    private String picList = "";//上传后返回的图片地址
    /**
     * Recomputed from the checked flags by statistics; the delete button refuses to send a request
     * while it is 0.
     */
    private int totalCount = 0;//总共选择的个数

    /**
     * Rebuilt on every delete press as each checked id followed by a semicolon, so ids 5 and 9
     * give "5;9;".
     */
    private String ids = "";//删除接口用的图片id集合
    private List<String> imageList;

    /**
     * Path of a compressed photo that is waiting to upload; an empty string means nothing is
     * pending.
     */
    private String mineImage="";




    /**
     * 获取“用户图片url"，展示
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_photos);
        initView();
    }

    private void initView() {

        // Reads the saved user id, or -1 when none is stored; the request maps later cast it to
        // int.
        userId = SharedPrefsUtil.getValue(MinePhotosActivity.this, "userId", -1);
        photo_all_chose = (CheckBox) findViewById(R.id.photo_all_chose);
        photo_all_chose.setOnClickListener(this);
        back_image = (ImageView) findViewById(R.id.photo_back);
        back_image.setOnClickListener(this);
        admining_btn = (Button) findViewById(R.id.admining_btn);
        admining_btn.setOnClickListener(this);
        delete_relativlayout = (RelativeLayout) findViewById(R.id.delete_relativlayout);
        take_photo_imageview = (ImageView) findViewById(R.id.take_photo_imageview);
        take_photo_imageview.setOnClickListener(this);
        photo_gridview = (GridView) findViewById(R.id.photo_gridview);
        del_btn_userimage = (Button)findViewById(R.id.del_btn_userimage);
        text_choose_image_count = (TextView)findViewById(R.id.text_choose_image_count);
        del_btn_userimage.setOnClickListener(this);
        compressList = new ArrayList<>();
        imageList = new ArrayList<>();
        list = new ArrayList<>();
        //获取服务器数据
        getUserimageOkhtp();


    }


    /**
     * Handles the five clickable views: the take-photo icon, the manage toggle, delete, select-all
     * and back.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.take_photo_imageview:
              // Adding a photo leaves management mode: flag and the button label are reset, the
              // adapter switches back with isShow(true), and the delete bar is hidden.
              flag = false;
              admining_btn.setText("管理");
                if (adapter != null) {
                    adapter.isShow(true);
                }
                delete_relativlayout.setVisibility(View.GONE);
                showPicturePopupWindow(REQUEST_IMAGE);//弹出拍照弹窗
                Log.i("能否？","能点击");

                break;
            case R.id.admining_btn://管理
               // The toggle works only after at least one photo has loaded; otherwise a toast says
               // there are no photos and flag keeps its value.
               if(data!=null && data.size()>0) {
                   flag = !flag;
                   if (flag) {
                       //展示删除选项
                       admining_btn.setText("取消");
                       adapter.isShow(false);
                       delete_relativlayout.setVisibility(View.VISIBLE);
                   } else {
                       //隐藏删除选项
                       admining_btn.setText("管理");
                       adapter.isShow(true);
                       delete_relativlayout.setVisibility(View.GONE);
                   }
               }else{
                   ToastUtil.showS(this, "暂无照片");
               }
                    break;

            case R.id.del_btn_userimage:
                // totalCount comes from the most recent statistics run, which follows every tick
                // change and every select-all press.
                if (totalCount == 0) {
                    ToastUtil.showS(this, "请选择图片！");
                } else {
                    ids = "";
                    for (int i = 0; i < data.size(); i++) {
                        UserImageBean userImage = data.get(i);
                        if (userImage.isChecked()) {
                            ids = ids + String.valueOf(userImage.getId()) + ";" ;
                        }

                    }
                    Log.i("ids",ids);
                    //发送服务器请求
                    deleteImageUrl();

                }

                break;
            case R.id.photo_all_chose:
                // Select-all copies the box's new state into every item's checked flag, then
                // redraws the grid.
                if(data!=null && data.size()>0) {
                    if (photo_all_chose.isChecked()) {
                        //实现全选
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setChecked(true);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        //实现全不选
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setChecked(false);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                // Recounts afterwards so that totalCount and the counter text match the flags just
                // written.
                statistics();//选择个数
                break;

            case R.id.photo_back:
                // Lets the analytics agent save its data before the activity closes.
                MobclickAgent.onKillProcess(this);
               finish();

                break;


        }

    }


    //请求url，删除数据
    private void deleteImageUrl() {

        // Posts the semicolon-separated ids. Only a parsed success flag posts REFRESH; a failure
        // or an unsuccessful reply leaves the selection and management mode unchanged.
        Map<String, String> map = new HashMap<>();
        map.put("ids",ids);
        OkHttp.postAsnc("http://www.shop.example/web/user/personal/delALL", map, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(MinePhotosActivity.this, "请求失败！");

            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("result", result);
                if (result != null) {
                    Gson gson = new Gson();
                    putImageBean = gson.fromJson(result, PutImageBean.class);
                    if (putImageBean.isSuccess()) {
                        Log.i("<--->", putImageBean.getMessage());
                        Message message = new Message();
                        message.what = REFRESH;
                        handler.sendMessage(message);

                    }
                }
            }
        });

    }


    /**
     * Called by the adapter when the box at position changes. Select-all is shown and ticked only
     * when every item is checked; otherwise it is hidden. statistics then recounts and may show it
     * again: with nothing checked it becomes visible and unticked.
     */
    @Override
    public void checkGroup(int position, boolean isChecked) {
        data.get(position).setChecked(isChecked);
        Log.i("DATA？", "" + data.get(position).isChecked());
        if (isAllCheck()) {
            photo_all_chose.setVisibility(View.VISIBLE);
            photo_all_chose.setChecked(true);
            Log.i("DATA？", "" + photo_all_chose.isChecked());
        } else {
            photo_all_chose.setChecked(false);
            photo_all_chose.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
        //选择个数
        statistics();

    }

    /**
     * Returns true when every item is checked, and also when data is empty.
     */
    private boolean isAllCheck() {
        for (UserImageBean userImg : data) {
            if (!userImg.isChecked())
                return false;
        }
        return true;
    }



    /**
     * Counts checked items into totalCount and picks one of three states. All checked shows a
     * ticked select-all and hides the counter. Some checked hides select-all and shows the count:
     * 2 of 5 gives "已选择2张图片". None checked shows an unticked select-all. With an empty list 0
     * equals the size, so the first branch wins.
     */
    public void statistics() {
        totalCount = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isChecked()) {
                totalCount++;
            }
        }
        if (totalCount == data.size()) {
            photo_all_chose.setVisibility(View.VISIBLE);
            text_choose_image_count.setVisibility(View.GONE);
            photo_all_chose.setChecked(true);
        } else if (totalCount > 0) {
            photo_all_chose.setChecked(false);
            photo_all_chose.setVisibility(View.GONE);
            text_choose_image_count.setVisibility(View.VISIBLE);
            text_choose_image_count.setText("已选择" + totalCount + "张图片");

        }else if (totalCount == 0){
            photo_all_chose.setVisibility(View.VISIBLE);
            text_choose_image_count.setVisibility(View.GONE);
        photo_all_chose.setChecked(false);
        }
    }

    /**
     * 获取该用户个人图片url
     */
    private void getUserimageOkhtp() {
        // The cast keeps only the low 32 bits of the long id.
        Map<String, Integer> map = new HashMap<>();
        map.put("userId", (int) userId);
        OkHttp.postAsync("http://www.shop.example/web/user/presonalUrl.do", map, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(MinePhotosActivity.this, "查询失败！");

            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("resultgeren", result);
                if (result != null) {
                    Gson gson = new Gson();
                    userImageBeanData = gson.fromJson(result, UserImageBeanData.class);
                    // A null list clears the grid's adapter. An empty but non-null list still
                    // builds an adapter, which shows no tiles.
                    if (userImageBeanData.isSuccess()) {
                        //展示数据
                        data = userImageBeanData.getData();

                        if (data != null) {
                            takephotoshipei();//组件填充图片

                        } else {
                            photo_gridview.setAdapter(null);
                            ToastUtil.showS(MinePhotosActivity.this, "暂无数据！");
                        }
                    } else {
                        ToastUtil.showS(MinePhotosActivity.this, "存储失败！");
                    }
                }
            }
        });


    }


    /**
     * 返回处理数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only RESULT_OK with request code 200. The path comes from the returned Uri when
        // there is one, otherwise from mImagePath. It is compressed with the arguments 480 and
        // 800, and the result is stored in mineImage for onResume to upload. Other request codes
        // show a failure toast; other result codes are ignored.
        super.onActivityResult(requestCode, resultCode, data);

        Log.i("requestCode",requestCode+"-----"+resultCode);
        if (resultCode == RESULT_OK) {//拍照返回
                if (requestCode == 200) {
                    String imagePath;
                    if (data != null && data.getData() != null) {
                        Uri chosenImageUri = data.getData();
                        imagePath = ImageUtils.getFilePathByFileUri(MinePhotosActivity.this, chosenImageUri);
                        Log.i("imagePath---1",imagePath.toString());
                    } else {
                        imagePath=mImagePath;
                        Log.i("imagePath---2",imagePath.toString());
                    }
                    String str = BitmapImageUtils.compressImage(imagePath, 480, 800);
                    Log.i("onRageList---str", str.toString());
                    mineImage = str.toString();
                    Log.i("onResumeimageList", mineImage.toString());

                } else {
                    ToastUtil.showS(this, "获取照片失败！");
                }


        }

    }


    /**
     * 展示照片
     */
    private void takephotoshipei() {
        // Builds a new adapter around the current data list on every load and registers this
        // activity as its check listener, so box changes reach checkGroup.
        adapter = new MinePhotoAdapter(this);
        adapter.setCheckInterface(this);
        adapter.setData(data);
        photo_gridview.setAdapter(adapter);

    }



    /**
     * Created during construction of the activity, so it handles messages on that thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH:
                    //重置选择状态并刷新数据
                    text_choose_image_count.setVisibility(View.GONE);
                    photo_all_chose.setVisibility(View.VISIBLE);
                    photo_all_chose.setChecked(false);
                  admining_btn.setText("管理");
                    flag=false;
                    delete_relativlayout.setVisibility(View.GONE);
                    getUserimageOkhtp();
                    break;
                case COMPRESS:
                    Log.i("compressList", compressList.toString());
                    adapter.notifyDataSetChanged();
                    break;
                case UPIMAGE:

                    // Starts the upload; sendMultipart checks itself whether a path is pending.
                    sendMultipart();
                    break;
            }
        }
    };

    //有待上传的照片时提交服务器获取url
    @Override
    protected void onResume() {
        // onActivityResult runs before onResume, so a photo just chosen is uploaded here. With
        // nothing pending, a toast shows the empty path.
        super.onResume();
        if(mineImage!=null&&!"".equals(mineImage)){
            Log.i("onResumeimageList", mineImage.toString());
            sendMultipart();
        }else{
            ToastUtil.showS(this, "照片路径为="+mineImage);
        }
        MobclickAgent.onResume(this);
    }


    //友盟统计
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    //上传照片
    private void sendMultipart() {
        // Sends the file as the "files" part with "spu" as the second argument. mineImage is
        // cleared before the request is made, so a later resume does not send the same file again,
        // even if this request fails.
        if(mineImage!=null&&!"".equals(mineImage)) {
            Log.i("mSelectPath.get", mineImage.toString());
            Map<String, File> map = new HashMap<>();
            map.put("files", new File(mineImage));
            mineImage = "";
            OkHttp.uploadImgAndParameter("http://www.shop.example/web/file/fileUpload.do", "spu", map, new OkHttp.DataCallBack() {
                @Override
                public void requestFailure(Request request, IOException e) {
                    ToastUtil.showS(MinePhotosActivity.this, "请求失败");
                }

                @Override
                public void requestSuccess(String result) throws Exception {
                    Log.i("result", result);
                    Gson gson = new Gson();
                    imgResult = gson.fromJson(result, ImageSuccessResult.class);
                    // Only a success flag with a non-empty URL goes on to addUserImageOkhtp.
                    if (imgResult.isSuccess()) {
                        picList = imgResult.getPicURL();
                        if (picList != null && !"".equals(picList)) {
                            addUserImageOkhtp();
                        }
                        Log.i("picList", picList);
                    } else {
                        ToastUtil.showS(MinePhotosActivity.this, "照片返回失败！");
                    }
                }
            });
        }else{
            ToastUtil.showS(this, "照片路径不存在！");
            // Clears picList so that an earlier URL is not left behind when no file is pending.
            picList ="";
        }
    }




    /**
     * 调接口--上传图片url
     */
    private void addUserImageOkhtp(){
        // Sends the URL and the user id in two maps, because one holds strings and the other
        // integers. A success posts REFRESH so the new photo appears after the reload.
        Map<String,String> map = new HashMap<>();
        map.put("url",picList);
        Map<String,Integer> map1 = new HashMap<>();
        map1.put("userId", (int) userId);
        OkHttp.postAsyncs("http://www.shop.example/web/user/personal/add.do", map,map1,new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                    ToastUtil.showS(MinePhotosActivity.this, "请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("result", result);
                if (result != null) {
                    Gson gson = new Gson();
                    putImageBean = gson.fromJson(result, PutImageBean.class);
                    if (putImageBean.isSuccess()) {
                        Log.i("<--->",putImageBean.getMessage());
                        Message message = new Message();
                        message.what =  REFRESH;
                        handler.sendMessage(message);

                    }
                }
            }
        });



    }
}
