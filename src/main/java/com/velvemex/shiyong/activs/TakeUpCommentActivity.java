/*
 * Lets the user rate, describe and add photos to each product of one order, then posts all the
 * product comments in one request. The intent's product list is copied into editable rows in
 * `lists`, and the list adapter writes star ratings, text and the picked image row back into those
 * rows through the ModifyCountInterface callbacks. Picked photo paths arrive in onActivityResult;
 * the following onResume uploads them and stores the returned picture URL on the row at
 * `position`. On submit, getCommentData snapshots `lists` into `data`, and putComment checks the
 * user, item, comment text and order in turn before sending the JSON, showing a confirmation
 * dialog on success.
 */
package com.velvemex.shiyong.activs;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.adapters.CommentImageGridViewAdapter;
import com.velvemex.shiyong.adapters.CommentShopsListviewAdapter;
import com.velvemex.shiyong.bean.CommentShopListItemBean;
import com.velvemex.shiyong.bean.CommentShopsListData;
import com.velvemex.shiyong.bean.ResultBean;
import com.velvemex.shiyong.bean.SshopsBean;
import com.velvemex.shiyong.bean.SshopsBeans;
import com.velvemex.shiyong.classss.ImageSuccessResult;
import com.velvemex.shiyong.ui.MyListView;
import com.velvemex.shiyong.utilss.MultiImageSelector;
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

