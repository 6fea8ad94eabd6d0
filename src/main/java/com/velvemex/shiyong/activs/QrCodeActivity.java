package com.velvemex.shiyong.activs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.liuchang.qrcode.CaptureHandler;
import com.liuchang.qrcode.DataCallback;
import com.liuchang.qrcode.ViewfinderView;
import com.liuchang.qrcode.camera.CameraManager;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.adapters.QrCodeDetailsAdapter;
import com.velvemex.shiyong.bean.QrServiceCftData;
import com.velvemex.shiyong.bean.QrServiceData;
import com.velvemex.shiyong.bean.QrServiceDetails;
import com.velvemex.shiyong.utilss.NetWorkStateReceiver;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.TypetoType;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;

public class QrCodeActivity extends BaseActivity implements DataCallback, SurfaceHolder.Callback, View.OnClickListener {

    private CameraManager cameraManager;
    private CaptureHandler<QrCodeActivity> handler;
    private ViewfinderView viewfinder;
    private SurfaceView surfaceView;
    private String itemId = "";
    private ImageView qrcode_back;
    private QrServiceData data;
    private QrServiceCftData cftData;
    private List<QrServiceDetails> list;
    private QrCodeDetailsAdapter adapter;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
     * the camera at once and waiting for the surface callback.
     */
    private boolean hasSurface;
    private long buyerId;
    private long buyerUserId;
    private boolean canScan;

    private TextView text_qrwaitting;
    private List<String> lists;
    private TextView text_netstate;
    private int counts = 0;
    private NetWorkStateReceiver mNetNetworkStateReceiver;

