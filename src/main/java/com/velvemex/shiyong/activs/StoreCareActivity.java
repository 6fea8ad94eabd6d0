/*
 * Shows the detail page of one shop, whose id arrives as the "shopId" intent extra. After binding
 * views, five independent asynchronous GET requests fetch shop info, craftspeople, services,
 * comments and items; each callback parses JSON with Gson into a field and then shows or hides its
 * own section before filling an adapter. A Handler advances the banner ViewPager every 3 seconds,
 * re-armed on each scroll, cancelled while dragging and cleared on destroy. Clicks go through one
 * onClick switch to other screens, passing the shop fields that the shop-info callback fills in.
 * Booking needs a stored login flag; without it a popup runs a phone-plus-code login that writes
 * user data to shared preferences.
 */
package com.velvemex.shiyong.activs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.adapters.BannerAdapter;
import com.velvemex.shiyong.adapters.CommentListViewAdapter;
import com.velvemex.shiyong.adapters.FuWuXiangmu2Adapter;
import com.velvemex.shiyong.adapters.StoreAllServiceAdapter;
import com.velvemex.shiyong.adapters.StoreShouyiPersonGridViewAdapter;
import com.velvemex.shiyong.bean.AlServiceBean;
import com.velvemex.shiyong.bean.AlServiceXm;
import com.velvemex.shiyong.bean.FuwuXiangmu;
import com.velvemex.shiyong.bean.UserLogin;
import com.velvemex.shiyong.bean.YuYueXiangmuDetail;
import com.velvemex.shiyong.bean.YuYueXiangmuDetailData;
import com.velvemex.shiyong.classss.CommentDatas;
import com.velvemex.shiyong.classss.CommentMessage;
import com.velvemex.shiyong.classss.MyApp;
import com.velvemex.shiyong.classss.ShouYiPerson;
import com.velvemex.shiyong.classss.StoreDatas;
import com.velvemex.shiyong.classss.StoreMessage;
import com.velvemex.shiyong.classss.StoreShouyiPersonDatas;
import com.velvemex.shiyong.classss.StoreShouyiPersonList;
import com.velvemex.shiyong.ui.RatingBar;
import com.velvemex.shiyong.utilss.CountDownButtonHelper;
import com.velvemex.shiyong.utilss.CountDownButtonHelper.OnFinishListener;
import com.velvemex.shiyong.utilss.DensityUtil;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.OkHttp.DataCallBack;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.velvemex.shiyong.utilss.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

/**
 * Implements OnClickListener so that every view registered in initView and initEvent is handled by
 * the single onClick switch, keyed on view id.
 */
