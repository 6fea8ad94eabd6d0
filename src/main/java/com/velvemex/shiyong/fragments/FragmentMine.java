/*
 * Shows the signed-in user's "mine" page: it inflates the layout, wires every entry row and
 * order-status label to one click handler, and fetches the user's profile to fill in the nickname
 * and avatar. onCreateView reads the stored userId, then init finds the views, and initEvent
 * attaches the listeners and sends the profile request, so the request always runs after the views
 * it updates exist. onResume rereads userId and sends the request again, so the page refreshes
 * each time it comes back to the front. Successful replies also write the nickname, sex and avatar
 * path into shared preferences.
 */
package com.velvemex.shiyong.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.activs.AddressActivity;
import com.velvemex.shiyong.activs.CardPackageActivity;
import com.velvemex.shiyong.activs.CommentActivity;
import com.velvemex.shiyong.activs.DataActivity;
import com.velvemex.shiyong.activs.MinePhotosActivity;
import com.velvemex.shiyong.activs.OrderFormActivity;
import com.velvemex.shiyong.activs.ReserveActivity;
import com.velvemex.shiyong.activs.ServiceOrderActivity;
import com.velvemex.shiyong.activs.SettingActivity;
import com.velvemex.shiyong.activs.UserMessageActivity;
import com.velvemex.shiyong.bean.UserMessageDatas;
import com.velvemex.shiyong.classss.MyApp;
import com.velvemex.shiyong.classss.UserMessage;
import com.velvemex.shiyong.ui.CircleImageView;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

//首页二级fragment页面--我的

public class FragmentMine extends Fragment implements View.OnClickListener {

    private ImageView imgview_seting;
    private LinearLayout dingdanLinearLayout, yuyueLinearLayout, pinglunLinearLayout, addresslinearLayout, dataLinearLayout, cardpackageLinearLayout, mine_photos_linearlayout, mine_fuwuorder;//分别是订单，预约，评论,收货地址，个人信息,卡券包,照片包,服务订单
    private TextView text_waittingpay, text_waittingsend, text_waittingget, text_waittingcomment;//等待付款，发货，收货，评论
    private UserMessageDatas userMessageDatas;
    private UserMessage userMessage;
    private CircleImageView circleImageView;
    private View view;
    private TextView username;
    private Bitmap bitmap;
    private static final int SUCCESS = 1;
    private static final int SAVE = 100;
    private RelativeLayout mine_touxiang_linearlayout;
    private MyApp myApp;
    private int PRO;
    /**
     * Sent as the IS extra when the avatar area opens the user info screen; no shown code changes
     * it from 1.
     */
    private int IS = 1;
    /**
     * Holds -1 when no userId has been stored, and that value is still sent to the server as is.
     */
    private int userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's host attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Throws ClassCastException if the app's Application class is not MyApp.
        myApp = (MyApp) getActivity().getApplication();
        circleImageView = view.findViewById(R.id.cirle_usertouxiang);//用户头像

