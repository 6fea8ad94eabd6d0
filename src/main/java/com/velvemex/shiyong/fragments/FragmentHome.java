/*
 * Home screen fragment: it finds the device's city, keeps the located and chosen cities and their
 * coordinates in shared preferences, and loads the home modules, the article list and the
 * recommendation list for the chosen city over HTTP. A location fix flows from onLocationChanged
 * through getCityOkhtp to the private handler. The handler compares the fix with the saved city,
 * may ask the user to switch, and then starts the fetches. The module response is stored in fields
 * and applied by compdatas, which shows or hides each section and builds the carousel, the ad
 * slots, the grids and the recommendation tabs. A tab change or a city picked in the chooser comes
 * back through the same handler, so every refresh runs on the fragment's main-thread looper. The
 * static handlerFrag lets other code ask for a new permission check and location fix, and the
 * scroll callback fades the title bar over the banner.
 */
package com.velvemex.shiyong.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.activs.ActivZhuanQuActivity;
import com.velvemex.shiyong.activs.AllTuiJianActivity;
import com.velvemex.shiyong.activs.CityChooseActivity;
import com.velvemex.shiyong.activs.CraftsManActivity;
import com.velvemex.shiyong.activs.GuangGaoActivity;
import com.velvemex.shiyong.activs.GuangGaoOneActivity;
import com.velvemex.shiyong.activs.QrCodeActivity;
import com.velvemex.shiyong.activs.ReserveServiceActivity;
import com.velvemex.shiyong.activs.ShopMessageActivity;
import com.velvemex.shiyong.activs.ShouYiPersonActivity;
import com.velvemex.shiyong.activs.StoreCareActivity;
import com.velvemex.shiyong.activs.TuihuiTwoActivity;
import com.velvemex.shiyong.activs.YuyueServicesStoreDetailActivity;
import com.velvemex.shiyong.adapters.HomeCareChoseTuiJianAdapter;
import com.velvemex.shiyong.adapters.HomeChuandaListviewAdapter;
import com.velvemex.shiyong.adapters.HomeFashionListviewAdapter;
import com.velvemex.shiyong.adapters.HomeViewPagerAdapter;
import com.velvemex.shiyong.adapters.ShopfenleiHorizontalListViewAdapter;
import com.velvemex.shiyong.adapters.YuyueHorizontalListViewAdapter;
import com.velvemex.shiyong.bean.CareChoseTuijianBean;
import com.velvemex.shiyong.bean.CareChoseTuijianData;
import com.velvemex.shiyong.bean.CareChoseTuijianResult;
import com.velvemex.shiyong.bean.ChuandaSchool;
import com.velvemex.shiyong.bean.ChuandaSchoolData;
import com.velvemex.shiyong.bean.ChuandaSchoolItem;
import com.velvemex.shiyong.bean.ChundaSchoolJson;
import com.velvemex.shiyong.bean.CmsAdFoDOCustom;
import com.velvemex.shiyong.bean.CmsAdOneDOCustom;
import com.velvemex.shiyong.bean.CmsAdTheDOCustom;
import com.velvemex.shiyong.bean.CmsAdTwoDOCustom;
import com.velvemex.shiyong.bean.CmsAdvertisingDOCustom;
import com.velvemex.shiyong.bean.CmsBannerDO;
import com.velvemex.shiyong.bean.CmsCSINDO;
import com.velvemex.shiyong.bean.CmsCSlinkDOCustom;
import com.velvemex.shiyong.bean.CmsClassDOCustom;
import com.velvemex.shiyong.bean.CmsDiscountDOCustom;
import com.velvemex.shiyong.bean.CmsFashionDOCustom;
import com.velvemex.shiyong.bean.CmsModuleDOCustoms;
import com.velvemex.shiyong.bean.DocustomImage;
import com.velvemex.shiyong.bean.EightFenlei;
import com.velvemex.shiyong.bean.FashionItems;
import com.velvemex.shiyong.bean.HomeData;
import com.velvemex.shiyong.bean.Homes;
import com.velvemex.shiyong.bean.LngLat;
import com.velvemex.shiyong.bean.LocationCity;
import com.velvemex.shiyong.bean.SelectionRecmd;
import com.velvemex.shiyong.bean.TeHuiDatas;
import com.velvemex.shiyong.ui.GradationScrollView;
import com.velvemex.shiyong.ui.ListViewForScrollViews;
import com.velvemex.shiyong.ui.MyGridView;
import com.velvemex.shiyong.utilss.HomeFragNetReceiver;
import com.velvemex.shiyong.utilss.Locationprem;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.velvemex.shiyong.utilss.ToastUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

/**
 * A single instance handles clicks for every view registered in initViews and for each carousel
 * image, and receives AMap location fixes. It also gets scroll events from the
 * GradationScrollView, but only after the carousel height has been measured in initListeners. The
 * geocode callbacks are required by the interface and have empty bodies.
 */