    /**
     * The only message code the static handler reacts to; messages with any other what value are
     * ignored.
     */
    public static final int NETWORKSTATE = 10010;
    private static final String broadStr = "aishidai";
    /**
     * Map decoded from the last scanned query, forwarded to QrcodePayActivity on success; it is
     * assigned before the emptiness check, so it can hold a null or empty map.
     */
    private Map<String, String> map2;
    /**
     * Static so code outside this activity can post to it; myHandlers keeps this instance's own
     * handler so onResume can restore it and onDestroy can clear it.
     */
    public static Handler handlers;
    private Handler myHandlers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        text_netstate = (TextView) findViewById(R.id.text_netstate);
        // 监听网络状态
        mNetNetworkStateReceiver = new NetWorkStateReceiver();
        // 注册广播过滤器，监听网络状态变化
        IntentFilter networkfilter = new IntentFilter();
        networkfilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetNetworkStateReceiver, networkfilter);
        handlers = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == NETWORKSTATE) {
                    String result = String.valueOf(msg.obj);
                    text_netstate.setText(result);
                }
            }
        };
        myHandlers = handlers;
        initView();
    }

    private void initView() {
        text_qrwaitting = (TextView) findViewById(R.id.text_qrwaitting);
        qrcode_back = (ImageView) findViewById(R.id.qrcode_back);
        qrcode_back.setOnClickListener(this);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        viewfinder = (ViewfinderView) findViewById(R.id.viewfinder);
        lists = new ArrayList<>();
        // Swaps in the waiting hint two seconds after the screen is built.
        text_qrwaitting.postDelayed(new Runnable() {
            @Override
            public void run() {
                text_qrwaitting.setText("请对准二维码，耐心等待");
            }
        }, 2000);
    }

    @Override
    public void handleDecode(String result, Bitmap bitmap) {
        Log.i("qr_result--->", result);
        parseJson(result);
    }

    /**
     * Every rejection path ends in showDialog. Example: a query of {"a":"1","b":"2"} becomes a map
     * with keys a and b, and those keys, not the values, are joined into itemId.
     */
    private void parseJson(String result) {
        Uri parse = Uri.parse(result);
        // Both the scheme and the authority must match exactly, case included, or the scan is
        // rejected.
        if (parse.getScheme() != null && "SDai".equals(parse.getScheme())) {
            String authority = parse.getEncodedAuthority();
            if (authority != null && "createOrder".equals(authority)) {
                String query = parse.getEncodedQuery();
                Log.i("leixing---->", authority + "------" + query + "----" + parse.getScheme());
                Gson gson = new Gson();
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                Map<String, String> map;
                try {
                    // Gson returns null for a null query, which then reaches the 无服务信息 dialog
                    // instead of throwing.
                    map = gson.fromJson(query, type);
                } catch (JsonParseException e) {
                    showDialog("二维码错误！");
                    return;
                }
                map2 = map;
                if (map != null && map.size() > 0) {
                    Set<String> strings = map.keySet();
                    // Cleared first so keys from an earlier scan are not joined into this itemId.
                    if (lists != null && lists.size() > 0) {
                        lists.clear();
                    }
                    lists.addAll(strings);
                    itemId = "";
                    itemId = TypetoType.listToString(lists);
                    Log.i("itemId---->", itemId);
                    if (itemId != null && !"".equals(itemId)) {
                        postData(itemId);
                    } else {
                        showDialog("服务错误");
                    }
                } else {
                    showDialog("无服务信息！");
                }
            } else {
                showDialog("扫描错误！");
            }
        } else {
            showDialog("二维码错误！");
        }
    }

    private void postData(String itemid) {
        String urls = "https://www.shop.example/web/service/order/list?itemId=" + itemid;
        Log.i("urls--->", urls);
        // Hands itemid to the project's OkHttp helper; the failure callback and the success
        // callback's checks decide between the pay screen and an error dialog.
        OkHttp.postAsyncmydatas("https://www.shop.example/web/service/order/list", itemid, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                showDialog("网络请求错误！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Gson gson = new Gson();
                // A reply that parses but reports success false shows the server's own message; a
                // null parse result falls back to the generic network error.
                data = gson.fromJson(result, QrServiceData.class);
                if (data != null && data.isSuccess()) {
                    Intent intents = new Intent();
                    intents.putExtra("s", 1);
                    intents.putExtra("qrresult", result);
                    // Gson builds this map as its LinkedTreeMap, which implements Serializable, so
                    // the cast holds when the extra is written.
                    intents.putExtra("map2", (Serializable) map2);
                    intents.setClass(QrCodeActivity.this, QrcodePayActivity.class);
                    startActivity(intents);
                } else if (data != null) {
                    showDialog(data.getMessage());
                } else {
                    showDialog("网络请求错误！");
                }
            }
        });
    }

    /**
     * Used for every error. 重新扫描 asks the CaptureHandler for a new preview so decoding continues,
     * and 取消 closes the scanner.
     */
    private void showDialog(String message) {
        canScan = false;
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(message).setPositiveButton("重新扫描", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                canScan = true;
                handler.requestPreview();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                QrCodeActivity.this.finish();
            }
        }).create().show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points the static field back at this instance's handler, since onDestroy may have
        // cleared it.
        handlers = myHandlers;
        // A new CameraManager on every resume, because onPause closed the previous driver.
        cameraManager = new CameraManager(this);
        viewfinder.setCameraManager(cameraManager);
        SurfaceHolder holder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(holder);
        } else {
            // With no surface yet, the camera opens later from surfaceCreated.
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            // Stops the decode handler before the camera is closed; it is rebuilt lazily by
            // initCamera.
            handler.quitSynchronously();
            handler = null;
        }
        cameraManager.closeDriver();
        // The callback is removed only while no surface exists; otherwise hasSurface stays true
        // and onResume opens the camera directly.
        if (!hasSurface) {
            SurfaceHolder holder = surfaceView.getHolder();
            holder.removeCallback(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against a second initCamera when the surface is created again while hasSurface is
        // still true.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;

    }

    private void initCamera(SurfaceHolder holder) {
        // Returns early so a camera that is already open is not opened twice.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(holder);
            if (handler == null) {
                // This activity is passed as the DataCallback, so decoded text arrives in
                // handleDecode.
                handler = new CaptureHandler<>(this, null, null, null, cameraManager);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qrcode_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mNetNetworkStateReceiver);
        // Drops pending network-state messages so none are delivered after the views are gone.
        myHandlers.removeCallbacksAndMessages(null);
        // Clears the static field only if it still holds this instance's handler, leaving another
        // instance's handler in place.
        if (handlers == myHandlers) {
            handlers = null;
        }
    }
}