        // Must be read before init(), because init ends by sending the profile request with this
        // id.
        userId = SharedPrefsUtil.getValue(getContext(), "userId", -1);
        Log.i("我的userId", "" + userId);
        init();
        return view;
    }

    private void init() {
        // The local placeholder stays visible until Glide replaces it, and also if the request
        // fails or returns no user.
        circleImageView.setImageResource(R.drawable.headimage);
        mine_touxiang_linearlayout = view.findViewById(R.id.mine_touxiang_linearlayout);//头像部分
        username = view.findViewById(R.id.mine_username);
        imgview_seting = view.findViewById(R.id.imgview_seting);//设置按钮


        dingdanLinearLayout = view.findViewById(R.id.mine_dingdan);// 订单LinearLayout
        mine_fuwuorder = view.findViewById(R.id.mine_fuwuorder);//服务订单
        yuyueLinearLayout = view.findViewById(R.id.mine_yuyue);//预约
        pinglunLinearLayout = view.findViewById(R.id.mine_pinglun);//评论
        addresslinearLayout = view.findViewById(R.id.mine_dizhi);//常用地址
        dataLinearLayout = view.findViewById(R.id.mine_shuju);//个人数据
        mine_photos_linearlayout = view.findViewById(R.id.mine_photos);
        cardpackageLinearLayout = view.findViewById(R.id.mine_cardpackage);//卡券包
        text_waittingpay = view.findViewById(R.id.text_waittingpay);//等待付款
        text_waittingsend = view.findViewById(R.id.text_waittingsend);//等待发货
        text_waittingget = view.findViewById(R.id.text_waittingget);//等待收货
        text_waittingcomment = view.findViewById(R.id.text_waittingcomment);//等待评价
        initEvent();
    }

    //点击事件
    private void initEvent() {
        mine_touxiang_linearlayout.setOnClickListener(this);//点击头像区  跳转到 用户信息界面
        dingdanLinearLayout.setOnClickListener(this);//订单
        mine_fuwuorder.setOnClickListener(this);//服务订单
        yuyueLinearLayout.setOnClickListener(this);//预约
        pinglunLinearLayout.setOnClickListener(this);//评论
        addresslinearLayout.setOnClickListener(this);//收货地址
        dataLinearLayout.setOnClickListener(this);//个人信息
        cardpackageLinearLayout.setOnClickListener(this);//卡券包
        mine_photos_linearlayout.setOnClickListener(this);
        text_waittingpay.setOnClickListener(this);//等待付款
        text_waittingsend.setOnClickListener(this);//等待发货
        text_waittingget.setOnClickListener(this);//等待收货
        text_waittingcomment.setOnClickListener(this);//等待评论
        imgview_seting.setOnClickListener(this);//点击设置跳到设置页面
        // Runs last because the reply callback writes into username and circleImageView, which
        // must already be found.
        selectUsermessage();//重新加载一次用户信息page
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only defers to the default, so menu items get no handling of their own here.
        return super.onOptionsItemSelected(item);
    }

    //各个控件点击事件
    @Override
    public void onClick(View v) {
        // Each clickable view shares this one listener and is told apart by its id; ids not listed
        // here do nothing.
        switch (v.getId()) {
            case R.id.mine_dingdan://点击跳转到订单页面
                // The intent is declared in this first case but stays in scope for every later
                // case of the switch, and each case assigns a new one before use.
                Intent intent = new Intent();
                intent.setClass(getContext(), OrderFormActivity.class);
                startActivity(intent);
                break;
            case R.id.text_waittingpay://跳转订单界面的等待付款界面
                intent = new Intent();
                intent.setClass(getContext(), OrderFormActivity.class);
                // FRIM tells OrderFormActivity which order state to open: 1 awaiting payment, 2
                // awaiting shipment, 3 awaiting receipt, 4 awaiting review; the plain order row
                // sends no FRIM.
                intent.putExtra("FRIM", 1);
                startActivity(intent);
                break;
            case R.id.text_waittingsend://跳转订单界面的等待发货界面
                intent = new Intent();
                intent.setClass(getContext(), OrderFormActivity.class);
                intent.putExtra("FRIM", 2);
                startActivity(intent);
                break;
            case R.id.text_waittingget://跳转订单界面的等待收货界面
                intent = new Intent();
                intent.setClass(getContext(), OrderFormActivity.class);
                intent.putExtra("FRIM", 3);
                startActivity(intent);
                break;
            case R.id.text_waittingcomment://跳转订单界面的等待评论界面
                intent = new Intent();
                intent.setClass(getContext(), OrderFormActivity.class);
                intent.putExtra("FRIM", 4);
                startActivity(intent);
                break;
            case R.id.mine_yuyue://跳转到预约界面
                intent = new Intent();
                intent.setClass(getContext(), ReserveActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_pinglun://跳转到我的评论页面
                intent = new Intent();
                intent.setClass(getContext(), CommentActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_dizhi://跳转到收货地址页面
                intent = new Intent();
                intent.setClass(getContext(), AddressActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_shuju://跳转到个人资料页面
                intent = new Intent();
                intent.setClass(getContext(), DataActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_cardpackage://跳转到卡券包页面
                intent = new Intent();
                intent.setClass(getContext(), CardPackageActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_touxiang_linearlayout://跳转到用户信息页面
                intent = new Intent();
                intent.putExtra("IS", IS);
                intent.setClass(getContext(), UserMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.imgview_seting://跳转到设置页面
                intent = new Intent();
                intent.setClass(getContext(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_fuwuorder://服务订单
                intent = new Intent();
                intent.setClass(getContext(), ServiceOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_photos:
                intent = new Intent();
                intent.setClass(getContext(), MinePhotosActivity.class);
                startActivity(intent);
                break;
        }
    }


    //获取用户信息页面的数据
    private void selectUsermessage() {
        // The body carries only userId, for example {userId=-1} when none is stored.
        Map<String, Integer> params = new HashMap<>();
        params.put("userId", userId);
        // Asynchronous post: this method returns at once, and the page is updated only from
        // requestSuccess.
        OkHttp.postAsync("http://www.app.example/web/user/userInfo.do", params, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // A failure is only logged; the nickname and avatar keep whatever they showed
                // before.
                Log.i("usermessage", request.body().toString());
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("usermessageresult", result);
                Gson gson = new Gson();
                // The whole reply is parsed into UserMessageDatas, and the user itself is taken
                // from its data field.
                userMessageDatas = gson.fromJson(result, UserMessageDatas.class);
                if (userMessageDatas != null) {
                    userMessage = userMessageDatas.getData();
                    // getContext() is null once the fragment has been detached, so a late reply
                    // then updates neither the views nor the preferences.
                    if (userMessage != null && getContext() != null) {
                        String imgpath = userMessage.getAvatar();//主页面的头像
                        Log.i("imgpath", "" + imgpath);
                        username.setText(userMessage.getUnick());//主页面的用户
                        // Keys unick, sex and imagePath are overwritten on every successful reply,
                        // so they follow the latest server values.
                        SharedPrefsUtil.putValue(getContext(), "unick", userMessage.getUnick());
                        SharedPrefsUtil.putValue(getContext(), "sex", userMessage.getSex());
                        SharedPrefsUtil.putValue(getContext(), "imagePath", userMessage.getAvatar());
                        // The avatar is loaded from the returned path, and a failed load leaves
                        // the earlier image in place.
                        Glide.with(getContext()).load(imgpath).into(circleImageView);//获取头像路径并加载显示
                    }
                }
            }
        });
    }

    //将url 获取的图片转换成bitmap形式
    public static Bitmap getHttpBitmap(String url) {
        // Blocking download of a URL into a Bitmap; on Android it must be called off the main
        // thread, or the network call throws.
        URL myFileUrl;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            // Limits only the connection time to 6000 ms; reading the stream has no timeout set
            // here.
            conn.setConnectTimeout(6000);//设置超时
            conn.setDoInput(true);
            conn.setUseCaches(false);//不缓存
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();//关闭流
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when the URL is malformed, the connection fails, or the bytes cannot be decoded as
        // an image.
        return bitmap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No request codes are handled here; results only reach the default handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reread because another screen may have changed the stored id while this fragment was in
        // the background.
        userId = SharedPrefsUtil.getValue(getContext(), "userId", -1);
        // This also runs on the first display right after onCreateView, so the profile request is
        // sent again then.
        selectUsermessage();//重新加载页面
    }
}