public class FragmentHome extends Fragment  implements View.OnClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, GradationScrollView.ScrollViewListener {
    private static final int ERROR = 2 ;
    /**
     * Message code that tuijianData posts once the recommendation list is non-empty; the handler
     * then builds the list adapter and puts focus back on the scroll view.
     */
    private static final int SAN = 12 ;
    private static final int SUCCESS = 1;
    /**
     * Delay in milliseconds before the first automatic carousel advance. Later advances are
     * rescheduled in onPageScrolled with the literal 3000, so changing this value alone changes
     * only the first step.
     */
    private static int PAGER_TIOME = 3000 ;//轮播时间
    private View view;
    private LinearLayout activ_area,febqu_area,storcft_area;
    private RelativeLayout tehui_area;
    private ImageView activ_image,zhuanqu_image,tehui_image,img_chuanda,img_jingxuantuijian,img_shishang,shouyiren,jingxuandianpu,guanggaowei_one,guanggaowei_two,guanggaowei_three,guanggaowei_four,shishang_imageback;
    private TextView titleapp_name,null_datatext;//title name
    private RelativeLayout qrcode_imgview,home_re_chuanda;//二维码扫描
    private ViewPager lunbo_home_viewpager;//主页轮播ViewPager
    private FrameLayout binner_framelayout;//活动轮播
    private LinearLayout lunbo_container,tuijian_bigground;//轮播小点
    private RelativeLayout relativelayoutsss,home_re_jingxuan,home_re_shishang;
    private GridView gridView_shop,gridview_yuyue;//商品分类
    private TextView home_tuijian_seeall_text,location_text;//推荐尾部查看全部,定位城市
    private GradationScrollView scrollView;//滑动控件
    /**
     * 实例化
     */
    private final int HOME_AD_RESULT = 0 ;
    private final int LOCATION = 200 ; //定位成功
    private final int LOCATIONS = 300 ; //选择位置成功
    /**
     * Serves both as the request code for the city chooser and as the result code that
     * onActivityResult expects. It has the same value, 100, as IMAGE and as the handler case that
     * reloads the recommendation list.
     */
    private final int RESULT = 100 ;
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Request code whose result restarts location whether or not the user granted the permissions.
     */
    private final int SDK_PERMISSION_REQUEST = 1; //返回码
    /**
     * Request code for the scanner permissions; the scanner opens only if the first requested
     * permission was granted.
     */
    private final int REQUEST_PERMISSION = 2 ;
    /**
     * Posted by onTabSelected; the handler's case 100 answers it by clearing and refetching the
     * recommendation list for the new itemId.
     */
    private final int IMAGE = 100 ;
    /**
     * Carousel height in pixels, measured once after the first layout pass. The scroll listener is
     * attached only after this value is set, so onScrollChanged never sees it before measurement.
     */
    private int imageHeight ;
    private ListViewForScrollViews listview_jingxuantuijian,listview_shishang,listview_chuanda;
    /**
     * chengshi is the city the user has chosen and locationCity is the city from the last fix;
     * both start at the same built-in default. longitude and latitude hold the last fix as strings
     * and stay empty until the first successful fix.
     */
    private String chengshi = "义乌市" ,longitude = "" , latitude = "" , dric , locationCity = "义乌市";
    /**
     * viewpager实例化
     */
    private HomeViewPagerAdapter pageAdapter;
    private ShopfenleiHorizontalListViewAdapter shopfenleiHorizontalListViewAdapter; //店内八大分类
    private HomeFashionListviewAdapter homeFashionListviewAdapter; //时尚ListView
    private HomeChuandaListviewAdapter homeChuandaListviewAdapter;
    private YuyueHorizontalListViewAdapter yuyueHorizontalListViewAdapter;
    private HomeCareChoseTuiJianAdapter homeCareChoseTuiJianAdapter;
    /**
     * List实例化
     */
    private List<View> mDots;
    private int currentPosition = 0 ; //当前的图片位置
    private List<ImageView> mImageList = new ArrayList<>();
    private int previousPosition = 0 ; //判断第一次滑动的时候
    private boolean isStop = false ;
    /**
     * Eight fixed view ids for carousel images; lunboImage gives image i the id at index i, and
     * onClick maps each id back to the same index in cmsArticleLinkDOS. The carousel therefore
     * takes at most eight images.
     */
    private int[] imgae_ids = new int[]{R.id.pager_image1, R.id.pager_image2,  R.id.pager_image3, R.id.pager_image4,
                                        R.id.pager_image5, R.id.pager_image6,R.id.pager_image7,R.id.pager_image8};
    /**
     * URLs of the carousel images, in the same order as cmsArticleLinkDOS; cleared and refilled on
     * every carousel rebuild.
     */
    private List<String> strimages = new ArrayList<>(),acImageviewlist;
    private final int maxPosition = Integer.MAX_VALUE/2;
    private int newPosition = 0;//原始图片的位置
    private LinearLayout linearLayout;//轮播的小点
    private CmsFashionDOCustom cmsFashionDOCustom;//时尚
    private CmsDiscountDOCustom cmsDiscountDOCustom;//特惠
    private List<TeHuiDatas> doss;//预约列表
    private List<String> tuijian_title = new ArrayList<>();//推荐title
    private int positionsssss = 0 ;
    /**
     * services, itemId, titles and type describe the selected recommendation tab. compdatas seeds
     * them from the first entry and onTabSelected updates them. itemId goes into the
     * recommendation URL, while the other three are passed on to the see-all screen.
     */
    private String services = "" ;
    private long itemId = 0 ;
    private String titles = "" , acti_id;
    private int type = -1 ;
    private TabLayout tablayout;//精选推荐图片的title
    private CmsClassDOCustom cmsClassDOCustom;//店内分类
    private List<EightFenlei> cmsClassifyDOList;//店内分类列表
    private CmsCSINDO cmsCSINDO;//匠人商户
    private CmsCSlinkDOCustom cmsCSlinkDOCustom;//精选推荐
    private List<SelectionRecmd> doLists;//精选推荐列表
    private CmsAdTheDOCustom cmsAdTheDOCustom;//广告位3
    private CmsAdOneDOCustom cmsAdOneDOCustom;
    private CmsAdTwoDOCustom cmsAdTwoDOCustom;
    private CmsAdFoDOCustom cmsAdFoDOCustom;
    private CmsBannerDO cmsBannerDO;//banner
    private CmsModuleDOCustoms cmsModuleDOCustoms;
    private Homes homes;
    private HomeData homeData;
    private GeocodeSearch geocodeSearch;
    private LngLat start,end;
    private List<FashionItems> fashiondoList;
    private CmsAdvertisingDOCustom cmsAdvertisingDOCustom;
    private List<DocustomImage> cmsArticleLinkDOS;
    private HomeFragNetReceiver mNetNetworkStateReceiver;
    public static final int FRAGNETWORK = 101010 ;
    /**
     * Public static so that code outside the fragment can post FRAGNETWORK to it. Only one
     * instance can own it at a time, which is why myHandlerFrag keeps this fragment's own handler
     * for onResume and onDestroy.
     */
    public static Handler handlerFrag ;//接收网络状态的改变的消息
    private Handler myHandlerFrag;
    private ChundaSchoolJson chundaSchoolJson;
    private ChuandaSchoolData chuandaSchoolData;
    private List<ChuandaSchoolItem> chuandalist;
    private List<ChuandaSchool> itemDOS;
    private ChuandaSchoolItem chuandaSchoolItem;
    private LocationCity citys;
    private String city;
    private CareChoseTuijianResult careChoseTuijianResult;
    private CareChoseTuijianData careChoseTuijianData;
    private List<CareChoseTuijianBean> jingxuantuijianList;
    /**
     * Created with no looper argument, so it is bound to the looper of the thread that builds the
     * fragment (the main thread). Every message below therefore touches views safely and in
     * posting order.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0 :
                    // Advances the carousel by one page. The move fires onPageScrolled, which
                    // removes and reposts message 0 with a 3000 ms delay, so the carousel keeps
                    // stepping until the messages are removed.
                    lunbo_home_viewpager.setCurrentItem(lunbo_home_viewpager.getCurrentItem() + 1);
                    break;
                case LOCATION: //定位成功
                    /**
                     * 判断当前选中的城市和获取到的城市不同的时候弹出dialog
                     */
                    locationCity =  SharedPrefsUtil.getValue(getContext(),"locationCity",locationCity);//获取到当前的位置
                    chengshi = SharedPrefsUtil.getValue(getContext(),"city",locationCity);
                    location_text.setText(chengshi);
                    Log.i("chengshipanduan",chengshi);
                    // The chosen city differs from the located one, so the user is asked whether
                    // to switch. The dialog does not block: the refresh below still loads data for
                    // the chosen city, and accepting triggers a second load. For example, with A
                    // saved and B located, the label shows A and A's data loads, and B's data
                    // loads only after the user accepts.
                    if (!chengshi.equals(SharedPrefsUtil.getValue(getContext(),"locationCity",locationCity))){
                        cityDialog();//弹出区别城市的Dialog
                    }else {
                        // The chosen city matches the fix, so the fix coordinates become the
                        // active ones read elsewhere under "longitude" and "latitude".
                        SharedPrefsUtil.putValue(getContext(),"longitude",longitude);//经度存储
                        SharedPrefsUtil.putValue(getContext(),"latitude",latitude);//纬度存储
                    }
                    SharedPrefsUtil.putValue(getContext(),"city",chengshi); //存储选择的城市
                    // Module and article lists are reloaded for the stored city after every fix.
                    // The recommendation list is reloaded indirectly, through compdatas and
                    // tuijianshipei.
                    homeOkhtpNewdown();
                    chuandaData();
                    break;

                case SAN:
                    // Runs after tuijianData has replaced jingxuantuijianList with a non-empty
                    // list.
                    careChoseShipei();
                    SCROLVIEW();
                    break;

                case 300: //重新选择城市定位成功
                    // City returned by the chooser, posted by onActivityResult with the LOCATIONS
                    // code (300).
                    chengshi = (String) msg.obj;
                    location_text.setText(chengshi);
                    SharedPrefsUtil.putValue(getContext(),"city",chengshi); //存储选择的城市
                    // If the user picked the city the device is in, the coordinates of the last
                    // fix (stored under the "ss" keys) become the active ones. Otherwise the
                    // active coordinates are set to "0", because the fix does not belong to the
                    // chosen city.
                    if (locationCity.equals(chengshi)){
                        Log.i("城市选择后的经纬度变化",SharedPrefsUtil.getValue(getContext(),"longitude",longitude));
                        SharedPrefsUtil.putValue(getContext(),"longitude",SharedPrefsUtil.getValue(getContext(),"longitudess",longitude));//经度存储
                        SharedPrefsUtil.putValue(getContext(),"latitude",SharedPrefsUtil.getValue(getContext(),"latitudess",latitude));//纬度存储
                        Log.i("城市选择后的经纬度变化www",SharedPrefsUtil.getValue(getContext(),"longitude",longitude));
                    }else {
                        SharedPrefsUtil.putValue(getContext(),"longitude","0");//经度存储
                        SharedPrefsUtil.putValue(getContext(),"latitude","0");//纬度存储
                    }
                    homeOkhtpNewdown();
                    chuandaData();
                    break;

