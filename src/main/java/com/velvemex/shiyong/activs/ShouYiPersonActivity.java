/*
 * Shows one craftsman's profile screen. On creation it reads an id from the launching intent,
 * starts two asynchronous GET requests keyed by that id, and fills the header and the comment list
 * as each response arrives. The profile response is parsed with Gson into ShouyiPesonDetails and
 * kept in personDetail. It is also copied into destId, imageurl, name, store_phone and services,
 * which later click handlers pass on to other screens or to the phone popup. The comment response
 * is parsed into CommentDatas and bound to the ListView through CommentListViewAdapter. The two
 * requests are independent, so either may finish first, and fields filled from the profile keep
 * their defaults until it succeeds.
 */
package com.velvemex.shiyong.activs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.adapters.CommentListViewAdapter;
import com.velvemex.shiyong.classss.CommentDatas;
import com.velvemex.shiyong.classss.CommentMessage;
import com.velvemex.shiyong.classss.ShouYiPerson;
import com.velvemex.shiyong.classss.ShouyiPesonDetails;
import com.velvemex.shiyong.ui.RatingBar;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.velvemex.shiyong.utilss.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

public class ShouYiPersonActivity extends BaseActivity implements View.OnClickListener {
    private Button look_btn_morecomment;
    private ListView pingjia_listviews;
    /**
     * Comment list from the latest successful comment response; null until then, and the adapter
     * is only built when it is non-null.
     */
    private List<CommentMessage> data;
    private CommentListViewAdapter commentListViewAdapter;
    /**
     * Profile from the detail response; null before it arrives or when the response carries no
     * data, in which case shouyiren shows placeholder text.
     */
    private ShouYiPerson personDetail;
    private ImageView shouyiperson_headimages;
    private TextView shouyiperson_names,shouyi_person_zhiweis,shouyiperson_jianjies,cft_services;
    private TextView include_stores,cft_good_comments,shouyiperson_addresss,phone_asking_texts;
    private RatingBar small_ratingbar_cft_goodhots;
    private TextView edit_comments;
    private CommentDatas commentDatas;
    private ShouyiPesonDetails pesonDetails;
    private Button lijiyuyues;
    private LinearLayout edit_comment_linear;
    /**
     * Phone number and service id, set only when a non-null profile is rendered; until then the
     * call popup and the write-comment screen receive null.
     */
    private String store_phone,services;
    private TextView phone_number_text;
    private PopupWindow popupWindows;
    private Button btn_nocall,btn_call_store;
    private ImageView shouyiren_backs;

