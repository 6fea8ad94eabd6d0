/*
 * Shows one service item's details, looked up by the itemId and nameId from the launching intent,
 * with an auto-advancing image banner and a button that leads to TuangouActivity. getDate fetches
 * the detail JSON asynchronously. On success putdata fills the texts and splits the
 * semicolon-separated image string into imagepath, which feeds the banner. The banner starts far
 * into its page range, a Handler advances it every 3 seconds, and a row of dots tracks the page
 * modulo the image count. onDestroy drops pending Handler messages.
 */
package com.velvemex.shiyong.activs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.adapters.BannerAdapter;
import com.velvemex.shiyong.classss.ShopDetailData;
import com.velvemex.shiyong.classss.ShopDetails;
import com.velvemex.shiyong.utilss.DensityUtil;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.ToastUtil;

import java.io.IOException;

import okhttp3.Request;

public class XiangmuDetailActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_xiangmu_lijiyuyue;
    private LinearLayout lunbo_container;
    private ViewPager lunbo_home_viewpager;
    private String[] mViewPager;
    private TextView text_xiangmuname,xiangmu_youhuiprice,shichangprice,text_xiangmujieshao,text_taocanjiesaho;
    private TextView xiangmu_name;
    private ImageView im_backs;
    private ShopDetails shopDetails;
    private ShopDetailData shopDetailData;
    private String imageString;
    /**
     * Image URLs split from the detail's image string. It stays null until putdata runs, and
     * onClick reads its first entry.
     */
    private String[] imagepath;
    private ImageView xiangmu_detatil_imageview;
    /**
     * Message code the Handler treats as "advance the banner".
     */
    private final int HOME_AD_RESULT = 0;
    private static final int ERROR = 2;
    private static final int SUCCESS = 1;
    private long itemId;
    private int nameId;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiangmu_detail);
        // -1 is used when an extra is absent. Both values go into the detail query string
        // unchanged.
        itemId=getIntent().getLongExtra("itemId",-1);
        nameId=getIntent().getIntExtra("nameId",-1);
        Log.i("itemId",itemId+"--"+nameId);
        initView();
    }
    private void initView(){
        text_xiangmuname= (TextView) findViewById(R.id.text_xiangmuname);
        xiangmu_youhuiprice= (TextView) findViewById(R.id.xiangmu_youhuiprice);
        shichangprice= (TextView) findViewById(R.id.shichangprice);
        text_xiangmujieshao= (TextView) findViewById(R.id.text_xiangmujieshao);
        text_taocanjiesaho= (TextView) findViewById(R.id.text_taocanjiesaho);
        im_backs= (ImageView) findViewById(R.id.im_backs);
        im_backs.setOnClickListener(this);
        btn_xiangmu_lijiyuyue= (Button) findViewById(R.id.btn_xiangmu_lijiyuyue);
        btn_xiangmu_lijiyuyue.setOnClickListener(this);
        lunbo_home_viewpager = (ViewPager) findViewById(R.id.fuwuxiangmu_viewpager);
        lunbo_container = (LinearLayout) findViewById(R.id.fuwuxiangmu_viewpager_index_container);
        // Runs after all views are bound, because putdata writes into them.
        getDate();


    }
    //轮播图适配
    private void  viewpagershipei(String[] strings){

        // onPageScrolled fires repeatedly during any movement. Each call updates the dots and
        // restarts the 3-second timer, so auto-advance resumes 3 seconds after the last motion.
        // For example, with 3 images at position 3000, 3000 % 3 = 0 selects the first dot.
        lunbo_home_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // 选中
                refreshPoint(i % imagepath.length);
                if (handler.hasMessages(0)) {
                    handler.removeMessages(0);
                }
                handler.sendEmptyMessageDelayed(0, 3000);
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // State 1 is dragging. Dropping the pending message stops auto-advance while the
                // finger is down, and the next onPageScrolled re-arms it.
                if (1 == i) { // 如果在拖拽,则要清除定时器
                    if (handler.hasMessages(0)) {
                        handler.removeMessages(0);
                    }
                }
            }
        });
        BannerAdapter bannerAdapter = new BannerAdapter(XiangmuDetailActivity.this, imagepath, 1);
        lunbo_home_viewpager.setAdapter(bannerAdapter);
        // Builds one dot per image so the dot indexes line up with the modulo used in
        // refreshPoint.
        addIndicatorImageViews(imagepath.length);
        // 从中间位置开始，便于向两侧循环滑动
        lunbo_home_viewpager.setCurrentItem(imagepath.length * 1000, false);
        // handler发送消息, 延时3秒后将执行handleMessage()方法
        handler.sendEmptyMessageDelayed(0, 3000);
    }
    // 初始化点指示器imageView
    private void addIndicatorImageViews(int size) {

        // Clearing first keeps repeated calls from stacking extra dots.
        lunbo_container.removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView indicatorImageView = new ImageView(this);
            // Dots are 5dp squares. Every dot except the first gets a 7dp left gap.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 5),
                    DensityUtil.dip2px(this, 5));
            if (i != 0) {
                params.leftMargin = DensityUtil.dip2px(this, 7);
            }
            indicatorImageView.setLayoutParams(params);
            // The enabled state marks the current dot, and all dots start disabled except the
            // first.
            indicatorImageView.setBackgroundResource(R.drawable.xml_round_orange_grey_sel);
            indicatorImageView.setEnabled(false);
            // 第一页的时候第一个点的状态:enable = true
            if (i == 0)
                indicatorImageView.setEnabled(true);
            lunbo_container.addView(indicatorImageView);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending advance messages so the Handler no longer moves the ViewPager after
        // destroy.
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * Drives the auto-play loop. Each message moves one page forward with animation, the resulting
     * scroll calls onPageScrolled, and that schedules the next message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // 页数计算公式: (0+1) % n = 1 以此类推
            if (msg.what == HOME_AD_RESULT) { // 当执行轮播的时候会进来
                // ViewPager指定到下一页
                int currentItem = lunbo_home_viewpager.getCurrentItem() + 1;
                lunbo_home_viewpager.setCurrentItem(currentItem, true);
            }
        }
    };
    // 刷新轮播图的点指示器
    private void refreshPoint(int index) {
        // Disables every dot and enables only the one at index. An index outside the child count
        // leaves every dot disabled.
        if (lunbo_container != null) {
            for (int i = 0; i < lunbo_container.getChildCount(); i++) {
                // 非选中状态
                lunbo_container.getChildAt(i).setEnabled(false);
                if (i ==index) {
                    // 选中状态
                    lunbo_container.getChildAt(i).setEnabled(true);
                }
            }
        }
    }
    /**
     * Fills the text fields from shopDetailData and then prepares the banner. When no image string
     * came back, the banner is hidden and the method stops before any split.
     */
    private void putdata(){
        text_xiangmuname.setText(shopDetailData.getItemName());
        xiangmu_youhuiprice.setText("¥"+shopDetailData.getSalesPrice());
        shichangprice.setText("门市价¥"+shopDetailData.getPrice());
        text_xiangmujieshao.setText(shopDetailData.getProIntroduce());
        text_taocanjiesaho.setText(shopDetailData.getComIntroduce());
        Log.i("imageString",String.valueOf(imageString));
        if (imageString ==null){
            lunbo_home_viewpager.setVisibility(View.GONE);
            return;
        }
        // Splits on semicolons. For example, "a;b;c" gives three banner images, and a string with
        // no semicolon gives a single one.
        imagepath=imageString.split(";");
        if (imagepath==null){
            if (imageString !=null){
                imagepath[0]=imageString;
                viewpagershipei(imagepath);
                Log.i("imagepath1",imagepath.toString());
            }else {
                lunbo_home_viewpager.setVisibility(View.GONE);
            }
        }else {
            viewpagershipei(imagepath);
            Log.i("imagepath2",imagepath.toString());
        }

        Log.i("imagepath2",imagepath.toString());



    }
    /*项目详情*/
    private void getDate(){
        // The item and name ids are appended as query parameters. Their -1 defaults are sent as
        // they are when extras are missing.
        String url="http://www.shopapp.example/web/item/itemDetail.do?itemId="+itemId+"&nameId="+nameId;
        Log.i("xiangmudetailurl",url);
        OkHttp.getAsync(url, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(XiangmuDetailActivity.this,"请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("xiangmudetailresult",result);
                Gson gson=new Gson();
                shopDetails=gson.fromJson(result,ShopDetails.class);
                // The screen is filled only when the response reports success and carries data. In
                // any other case the fields are left as the layout shows them, with no message to
                // the user.
                if (shopDetails.isSuccess()){
                    shopDetailData=shopDetails.getData();
                    if (shopDetailData !=null){
                        imageString=shopDetailData.getImage();
                        Log.i("imageString",String.valueOf(imageString));
                        putdata();
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.im_backs:
                finish();
                break;
            case R.id.btn_xiangmu_lijiyuyue:
                // Does nothing until details have loaded. It passes the first banner image, or
                // null, along with the item's name, prices and ids.
                if (shopDetailData!=null){
                    Intent intent=new Intent();
                    String imgurl = imagepath == null ? null : imagepath[0];
                    intent.putExtra("imgurl",imgurl);
                    Log.i("imgurl",String.valueOf(imgurl));
                    intent.putExtra("name",shopDetailData.getItemName());
                    intent.putExtra("price",shopDetailData.getPrice());
                    intent.putExtra("salseprice",shopDetailData.getSalesPrice());
                    // Cast to long, the same type this activity reads itemId as from its own
                    // intent.
                    intent.putExtra("itemId",(long)shopDetailData.getItemId());
                    intent.putExtra("nameId",shopDetailData.getNameId());
                    intent.putExtra("shopId",shopDetailData.getShopId());
                    intent.setClass(this,TuangouActivity.class);
                    startActivity(intent);
                }

                break;
        }
    }
}