                case 100 : //切换推荐分类后，请求商户列表
                    // Clearing before the refetch empties the list that the current adapter holds,
                    // so old entries disappear at once.
                    if (jingxuantuijianList != null && jingxuantuijianList.size() > 0){
                        jingxuantuijianList.clear();
                    }
                    tuijianData();
                    break;
            }
        }
    };
    private String chuandaTitleimage = "";
    private String jingxuncolorstr = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated first because initViews and every callback read views through
        // this root.
        view = inflater.inflate(R.layout.fragment_home,container,false);
        scrollView = (GradationScrollView) view.findViewById(R.id.home_scrollview);
        relativelayoutsss = (RelativeLayout)view.findViewById(R.id.relativelayoutsss);

        // The client is given this fragment as its listener, and its options (high accuracy,
        // address wanted, one fix per start) are set before any start call. Each startLocation
        // therefore yields one callback to onLocationChanged.
        mlocationClient = new AMapLocationClient(getContext());
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒,默认为2000ms
        mLocationOption.setInterval(60 * 60 * 1000);//默认间隔1小时
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置定位参数 //是否单次定位
        mLocationOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);

        List<String> permissionList = Locationprem.getPermissionList(getActivity());
        // Any permission still missing is requested. Location then starts from
        // onRequestPermissionsResult rather than here.
        if (permissionList.size() > 0) {//有权限没有通过，需要申请
            requestPermissions(permissionList.toArray(new String[permissionList.size()]), SDK_PERMISSION_REQUEST);
        } else {
            //说明权限都已经通过，可以做你想做的事情去
            mlocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
            mlocationClient.startLocation();//开始定位
        }


        // Must run before initListeners and before any callback fires, since both use the view
        // fields set there.
        initViews();
        mNetNetworkStateReceiver = new HomeFragNetReceiver() ;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the hosting activity for connectivity changes. onDestroy unregisters it,
        // and the two calls must stay paired or the activity will leak the receiver.
        getActivity().registerReceiver(mNetNetworkStateReceiver,filter);

        handlerFrag = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    // Repeats the permission check and the one-shot fix from onCreateView, so a
                    // network change can produce a new fix and a refresh.
                    case FRAGNETWORK :
                        List<String> listPermission = Locationprem.getPermissionList(getActivity());
                        if (listPermission.size() > 0){//有权限没有通过，需要申请
                            requestPermissions(listPermission.toArray(new String[listPermission.size()]),SDK_PERMISSION_REQUEST);
                        }else {
                            //说明权限都已经通过，可以做你想做的事情去
                            mlocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
                            mlocationClient.startLocation();//开始定位
                        }
                        break;
                }
            }
        };
        // Keeps this fragment's own handler so that onResume can reclaim the static field and
        // onDestroy can tell whether the static field still points here.
        myHandlerFrag = handlerFrag;

        // No fix has ever been stored (the lookup falls back to an empty string), so the modules
        // are fetched without a city to fill the page while location runs.
        if ("".equals(SharedPrefsUtil.getValue(getContext(),"locationCity",""))){
            homeOkhtpNewdowns();
        }
        initListeners();
        // Takes focus for the scroll view at start-up, before any list adapter is set.
        SCROLVIEW();
        return view;
    }
    /**
     * 城市选择不一致是弹出
     */
    private void cityDialog() {
        // The builder is given no content. The inflated layout is installed on the dialog window
        // only after show(), which replaces the default dialog frame with this custom view.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_address_qiehuan,null);
        Button btn_address_qiehuan = (Button) view.findViewById(R.id.dialog_btn_call);
        Button btn_address_cancel = (Button)view.findViewById(R.id.dialog_btn_quxiao);

        Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);

        btn_address_qiehuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting makes the located city the chosen one and activates the fix
                // coordinates. It then reloads all three data sets, including the recommendations
                // for the current itemId.
                dialog.dismiss();
                location_text.setText(SharedPrefsUtil.getValue(getContext(),"locationCity",locationCity));
                SharedPrefsUtil.putValue(getContext(),"city",locationCity); //存储选择的城市
                SharedPrefsUtil.putValue(getContext(),"longitude",longitude);//经度存储
                SharedPrefsUtil.putValue(getContext(),"latitude",latitude);//纬度存储
                homeOkhtpNewdown();
                chuandaData();
                tuijianData();
            }
        });
        btn_address_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling only closes the dialog; the chosen city and the data already loaded
                // for it stay.
                dialog.dismiss();
            }
        });
    }
    /**
     * 事件监听事件
     */
    private void initListeners() {

        //viewPager布局完成后获取高度
        lunbo_home_viewpager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first layout pass, so the height is read
                // once. Without the removal it would run again on every layout of the tree.
                lunbo_home_viewpager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //回调完成以后，取得构件大小
                imageHeight = lunbo_home_viewpager.getHeight();
                // Attached only now, so onScrollChanged always divides by a measured height.
                scrollView.setScrollViewListener(FragmentHome.this);
            }
        });

    }
    /**
     * 布局转换
     */
    private void initViews() {
        binner_framelayout = (FrameLayout)view.findViewById(R.id.binner_framelayout);
        activ_area = (LinearLayout)view.findViewById(R.id.activ_area);
        febqu_area = (LinearLayout)view.findViewById(R.id.febqu_area);
        storcft_area = (LinearLayout)view.findViewById(R.id.storcft_area);
        tehui_area = (RelativeLayout)view.findViewById(R.id.tehui_area);
        location_text = (TextView)view.findViewById(R.id.location_text);
        location_text.setOnClickListener(this);
        img_shishang = (ImageView)view.findViewById(R.id.img_shishang);
        tuijian_bigground = (LinearLayout)view.findViewById(R.id.tuijian_bigground);
        null_datatext = (TextView)view.findViewById(R.id.null_datatext);
        qrcode_imgview = (RelativeLayout) view.findViewById(R.id.qrcode_imgview);
        qrcode_imgview.setOnClickListener(this);
        lunbo_home_viewpager = (ViewPager) view.findViewById(R.id.home_lunbo_viewpager);
        lunbo_container = (LinearLayout) view.findViewById(R.id.lineLayout_dot);

        // The fields are declared as GridView, but the layout provides MyGridView instances, and
        // the cast relies on that.
        gridView_shop = (MyGridView)view.findViewById(R.id.shopfenlei_grid);
        gridview_yuyue = (MyGridView)view.findViewById(R.id.shopfenlei_yuyue);

        listview_jingxuantuijian = (ListViewForScrollViews)view.findViewById(R.id.listview_jingxuantuijian);
        listview_shishang = (ListViewForScrollViews)view.findViewById(R.id.listview_shishang);
        listview_chuanda = (ListViewForScrollViews)view.findViewById(R.id.listview_chuanda);
        home_re_jingxuan = (RelativeLayout)view.findViewById(R.id.home_re_jingxuan);
        img_jingxuantuijian = (ImageView)view.findViewById(R.id.img_jingxuantuijian);
        home_tuijian_seeall_text = (TextView)view.findViewById(R.id.home_tuijian_seeall_text);
        home_tuijian_seeall_text.setOnClickListener(this);
        home_re_shishang = (RelativeLayout)view.findViewById(R.id.home_re_shishang);
        shishang_imageback = (ImageView)view.findViewById(R.id.shishang_imageback);
        home_re_chuanda = (RelativeLayout)view.findViewById(R.id.home_re_chuanda);
        tablayout = (TabLayout)view.findViewById(R.id.jinggxuan_tabLayout);
        // Default mode only; titleLayouts switches between scrollable and fixed once it knows how
        // many tabs there are.
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);//可以让tab横向排列
        guanggaowei_one = (ImageView)view.findViewById(R.id.guanggaowei_one);
        // Each clickable view is sent to this fragment's onClick, which dispatches on the view id.
        guanggaowei_one.setOnClickListener(this);

        guanggaowei_two = (ImageView)view.findViewById(R.id.guanggaowei_two);
        guanggaowei_two.setOnClickListener(this);

        guanggaowei_three = (ImageView)view.findViewById(R.id.guanggaowei_three);
        guanggaowei_three.setOnClickListener(this);

        guanggaowei_four = (ImageView)view.findViewById(R.id.guanggaowei_four);
        guanggaowei_four.setOnClickListener(this);

        shouyiren = (ImageView)view.findViewById(R.id.shouyiren);
        shouyiren.setOnClickListener(this);

        jingxuandianpu = (ImageView)view.findViewById(R.id.jingxuandianpu);
        jingxuandianpu.setOnClickListener(this);

        activ_image = (ImageView) view.findViewById(R.id.activ_image);
        activ_image.setOnClickListener(this);
        zhuanqu_image = (ImageView)view.findViewById(R.id.zhuanqu_image);
        zhuanqu_image.setOnClickListener(this);//保养预约
        tehui_image = (ImageView)view.findViewById(R.id.tehui_image);
        tehui_image.setOnClickListener(this);
        img_chuanda = (ImageView)view.findViewById(R.id.img_chuanda);


        // The city label stays empty until a fix or a chooser result sets it.
        location_text.setText("");
    }

    /**
     * 精选推荐接口
     */
    private void tuijianData() {
        // Uses the coordinates of the last fix (the "ss" keys), not the active ones, so the
        // distance-based list follows where the device is even after the user picks another city.
        // The city comes from the stored chosen city.
        String longitude = SharedPrefsUtil.getValue(getContext(),"longitudess",this.longitude);
        String latitude = SharedPrefsUtil.getValue(getContext(),"latitudess",this.latitude);
        String cityName = SharedPrefsUtil.getValue(getContext(),"city",this.chengshi);
        // The latitude travels in the "dimensionality" parameter; itemId selects the
        // recommendation tab whose items are listed.
        String url = "http://www.beauty-home.example/web/items?itemId=" + itemId + "&city="+ cityName +"&longitude=" +longitude +"&dimensionality=" + latitude;
        Log.i("精选tuijian--url",url);
        OkHttp.getAsync(url, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(getActivity(),"请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("jingxuan推荐",result);
                Gson gson = new Gson();
                // Only a successful response with data and a non-empty item list shows the
                // section; every other outcome hides it.
                careChoseTuijianResult = gson.fromJson(result,CareChoseTuijianResult.class);
                if (careChoseTuijianResult != null && careChoseTuijianResult.isSuccess()){
                    careChoseTuijianData = careChoseTuijianResult.getData();
                    if (careChoseTuijianData != null){
                        if (jingxuantuijianList != null && jingxuantuijianList.size() > 0){
                            jingxuantuijianList.clear();
                        }
                        // The list reference is replaced by the parsed list, and the adapter is
                        // rebuilt from it by the SAN message.
                        jingxuantuijianList = careChoseTuijianData.getItemList();
                        if (jingxuantuijianList != null && jingxuantuijianList.size() > 0){
                            home_re_jingxuan.setVisibility(View.VISIBLE);
                            Message message = new Message();
                            message.what = SAN;
                            // The adapter is built from the handler rather than here, so it is
                            // created on the handler's looper after this callback returns.
                            handler.sendMessage(message);
                        }else {
                            home_re_jingxuan.setVisibility(View.GONE);
                        }
                    }else {
                        home_re_jingxuan.setVisibility(View.GONE);
                    }
                }else {
                    home_re_jingxuan.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Builds a new adapter on each call, with the row colour taken from the recommendation module
     * in compdatas.
     */
    private void careChoseShipei() {
        if (jingxuantuijianList != null && jingxuantuijianList.size() > 0){

            homeCareChoseTuiJianAdapter = new HomeCareChoseTuiJianAdapter(getContext(), jingxuantuijianList, jingxuncolorstr);
            listview_jingxuantuijian.setFocusable(false);
            listview_jingxuantuijian.setAdapter(homeCareChoseTuiJianAdapter);
            SCROLVIEW();
            listview_jingxuantuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    int type = jingxuantuijianList.get(position).getType();
                    // The id is narrowed to int before it is put in the extras, so the target
                    // screens receive int values.
                    int id1 = (int) jingxuantuijianList.get(position).getId();
                    // Type 0 opens a store page with "shopId" and type 1 opens a craftsman page
                    // with "ids".
                    if (type == 0){ //商户
                        intent.putExtra("shopId",id1);
                        intent.setClass(getContext(), StoreCareActivity.class);
                    }else if (type == 1){//手艺人
                        intent.putExtra("ids",id1);
                        intent.setClass(getContext(), ShouYiPersonActivity.class);
                    }
                    startActivity(intent);
                }
            });
        }
    }
    /**
     * 精选推荐首页titleLayout
     */
    private void titleLayouts(List<String> urls) {
        // urls holds the "before" photo of each entry in doLists order, so tab index i matches
        // doLists index i. Each tab shows the "before" image, except the first, which is loaded
        // again with its "after" image to mark it as selected.
        if (urls != null && urls.size() > 0){
            // Tabs are rebuilt from scratch on every module load.
            tablayout.removeAllTabs();
            if (urls.size() == 1){
                Log.i("一个推荐---->",doLists.get(0).getAfterPhoto());
                ImageView imageView = new ImageView(getContext());
                Glide.with(getContext()).load(urls.get(0)).into(imageView);
                tablayout.addTab(tablayout.newTab().setCustomView(imageView));
                ImageView imageViewitem = (ImageView) tablayout.getTabAt(0).getCustomView();
                Glide.with(getContext()).load(doLists.get(0).getAfterPhoto()).into(imageViewitem);//默认第一张亮色
            }else if (urls.size() > 1){
                for (int i = 0 ; i < urls.size(); i++){
                    ImageView imageView = new ImageView(getContext());
                    Glide.with(getContext()).load(urls.get(i)).into(imageView);
                    tablayout.addTab(tablayout.newTab().setCustomView(imageView));
                }
                ImageView imageViewitem = (ImageView) tablayout.getTabAt(0).getCustomView();
                Glide.with(getContext()).load(doLists.get(0).getAfterPhoto()).into(imageViewitem);//默认第一张亮色
            }
            // The tab count decides the layout. Five or more tabs scroll; two to four share the
            // full width, so three tabs each take a third; a single tab is centred.
            if (urls.size() >= 5){
                tablayout.setTabMode(TabLayout.MODE_SCROLLABLE );//可以让tab横向排列
                tablayout.setTabGravity(TabLayout.GRAVITY_CENTER);
            }else if (urls.size() > 1 && urls.size() < 5){
                tablayout.setTabMode(TabLayout.MODE_FIXED );
                tablayout.setTabGravity(TabLayout.GRAVITY_FILL);//FILL会使tab填充满
            }else if (urls.size() == 1){
                tablayout.setTabMode(TabLayout.MODE_SCROLLABLE );//可以让tab横向排列
                tablayout.setTabGravity(TabLayout.GRAVITY_CENTER);
            }
            // The listener is added after the tabs, so the automatic selection of the first added
            // tab fires no fetch. The first fetch comes from tuijianshipei instead.
            tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    isSelected(tablayout.getTabAt(positionsssss),false);//设置上一个不选中
                    isSelected(tab,true);//当前tab设置选中状态
                    int position = tab.getPosition();
                    if (tab.getCustomView() == null){
                        tab.setCustomView(new ImageView(getContext()));
                    }
                    // The newly selected tab shows its "after" image, while onTabUnselected gives
                    // the old one back its "before" image.
                    Glide.with(getContext()).load(doLists.get(position).getAfterPhoto()).into((ImageView) tab.getCustomView());

                    String service = doLists.get(position).getServices();
                    services = service ;
                    type = doLists.get(position).getType();
                    // cSLinkId must be a decimal string, or Long.parseLong throws
                    // NumberFormatException.
                    itemId = Long.parseLong(doLists.get(position).getcSLinkId());
                    titles = (String) doLists.get(position).getcSLinkName().toString();
                    Log.i("titles",titles);
                    Message message = new Message();
                    message.what = IMAGE;
                    // Handled by the case 100 branch, which clears the current list and calls
                    // tuijianData with the new itemId.
                    handler.sendMessage(message);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    isSelected(tab,false);
                    if (tab.getCustomView() == null){
                        tab.setCustomView(new ImageView(getContext()));
                    }
                    Glide.with(getContext()).load(doLists.get(position).getBeforePhoto()).into((ImageView) tab.getCustomView());
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    isSelected(tab, true);
                }
            });
        }else {
            ToastUtil.showS(getContext(),"暂无推荐！");
        }

    }
    private void isSelected(TabLayout.Tab tab, boolean isSelect) {
        // Tabs without a custom view are skipped.
        View viewZa = tab.getCustomView();
        if (viewZa != null) {
            viewZa.setSelected(isSelect);
        }
    }
     /**
     * 避免错位
     */
    public void SCROLVIEW(){
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();
    }
    /**
     * 首页数据
     */
    private void homeOkhtpNewdown() {
        // The chosen city is read again here because the chooser or the dialog may have changed
        // it. The built-in default city is used when none is stored.
        chengshi = SharedPrefsUtil.getValue(getContext(),"city","义乌市");
        String url = "http://www.beauty-home.example/web/plate/listtwo.do?city=" + chengshi;
        Log.i("首页-url->",url);
        OkHttp.getAsync(url, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(getContext(),"请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("首页新数据<====>",result.toString());
                Gson gson = new Gson();
                // A response that parses to null does nothing. A failed response shows the
                // server's message, and on success each module field is replaced, including with
                // null when the server omits a module.
                homes = gson.fromJson(result,Homes.class);
                Log.i("首页新数据<==homes==>",homes + "");
                if (homes != null && homes.isSuccess()){
                    homeData = homes.getData();
                    Log.i("首页新数据<==homeData==>",homeData + "");
                    if (homeData != null){
                        /**
                         * 模型
                         */
                        cmsModuleDOCustoms = homeData.getCmsModuleDOCustoms();
                        if (cmsModuleDOCustoms != null){

                            Log.i("首页新数据<=cmsModule=>",cmsModuleDOCustoms.toString());

                            cmsAdFoDOCustom = cmsModuleDOCustoms.getCmsAdFoDOCustom();
                            cmsAdOneDOCustom = cmsModuleDOCustoms.getCmsAdOneDOCustom();
                            cmsAdTheDOCustom = cmsModuleDOCustoms.getCmsAdTheDOCustom();
                            cmsAdTwoDOCustom = cmsModuleDOCustoms.getCmsAdTwoDOCustom();
                            cmsAdvertisingDOCustom = cmsModuleDOCustoms.getCmsAdvertisingDOCustom(); //广告位
                            cmsBannerDO = cmsModuleDOCustoms.getCmsBannerDO(); //Banner
                            cmsCSINDO = cmsModuleDOCustoms.getCmsCSINDO(); //匠人商户
                            cmsCSlinkDOCustom = cmsModuleDOCustoms.getCmsCSlinkDOCustom(); //精选推荐
                            cmsClassDOCustom = cmsModuleDOCustoms.getCmsClassDOCustom();//商户类型
                            cmsDiscountDOCustom = cmsModuleDOCustoms.getCmsDiscountDOCustom(); //特惠
                            cmsFashionDOCustom  = cmsModuleDOCustoms.getCmsFashionDOCustom(); //时尚

                            // compdatas reads the module fields just assigned, so they must be set
                            // before this call.
                            compdatas();
                        }else {
                            ToastUtil.showS(getContext(),"暂无数据！");
                        }
                    }
                }else if (homes != null) {
                    Log.i("首页没数据--->",homes.getMessage());
                    ToastUtil.showS(getContext(),homes.getMessage());
                }
            }
        });
    }
    /**
     * 首页数据
     */
    private void homeOkhtpNewdowns() {
        // Same request and handling as homeOkhtpNewdown but without a city parameter; used only
        // before any fix has been stored.
        String url = "http://www.beauty-home.example/web/plate/listtwo.do" ;
        Log.i("首页-url->",url);
        OkHttp.getAsync(url, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(getContext(),"请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("首页新数据<====>",result.toString());
                Gson gson = new Gson();
                homes = gson.fromJson(result,Homes.class);
                Log.i("首页新数据<==homes==>",homes + "");
                if (homes != null && homes.isSuccess()){
                    homeData = homes.getData();
                    Log.i("首页新数据<==homeData==>",homeData + "");
                    if (homeData != null){
                        /**
                         * 模型
                         */
                        cmsModuleDOCustoms = homeData.getCmsModuleDOCustoms();
                        if (cmsModuleDOCustoms != null){

                            Log.i("首页新数据<=cmsModule=>",cmsModuleDOCustoms.toString());

                            cmsAdFoDOCustom = cmsModuleDOCustoms.getCmsAdFoDOCustom();
                            cmsAdOneDOCustom = cmsModuleDOCustoms.getCmsAdOneDOCustom();
                            cmsAdTheDOCustom = cmsModuleDOCustoms.getCmsAdTheDOCustom();
                            cmsAdTwoDOCustom = cmsModuleDOCustoms.getCmsAdTwoDOCustom();
                            cmsAdvertisingDOCustom = cmsModuleDOCustoms.getCmsAdvertisingDOCustom(); //广告位
                            cmsBannerDO = cmsModuleDOCustoms.getCmsBannerDO(); //Banner
                            cmsCSINDO = cmsModuleDOCustoms.getCmsCSINDO(); //匠人商户
                            cmsCSlinkDOCustom = cmsModuleDOCustoms.getCmsCSlinkDOCustom(); //精选推荐
                            cmsClassDOCustom = cmsModuleDOCustoms.getCmsClassDOCustom();//商户类型
                            cmsDiscountDOCustom = cmsModuleDOCustoms.getCmsDiscountDOCustom(); //特惠
                            cmsFashionDOCustom  = cmsModuleDOCustoms.getCmsFashionDOCustom(); //时尚

                            compdatas();
                        }else {
                            ToastUtil.showS(getContext(),"暂无数据！");
                        }
                    }
                }else if (homes != null) {
                    Log.i("首页没数据--->",homes.getMessage());
                    ToastUtil.showS(getContext(),homes.getMessage());
                }
            }
        });
    }
    /**
     * 穿搭学堂接口
     */
    private void chuandaData() {
        // Articles are requested for the stored chosen city, with the built-in default used when
        // none is stored.
        String url = "http://www.beauty-home.example/web/article/page/list?city=" + SharedPrefsUtil.getValue(getContext(),"city","义乌市");
        Log.i("穿搭学堂Url--->",url);
        OkHttp.getAsync(url, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(getContext(),"请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("穿搭Result--->",result);
                Gson gson = new Gson();
                chundaSchoolJson = gson.fromJson(result,ChundaSchoolJson.class);
                // The previous article list is emptied before parsing, so the old adapter holds no
                // rows if this response is not successful.
                if (chuandalist != null && chuandalist.size() > 0){
                    chuandalist.clear();
                }
                if (chundaSchoolJson != null && chundaSchoolJson.isSuccess()){
                    home_re_chuanda.setVisibility(View.VISIBLE);
                    chuandaSchoolData = chundaSchoolJson.getData();
                    if (chuandaSchoolData != null ){
                        chuandaTitleimage = chuandaSchoolData.getTitlePhoto();
                        Log.i("穿搭chuandaTitleimage--->",chuandaTitleimage);
                        // The section header image comes from the response itself, not from the
                        // module data.
                        Glide.with(getContext()).load(chuandaTitleimage).into(img_chuanda);

                        chuandalist = chuandaSchoolData.getList();
                        if (chuandalist != null && chuandalist.size() > 0){
                            home_re_chuanda.setVisibility(View.VISIBLE);
                            shipeisss(chuandalist);
                        }else {
                            home_re_chuanda.setVisibility(View.GONE);
                        }
                    }
                }else {
                    // An unsuccessful response shows the server's message and hides the section.
                    ToastUtil.showS(getContext(),chundaSchoolJson.getMessage());
                    home_re_chuanda.setVisibility(View.GONE);
                }

            }
        });
    }
    /**
     * 数据填充
     */
    private void compdatas() {
        // Every module carries a start flag: 0 shows its section and any other value hides it. A
        // null module leaves its section as it was, so after a later load a section can keep its
        // old content.
        if (cmsAdvertisingDOCustom != null ){
            if (cmsAdvertisingDOCustom.getStart() == 0){
                binner_framelayout.setVisibility(View.VISIBLE);
                if (cmsArticleLinkDOS != null && cmsArticleLinkDOS.size() > 0){
                    cmsArticleLinkDOS.clear();
                }
                // The old link list is emptied first, then replaced. The carousel is rebuilt only
                // when the new list has entries, and onClick later indexes this list by image
                // position.
                cmsArticleLinkDOS = cmsAdvertisingDOCustom.getCmsArticleLinkDOS();
                if (cmsArticleLinkDOS != null && cmsArticleLinkDOS.size() > 0){
                    lunboImage(cmsArticleLinkDOS);
                }
            }else {
                binner_framelayout.setVisibility(View.GONE);
            }
        }
        if (cmsBannerDO != null ){
            if (cmsBannerDO.getStart() == 0){
                activ_area.setVisibility(View.VISIBLE);
                if (cmsBannerDO.getActityPhoto() != null && !"".equals(cmsBannerDO.getActityPhoto())){
                    ImageLoader.getInstance().displayImage(cmsBannerDO.getActityPhoto(),activ_image);
                }
                if (cmsBannerDO.getSubscribePhoto() != null && !"".equals(cmsBannerDO.getSubscribePhoto())){
                    ImageLoader.getInstance().displayImage(cmsBannerDO.getSubscribePhoto(),zhuanqu_image);
                }
            }else {
                activ_area.setVisibility(View.GONE);
            }
        }
        if (cmsClassDOCustom != null ){
            if (cmsClassDOCustom.getStart() == 0){
                febqu_area.setVisibility(View.VISIBLE);
                cmsClassifyDOList = cmsClassDOCustom.getCmsClassifyDOList();
                if (cmsClassifyDOList != null && cmsClassifyDOList.size() > 0){
                    shipei();
                }
            }else {
                febqu_area.setVisibility(View.GONE);
            }
        }
        if (cmsCSINDO != null ){
            if (cmsCSINDO.getStart() == 0){
                storcft_area.setVisibility(View.VISIBLE);

                if (cmsCSINDO.getCraftPhoto() != null && !"".equals(cmsCSINDO.getCraftPhoto())){
                    ImageLoader.getInstance().displayImage(cmsCSINDO.getCraftPhoto(),shouyiren);
                }
                if (cmsCSINDO.getShopPhoto() != null && !"".equals(cmsCSINDO.getShopPhoto())){
                    ImageLoader.getInstance().displayImage(cmsCSINDO.getShopPhoto(),jingxuandianpu);
                }

            }else {
                storcft_area.setVisibility(View.GONE);
            }
        }
        if (cmsDiscountDOCustom != null ){
            if (cmsDiscountDOCustom.getStart() == 0){
                tehui_area.setVisibility(View.VISIBLE);

                ImageLoader.getInstance().displayImage(cmsDiscountDOCustom.getTitlePhoto(),tehui_image);
                tehui_image.setOnClickListener(this);
                doss = cmsDiscountDOCustom.getDoss();
                if (doss != null && doss.size() > 0){
                    shipeis(doss);
                }

             }else {
                tehui_area.setVisibility(View.GONE);
            }
        }

        if (cmsCSlinkDOCustom != null ){
            if (cmsCSlinkDOCustom.getStart() == 0){
                if (doLists != null && doLists.size() > 0){
                    doLists.clear();
                }
                doLists = cmsCSlinkDOCustom.getDoLists();
                Log.i("doLists",doLists + "");
                if (doLists != null && doLists.size() > 0){
                    Log.i("cmsCSlinkDOCustom","ssss");
                    home_re_jingxuan.setVisibility(View.VISIBLE);
                    jingxuncolorstr = cmsCSlinkDOCustom.getChooseRowBackgroundColor();
                    Log.i("cmsCSlinkDOCustom",cmsCSlinkDOCustom.getChooseRowBackgroundColor());
                    ImageLoader.getInstance().displayImage(cmsCSlinkDOCustom.getChooseTitlePhoto(),img_jingxuantuijian);
                    // Colours arrive without a leading '#'. Color.parseColor throws
                    // IllegalArgumentException unless the string is six or eight hex digits.
                    tuijian_bigground.setBackgroundColor(Color.parseColor("#"+cmsCSlinkDOCustom.getChooseBigBackgroundColor()));//大图背景色
                    // Seeds the selected-tab state from the first entry, so the first
                    // recommendation fetch and the see-all button use entry 0 until a tab is
                    // chosen.
                    services = doLists.get(0).getServices();
                    titles = (String) doLists.get(0).getcSLinkName();
                    type = doLists.get(0).getType();
                    itemId = Long.parseLong(doLists.get(0).getcSLinkId());
                    // Fetches the recommendation list and then rebuilds the tabs.
                    tuijianshipei(doLists);
                }else {
                    home_re_jingxuan.setVisibility(View.GONE);
                }
             }else {
                home_re_jingxuan.setVisibility(View.GONE);
            }
        }
        if (cmsFashionDOCustom != null ){
            if (cmsFashionDOCustom.getStart() == 0){
                home_re_shishang.setVisibility(View.VISIBLE);

                fashiondoList = cmsFashionDOCustom.getDoLists();
                if (fashiondoList != null && fashiondoList.size() > 0){
                    Log.i("fashionSize",""+ fashiondoList.size());

                    ImageLoader.getInstance().displayImage(cmsFashionDOCustom.getTitlePhoto(),shishang_imageback);
                    ImageLoader.getInstance().displayImage(cmsFashionDOCustom.getBigBackgroundPhoto(),img_shishang);
                    // When the list is empty, a toast is shown but the section stays visible with
                    // its previous content.
                    shishangData(fashiondoList);
                }else {
                    ToastUtil.showS(getContext(),"暂无数据！");
                }
             }else {
                home_re_shishang.setVisibility(View.GONE);
            }
        }

        // Four ad slots follow the same rule: a start flag of 0 shows the slot and loads its
        // photo, and any other value hides it.
        if (cmsAdOneDOCustom != null){
            Log.i("start",""+ cmsAdOneDOCustom.getStart());
            if (cmsAdOneDOCustom.getStart() == 0){
                guanggaowei_one.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(cmsAdOneDOCustom.getPhoto(),guanggaowei_one);
            }else {
                guanggaowei_one.setVisibility(View.GONE);
            }
        }
        if (cmsAdTwoDOCustom != null){
            if (cmsAdTwoDOCustom.getStart() == 0){
                guanggaowei_two.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(cmsAdTwoDOCustom.getPhoto(),guanggaowei_two);
            }else {
                guanggaowei_two.setVisibility(View.GONE);
            }
        }
        if (cmsAdTheDOCustom != null){
            if (cmsAdTheDOCustom.getStart() == 0){
                guanggaowei_three.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(cmsAdTheDOCustom.getPhoto(),guanggaowei_three);
            }else {
                guanggaowei_three.setVisibility(View.GONE);
            }
        }
        if (cmsAdFoDOCustom != null){
            if (cmsAdFoDOCustom.getStart() == 0){
                guanggaowei_four.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(cmsAdFoDOCustom.getPhoto(),guanggaowei_four);
            }else {
                guanggaowei_four.setVisibility(View.GONE);
            }
        }

 }
    /**
     * ViewpayImage轮播图片
     */
    private void lunboImage(List<DocustomImage> urllsit) {
        // Rebuilds the carousel from scratch: URLs, image views, dots and adapter, in that order.
        if (strimages != null && strimages.size() > 0){
            strimages.clear();
        }
        for (int i = 0 ; i < urllsit.size(); i++ ){
            strimages.add(urllsit.get(i).getPhoto());
        }
        if (strimages != null && strimages.size() > 0){
            if (mImageList != null && mImageList.size() > 0){
                mImageList.clear();
            }
            for (int i = 0 ; i < strimages.size(); i++)
            {

                ImageView imageView = new ImageView(getContext());
                // The id lets onClick turn a tapped image back into its index. For example, the
                // third image gets pager_image3 and opens the link at index 2.
                imageView.setId(imgae_ids[i]);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);//设置等比例放大
                ImageLoader.getInstance().displayImage(strimages.get(i),imageView);

                imageView.setOnClickListener(this);
                mImageList.add(imageView);
            }
            linearLayout = (LinearLayout) view.findViewById(R.id.lineLayout_dot);
            // Old dots are removed before new ones are added, so the dot count always equals the
            // image count.
            linearLayout.removeAllViews();//清除所有小点view
            if (mDots != null && mDots.size() > 0){
                mDots.clear();
            }
            mDots = addDots(linearLayout, fromResToDrawable(getContext(), R.drawable.viewpage_line), mImageList.size());//添加小点
            Log.i("小点--->",""+ mDots.size());
            initadapter();
         }
    }
    /**
     * 加载启动页面轮播
     */
    private void initadapter() {

        // A new adapter is set each time; an auto-advance message already queued keeps running
        // against it.
        pageAdapter = new HomeViewPagerAdapter(mImageList,lunbo_home_viewpager);
        lunbo_home_viewpager.setAdapter(pageAdapter);
        // A single image gets no page listener and no auto-advance, so it stays still.
        if (mImageList.size() > 1){
            // setOnPageChangeListener holds one listener and replaces the previous one, so
            // repeated rebuilds do not stack listeners.
            lunbo_home_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Any page movement, including the programmatic advance, restarts the 3000 ms
                    // timer. Automatic advancing therefore resumes three seconds after the user
                    // stops swiping.
                    if (handler.hasMessages(0)){
                        handler.removeMessages(0);
                    }
                    handler.sendEmptyMessageDelayed(0, 3000);
                }

                @Override
                public void onPageSelected(int position) {
                    for (int i = 0 ; i < mImageList.size(); i ++){
                        // The virtual page index is reduced modulo the image count to find its
                        // dot. With 3 images, page 30001 gives 30001 % 3 = 1, the second dot.
                        if (i == position % (mImageList.size())){
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mDots.get(i).getLayoutParams();
                            lp.width = 16 ;
                            lp.height = 7 ;//设置选中样式
                        }else {
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mDots.get(i).getLayoutParams();
                            lp.width = 16 ;
                            lp.height = 7;//设置未选中样式
                        }

                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    //拖动时停止自动轮播
                    if (ViewPager.SCROLL_STATE_DRAGGING == state){
                        // Dragging removes the pending advance so that the page does not jump
                        // while the user's finger is down.
                        if (handler.hasMessages(0)){
                            handler.removeMessages(0);
                        }
                    }
                }
            });

            handler.sendEmptyMessageDelayed(0, PAGER_TIOME);
        }
        setFirstLocation();
    }
    /**
     * 设置第一个位置
     */
    private void setFirstLocation() {
        // Starting deep inside the page range lets the user swipe backward as well as forward.
        // With 4 images the start item is 40000, and 40000 % 4 = 0 is the first image. ViewPager
        // clamps the item to the adapter's count, so this start point depends on
        // HomeViewPagerAdapter reporting more pages than that.
        int position = mImageList.size()*10000;
        lunbo_home_viewpager.setCurrentItem(position);
    }
    /**
     * 店内八大分类shipei
     */
    private void shipei() {
            // Category grid; tapping a cell opens the shop list with the category number as a
            // string under "attrbuteId" and the category name.
            shopfenleiHorizontalListViewAdapter = new ShopfenleiHorizontalListViewAdapter(getContext(),cmsClassifyDOList);
            gridView_shop.setAdapter(shopfenleiHorizontalListViewAdapter);
            gridView_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent intent = new Intent();
                    String name = cmsClassifyDOList.get(position).getClassifyName();
                    Log.d("names",name);
                    String attrbuteId = String.valueOf(cmsClassifyDOList.get(position).getCategory());
                    Log.d("attrbuteId",attrbuteId);
                    intent.putExtra("attrbuteId",  attrbuteId);//大分类id
                    intent.putExtra("name",name);
                    intent.setClass(getContext(), ShopMessageActivity.class);
                    startActivity(intent);

                }
            });
    }
    /**
     * 特惠预约适配
     */
    private void shipeis(final List<TeHuiDatas> list) {
            // Discount grid; the entry id is already a string and is passed under "attrbuteId"
            // together with the title.
            yuyueHorizontalListViewAdapter = new YuyueHorizontalListViewAdapter(getContext(),list);
            gridview_yuyue.setAdapter(yuyueHorizontalListViewAdapter);
            gridview_yuyue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String name = list.get(position).getTitleName();
                        Log.d("names",name);
                        String attrbuteId = list.get(position).getId();
                        Log.d("attrbuteId",attrbuteId);

                        Intent intent = new Intent();
                        intent.setClass(getContext(), TuihuiTwoActivity.class);
                        intent.putExtra("attrbuteId",(String)attrbuteId);//大分类id
                        intent.putExtra("name",name);
                        startActivity(intent);

                }
            });
    }
    /**
     * 精选推荐适配 tablayout图片不是title
     */
    private void tuijianshipei(List<SelectionRecmd> lists ) {
        // Builds the tab image list from each entry's "before" photo, in doLists order, so tab and
        // entry indexes line up.
        if (lists != null && lists.size() > 0){
            if (tuijian_title.size() > 0){
                tuijian_title.clear();
            }
            for (int i = 0 ; i < lists.size(); i++){
                tuijian_title.add(lists.get(i).getBeforePhoto());
            }
            titles = lists.get(0).getcSLinkName();
            Log.i("推荐标题","title=="+ titles);
            if (tuijian_title != null && tuijian_title.size() > 0){
                //获取精选推荐接口
                tuijianData();
                //设置tablayout图片
                titleLayouts(tuijian_title);
            }
        }
    }
    /**
     * 时尚shipei  时尚ListView
     */
    private void shishangData(final List<FashionItems> list) {
        // Fashion list; a new adapter is set on each module load.
        homeFashionListviewAdapter = new HomeFashionListviewAdapter(getContext(),list);
        listview_shishang.setAdapter(homeFashionListviewAdapter);
        listview_shishang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }
    /**
     * Article list; tapping a row opens the article page with the article id as a long under
     * "str".
     */
    private void shipeisss(final List<ChuandaSchoolItem> list) {
        Log.i("穿搭listview",""+ list.size());
            homeChuandaListviewAdapter = new HomeChuandaListviewAdapter(getContext(),list);
            listview_chuanda.setAdapter(homeChuandaListviewAdapter);
            listview_chuanda.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    long article = list.get(position).getArticleId();//内容id

                    Intent intent = new Intent();
                    intent.setClass(getContext(),GuangGaoOneActivity.class);
                    intent.putExtra("str",article);
                    startActivity(intent);
                }
            });

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.location_text ://地址
                Intent location_intent = new Intent();
                location_intent.setClass(getContext(),CityChooseActivity.class);
                // The chooser must return result code RESULT with a "city" extra, which
                // onActivityResult checks.
                startActivityForResult(location_intent,RESULT);
                break;
            case R.id.home_tuijian_seeall_text ://推荐之下查看全部
                Intent intentss = new Intent();
                // Passes the chosen city and the coordinates of the last fix, which are empty
                // before any fix. It also passes the selected tab's services, title and type, so
                // the see-all screen matches the tab in view.
                intentss.putExtra("city",chengshi);
                intentss.putExtra("longitude",longitude);
                intentss.putExtra("latitude",latitude);
                intentss.putExtra("services",services);
                intentss.putExtra("titles",titles);
                intentss.putExtra("type",type);
                intentss.setClass(getContext(),AllTuiJianActivity.class);
                startActivity(intentss);
                break;
            case R.id.qrcode_imgview ://扫码进入
                checkPermission();
                break;
            // Carousel images 1 to 8 open the link at index 0 to 7. A link address equal to
            // "activity88" opens GuangGaoActivity; anything else, including null, opens
            // GuangGaoOneActivity. Every branch passes the article id under "str".
            case R.id.pager_image1: //广告图1
                Intent intentimg1 = new Intent();
                intentimg1.putExtra("str",cmsArticleLinkDOS.get(0).getArticleId());//内容id
                if (cmsArticleLinkDOS.get(0).getAppLinkAddress() != null && "activity88".equals(cmsArticleLinkDOS.get(0).getAppLinkAddress())){
                    intentimg1.setClass(getContext(),GuangGaoActivity.class);
                }else {
                    intentimg1.setClass(getContext(),GuangGaoOneActivity.class);
                }
                startActivity(intentimg1);
                break;

            case R.id.pager_image2: //广告图2
                Intent intentimg2 = new Intent();
                intentimg2.putExtra("str",cmsArticleLinkDOS.get(1).getArticleId());//内容id
                if (cmsArticleLinkDOS.get(1).getAppLinkAddress() != null && "activity88".equals(cmsArticleLinkDOS.get(1).getAppLinkAddress())){
                    intentimg2.setClass(getContext(),GuangGaoActivity.class);
                }else {
                    intentimg2.setClass(getContext(),GuangGaoOneActivity.class);
                }
                startActivity(intentimg2);
                break;
            case R.id.pager_image3: //广告图3
                Intent intentimg3 = new Intent();
                intentimg3.putExtra("str", cmsArticleLinkDOS.get(2).getArticleId());//内容id
                if (cmsArticleLinkDOS.get(2).getAppLinkAddress() != null && "activity88".equals(cmsArticleLinkDOS.get(2).getAppLinkAddress())){
                    intentimg3.setClass(getContext(),GuangGaoActivity.class);
                }else {
                    intentimg3.setClass(getContext(),GuangGaoOneActivity.class);
                }
                startActivity(intentimg3);
                break;
            case R.id.pager_image4: //广告图4
                Intent intentimg4 = new Intent();
                intentimg4.putExtra("str", cmsArticleLinkDOS.get(3).getArticleId());//内容id
                if (cmsArticleLinkDOS.get(3).getAppLinkAddress() != null && "activity88".equals(cmsArticleLinkDOS.get(3).getAppLinkAddress())){
                    intentimg4.setClass(getContext(),GuangGaoActivity.class);
                }else {
                    intentimg4.setClass(getContext(),GuangGaoOneActivity.class);
                }
                startActivity(intentimg4);
                break;
            case R.id.pager_image5: //广告图5
                Intent intentimg5 = new Intent();
                intentimg5.putExtra("str", cmsArticleLinkDOS.get(4).getArticleId());//内容id
                if (cmsArticleLinkDOS.get(4).getAppLinkAddress() != null && "activity88".equals(cmsArticleLinkDOS.get(4).getAppLinkAddress())){
                    intentimg5.setClass(getContext(),GuangGaoActivity.class);
                }else {
                    intentimg5.setClass(getContext(),GuangGaoOneActivity.class);
                }
                startActivity(intentimg5);
                break;
            case R.id.pager_image6: //广告图6
                Intent intentimg6 = new Intent();
                intentimg6.putExtra("str", cmsArticleLinkDOS.get(5).getArticleId());//内容id
                if (cmsArticleLinkDOS.get(5).getAppLinkAddress() != null && "activity88".equals(cmsArticleLinkDOS.get(5).getAppLinkAddress())){
                    intentimg6.setClass(getContext(),GuangGaoActivity.class);
                }else {
                    intentimg6.setClass(getContext(),GuangGaoOneActivity.class);
                }
                startActivity(intentimg6);
                break;
            case R.id.pager_image7: //广告图7
                Intent intentimg7 = new Intent();
                intentimg7.putExtra("str", cmsArticleLinkDOS.get(6).getArticleId());//内容id
                if (cmsArticleLinkDOS.get(6).getAppLinkAddress() != null && "activity88".equals(cmsArticleLinkDOS.get(6).getAppLinkAddress())){
                    intentimg7.setClass(getContext(),GuangGaoActivity.class);
                }else {
                    intentimg7.setClass(getContext(),GuangGaoOneActivity.class);
                }
                startActivity(intentimg7);
                break;
            case R.id.pager_image8: //广告图8
                Intent intentimg8 = new Intent();
                intentimg8.putExtra("str", cmsArticleLinkDOS.get(7).getArticleId());//内容id
                if (cmsArticleLinkDOS.get(7).getAppLinkAddress() != null && "activity88".equals(cmsArticleLinkDOS.get(7).getAppLinkAddress())){
                    intentimg8.setClass(getContext(),GuangGaoActivity.class);
                }else {
                    intentimg8.setClass(getContext(),GuangGaoOneActivity.class);
                }
                startActivity(intentimg8);
                break;
            case R.id.guanggaowei_one: //广告位1
                Intent intent_one = new Intent();
                intent_one.putExtra("str",cmsAdOneDOCustom.getArticleId());//内容id
                if (cmsAdOneDOCustom.getAppLinkAddress() != null && "activity88".equals(cmsAdOneDOCustom.getAppLinkAddress())){
                    intent_one.setClass(getContext(),GuangGaoActivity.class);
                }else {
                    intent_one.setClass(getContext(),GuangGaoOneActivity.class);
                }
                startActivity(intent_one);
                break;

            case R.id.guanggaowei_two: //广告位2
                Intent intent_two = new Intent();
                // Unlike the other slots, slot two adds the article id only on the
                // GuangGaoOneActivity path.
                if (cmsAdTwoDOCustom.getAppLinkAddress() != null && "activity88".equals(cmsAdTwoDOCustom.getAppLinkAddress())) {
                    intent_two.setClass(getContext(),GuangGaoActivity.class);
                }else {
                    intent_two.putExtra("str",cmsAdTwoDOCustom.getArticleId());//内容id
                    intent_two.setClass(getContext(),GuangGaoOneActivity.class);
                }
                startActivity(intent_two);
                break;

            case R.id.guanggaowei_three: //广告位3
                Intent intent_three = new Intent();
                intent_three.putExtra("str",cmsAdTheDOCustom.getArticleId());//内容id
                if (cmsAdTheDOCustom.getAppLinkAddress() != null && "activity88".equals(cmsAdTheDOCustom.getAppLinkAddress())){
                    intent_three.setClass(getContext(),GuangGaoActivity.class);
                }else {
                    intent_three.setClass(getContext(),GuangGaoOneActivity.class);
                }
                startActivity(intent_three);
                break;

            case R.id.guanggaowei_four: //广告位4
                Intent intent_four = new Intent();
                intent_four.putExtra("str", cmsAdFoDOCustom.getArticleId());//内容id
                if (cmsAdFoDOCustom.getAppLinkAddress() != null && "activity88".equals(cmsAdFoDOCustom.getAppLinkAddress())){
                    intent_four.setClass(getContext(),GuangGaoActivity.class);
                }else {
                    intent_four.setClass(getContext(),GuangGaoOneActivity.class);
                }
                startActivity(intent_four);
                break;

            case R.id.shouyiren:    //手艺人
                Intent shouyirn_intent = new Intent();
                shouyirn_intent.setClass(getContext(),CraftsManActivity.class);
                startActivity(shouyirn_intent);
                break;

            case R.id.jingxuandianpu: //精选店铺
                Intent jingxuandianpu_intent = new Intent();
                jingxuandianpu_intent.setClass(getContext(),YuyueServicesStoreDetailActivity.class);
                startActivity(jingxuandianpu_intent);
                break;

            case R.id.activ_image://上门活动
                // The banner opens its category screen only when the banner is loaded and its
                // category id is not an empty string.
                if (cmsBannerDO != null && !"".equals(cmsBannerDO.getCategoryId())){
                    acti_id = cmsBannerDO.getCategoryId();
                    String name = cmsBannerDO.getTitle();//上门活动的名字
                    Intent intent = new Intent();
                    Log.i("acti_id",acti_id);
                    intent.putExtra("attrbuteId", (String)acti_id);//活动id
                    intent.putExtra("name",name);
                    intent.setClass(getContext(), ActivZhuanQuActivity.class);
                    startActivity(intent);
                }

                break;

            case R.id.zhuanqu_image: //汽车保养专区
                Intent zhuanqu_intent = new Intent();
                zhuanqu_intent.setClass(getContext(), ReserveServiceActivity.class);//保养预约
                startActivity(zhuanqu_intent);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到扫码进入页面
     */
    private void checkPermission() {
        // Checks the scanner's permission list, which is separate from the location list. A
        // missing permission is requested and the scanner opens from onRequestPermissionsResult.
        List<String> list = Locationprem.getPermissionLists(getActivity());
        if (list.size() > 0){//有权限没有通过，需要申请
            requestPermissions(list.toArray(new String[list.size()]),REQUEST_PERMISSION);
        }else {
            Intent intent = new Intent() ;
            intent.setClass(getContext(),QrCodeActivity.class);
            startActivity(intent);
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, not the request code. Any screen started for a result
        // from here that returns 100 with a "city" extra is treated as a city choice.
        if (resultCode == RESULT ){
            chengshi = data.getStringExtra("city");
            Message message = new Message();
            message.what = LOCATIONS;
            message.obj = chengshi;
            // The handler's case 300 stores the city, picks the coordinates and reloads the data.
            handler.sendMessage(message);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case SDK_PERMISSION_REQUEST :
                // Restarts location whatever the user answered; the outcome of the fix then
                // arrives in onLocationChanged.
                mlocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
                mlocationClient.startLocation();//开始定位
                break;
            case REQUEST_PERMISSION :
                // The scanner opens only when the first requested permission was granted;
                // otherwise nothing happens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent() ;
                    intent.setClass(getContext(),QrCodeActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
    //声明定位回调监听器
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Error code 0 means success. Most of the values read below are used only for the log
        // line.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                String locationType = amapLocation.getLocationType();
                double latitude = amapLocation.getLatitude();//获取纬度
                double longitude = amapLocation.getLongitude();//获取经度
                float accuracy = amapLocation.getAccuracy();//获取精度信息
                String address = amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果
                String country = amapLocation.getCountry();//国家信息
                String province = amapLocation.getProvince();//省信息
                String city = amapLocation.getCity();//城市信息
                String district = amapLocation.getDistrict();//城区信息
                String street = amapLocation.getStreet();//街道信息
                String streetNum = amapLocation.getStreetNum();//街道门牌号信息
                String cityCode = amapLocation.getCityCode();//城市编码
                String adCode = amapLocation.getAdCode();//地区编码
                String aoiName = amapLocation.getAoiName();//获取当前定位点的AOI信息
                String buildingId = amapLocation.getBuildingId();//获取当前室内定位的建筑物Id
                String floor = amapLocation.getFloor();//获取当前室内定位的楼层
                //获取定位时间
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);
                Log.i("AmapError", "经度:" + amapLocation.getLongitude() + ", 纬度:" + amapLocation.getLatitude() + "地址:" + amapLocation.getAddress() + "时间:" + df.format(date));
                /**
                 * 第一次定位，经纬度存储，
                 */
                this.longitude = String.valueOf(amapLocation.getLongitude());
                this.latitude = String.valueOf(amapLocation.getLatitude());
                SharedPrefsUtil.putValue(getContext(),"longitudess",this.longitude);
                SharedPrefsUtil.putValue(getContext(),"latitudess",this.latitude);
                /**
                 * 第一次定位——传值
                 */
                String city1 = amapLocation.getCity();
                Log.i("locationcitys--->",city1);
                dric = amapLocation.getDistrict();
                // The district is passed along together with the city.
                getCityOkhtp(city1,dric);

            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                // Any failed fix shows the same toast asking the user to enable location.
                ToastUtil.showS(getContext(),"请开启定位权限");
            }
        }
    }
    /**
     * 地址
     * @param locationCity
     */
    private void getCityOkhtp(String locationCity,String address) {

        // Stores the located city and leaves the comparison with the chosen city and all reloads
        // to the handler's LOCATION case.
        this.locationCity = locationCity ;
        Log.i("getcity--->",this.locationCity);
        SharedPrefsUtil.putValue(getContext(),"locationCity",this.locationCity);//临时存储定位到的城市
        Message message = new Message();
        message.what = LOCATION;
        handler.sendMessage(message);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

    }
    /**
     * 加载多个小点
     *
     * @param container
     * @param drawable
     * @param count
     * @return
     */
    public List<View> addDots(LinearLayout container, Drawable drawable, int count) {
        // Each dot gets a generated id so it can be found again through the fragment's root view.
        // The list returns the dots in the order they were added, matching the image order.
        List<View> ids = new ArrayList<>();
        for (int i = 0; i < count; i++) {//加载小点
            int id = addDot(container, drawable);
            ids.add(view.findViewById(id));
        }
        return ids;
    }
    /**
     * 加载一个小点
     */
    public int addDot(LinearLayout container, Drawable drawable) {
        // Dot size and margins are raw pixels, not density-scaled units: 16 by 7 with 4 pixels on
        // each side.
        View v = new View(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.width = 16 ;
        lp.height = 7 ;
        lp.setMargins(4, 0, 4, 0);//设置小点之间的距离
        v.setLayoutParams(lp);
        v.setBackground(drawable);
        v.setId(View.generateViewId());
        container.addView(v);
        return v.getId();
    }
    public Drawable fromResToDrawable(Context context, int res) {
        // The drawable is read from the given context's resources.
        return context.getResources().getDrawable(res);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reclaims the static handler for this fragment, in case another instance took it over
        // while this one was in the background.
        handlerFrag = myHandlerFrag;
    }

    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {

            /*
                获取到scrollview滚动的y值后进行计算需要渐变的值
                计算原理为用scrollview滚动的Y值/需要渐变的View的高度，就是个百分比
                渐变后的值再用255*百分比就是需要的透明度
             */
        if (y <= 0) {   //设置标题的背景颜色
            // At or above the top of the page the title bar is fully transparent.
            relativelayoutsss.setBackgroundColor(Color.argb(0, 0x90, 0x97, 0xA6));

        } else if (y > 0 && y <= imageHeight) { //滑动距离小于banner图的高度时，设置背景和字体颜色颜色透明度渐变
            // Alpha rises linearly over the banner height. For example, with imageHeight 400 and y
            // 100, scale is 0.25 and alpha is 63 after the int cast (63.75 truncated).
            float scale = (float) y / imageHeight;
            float alpha = (255 * scale);
            relativelayoutsss.setBackgroundColor(Color.argb((int) alpha, 0xB2, 0xC9, 0xD3));

        } else {    //滑动到banner下面设置普通颜色
            // Below the banner the bar stays fully opaque.
            relativelayoutsss.setBackgroundColor(Color.argb(255, 0xB2, 0xC9, 0xD3));
        }
    }
    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView.
        getActivity().unregisterReceiver(mNetNetworkStateReceiver);//关闭广播接受者
        // Removes the pending carousel advance and any queued refresh messages so none run after
        // the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        myHandlerFrag.removeCallbacksAndMessages(null);
        // The static field is cleared only if it still points to this fragment's handler, so a
        // newer instance's handler is left in place.
        if (handlerFrag == myHandlerFrag) {
            handlerFrag = null;
        }
        super.onDestroy();
    }


}