public class TakeUpCommentActivity extends BaseActivity implements View.OnClickListener,CommentShopsListviewAdapter.ModifyCountInterface{
    /**
     * Products of the order as received in the "listsss" extra; read only by getData.
     */
    private List<SshopsBean> list;
    /**
     * Editable row state shown by the adapter; indexes match adapter positions, which every
     * callback uses to reach the right row.
     */
    private List<SshopsBeans> lists;
    /**
     * Rebuilt from `lists` on every submit, so a second tap does not duplicate rows.
     */
    private List<CommentShopListItemBean> data;
    private TextView put_comment;
    private ImageView c_imgview_back;
    private MyListView comment_shop_listview;
    private CommentShopsListData shopsListData;
    /**
     * getCommentData leaves this on the last row it built, and putComment checks the item id of
     * that row.
     */
    private CommentShopListItemBean shopListItemBean;
    private SshopsBeans sshopsBeans;
    /**
     * Latest set of picked photo paths, written by onActivityResult and read by sendMultipart on
     * the next onResume.
     */
    private List<String> imageList;
    private CommentShopsListviewAdapter adapter;
    private CommentImageGridViewAdapter adapters;
    /**
     * -1 marks a missing value here and in orderId; putComment refuses to send in either case.
     */
    private long userId;
    private long orderId;
    private ImageSuccessResult imgResult;
    /**
     * Row whose image grid opened the picker; both the picker result and the upload callback use
     * it to pick the row to update.
     */
    private int position;
    private final static int PUTIMAGE=0;
    /**
     * Message code that makes the handler refresh the adapter; the literal 1 sent elsewhere in
     * this class is the same code.
     */
    private final static int RESH=1;
    /**
     * Picture URLs joined by ";" as uploads succeed; reset to "" when there are no images to
     * upload.
     */
    private String picList="";
    /**
     * Passed back to the selector as its starting selection, so a reopened picker shows the
     * earlier picks.
     */
    private  ArrayList<String> mSelectPath;
    private static final int REQUEST_IMAGE = 2;
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    protected static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_up_comment);
        // The extra holds the serialized products of the order being commented on.
        list= (List<SshopsBean>) getIntent().getSerializableExtra("listsss");
        orderId=getIntent().getLongExtra("orderId",-1);
        userId= SharedPrefsUtil.getValue(this,"userId",-1);
        initView();

    }
    /**
     * Created during construction on the main thread, so messages sent from the background task
     * are handled on the UI thread, where notifying the adapter is allowed.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==RESH){
               adapter.notifyDataSetChanged();
            }
        }
    };
    private void initView() {
        shopsListData = new CommentShopsListData();
        c_imgview_back= (ImageView) findViewById(R.id.c_imgview_back);
        c_imgview_back.setOnClickListener(this);
        put_comment= (TextView) findViewById(R.id.put_comment);
        put_comment.setOnClickListener(this);
        comment_shop_listview= (MyListView) findViewById(R.id.comment_shop_listview);
        data=new ArrayList<CommentShopListItemBean>();
        Log.i("list",""+list.size());
        lists=new ArrayList<SshopsBeans>();
        getData();
    }
    /**
     * Each product becomes a fresh SshopsBeans with its own empty image list, so rows never share
     * one list; the adapter is built only when there is at least one product.
     */
    private void getData(){
        if (list!=null&&list.size()>0){
            lists.clear();
            for (SshopsBean beans:list){
                List<String> imageList = new ArrayList<String>();
                sshopsBeans=new SshopsBeans();
                sshopsBeans.setImageList(imageList);
                sshopsBeans.setImage(beans.getImage());
                sshopsBeans.setItemId(beans.getItemId());
                sshopsBeans.setName(beans.getName());
                lists.add(sshopsBeans);
            }

            shipei();
        }
    }
    /**
     * Binds the adapter with this activity as its callback and sets up pull-to-refresh: the
     * background task waits one second, posts RESH, and onPostExecute refreshes the adapter again
     * and ends the refresh.
     */
    private void shipei() {
      adapter=new CommentShopsListviewAdapter(this,lists);
        adapter.setModifyCountInterface(this);
        comment_shop_listview.setAdapter(adapter);
        comment_shop_listview.setonRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Message msg=new Message();
                        msg.what=1;
                        handler.sendMessage(msg);

                        return null;
                    }

                        @Override
                        protected void onPostExecute(Void result) {
                            adapter.notifyDataSetChanged();
                            comment_shop_listview.onRefreshComplete();
                        }
                    }.execute(null, null, null);
                }

        });



    }
    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.c_imgview_back:
                // Lets the analytics library record the session before the screen closes.
                MobclickAgent.onKillProcess(this);
                finish();
                break;
            case R.id.put_comment:
                MobclickAgent.onEvent(this,"OrderComment");
                getCommentData();
                break;
        }

    }

    /**
     * Checks run in order (user, item id, all comments filled, order id) and the first one that
     * fails shows its toast; nothing is sent unless all pass.
     */
    private void putComment() {
        if(userId!=-1){
             if(!"".equals(shopListItemBean.getItemId())){
                 if(allCommented()){
                     if(orderId!=-1){
                         final Gson gson=new Gson();
                         final String s=gson.toJson(shopsListData.getData());

                         Log.i("json",s);
                         String httpServiceAddress="http://www.mall.example/web/commodity/comment/add?orderId=";
                         // The JSON is passed in the query string, so Uri.encode escapes
                         // characters such as &, { and quotes that would otherwise split or break
                         // the query.
                         String json=httpServiceAddress+orderId+"&data="+Uri.encode(s);
                         OkHttp.getAsync(json, new OkHttp.DataCallBack() {
                             @Override
                             public void requestFailure(Request request, IOException e) {
                                 ToastUtil.showS(TakeUpCommentActivity.this,"请求失败！");
                             }

                             @Override
                             public void requestSuccess(String result) throws Exception {
                                 if (result!=null){
                                     Log.i("tage",result);
                                     Gson gson=new Gson();
                                     // A parsed result with success true shows the confirmation
                                     // dialog; otherwise the server's own message is shown. A null
                                     // body or null parse result shows nothing.
                                     ResultBean resultBean=gson.fromJson(result,ResultBean.class);
                                     if (resultBean!=null){
                                         if (resultBean.isSuccess()){
                                              dialog();
                                         }else {
                                             ToastUtil.showS(TakeUpCommentActivity.this,resultBean.getMessage());
                                         }
                                     }
                                 }
                             }
                         });
                     }else {
                         ToastUtil.showS(this,"此订单不存在！");
                     }
                 }else {
                     ToastUtil.showS(this,"请填写要评论的内容！");
                 }
             }else {
                 ToastUtil.showS(this,"此商品不存在！");
             }
         }else {
             ToastUtil.showS(this,"用户Id不存在！");
         }
    }

    /**
     * Returns false as soon as any row has null or empty text; an empty list passes.
     */
    private boolean allCommented() {
        for (CommentShopListItemBean b : data) {
            if (b.getComment() == null || "".equals(b.getComment())) {
                return false;
            }
        }
        return true;
    }

    /**
     * The only button closes the activity, so the user leaves after a successful post.
     */
    private void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String mess = "评论成功！";
        builder.setMessage(mess)
                .setPositiveButton("知道了！", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        dialog.dismiss();

                    }
                });
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Copies each row's product star, logistics star, text, uploaded picture URL and item id, plus
     * the user id, into a new bean; e.g. two rows give two beans in the same order as the list.
     */
    private void getCommentData() {
        Log.i("lists",lists.toString());
        Log.i("lists",lists.toString());
        data.clear();
        for (int i=0;i<lists.size();i++){
            shopListItemBean=new CommentShopListItemBean();
            shopListItemBean.setStar(lists.get(i).getStar());
            shopListItemBean.setLogisticsStar(lists.get(i).getWuliustar());
            shopListItemBean.setComment(lists.get(i).getCom());
            shopListItemBean.setPicList(lists.get(i).getPiclist());
            shopListItemBean.setItemId(lists.get(i).getItemId());
            shopListItemBean.setUserId(userId);
            data.add(shopListItemBean);
        }
        Log.i("data",data.toString());
        shopsListData.setData(data);
        if (shopsListData!=null){
           putComment();
        }else {
            ToastUtil.showS(this,"评论数据为null!");
        }
    }

    /**
     * Adapter callback; `position` indexes `lists`, and the value is read back at submit time.
     */
    @Override
    public void shopStar(int position, int star) {
        Log.i("ratingStar",""+star);
        lists.get(position).setStar(star);
    }

    @Override
    public void wuliuStar(int position, int star) {
        Log.i("ratingStars",""+star);
        lists.get(position).setWuliustar(star);
    }

    @Override
    public void editComment(int position, String commen) {
        lists.get(position).setCom(commen);
    }

    /**
     * pickImage only starts the picker, and its result arrives later in onActivityResult, so
     * storing `position` after the call still happens before it is used.
     */
    @Override
    public void gridimage(final int position,List<String> imgList, CommentShopsListviewAdapter m_adapter, CommentImageGridViewAdapter m_adapters) {
        pickImage();
        this.position=position;
        Log.i("position",""+position);
        this.adapters = m_adapters;
        Log.i("imgList",lists.get(position).getImageList().toString());

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                mSelectPath = data.getStringArrayListExtra("select_result");
                StringBuilder sb = new StringBuilder();
                imageList=new ArrayList<String>();
                for (String p : mSelectPath) {
                    imageList.add(p);
                    sb.append(p);
                    sb.append("\n");
                }

                Log.i("sb", sb.toString());
                Log.i("imageList",imageList.toString());
                Log.i("RESULT",""+position);

                lists.get(position).setImageList(imageList);
                Log.i("list",lists.toString());
            }
        }
    }
    /**
     * Without read-storage permission on API 16 and up, the permission is requested instead of
     * opening the picker. Otherwise the selector opens with the camera option, multi-select of up
     * to 4 images and the previous picks preselected.
     */
    private void pickImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.mis_permission_rationale), REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            // Pick an image from storage
            MultiImageSelector selector = MultiImageSelector.create(this);
            selector.showCamera(true);
            selector.count(4);
            selector.multi();
            selector.origin(mSelectPath);
            selector.start(this, REQUEST_IMAGE);

        }

    }


    /**
     * When the system says a rationale should be shown, a dialog explains it first and only its OK
     * button triggers the request; cancel just closes it.
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(TakeUpCommentActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }
    /**
     * Files are keyed "file0", "file1" and so on in list order and sent with the "spu" parameter.
     * A successful response stores the returned URL on the row at the current `position` and
     * appends it to picList.
     */
    private void sendMultipart(){
        if (imageList!=null){

            Log.i("mSelectPath.get",imageList.toString());
            Map<String, File> files = new HashMap<String, File>();
            for (int i=0;i<imageList.size();i++){
                files.put("file"+i, new File(imageList.get(i)));
            }
            Log.i("imagefile",files.toString());
            String httpServiceAddress="http://www.mall.example/web/file/fileUpload.do";

            OkHttp.uploadImgAndParameter(httpServiceAddress,  "spu",files, new OkHttp.DataCallBack() {
                @Override
                public void requestFailure(Request request, IOException e) {

                    ToastUtil.showS(TakeUpCommentActivity.this,"请求失败");
                }

                @Override
                public void requestSuccess(String result) throws Exception {

                    if (result != null) {
                        Gson gson = new Gson();
                        imgResult = gson.fromJson(result, ImageSuccessResult.class);
                        if (imgResult.isSuccess()) {
                            lists.get(position).setPiclist(imgResult.getPicURL());
                            if (picList==null){
                                picList=imgResult.getPicURL();
                            }else {
                                picList=picList+";"+imgResult.getPicURL();
                            }
                            Log.i("results", picList);
                        } else {
                            Toast.makeText(TakeUpCommentActivity.this, "图片上传返回失败！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(TakeUpCommentActivity.this, "图片上传失败！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
    }else {
            // With no picked images there is nothing to upload, so the joined URL string is reset.
            picList="";
        }
    }

    /**
     * Runs on first start and after returning from the picker: posts a refresh through the
     * handler, then uploads any picked images.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Message msg=new Message();
        msg.what=1;
        handler.sendMessage(msg);
        sendMultipart();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
