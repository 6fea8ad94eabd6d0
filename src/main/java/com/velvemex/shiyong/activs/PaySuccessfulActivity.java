/*
 * Shown after a payment succeeds. On first creation it fires a GET to createSubsite for the stored
 * userId, then counts down about three seconds on a label and closes itself. A Timer thread steps
 * curTime once per second and posts it to handler, which updates the label on the main thread and
 * finishes at zero. Three tappable views end the countdown early: one simply closes, one opens
 * MainActivity with T=1, and one opens FirmOrderActivity with the order id as a long. Umeng
 * analytics is told of resume, pause and each early exit.
 */
package com.velvemex.shiyong.activs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvemex.shiyong.MainActivity;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.classss.MyApp;
import com.velvemex.shiyong.ui.CountDownTextViewHelper;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.velvemex.shiyong.utilss.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

/*
* 支付成功回调页面
* */
public class PaySuccessfulActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Countdown length in milliseconds. With a 1000 ms period the label reads 3, 2, 1 and then 0.
	 */
	private static final long MAX_TIME = 3000;
	private static final int WHAT = 101;
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case WHAT:
					// Ticks arrive as 3000, 2000, 1000 and 0. At 0 the timer is cancelled, curTime
					// is reset and the screen finishes.
					long curTime = (long) msg.obj;
					pay_success.setText("支付成功！(" + curTime / 1000 + ")");
					if (curTime <= 0)
					{
						mTimer.cancel();
						PaySuccessfulActivity.this.curTime = 0;
						finish();
					}
					break;
			}
		}
	};
	private TextView pay_success;
	private ImageView images;
	private Button text_go_shopcart;
	private Button text_look_order;
	private boolean abc = false;
	private CountDownTextViewHelper helper;
	private Timer mTimer;
	private TimerTask mTimerTask;
	/**
	 * Shared between the timer thread and the click handlers. A value of 0 means not started or
	 * already ended, so the buttons do nothing before the first tick or after an exit.
	 */
	private long curTime = 0; //单位：ms
	private String orderIds;

	private MyApp myApp;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_successful);
		myApp = ((MyApp) getApplication());
		orderIds=getIntent().getStringExtra("orderId");
		// Skipping the request when state is being restored keeps a recreated activity from
		// calling createSubsite a second time.
		if (savedInstanceState == null)
		{
			createCardOkhtp();
		}
		initView();
		//设置倒计时
		setTimerTask();
		mTimer.schedule(mTimerTask, 0, 1000);
	}

	private boolean isPause = false;
	/**
	 * 该函数主要用于在一定时间后更新UI
	 */
	private void setTimerTask()
	{
		mTimer = new Timer();
		mTimerTask = new TimerTask()
		{
			@Override
			public void run()
			{
				// The first run turns 0 into MAX_TIME, and each later run subtracts 1000 ms.
				if (curTime == 0)
				{
					curTime = MAX_TIME;
				}
				else
				{
					curTime -= 1000;
				}
				Message message = new Message();
				message.what = WHAT;
				message.obj = curTime;
				handler.sendMessage(message);
			}
		};
	}

	private void initView(){
		pay_success = (TextView) findViewById(R.id.pay_success);
		images = (ImageView) findViewById(R.id.images);
		text_go_shopcart = (Button) findViewById(R.id.text_go_shopcart);
		images.setOnClickListener(this);
		text_go_shopcart.setOnClickListener(this);
		text_look_order= (Button) findViewById(R.id.text_look_order);
		text_look_order.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.images:
				// Each exit zeroes curTime and cancels the timer before leaving, so no further
				// tick is scheduled for the closed screen.
				if (curTime!=0) {
					curTime = 0;
					isPause = false;
					mTimer.cancel();
					MobclickAgent.onKillProcess(this);
					finish();
				}
				break;
			case R.id.text_go_shopcart:
				if (curTime!=0) {
					curTime = 0;
					isPause = false;
					mTimer.cancel();
					Intent intent=new Intent();
					intent.setClass(this,MainActivity.class);
					intent.putExtra("T",1);
					startActivity(intent);
					MobclickAgent.onKillProcess(this);
				finish();
				}
				break;
			case R.id.text_look_order:
				if (curTime!=0) {
					curTime = 0;
					isPause = false;
					mTimer.cancel();
					Intent intent=new Intent();
					intent.setClass(this,FirmOrderActivity.class);
					Log.i("orderIds",orderIds);
					// Long.valueOf needs orderIds to be a numeric string; a null or non-numeric
					// extra throws here.
					intent.putExtra("orderId",Long.valueOf(orderIds));
					startActivity(intent);
					MobclickAgent.onKillProcess(this);
				finish();
				}
				break;
		}
	}

	/**
	 * Cancels and nulls both the Timer and its task, so repeated calls, such as from onDestroy, do
	 * nothing more.
	 */
	public void destoryTimer()
	{
		if (mTimer != null)
		{
			mTimer.cancel();
			mTimer = null;
		}
		if (mTimerTask != null)
		{
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		destoryTimer();
		if (handler != null)
		{
			// Removing queued WHAT messages stops a pending tick from updating the label or
			// calling finish after destruction.
			handler.removeMessages(WHAT);
			handler = null;
		}
	}

	private void createCardOkhtp()
	{
	// userId falls back to -1 when none is stored. The URL carries fixed number, subType and
	// status values.
	Long userid=Long.valueOf(SharedPrefsUtil.getValue(this,"userId",-1));
		String url="https://www.shop.example/web/user/createSubsite?userId=" + userid + "&number=10&subType=会员88元10次洗头卡&status=0";
		OkHttp.getAsync(url, new OkHttp.DataCallBack()
		{
			@Override
			public void requestFailure(Request request, IOException e)
			{
				ToastUtil.showS(PaySuccessfulActivity.this, "请求失败");
			}

			@Override
			public void requestSuccess(String result)throws Exception
			{
				// The response is only logged; a failure shows a toast and nothing else changes.
				if (result !=null)
				{
					Log.i("result+",result);
				}
			}
		});
	}
	@Override
	public void onResume()
	{
	    super.onResume();
	    MobclickAgent.onResume(this);
	}
	@Override
	public void onPause()
	{
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
}
