/*
 * Shows a paged list of craftspeople for the saved city and the status passed in the intent, and
 * lets the user search it by name or service. initDatas loads the first page into resultList.
 * onLoadMore raises page and calls refreshsss to append later pages. Typing runs searchcftOkhtp
 * through getResultData, which replaces the list with matches. All three requests parse a
 * ShouyirenChaxun and then rebuild or notify the adapter over resultList, the one list that the
 * RecyclerView and item clicks read.
 */
package com.velvemex.shiyong.activs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidkun.PullToRefreshRecyclerView;
import com.androidkun.callback.PullToRefreshListener;
import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.adapters.RvAdapter;
import com.velvemex.shiyong.adapters.ShouyipersonListViewAdapter;
import com.velvemex.shiyong.classss.ShouYiPerson;
import com.velvemex.shiyong.classss.ShouyirenChaxun;
import com.velvemex.shiyong.classss.ShouyirenData;
import com.velvemex.shiyong.ui.SearchView;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.velvemex.shiyong.utilss.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class CraftsManActivity extends BaseActivity implements View.OnClickListener,PullToRefreshListener, RvAdapter.OnItemClickListener {

	private PullToRefreshRecyclerView shopyiPersonlistView;
	private RvAdapter rvAdapter;
	/**
	 * Holds the latest page or search result as the server returned it. It is replaced on each
	 * response, so its rows are copied into resultList before they are shown.
	 */
	private List<ShouYiPerson> shopyiPersionList;
	private ShouyipersonListViewAdapter adapter;
	private ArrayAdapter<String> hintAdapter;
	private ArrayAdapter<String> autoCompleteAdapter;
	private static int DEFAULT_HINT_SIZE = 4;
	private static int hintSize = DEFAULT_HINT_SIZE;
	private static final int DEFAULT_ITEM_SIZE = 20;
	private static final int ITEM_SIZE_OFFSET = 20;
	private static final int TIME = 1000;
	private static final int MSG_CODE_REFRESH = 0;
	private static final int MSG_CODE_LOADMORE = 1;
	private List<String> hintData;
	private List<String> autoCompleteData;

	/**
	 * Filter sent as the status query parameter; it is read from the intent extra "status" and is
	 * 0 when absent.
	 */
	private int status=0;
	private String city;
	private String dric;
	private ShouyirenData shouyirenData;
	private ShouyirenChaxun shouyirenChaxun;
	private EditText search_et_inputs;
	private ImageView search_iv_deletes;
	private SearchView searchView;
	/**
	 * 分页参数
	 */
	private int page=1;

	//总页数
	private int pageCount ;
	/**
	 * Backing list for rvAdapter and for onItemClick positions. The same object is kept for the
	 * whole activity: it is cleared and refilled, or appended to on load-more.
	 */
	private List<ShouYiPerson> resultList;
	//空数据提示
	private LinearLayout data_null;
	private ImageView backssss;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crafts_man);
		// The city comes from shared preferences and goes into every list and search request.
		city = SharedPrefsUtil.getValue(this, "city", "义乌市");
		Intent intent = getIntent();
		status = intent.getIntExtra("status", 0);
		initpullList();
		backssss = (ImageView) findViewById(R.id.backssss);
		backssss.setOnClickListener(this);
		search_et_inputs = (EditText) findViewById(R.id.search_et_inputs);
		data_null = (LinearLayout) findViewById(R.id.data_null);

		search_iv_deletes = (ImageView) findViewById(R.id.search_iv_deletes);
		search_iv_deletes.setOnClickListener(this);
		search_et_inputs.addTextChangedListener(new EditChangedListener());
		search_et_inputs.setOnClickListener(this);
		search_et_inputs.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action runs a search and hides the keyboard, but
				// returning true below consumes every editor action, including the others.
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					//搜索

					getResultData(search_et_inputs.getText().toString());
					InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

				}
				return true;
			}
		});

		resultList = new ArrayList<>();


		initDatas();

	}

	/**
	 * Called on every text change and on the search key. While shopyiPersionList is still null,
	 * meaning the first page has not arrived, it only creates an empty list and sends no search.
	 * Later calls clear that list and start searchcftOkhtp.
	 */
	private void getResultData(String inputs){
		if (shopyiPersionList== null){
			shopyiPersionList = new ArrayList<>();

		}else {
			shopyiPersionList.clear();
			searchcftOkhtp(inputs);
			Log.i("resultList", shopyiPersionList.toString());
		}
		if (adapter == null) {
			adapter = new ShouyipersonListViewAdapter(CraftsManActivity.this, shopyiPersionList);
		} else {
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Search always asks for page 1 with up to 20 matches. Load-more goes through refreshsss,
	 * which uses the list endpoint without the search text, so it runs only while the box is empty.
	 */
	private void searchcftOkhtp(final String inputs) {
		Map<String, String> m = new HashMap<>();
		m.put("nameOrService",inputs);
		m.put("city",city);

		Map<String, Integer> mma = new HashMap<>();
		mma.put("page", 1);
		mma.put("pageSize", 20);

		OkHttp.postAsyncs("http://www.salon.example/web/craftsmenName/list", m, mma, new OkHttp.DataCallBack() {
			@Override
			public void requestFailure(Request request, IOException e) {
				ToastUtil.showS(CraftsManActivity.this, "请求失败");
			}

			@Override
			public void requestSuccess(String result) throws Exception {
				// A reply is used only if its search text still matches the box. For example, a
				// slow reply for "ab" that arrives after the user has typed "abc" is dropped.
				if (result != null && inputs.equals(search_et_inputs.getText().toString())) {
					Log.i("result", result);
					Gson gson = new Gson();
					shouyirenChaxun = gson.fromJson(result, ShouyirenChaxun.class);
					if (shouyirenChaxun.isSuccess()) {
						shouyirenData = shouyirenChaxun.getData();
						if (shouyirenData != null) {
							if (shopyiPersionList != null) {
								shopyiPersionList.clear();
							}
							shopyiPersionList = shouyirenData.getResult();
							if (shopyiPersionList != null) {
								if (resultList != null) {
									resultList.clear();
								}
								// Rows are copied into resultList and the adapter is rebuilt; an
								// empty result then hides the list and shows data_null.
								resultList.addAll(shopyiPersionList);
								shipei();
								shopyiPersonlistView.setVisibility(resultList.isEmpty() ? View.GONE : View.VISIBLE);
								data_null.setVisibility(resultList.isEmpty() ? View.VISIBLE : View.GONE);
							}
						}

					}
				}
			}
		});

	}

	/**
	 * Builds a new RvAdapter over resultList on each call and attaches the item click and
	 * pull-to-refresh listeners to it, replacing the previous adapter.
	 */
	public void shipei() {
		rvAdapter = new RvAdapter(this, resultList);
		rvAdapter.setmOnItemClickListener(this);
		shopyiPersonlistView.setAdapter(rvAdapter);
		shopyiPersonlistView.displayLastRefreshTime(true);
		shopyiPersonlistView.setPullToRefreshListener(this);
	}

	public void initDatas(){

		// No page parameter is sent here, and resultList is replaced rather than appended to.
		// Pull-to-refresh and the clear button both come back here, so load-more goes on from page 2.
		page=1;
		String url = "http://www.salon.example/web/page/list?city="+city+"&status="+status+"&pageSize=20";
		Log.i("shouyirenurl",url);
		OkHttp.getAsync(url, new OkHttp.DataCallBack() {
			@Override
			public void requestFailure(Request request, IOException e) {
				ToastUtil.showS(CraftsManActivity.this, "请求失败");
			}
			@Override
			public void requestSuccess(String result) throws Exception {
				if (result!=null){
					Log.i("shouyirenresult",result);
					Gson gson = new Gson();
					shouyirenChaxun = gson.fromJson(result, ShouyirenChaxun.class);
					if (shouyirenChaxun.isSuccess()){
						shopyiPersonlistView.setVisibility(View.VISIBLE);
						data_null.setVisibility(View.GONE);
						// pageCount is taken from the top-level response and bounds how far
						// onLoadMore goes.
						pageCount=shouyirenChaxun.getPageCount();
						shouyirenData =shouyirenChaxun.getData();
						if (shouyirenData != null){
							data_null.setVisibility(View.GONE);
							pageCount=shouyirenChaxun.getPageCount();
							shopyiPersionList= shouyirenData.getResult();
							// Only a non-empty result replaces resultList. An empty or null result
							// shows data_null and leaves resultList as it was.
							if (shopyiPersionList != null && shopyiPersionList.size()>0){
								shopyiPersonlistView.setVisibility(View.VISIBLE);
								data_null.setVisibility(View.GONE);
								if (resultList != null){
									resultList.clear();
								}

								resultList.addAll(shopyiPersionList);
								shipei();
							}else {
								shopyiPersonlistView.setVisibility(View.GONE);
								data_null.setVisibility(View.VISIBLE);
							}
						}else {
							ToastUtil.showS(CraftsManActivity.this,"暂无数据");
							shopyiPersonlistView.setVisibility(View.GONE);
							data_null.setVisibility(View.VISIBLE);
						}
					}else {
						ToastUtil.showS(CraftsManActivity.this,"暂无数据");
						shopyiPersonlistView.setVisibility(View.GONE);
						data_null.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	private void refreshsss(){
				// Requests page number page with 20 items, for the same city and status as
				// initDatas.
				String url = "http://www.salon.example/web/page/list?city="+city+"&status="+status+"&page="+page+"&pageSize=20";
			Log.i("shouyirenurl",url);
			OkHttp.getAsync(url, new OkHttp.DataCallBack() {
				@Override
				public void requestFailure(Request request, IOException e) {
					// Undoes the increment made in onLoadMore, so the same page is asked for again
					// on the next load-more.
					page--;
					ToastUtil.showS(CraftsManActivity.this, "请求失败");
				}

				@Override
				public void requestSuccess(String result) throws Exception {
					if (result!=null){
						Log.i("shouyirenresult",result);
						Gson gson = new Gson();
						shouyirenChaxun = gson.fromJson(result, ShouyirenChaxun.class);
						if (shouyirenChaxun.isSuccess()){

							pageCount=shouyirenChaxun.getPageCount();

							shouyirenData =shouyirenChaxun.getData();
							if (shouyirenData != null){
								// Clearing the previous page's list does not empty resultList,
								// which already holds its own references to those rows.
								if (shopyiPersionList != null){
									shopyiPersionList.clear();
								}
								shopyiPersionList=shouyirenData.getResult();
								// Appends rather than replaces: after pages 1 and 2 with 20 rows
								// each, resultList holds 40 rows and item positions still match.
								resultList.addAll(shopyiPersionList);
								Log.i("shuaxin",shopyiPersionList.toString());
								Log.i("shuaxinresult",resultList.toString());
								// 新一页数据到达后刷新列表
								if (rvAdapter != null){
									rvAdapter.notifyDataSetChanged();
								}
							}

						}else {
							ToastUtil.showS(CraftsManActivity.this,"暂无数据");
						}
					}
				}
			});
	}

	/**
	 * Sets up a vertical list with an empty-state view. The adapter is attached later by shipei,
	 * once data arrives.
	 */
	private void initpullList() {
		shopyiPersonlistView = (PullToRefreshRecyclerView) findViewById(R.id.shouyi_person_listview);
		/**
		 * 无数据时显示的View
		 */
		View mHeaderView = View.inflate(this, R.layout.layout_empty_view, null);
		mHeaderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		shopyiPersonlistView.setEmptyView(mHeaderView);
		LinearLayoutManager layout = new LinearLayoutManager(this);
		layout.setOrientation(LinearLayoutManager.VERTICAL);
		shopyiPersonlistView.setLayoutManager(layout);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backssss:
				// Reports the exit to the Umeng analytics agent before the activity finishes.
				MobclickAgent.onKillProcess(this);
				finish();
				break;
			case R.id.search_et_inputs:
				break;
			case R.id.search_iv_deletes:
				//清除输入框，重新加载
				search_et_inputs.setText("");
				search_iv_deletes.setVisibility(View.GONE);
				// setText("") above also fires afterTextChanged, which runs getResultData with
				// empty text before this clear and the reload of page 1.
				shopyiPersionList.clear();
				initDatas();
				break;
		}
	}

	@Override
	public void onRefresh() {
		shopyiPersonlistView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The refresh indicator stops before initDatas is called, so it does not wait for
				// the network reply; the list updates when that reply arrives.
				shopyiPersonlistView.setRefreshComplete();
				initDatas();
			}
		}, 100L);
	}

	@Override
	public void onLoadMore() {
		shopyiPersonlistView.postDelayed(new Runnable() {

			@Override
			public void run() {
				shopyiPersonlistView.setLoadMoreComplete();
				// page counts the pages already loaded, and load-more stops at pageCount.
				// For example, with pageCount 3, pages 2 and 3 are fetched, then the toast shows.
				if (page <pageCount && search_et_inputs.getText().length() == 0){
					page=page+1;
					refreshsss();
					// This notify runs before the asynchronous reply arrives; refreshsss notifies
					// again once the new rows are appended.
					rvAdapter.notifyDataSetChanged();
				}else {
					ToastUtil.showS(CraftsManActivity.this,"没有更多数据了！");
				}

			}
		}, 100L);
	}

	@Override
	public void onItemClick(View view, int position) {
		Intent intent = new Intent();
		intent.setClass(this, ShouYiPersonActivity.class);
		// position indexes resultList, the same list rvAdapter shows, and the row's id is passed
		// on as the "ids" extra.
		intent.putExtra("ids",resultList.get(position).getId());
		startActivity(intent);
	}

	private class EditChangedListener implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The delete icon is shown for any non-empty text. Only the clear button hides it
			// again.
			if (!"".equals(s.toString())) {
				search_iv_deletes.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Every edit, including clearing the box, starts a new search; replies for out-of-date
			// text are dropped in searchcftOkhtp.
			getResultData(search_et_inputs.getText().toString());

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause to report this screen's session to the Umeng analytics agent.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