public class StoreCareActivity extends BaseActivity implements OnClickListener {
	private MyApp myApp;
	private String store_phone;// 商户电话
	/**
	 * popupWindows holds the call dialog and popupWindow holds the login dialog. They are kept as
	 * fields so that each show method can return early while its dialog is still open, and so the
	 * inner listeners can dismiss it.
	 */
	private PopupWindow popupWindows;
	private PopupWindow popupWindow;
	private TextView text_name, text_address, good_comment;
	private RatingBar ratingBar_goodcomment;
	private ScrollView sc;
	private GridView store_shouyiPerson_gridView;
	private ImageView store_details;
	private TextView store_jieshao, phone_number_text, store_editcomment,
			store_care_names, look_allxiangmu_text, look_allcomment_text,
			look_storeservicexiangmu_text,btn_youhuimaidan;
	private ListView store_listView, store_imageview_listview,
			all_servicexiangmu_listview, all_storeservicexiangmu_listview;
	private RelativeLayout relativitylayout, linearlyss;
	private LinearLayout lunbo_container, storedetail_craftlinear,
			storedetail_servicelinear, storedetail_tugoulinear;
	private HorizontalScrollView craft_hoeziscrollview;
	private EditText edit_useradmain, edit_yanzhengma;
	private Button btn_send, btn_login;
	private ImageView colse_login;
	private Button btn_nocall, btn_call_store, btn_maidan, btn_callshop,
			btn_yuyue;
	private TextView phone_ask, more_cperson_text;
	private List<ShouYiPerson> shouyirenList;
	private List<String> personNameList;
	private String phone_number;
	private UserLogin userLogin;
	/**
	 * Filled only by a successful login response and then written to shared preferences; stays
	 * empty until then.
	 */
	private String userPhone = "";
	private String userUnick = "";
	/**
	 * shopId is 0 when the launching intent has no "shopId" extra, and every request URL embeds
	 * whatever value it holds.
	 */
	private int shopId, userId;
	private int orderTypeId;
	private String name;
	private ViewPager lunbo_home_viewpager;
	/**
	 * Auto-advance message code; the handler ignores any other message.
	 */
	private String[] mViewPager = new String[] {};
	private final int HOME_AD_RESULT = 0;
	private List<YuYueXiangmuDetailData> yuyueData;
	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	/**
	 * First banner image URL, forwarded to the comment and pay screens; stays empty when the shop
	 * has no image string.
	 */
	private String urls = "";
	/**
	 * Services text from shop info, forwarded unchanged to the comment, service and booking
	 * screens; empty until the shop callback runs.
	 */
	private String services = "";
	/**
	 * User id from the login response, saved under the "userId" preference key.
	 */
	private long applyId;
	private StoreMessage storeMessage;
	private int destId;
	private int type;
	private AlServiceXm alServiceXm;
	private StoreAllServiceAdapter allServiceAdapter;
	private StoreShouyiPersonDatas storeShouyiPersonDatas;
	private StoreShouyiPersonList storeShouyiPersonList;
	private List<CommentMessage> data;
	private FuwuXiangmu fuwuXiangmu;
	private List<FuwuXiangmu> list;
	private CommentMessage commentMessage;
	private CommentListViewAdapter commentListViewAdapter;
	private StoreShouyiPersonGridViewAdapter storeShouyiPersonGridViewAdapter;
	/**
	 * The click listeners read allservicedata, yuyueData and shouyirenList by row position, so
	 * each list must be the same one its adapter was built from.
	 */
	private List<AlServiceBean> allservicedata;
	private YuYueXiangmuDetail yuYueXiangmuDetail;
	private CommentDatas commentDatas;
	private FuWuXiangmu2Adapter adapter;
	/**
	 * Raw body of the verification-code response; userLoginOkhtp compares the typed code against
	 * it as a whole string.
	 */
	private String yanzheng_num;
	private StoreDatas storeDatas;
	private static final int SUCCESS = 1;
	private static final int ERROR = 2;
	private static final String STATE_POSITION = "STATE_POSITION";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_care);
		myApp = (MyApp) getApplication();
		Intent intent = getIntent();
		// Falls back to 0 when the extra is missing, and the five requests are then sent with
		// shopId=0.
		shopId = intent.getIntExtra("shopId", 0);
		Log.i("测试text-->", String.valueOf(shopId));
		sc = (ScrollView) findViewById(R.id.scrollviewssss);
		sc.smoothScrollTo(0, Integer.MAX_VALUE);
		initView();
	}

	/**
	 * Binds every view field before any request starts, because the request callbacks read these
	 * fields to toggle visibility and set adapters.
	 */
	public void initView() {
		list = new ArrayList<FuwuXiangmu>();
		store_care_names = (TextView) findViewById(R.id.store_care_names);
		relativitylayout = (RelativeLayout) findViewById(R.id.relativitylayout);
		linearlyss = (RelativeLayout) findViewById(R.id.linearlyss);
		more_cperson_text = (TextView) findViewById(R.id.more_cperson_text);
		more_cperson_text.setOnClickListener(this);
		text_name = (TextView) findViewById(R.id.store_name);
		text_address = (TextView) findViewById(R.id.store_address);
		ratingBar_goodcomment = (RatingBar) findViewById(R.id.small_ratingbar_goodcomment);
		// store_imageview_listview and store_listView are bound to the same storedetail_listview
		// id, so when messageShipei hides the image list it also hides the comment list.
		store_imageview_listview = (ListView) findViewById(R.id.storedetail_listview);
		btn_yuyue = (Button) findViewById(R.id.store_yuyue);
		store_shouyiPerson_gridView = (GridView) findViewById(R.id.store_shouyiperson);
		store_details = (ImageView) findViewById(R.id.store_details);
		store_details.setOnClickListener(this);
		good_comment = (TextView) findViewById(R.id.good_comment);
		store_jieshao = (TextView) findViewById(R.id.store_jieshao);
		store_listView = (ListView) findViewById(R.id.storedetail_listview);
		lunbo_home_viewpager = (ViewPager) findViewById(R.id.viewpager_storeimage);
		lunbo_container = (LinearLayout) findViewById(R.id.lunbo_viewpager_index_container);
		phone_ask = (TextView) findViewById(R.id.phone_ask);
		phone_ask.setOnClickListener(this);
		store_editcomment = (TextView) findViewById(R.id.store_editcomment);
		store_editcomment.setOnClickListener(this);
		btn_youhuimaidan = (TextView) findViewById(R.id.store_youhuimaidan);
		btn_youhuimaidan.setOnClickListener(this);
		look_allxiangmu_text = (TextView) findViewById(R.id.look_allxiangmu_text);
		look_allxiangmu_text.setOnClickListener(this);
		look_allcomment_text = (TextView) findViewById(R.id.look_allcomment_text);
		look_allcomment_text.setOnClickListener(this);
		look_storeservicexiangmu_text = (TextView) findViewById(R.id.look_storeservicexiangmu_text);
		look_storeservicexiangmu_text.setOnClickListener(this);
		all_servicexiangmu_listview = (ListView) findViewById(R.id.all_servicexiangmu_listview);
		all_storeservicexiangmu_listview = (ListView) findViewById(R.id.all_storeservicexiangmu_listview);
		storedetail_craftlinear = (LinearLayout) findViewById(R.id.storedetail_craftlinear);
		storedetail_servicelinear = (LinearLayout) findViewById(R.id.storedetail_servicelinear);
		storedetail_tugoulinear = (LinearLayout) findViewById(R.id.storedetail_tugoulinear);
		craft_hoeziscrollview = (HorizontalScrollView) findViewById(R.id.craft_hoeziscrollview);
		// initEvent runs first and the five requests follow in sequence, but their callbacks can
		// arrive in any order. Each callback only touches its own section, while the click
		// listeners read name, services and the hours at click time.
		initEvent();
		getStoreDataOkhtp();
		getShouyiPersonOkhtp();
		getAllServiceOkhtp();
		getcommentDataOkhtp();
		xiangmudata();
	}

	// 轮播界面

	private void viewpagershipei(final String[] imageUrls) {

		// Every scroll callback cancels any pending advance and schedules a new one 3 seconds out,
		// so the timer restarts after each page move. Dragging cancels the pending advance, and
		// the next onPageScrolled re-arms it.
		lunbo_home_viewpager
				.setOnPageChangeListener(new OnPageChangeListener() {

					@Override
					public void onPageSelected(int arg0) {
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
						// The virtual page index is reduced modulo the image count to pick a dot;
						// with 3 images, page 3001 lights dot 1.
						refreshPoint(arg0 % imageUrls.length);
						if (handler.hasMessages(HOME_AD_RESULT)) {
							handler.removeMessages(HOME_AD_RESULT);
						}
						handler.sendEmptyMessageDelayed(HOME_AD_RESULT, 3000);
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
						if (ViewPager.SCROLL_STATE_DRAGGING == arg0) {
							if (handler.hasMessages(HOME_AD_RESULT)) {
								handler.removeMessages(HOME_AD_RESULT);
							}
						}
					}
				});

		BannerAdapter bannerAdapter = new BannerAdapter(this, imageUrls, 1);
		lunbo_home_viewpager.setAdapter(bannerAdapter);
		addIndicatorImageViews(imageUrls.length);
		// Starts at item count×1000 without animation; with 3 images that is item 3000, and 3000 %
		// 3 = 0 matches the first dot enabled in addIndicatorImageViews.
		lunbo_home_viewpager.setCurrentItem(imageUrls.length * 1000, false);
		
			// Schedules the first auto-advance; every later one is scheduled by onPageScrolled
			// when the advance moves the pager.
			handler.sendEmptyMessageDelayed(HOME_AD_RESULT, 3000);
		
	}

	// 创建轮播条目小圆点

	private void addIndicatorImageViews(int size) {
		// Removes earlier dots so a repeated call rebuilds the row instead of adding to it.
		lunbo_container.removeAllViews();
		for (int i = 0; i < size; i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					DensityUtil.dip2px(this, 5), DensityUtil.dip2px(this, 5));
			// Each dot is a 5dp square, and every dot except the first gets a 7dp left gap.
			if (i != 0)
				params.leftMargin = DensityUtil.dip2px(this, 7);
			imageView.setLayoutParams(params);
			imageView.setBackgroundResource(R.drawable.xml_round_orange_grey_sel);
			// The selector background draws enabled and disabled dots differently; only dot 0
			// starts enabled, matching the starting page.
			imageView.setEnabled(false);
			if (i == 0)
				imageView.setEnabled(true);
			lunbo_container.addView(imageView);
		}
	}

	/**
	 * Disables every dot and enables only the one at position, so a position outside 0..count-1
	 * leaves all of them disabled.
	 */
	private void refreshPoint(int position) {

		if (lunbo_container != null) {
			for (int i = 0; i < lunbo_container.getChildCount(); i++) {
				lunbo_container.getChildAt(i).setEnabled(false);
				if (i == position)
					lunbo_container.getChildAt(i).setEnabled(true);
			}
		}
	}

	// 设置轮播图handler

	private Handler handler = new Handler() {
		// Moves one page forward with animation. The resulting onPageScrolled schedules the next
		// message, so the loop keeps itself going until onDestroy clears the queue.
		public void handleMessage(Message msg) {
			if (msg.what == HOME_AD_RESULT) {
				lunbo_home_viewpager.setCurrentItem(
						lunbo_home_viewpager.getCurrentItem() + 1, true);
			}
		}
	};

	// 设置监听器

	private void initEvent() {
		// Only the booking button is wired here; initView registers the other clickable views
		// itself.
		btn_yuyue.setOnClickListener(this);
	}

	// 设置详情匹配

	private String openTime = "";
	/**
	 * openTime and closeTime come from shop info and stay empty until it arrives. They are
	 * forwarded to the service, detail and booking screens.
	 */
	private String closeTime = "";
	/**
	 * Must run only after storeMessage is set, and the shop callback is the only caller. Fills the
	 * name, address, rating, introduction and banner from it, and keeps the shop name in name for
	 * later intents.
	 */
	private void messageShipei() {

		store_phone = storeMessage.getTelephone();
		Log.i("store_phone", store_phone);
		name = storeMessage.getShopsName();
		store_care_names.setText(storeMessage.getShopsName());
		text_name.setText(storeMessage.getShopsName());
		text_address.setText(storeMessage.getAddress());

		// 下面进行匹配星杠星数，level为评分，可能会有小数
		float level = storeMessage.getStar();
		float f = 0;
		// Rounds the score to half stars: any value strictly between two whole numbers becomes the
		// lower one plus 0.5 (3.2 and 3.9 both give 3.5), and exact whole numbers 1 to 5 are kept.
		// A score of 0, a negative score or one above 5 leaves f at 0.
		if (level != 0) {
			if (level > 0 && level < 1) {
				// 设置为半颗星
				f = 0.5f;
			} else if (level == 1) {
				// 设置为一颗星
				f = 1f;
			} else if (level > 1 && level < 2) {
				// 设置为一颗半星
				f = 1.5f;
			} else if (level == 2) {
				f = 2f;
			} else if (level > 2 && level < 3) {
				f = 2.5f;
			} else if (level == 3) {
				f = 3f;
			} else if (level > 3 && level < 4) {
				f = 3.5f;
			} else if (level == 4) {
				f = 4f;
			} else if (level > 4 && level < 5) {
				f = 4.5f;
			} else if (level == 5) {
				f = 5f;
			}
		}
		// When f is 0 the stars are hidden and a no-rating text is shown. Otherwise the bar shows
		// f while the label shows the raw score, so 3.2 displays 3.5 stars beside "3.2分".
		if (f == 0) {
			ratingBar_goodcomment.setVisibility(View.GONE);
			good_comment.setText("暂无评分");
		} else {
			ratingBar_goodcomment.setVisibility(View.VISIBLE);
			ratingBar_goodcomment.setStar(f);
			good_comment.setText(storeMessage.getStar() + "分");
		}
		store_jieshao.setText(storeMessage.getIntroduce());
		String getShopsUrl = storeMessage.getShopsUrl();
		// With no image string, this hides the image list (the same view as the comment list) and
		// returns before any banner setup, so urls stays empty.
		if (getShopsUrl == null) {
			store_imageview_listview.setVisibility(View.GONE);
			return;
		}
		// The image string is semicolon-separated, so "a.jpg;b.jpg" becomes two banner pages.
		String[] imageUrls = getShopsUrl.split(";");
		if (imageUrls == null) {
			if (getShopsUrl != null) {
				urls = getShopsUrl;
				imageUrls[0] = getShopsUrl;
				viewpagershipei(imageUrls);
				Log.i("imagepath1", imageUrls.toString());
			} else {
				store_imageview_listview.setVisibility(View.GONE);
			}

		} else {
			// Only the first URL is kept in urls, for the comment and pay screens.
			String url2 = imageUrls[0];
			urls = url2;
			viewpagershipei(imageUrls);
			Log.i("imagepath2", imageUrls.toString());
		}
		String distributetime = storeMessage.getIntroduce();

	}

	// Okhttp获取商圈数据
	private void getStoreDataOkhtp() {

		// Shop-info request keyed by shopId; its success path is the only one that fills
		// storeMessage, services and the hours.
		String urlshop = "http://www.storeservice.example/web/querybyId/list?shopsId="
				+ shopId;
		Log.i("urlshop", urlshop);
		OkHttp.getAsync(urlshop, new DataCallBack() {

			@Override
			public void requestSuccess(String result) throws Exception {
				if (result != null) {
					Log.i("resultshop", result);
					Gson gson = new Gson();
					storeDatas = gson.fromJson(result, StoreDatas.class);
					// 既然有null,那就判断一下吧
					if (storeDatas != null) {
						// A parsed wrapper without data hides the main block and shows a no-data
						// toast. A null body or a null parse result changes nothing.
						storeMessage = storeDatas.getData();
						if (storeMessage != null) {
							Log.i("result", storeMessage.getShopsName());
							relativitylayout.setVisibility(View.VISIBLE);
							// services and the hours are stored before messageShipei runs, so they
							// are set by the time the page fills in.
							services = storeMessage.getServices();
							openTime = storeMessage.getShopHoursOpen();
							closeTime = storeMessage.getShopHoursClose();
							messageShipei();
						} else {
							relativitylayout.setVisibility(View.GONE);
							ToastUtil.showS(StoreCareActivity.this, "暂无数据");
						}
					}
				}
			}

			@Override
			public void requestFailure(Request request, IOException e) {
				
				ToastUtil.showS(StoreCareActivity.this, "请求失败！");
			}
		});

	}

	// 获取评论的数据,仍然是获取美业的数据

	private void getcommentDataOkhtp() {

		// type=1 selects this shop's comments, and the same type value is passed to the
		// write-comment and all-comments screens.
		String commenturl = "http://www.storeservice.example/web/byType/list?"
				+ "destId=" + shopId + "&type=1";
		Log.i("commenturl", commenturl);

		OkHttp.getAsync(commenturl, new DataCallBack() {

			@Override
			public void requestSuccess(String result) throws Exception {
				Log.i("resultcom", result);
				if (result != null) {
					Gson gson = new Gson();
					commentDatas = gson.fromJson(result, CommentDatas.class);
					// On success the section and its see-all link are shown even if the list is
					// empty; the adapter is only set when there is at least one comment.
					if (commentDatas.isSuccess()) {
						linearlyss.setVisibility(View.VISIBLE);
						store_listView.setVisibility(View.VISIBLE);
						look_allcomment_text.setClickable(true);
						look_allcomment_text.setText("查看全部");
						data = commentDatas.getData();
						// 做一个安全判断！防止空指针！
						if (data != null && data.size() > 0) {
							Log.i("data", data.toString());
							listViewShipei();
							
						}
					} else {
						// On a failed response the section is hidden and the server's message is
						// shown as a toast.
						linearlyss.setVisibility(View.GONE);
						store_listView.setVisibility(View.GONE);
						ToastUtil.showS(StoreCareActivity.this, commentDatas.getMessage());
					}
				}
			}

			@Override
			public void requestFailure(Request request, IOException e) {
				Log.i("result", String.valueOf(e));
			}
		});

	}

	// 匹配评论的数据

	private void listViewShipei() {

		// Sizes the comment list for use inside the outer ScrollView by measuring only item 0 and
		// adding dividers for all items. For a 200px item, 4 comments and a 2px divider: 200 + 2×3
		// = 206px, about one comment tall.
		commentListViewAdapter = new CommentListViewAdapter(this, data);
		store_listView.setAdapter(commentListViewAdapter);
		// 计算一下listview的高度，然后重新整理下布局
		int totalHeight = 0;

		for (int i = 0; i < 1; i++) {
			// 只测量第一个子项

			View listItem = commentListViewAdapter.getView(i, null,
					store_listView);
			// measure(0, 0) passes UNSPECIFIED for both dimensions, so the item reports its
			// natural size.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight(); // 统计子项的高度
		}
		ViewGroup.LayoutParams params = store_listView.getLayoutParams();
		params.height = totalHeight
				+ (store_listView.getDividerHeight() * (commentListViewAdapter
						.getCount() - 1));
		store_listView.setLayoutParams(params);
		store_listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

			}
		});

	}

	// okhttp获取手艺人数据

	private void getShouyiPersonOkhtp() {

		// Craftsperson request for this shop; the see-all link opens LookAllCftManActivity with
		// the same shopId.
		String shouyiperson = "http://www.storeservice.example/web/shopsId/list?shopsId="+shopId;
		Log.i("shouyiperson", shouyiperson);
		OkHttp.getAsync(shouyiperson, new DataCallBack() {

			@Override
			public void requestSuccess(String result) throws Exception {
				if (result != null) {
					Gson gson = new Gson();
					Log.i("resultscft", result);
					storeShouyiPersonDatas = gson.fromJson(result,
							StoreShouyiPersonDatas.class);
					// A successful, non-empty result shows the section and fills the grid, and an
					// empty or null list hides it. A failed response or null data changes nothing.
					if (storeShouyiPersonDatas.isSuccess()) {
						storeShouyiPersonList = storeShouyiPersonDatas
								.getData();
						if (storeShouyiPersonList != null) {
							shouyirenList = storeShouyiPersonList.getResult();
							if (shouyirenList != null
									&& shouyirenList.size() != 0) {
								storedetail_craftlinear
										.setVisibility(View.VISIBLE);
								more_cperson_text.setClickable(true);
								more_cperson_text
										.setText("查看全部手艺人");
								Log.i("shouyirenList", shouyirenList.toString());
								shipeiGridView();
							}else{
								storedetail_craftlinear
								.setVisibility(View.GONE);
							}
						}
					}
				}
			}

			@Override
			public void requestFailure(Request request, IOException e) {
				ToastUtil.showS(StoreCareActivity.this, "请求失败！");
			}
		});

	}

	// 匹配手艺人数据

	private void shipeiGridView() {
		// Lays the grid out as a single row: the width is (100dp + 1dp) × count and the column
		// count equals the item count, with no stretching. At density 2 and 5 people this is (200
		// + 2) × 5 = 1010px.
		storeShouyiPersonGridViewAdapter = new StoreShouyiPersonGridViewAdapter(
				this, shouyirenList);
		int itemWidth = dip2px(100);
		int spacing = dip2px(1);
		int size = shouyirenList.size();

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(itemWidth + spacing) * size,
				LinearLayout.LayoutParams.MATCH_PARENT);

		store_shouyiPerson_gridView.setLayoutParams(params);

		store_shouyiPerson_gridView.setColumnWidth(itemWidth);// 设置列表项宽

		store_shouyiPerson_gridView.setHorizontalSpacing(spacing); // 设置列表项水平间距

		store_shouyiPerson_gridView.setStretchMode(GridView.NO_STRETCH);

		store_shouyiPerson_gridView.setNumColumns(size); // 设置列数量=列表集合数

		store_shouyiPerson_gridView
				.setAdapter(storeShouyiPersonGridViewAdapter); // 设置列表项集合
		store_shouyiPerson_gridView
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// This local shopId shadows the field and holds the craftsperson's id,
						// which is sent as "ids" together with NORESERVE=2.
						ShouYiPerson shouyiren = shouyirenList.get(position);
						int shopId = shouyiren.getId();
						Intent intent = new Intent();
						intent.setClass(StoreCareActivity.this,
								ShouYiPersonActivity.class);
						intent.putExtra("ids", shopId);
						intent.putExtra("NORESERVE",2);
						startActivity(intent);
					}
				});

	}

	// 获取所有服务

	private void getAllServiceOkhtp() {

		// Service list request keyed by shopId. Success with data shows the section; any other
		// response hides it.
		String allservice = "http://www.storeservice.example/web/service/byShopId?shopId="
				+ shopId;
		Log.i("allserviceUrl", allservice);
		OkHttp.getAsync(allservice, new DataCallBack() {

			@Override
			public void requestSuccess(String result) throws Exception {
				Log.i("allserviceresult", result);
				Gson gson = new Gson();
				alServiceXm = gson.fromJson(result, AlServiceXm.class);
				if (alServiceXm.isSuccess()) {
					allservicedata = alServiceXm.getData();
					if (allservicedata != null && allservicedata.size() > 0) {
						storedetail_servicelinear.setVisibility(View.VISIBLE);
						look_storeservicexiangmu_text.setText("查看全部"
								+ "服务项目");
						look_storeservicexiangmu_text.setClickable(true);
						allServiceShipei();
					} else {
						storedetail_servicelinear.setVisibility(View.GONE);
					}
				} else {
					storedetail_servicelinear.setVisibility(View.GONE);
				}

			}

			@Override
			public void requestFailure(Request request, IOException e) {
				ToastUtil.showL(StoreCareActivity.this, "请求失败！");
			}
		});

	}

	// 匹配全部服务的数据

	private void allServiceShipei() {
		
		// The adapter and the click listener share allservicedata, so a row position indexes the
		// same entry in both.
		allServiceAdapter = new StoreAllServiceAdapter(this, allservicedata,0);
		all_storeservicexiangmu_listview.setAdapter(allServiceAdapter);
		all_storeservicexiangmu_listview
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						// 获取参数传递，跳转到项目详情
						long itemId = allservicedata.get(arg2).getItemId();
						// Forwards the item's ids together with the shop name, services and hours,
						// read at click time, plus ordersType "1". The shop fields are only filled
						// once the shop callback has run.
						int nameId = allservicedata.get(arg2).getNameId();
						Intent intent = new Intent();
						intent.putExtra("nameId", nameId);
						intent.putExtra("itemId", itemId);
						intent.putExtra("shopId", shopId);
						intent.putExtra("shopName", name);
						intent.putExtra("services", services);
						// 项目都是预约
						intent.putExtra("ordersType", "1");
						intent.putExtra("openTime", openTime);
						intent.putExtra("closeTime", closeTime);
						Log.i("position", "" + arg2);
						intent.setClass(StoreCareActivity.this,
								AllStoreServiceDetailActivity.class);
						StoreCareActivity.this.startActivity(intent);
					}
				});

	}

	// 获取美业项目数据

	private void xiangmudata() {
		// Item list request keyed by shopId. With 7 items the link reads "查看全部7个项目"; an empty list
		// hides the section and shows a toast.
		String urlxiangmu = "http://www.storeservice.example/web/service/list?shopsId="
				+ shopId;
		Log.i("urlxiangmu", urlxiangmu);

		OkHttp.getAsync(urlxiangmu, new DataCallBack() {

			@Override
			public void requestSuccess(String result) throws Exception {
				Log.i("resultxiangmu", result);
				Gson gson = new Gson();
				yuYueXiangmuDetail = gson.fromJson(result,
						YuYueXiangmuDetail.class);
				// A null parse result or a failed response leaves the section untouched.
				if (yuYueXiangmuDetail != null&&yuYueXiangmuDetail.isSuccess()) {
					yuyueData = yuYueXiangmuDetail.getData();
					if (yuyueData != null && yuyueData.size() > 0) {
						storedetail_tugoulinear.setVisibility(View.VISIBLE);
						look_allxiangmu_text.setText("查看全部"
								+ yuyueData.size() + "个项目");
						look_allxiangmu_text.setClickable(true);
						xiangmushipei();
					} else {
						storedetail_tugoulinear.setVisibility(View.GONE);
						ToastUtil.showS(StoreCareActivity.this, "暂无项目");
						
					}
				}
			}

			@Override
			public void requestFailure(Request request, IOException e) {
				ToastUtil.showS(StoreCareActivity.this, "请求失败！");
			}
		});
	}

	// 匹配项目的数据

	private void xiangmushipei() {
		// Rows forward only itemId and nameId, with no shop fields, to XiangmuDetailActivity.
		adapter = new FuWuXiangmu2Adapter(this, yuyueData);
		all_servicexiangmu_listview.setAdapter(adapter);
		all_servicexiangmu_listview
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						Intent intent = new Intent();
						intent.putExtra("itemId", yuyueData.get(arg2)
								.getItemId());
						intent.putExtra("nameId", yuyueData.get(arg2)
								.getNameId());
						intent.setClass(StoreCareActivity.this,
								XiangmuDetailActivity.class);
						startActivity(intent);
					}
				});

	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id. Every branch except the back button and the call dialog opens
		// another screen with shopId and, where that screen needs them, the shop fields stored by
		// the shop callback.
		switch (v.getId()) {

		// 这里为返回键
		case R.id.store_details:
			// Back button: notifies the analytics agent and then finishes only this activity.
			MobclickAgent.onKillProcess(this);
			StoreCareActivity.this.finish();
			break;
		case R.id.store_editcomment:

			Intent intent = new Intent();
			// The comment screen gets AISHIDAI=1, while the all-comments screen gets 100; both
			// receive type=1 and the same shopId.
			intent.putExtra("AISHIDAI", 1);
			intent.putExtra("shopId", shopId);
			intent.putExtra("type", 1);
			intent.putExtra("url", urls);
			intent.putExtra("services", services);
			intent.putExtra("name", name);
			intent.setClass(this, WriteCommentActivity.class);
			startActivity(intent);

			break;
		case R.id.look_allcomment_text:

			Intent comment = new Intent();
			comment.setClass(this, CftMoreCommentActivity.class);
			comment.putExtra("AISHIDAI", 100);
			comment.putExtra("shopId", shopId);
			comment.putExtra("type", 1);
			startActivity(comment);
			break;

		case R.id.look_allxiangmu_text:

			Intent xiangmu = new Intent();
			xiangmu.putExtra("shopId", shopId);
			xiangmu.setClass(this, AllXiangmuActivity.class);
			startActivity(xiangmu);
			break;
		case R.id.look_storeservicexiangmu_text:

			Intent serviceXiangmu = new Intent();
			serviceXiangmu.putExtra("shopId", shopId);
			serviceXiangmu.putExtra("shopName", name);
			serviceXiangmu.putExtra("services", services);
			// 项目都是预约
			serviceXiangmu.putExtra("ordersType", "1");
			serviceXiangmu.putExtra("openTime", openTime);
			serviceXiangmu.putExtra("closeTime", closeTime);
			serviceXiangmu.setClass(this, StoreAllServiceActivity.class);
			startActivity(serviceXiangmu);
			break;
		case R.id.store_yuyue:
			// 点击预约，跳转到预约界面
			if (SharedPrefsUtil.getValue(StoreCareActivity.this, "isLogin",
					false)) {
				// Widened to long, so ImdReservationActivity receives "shopId" as a long extra,
				// whereas the other screens receive it as an int.
				long shopId2 = shopId;
				Intent intentsss = new Intent();
				intentsss.putExtra("STORE_CAN", 1);
				intentsss.putExtra("shopId", shopId2);
				intentsss.putExtra("services", services);
				intentsss.putExtra("ordersType", "1");
				intentsss.putExtra("openTime", openTime);
				intentsss.putExtra("closeTime", closeTime);
				intentsss.putExtra("shopName", name);
				intentsss.setClass(this, ImdReservationActivity.class);
				startActivity(intentsss);
			} else {
				loginPopuwindow(btn_yuyue);
			}
			break;
		case R.id.more_cperson_text:
			Intent shouyiren = new Intent();
			shouyiren.setClass(StoreCareActivity.this,
					LookAllCftManActivity.class);
			shouyiren.putExtra("shopId",shopId);
			startActivity(shouyiren);
			break;
		case R.id.phone_ask:// 电话
			// Records the analytics event before the dial dialog opens.
			MobclickAgent.onEvent(this, "CallShop");
			callWindow();
			break;
		case R.id.store_youhuimaidan:
			// 点击优惠埋单按钮进入优惠埋单界面
			Intent intentsss = new Intent();
			intentsss.putExtra("shopId", shopId);
			intentsss.putExtra("url", urls);
			intentsss.putExtra("name", name);
			intentsss.setClass(this, YouHuiPayActivity.class);
			startActivity(intentsss);

			break;
		default:
			break;
		}
	}

	/**
	 * Returns if the dialog is already open. Otherwise it builds a bottom-anchored dialog one
	 * third of the display tall (640px on a 1920px-high display) that shows store_phone.
	 */
	private void callWindow() {
		if (popupWindows != null && popupWindows.isShowing()) {
			return;
		}
		WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.phone_number_store, null);

		popupWindows = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
				m.getDefaultDisplay().getHeight() / 3);

		popupWindows.setFocusable(true);
		popupWindows.setOutsideTouchable(true);
		popupWindows.setBackgroundDrawable(new BitmapDrawable());
		int[] location = new int[2];
		phone_ask.getLocationOnScreen(location);
		// popupwindow在父控件中的显示位置（底部居中）
		popupWindows.showAtLocation(phone_ask,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, location[0], 0);
		popupWindows.setAnimationStyle(R.style.mypopwindow_anim_style);

		phone_number_text = (TextView) layout
				.findViewById(R.id.number_phone_text);
		phone_number_text.setText(store_phone);
		Log.i("phone_number_text", phone_number_text.getText().toString());

		btn_nocall = (Button) layout.findViewById(R.id.btn_nocall);
		btn_nocall.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindows.dismiss();
			}
		});

		btn_call_store = (Button) layout.findViewById(R.id.btn_call_store);
		btn_call_store.setOnClickListener(new OnClickListener() {

			@SuppressLint("MissingPermission") @Override
			public void onClick(View v) {
				// Hands store_phone to the system dial screen; the dial itself happens there.
				StoreCareActivity.startSystemDialingActivity(
						StoreCareActivity.this, store_phone);
			}
		});
	}

	// 打开系统拨号界面

	public static void startSystemDialingActivity(Context context, String phone) {
		// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
		// FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity start it.
		Intent phoneIntent = new Intent("android.intent.action.DIAL",
				Uri.parse("tel:" + phone));
		phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(phoneIntent);
	}

	@Override
	public void onPause() {

		super.onPause();
		// Keeps the analytics session in step with the activity lifecycle.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Drops any pending auto-advance so the handler does not move the pager after the activity
		// is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Returns if the dialog is already open. Otherwise it opens a full-screen login dialog whose
	 * input fields are kept in fields for getDatas and userLoginOkhtp: send calls getDatas, login
	 * calls userLoginOkhtp, and the close icon only dismisses the dialog.
	 */
	private void loginPopuwindow(View parent) {
		if (popupWindow != null && popupWindow.isShowing()) {
			return;
		}
		WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.activity_login, null);
		popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// 注意要加这句代码，popupwindow才能点击消失

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		// popupwindow在父控件中的显示位置（底部居中）
		popupWindow.showAtLocation(parent,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, location[0],
				popupWindow.getHeight());
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

		edit_useradmain = (EditText) layout.findViewById(R.id.user_admain);
		edit_yanzhengma = (EditText) layout.findViewById(R.id.user_yanzhengma);

		colse_login = (ImageView) layout.findViewById(R.id.colse_login);
		colse_login.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();

			}
		});

		btn_send = (Button) layout.findViewById(R.id.user_send);
		btn_login = (Button) layout.findViewById(R.id.user_login);
		btn_send.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getDatas();
			}
		});
		// 点击登陆，则发送网络请求
		btn_login.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				userLoginOkhtp();
			}
		});
	}

	/**
	 * Runs only for non-empty input that passes isPhone. It saves the number in phone_number,
	 * requests a code, and starts the send button's countdown helper (given 60 and 1). When the
	 * helper finishes, the button becomes clickable again and reads "重新发送".
	 */
	private void getDatas() {
		if (edit_useradmain.getText().toString().length() > 0) {
			if (isPhone(edit_useradmain.getText().toString())) {
				phone_number = edit_useradmain.getText().toString();
				Log.i("phone_number", phone_number);
				getYanzhengmaOkhtp();
				// 发送按钮倒计时
				CountDownButtonHelper helper = new CountDownButtonHelper(
						btn_send, "等待", 60, 1);
				helper.setOnFinishListener(new OnFinishListener() {
					public void finish() {
						btn_send.setClickable(true);
						btn_send.setText("重新发送");
					}
				});
				helper.start();

			} else {
				Toast.makeText(StoreCareActivity.this, "请重新输入有效的手机号！",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(StoreCareActivity.this, "请输入手机号码！",
					Toast.LENGTH_SHORT).show();
		}
	}

	// okhttp获取验证码

	private void getYanzhengmaOkhtp() {

		// Stores the non-null response body as the expected code; each new send overwrites it.
		String urlyanzheng = "https://www.storeservice.example/web/item/tel.do"
				+ "?tel=" + phone_number;
		OkHttp.getAsync(urlyanzheng, new DataCallBack() {

			@Override
			public void requestSuccess(String result) throws Exception {

				if (result != null) {
					yanzheng_num = result;
				}
			}

			@Override
			public void requestFailure(Request request, IOException e) {
				ToastUtil.showS(StoreCareActivity.this, "请求失败！");
			}
		});

	}

	// okhttp访问网络登录

	private void userLoginOkhtp() {

		// Three checks run in order: the phone field is non-empty, a code has been fetched, and
		// the typed code equals the stored body exactly. The lookup then uses phone_number from
		// the last send, not the current text in the field.
		if (edit_useradmain.getText().toString().length() > 0) {
			if (yanzheng_num != null) {
				if (edit_yanzhengma.getText().toString() != null
						&& yanzheng_num.equals(edit_yanzhengma.getText()
								.toString())) {
					String userloginurl = "https://www.storeservice.example/web/item/queryUserIdByTel.do?tel="
							+ phone_number;

					Log.i("userLoginurl", userloginurl);
					OkHttp.getAsync(userloginurl, new DataCallBack() {

						@Override
						public void requestSuccess(String result)
								throws Exception {

							if (result != null) {
								Log.i("userLogin", result);
								Gson gson = new Gson();
								userLogin = gson.fromJson(result,
										UserLogin.class);
								// A success flag with a positive userId saves four preferences, so
								// the next tap on booking proceeds. The booking screen is not
								// opened here. Any other response shows a toast and closes the
								// dialog.
								if (userLogin.isSuccess()
										&& userLogin.getUserId() > 0) {
									applyId = userLogin.getUserId();
									userPhone = userLogin.getPhone();
									userUnick = userLogin.getUnick();
									SharedPrefsUtil.putValue(
											StoreCareActivity.this,
											"isLogin", true);
									SharedPrefsUtil.putValue(
											StoreCareActivity.this,
											"userId", applyId);
									SharedPrefsUtil.putValue(
											StoreCareActivity.this,
											"userPhone", userPhone);
									SharedPrefsUtil.putValue(
											StoreCareActivity.this,
											"userUnick", userUnick);
									popupWindow.dismiss();
								} else {
									Toast.makeText(StoreCareActivity.this,
											"用户不存在！！", Toast.LENGTH_SHORT)
											.show();
									popupWindow.dismiss();
								}
							} else {
								Toast.makeText(StoreCareActivity.this,
										"result为null！！", Toast.LENGTH_SHORT)
										.show();
							}

						}

						@Override
						public void requestFailure(Request request, IOException e) {
							Toast.makeText(StoreCareActivity.this, "登录失败！！",
									Toast.LENGTH_SHORT).show();
							popupWindow.dismiss();
						}

					});
				} else {
					Toast.makeText(StoreCareActivity.this, "验证码不正确！！",
							Toast.LENGTH_SHORT).show();
				}
			} else {

				Toast.makeText(StoreCareActivity.this, "请先获取验证码！",
						Toast.LENGTH_SHORT).show();
			}

		} else {
			Toast.makeText(StoreCareActivity.this, "手机号码为空！",
					Toast.LENGTH_SHORT).show();
		}

	}

	// 匹配手机号

	private boolean isPhone(String inputText) {
		// matches() needs the whole string to be a 1 followed by exactly ten digits, so
		// "12345678901" passes while a leading "+" or any spaces fail.
		Pattern p = Pattern.compile("1[0-9]{10}");
		Matcher m = p.matcher(inputText);
		if (m.matches()) {
			return true;
		}
		return false;
	}

	/**
	 * 根据手机的分辨率从dp 的单位 转成为 px(像素)
	 */
	private int dip2px(float dpValue) {
		// Rounds to the nearest pixel; at density 1.5, 1dp gives (int)(1.5 + 0.5) = 2.
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	// 改变girdview

	private void changeGridView(List<ShouYiPerson> shouyiren) {
		// Applies the same single-row layout as shipeiGridView through DensityUtil, without an
		// adapter or listener; an empty list gives zero width and zero columns.
		int itemWidth = DensityUtil.dip2px(this, 100);
		int spacing = DensityUtil.dip2px(this, 1);
		int size = shouyiren.size();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(itemWidth + spacing) * size,
				LinearLayout.LayoutParams.MATCH_PARENT);
		store_shouyiPerson_gridView.setLayoutParams(params);
		store_shouyiPerson_gridView.setColumnWidth(itemWidth);// 设置列表项宽
		store_shouyiPerson_gridView.setHorizontalSpacing(spacing); // 设置列表项水平间距
		// 不随屏幕拉伸
		store_shouyiPerson_gridView.setStretchMode(GridView.NO_STRETCH);
		store_shouyiPerson_gridView.setNumColumns(size); // 设置列数量=列表集合数
	}

}