    private  int userId;
    /**
     * Stays 0 until the profile response succeeds with data, so comment screens opened before that
     * receive 0.
     */
    private  int destId;//目标id
    private  int type;
    /**
     * Craftsman id from the "ids" extra, 0 if absent; used in both request URLs and in the booking
     * extras.
     */
    private int id;
    private CommentMessage commentMessage;
    private String imageurl,name;
    /**
     * Read from the "NORESERVE" extra in onCreate; any non-zero value hides the comment-writing
     * row.
     */
    private int NORESERVE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_yi_person);
        id = getIntent().getIntExtra("ids",0);
        NORESERVE = getIntent().getIntExtra("NORESERVE",0);
        // Must run before the visibility switch below, because edit_comment_linear is only looked
        // up inside initView.
        initView();
        Log.i("NORESERVE",String.valueOf(NORESERVE));
        if (NORESERVE != 0){
            edit_comment_linear.setVisibility(View.GONE);
        }else{
            edit_comment_linear.setVisibility(View.VISIBLE);
        }
        // Both requests are asynchronous and started back to back, so their callbacks may arrive
        // in either order.
        shouyiPersonDetailget();
        getKehuCommentOkhtp();
    }

    private void initView() {
        look_btn_morecomment = (Button) findViewById(R.id.look_btn_morecomment);
        look_btn_morecomment.setOnClickListener(this);
        pingjia_listviews = (ListView) findViewById(R.id.pingjia_listviews);
        shouyiperson_headimages = (ImageView) findViewById(R.id.shouyiperson_headimages);
        shouyiperson_names = (TextView) findViewById(R.id.shouyiperson_names);
        shouyi_person_zhiweis = (TextView) findViewById(R.id.shouyi_person_zhiweis);
        shouyiperson_jianjies = (TextView) findViewById(R.id.shouyiperson_jianjies);
        cft_services = (TextView) findViewById(R.id.cft_services);
        include_stores = (TextView) findViewById(R.id.include_stores);
        small_ratingbar_cft_goodhots = (RatingBar) findViewById(R.id.small_ratingbar_cft_goodhots);
        cft_good_comments = (TextView) findViewById(R.id.cft_good_comments);
        shouyiperson_addresss = (TextView) findViewById(R.id.shouyiperson_addresss);
        phone_asking_texts = (TextView) findViewById(R.id.phone_asking_texts);
        phone_asking_texts.setOnClickListener(this);
        edit_comments = (TextView) findViewById(R.id.edit_comments);
        edit_comments.setOnClickListener(this);
        lijiyuyues = (Button)findViewById(R.id.lijiyuyues);
        lijiyuyues.setOnClickListener(this);
        edit_comment_linear = (LinearLayout) findViewById(R.id.edit_comment_linear);
        shouyiren_backs = (ImageView)findViewById(R.id.shouyiren_backs);
        shouyiren_backs.setOnClickListener(this);

    }

    /**
     * Renders personDetail into the header views, falling back to placeholder text and the bundled
     * head image when no profile is available.
     */
    private void shouyiren() {
        if (personDetail==null) {
            shouyiperson_headimages.setImageResource(R.drawable.headimage);
            shouyiperson_names.setText("暂无手艺人");
            shouyi_person_zhiweis.setText("暂无");
            shouyiperson_jianjies.setText("暂无");
            cft_services.setText("暂无");
            include_stores.setText("暂无");
            small_ratingbar_cft_goodhots.setStar(0.0f);
            cft_good_comments.setText("暂无评分");
            shouyiperson_addresss.setText("");
        }else {
            // A null image URL uses the bundled head image instead of handing null to Glide.
            if (personDetail.getCraftsmanUrl()==null){
                shouyiperson_headimages.setImageResource(R.drawable.headimage);
            }else {
                Glide.with(this).load(personDetail.getCraftsmanUrl()).into(shouyiperson_headimages);
            }

            store_phone = personDetail.getTelephone();
            services = personDetail.getServiceId();
            shouyiperson_names.setText(personDetail.getCraftsmanName());
            shouyi_person_zhiweis.setText(personDetail.getTitleName());
            shouyiperson_jianjies.setText(personDetail.getSkill());

            // Each whole number maps to itself, and any value strictly between two whole numbers
            // maps to the half star between them, e.g. 3.2 and 3.7 both give 3.5 while 4.0 stays
            // 4.0. Zero, negative scores and scores above 5 match no branch and leave starf at 0.
            float star = personDetail.getStar();
            //星级评分显示代码
            float starf = 0;
            if (star != 0) {
                if (star > 0 && star < 1) {
                    starf = 0.5f;
                } else if (star == 1.0f) {
                    starf = 1.0f;
                } else if (star > 1.0f && star < 2) {
                    starf = 1.5f;
                } else if (star == 2.0f) {
                    starf = 2.0f;
                } else if (star > 2.0f && star < 3) {
                    starf = 2.5f;
                } else if (star == 3.0f) {
                    starf = 3.0f;
                } else if (star > 3.0f && star < 4) {
                    starf = 3.5f;
                } else if (star == 4.0f) {
                    starf = 4.0f;
                } else if (star > 4 && star < 5) {
                    starf = 4.5f;
                } else if (star == 5.0f) {
                    starf = 5.0f;
                }
            }
            // With no displayable rating the bar is hidden; otherwise the label shows the raw
            // score, e.g. 3.2 appears as "3.2分" beside a 3.5-star bar.
            if (starf == 0) {
                small_ratingbar_cft_goodhots.setVisibility(View.GONE);
                cft_good_comments.setText("暂无评分");
            } else {
                small_ratingbar_cft_goodhots.setVisibility(View.VISIBLE);
                small_ratingbar_cft_goodhots.setStar(starf);
                cft_good_comments.setText(personDetail.getStar()+"分");
            }
            cft_services.setText(personDetail.getServiceName());
            include_stores.setText(personDetail.getShopsName());
            shouyiperson_addresss.setText(personDetail.getAddress());

        }
    }

    @Override
    public void onClick(View v) {
        Intent i = null;
        switch (v.getId()){
            case R.id.shouyiren_backs:
                // Notifies the analytics agent before closing the screen.
                MobclickAgent.onKillProcess(this);
                finish();
            break;
            case R.id.look_btn_morecomment: //查看更多评论
                // type 2 together with destId selects this craftsman's comments on the next
                // screen; destId is still 0 if the profile has not loaded yet.
                type = 2;
                i = new Intent();
                i.putExtra("AISHIDAI",-100);
                i.putExtra("type",type);
                i.putExtra("destId",destId);
                i.setClass(this,CftMoreCommentActivity.class);
                startActivity(i);
            break;
            case R.id.phone_asking_texts://电话咨询
                MobclickAgent.onEvent(this,"CallShop");
                callWindow();
            break;
            case R.id.edit_comments://写评论
                // Re-read from shared preferences on every click, defaulting to 0 when nothing is
                // stored.
                userId = SharedPrefsUtil.getValue(this, "userId", 0);
                type = 2;
                i = new Intent();
                i.putExtra("AISHIDAI",2);
                i.putExtra("type",type);
                i.putExtra("destId",destId);
                // url, services and name come from the profile response and are null until it
                // succeeds with data.
                i.putExtra("url",imageurl);
                i.putExtra("services",services);
                i.putExtra("name",name);
                i.setClass(this,WriteCommentActivity.class);
                startActivity(i);
            break;
            case R.id.lijiyuyues: //立即预约
                ToastUtil.showS(this,"暂不能预约！");
                Intent intent1 = new Intent();
                intent1.putExtra("STORE_CAN",2);
                intent1.putExtra("id",id);
                intent1.putExtra("ordersType","2");
                intent1.putExtra("services",services);
                intent1.setClass(this,YuYueActivity.class);
            break;
        }
    }
    //网络请求
    private void shouyiPersonDetailget(){
        final String url = "http://www.beauty-app.example/web/byId/list?id="+id;
        Log.i("id",""+id);
        OkHttp.getAsync(url, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // A transport failure only shows a toast; shouyiren is not called, so the header
                // keeps its layout defaults.
                Toast.makeText(ShouYiPersonActivity.this,"数据请求返回失败！",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("result",result);
                Gson gson = new Gson();
                pesonDetails = gson.fromJson(result,ShouyiPesonDetails.class);
                // With a true success flag shouyiren runs even when data is null, which gives the
                // placeholder state; a false flag only shows a toast.
                if (pesonDetails.isSuccess()){
                    personDetail = pesonDetails.getData();
                    if (personDetail != null) {
                        // destId comes from the profile itself, not from the intent id, while the
                        // comment request below still uses the intent id.
                        destId = personDetail.getId();
                        imageurl = personDetail.getCraftsmanUrl();
                        name = personDetail.getCraftsmanName();
                    }
                    shouyiren();
                }
                else {
                    Toast.makeText(ShouYiPersonActivity.this,"数据请求返回失败！",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * OkHhtp访问网络,访问评论数据
     * */
    private void getKehuCommentOkhtp(){
        // Comment request keyed by the intent id with type fixed at 2, the same type later passed
        // to the comment screens.
        final String commentUrl = "http://www.beauty-app.example/web/byType/list?destId="+id+"&type="+2;
        Log.i("commentUrl",commentUrl);
        OkHttp.getAsync(commentUrl, new OkHttp.DataCallBack() {
            // Failures are ignored here, so the list stays empty.
            @Override
            public void requestFailure(Request request, IOException e) {
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("result",result);
                Gson gson = new Gson();
                // A false success flag ends with no message; a null data list shows a toast
                // instead of building the adapter.
                if (result!=null){
                    commentDatas = gson.fromJson(result,CommentDatas.class);
                    if (commentDatas.isSuccess()){
                        data = commentDatas.getData();
                        if (data!=null){
                            Log.i("data",data.toString());
                            listViewShipei();
                        }else {
                            ToastUtil.showS(ShouYiPersonActivity.this,"暂无评论！");
                        }

                    }
                }
            }
        });
    }


    /**
     * 创建ListView的设配器
     * */
    private void listViewShipei(){
        //设置ListView的适配器
        commentListViewAdapter = new CommentListViewAdapter(ShouYiPersonActivity.this,data,1);
        // A new adapter is built on each successful response, replacing any earlier one.
        pingjia_listviews.setAdapter(commentListViewAdapter);
        //给ListView设置点击事件
        pingjia_listviews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is zero-based, so the first row is reported as item 1.
                Toast.makeText(ShouYiPersonActivity.this,"点击了第"+(position+1)+"项",Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds the call popup afresh on each open; the early return keeps a second popup from
     * stacking over one already showing.
     */
    private void callWindow() {
        if (popupWindows != null && popupWindows.isShowing())
            return;
        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.phone_number_store, null);
        // Full width and one third of the display height, e.g. 640 px on a display 1920 px tall.
        popupWindows = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, manager.getDefaultDisplay().getHeight() / 3);
        // Focusable together with outside-touchable lets either the back key or a tap outside
        // close the popup.
        popupWindows.setFocusable(true);
        popupWindows.setOutsideTouchable(true);
        popupWindows.setBackgroundDrawable(new BitmapDrawable());//没有这行代码弹窗不会被Outsidetouch;
        int[] location = new int[2];
        phone_asking_texts.getLocationOnScreen(location);
        // Anchored to the bottom centre, with the x offset taken from the phone label's position
        // on screen.
        popupWindows.showAtLocation(phone_asking_texts, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, location[0], 0);
        popupWindows.setAnimationStyle(R.style.mypopwindow_anim_style);

        phone_number_text = (TextView)layout.findViewById(R.id.number_phone_text);
        // Shows whatever store_phone holds when the popup opens, which is null until the profile
        // has been rendered.
        phone_number_text.setText(store_phone);
        Log.i("phone_number_text",phone_number_text.getText().toString());
        btn_nocall = (Button) layout.findViewById(R.id.btn_nocall);
        btn_nocall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindows.dismiss();
            }
        });
        btn_call_store = (Button)layout.findViewById(R.id.btn_call_store);
        btn_call_store.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View v) {
                // Reads store_phone at click time and hands it to the static helper below.
                startSystemDialingActivity(ShouYiPersonActivity.this,store_phone);


            }
        });
    }

    /**
     * 跳转到系统拨号界面
     */
    public static void startSystemDialingActivity(Context context, String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // NEW_TASK lets any Context, not only an Activity, start the dialer.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    public void onResume(){
        super.onResume();
        // Paired with the onPause call so the analytics agent can time each visit to this screen.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
