/*
 * Hosts the app's three bottom tabs as fragments inside one container and runs a self-update flow.
 * When the static handlerNet receives HOMENETWORKSTATE, checkPermissions secures storage access on
 * API 23+ and then checkedUpdate posts the installed versionCode to the update service. A positive
 * reply opens a dialog, and accepting it starts a download through SettingPresenter. That download
 * reports back through setMax, downLoading, downSuccess and downFial, each of which moves its work
 * onto the UI thread. The finished "asd.apk" in external storage must match this app's package and
 * signatures before it goes to the installer by an API-level-specific route.
 */
package com.velvemex.shiyong;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.velvemex.shiyong.activs.LoginActivity;
import com.velvemex.shiyong.bean.UpDateVersion;
import com.velvemex.shiyong.bean.UserLogin;
import com.velvemex.shiyong.bean.VersionBean;
import com.velvemex.shiyong.classss.MyApp;
import com.velvemex.shiyong.download.DownloadApk;
import com.velvemex.shiyong.fragments.FragmentHome;
import com.velvemex.shiyong.fragments.FragmentMine;
import com.velvemex.shiyong.fragments.FragmentShopCar;
import com.velvemex.shiyong.utilss.ApplacNetStateReceiver;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SettingPresenter;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.velvemex.shiyong.utilss.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

/**
 * 主界面
 *
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener,AMapLocationListener,GeocodeSearch.OnGeocodeSearchListener {
    /**
     * 更新下载
     */
    private ProgressDialog progressDialog;
    /**
     * Static entry point other code can post HOMENETWORKSTATE to. onResume points it back at this
     * instance's handler, and onDestroy clears it only if it still holds that handler.
     */
    public static Handler handlerNet;
    /**
     * This instance's own handler, kept so onResume can republish it and onDestroy can tell
     * whether the static field still refers to it.
     */
    private Handler myHandlerNet;
    private ApplacNetStateReceiver mNetNetworkStateReceiver;
    /**
     * Message code that handlerNet reacts to by starting the permission check and then the update
     * check.
     */
    public static final int HOMENETWORKSTATE = 10001;
    private MyApp myApp;
    private SettingPresenter settingPresenter;
    private PopupWindow popupWindow;
    private EditText edit_yanzhengma,edit_useradmain;
    private Button btn_login, btn_send;
    private String phone_number, yanzheng_num;
    private boolean is_Login=false;
    /**
     * Set from the "is_login" intent extra; when true, onCreate opens the login screen right away.
     */
    private boolean is_login=false;
    private int SSS=0;
    /**
     * Tab requested by the launching intent: 1 selects the cart tab, 3 selects the mine tab, and
     * any other value, including a missing extra, selects home.
     */
    private int T=0;
    //版本检测
    private String versionsss;
    /**
     * Installed versionCode, read once in onCreate and sent as "versionNum" in the update request.
     */
    private int versioncode;
    private UpDateVersion upDateVersion;
    private VersionBean versionBean;
    private UserLogin userLogin;
    private String describe;
    private String loadApkUrl;
    private String userId;
    private boolean isUpload;
    private DecimalFormat df =new DecimalFormat("######0.00");
    /**
     * Refreshed from canRequestPackageInstalls each time "安装" is pressed on API 26 and above.
     */
    private boolean haveInstallPermission = false ;
    /**
     *退出
     */
    public boolean isexit=false;
    /**
     * 1 when the server marks the update as forced, 0 when it is optional.
     */
    private int isInd=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        mNetNetworkStateReceiver = new ApplacNetStateReceiver();
        //注册
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver registered here is unregistered in onDestroy, so the two calls must stay
        // paired.
        registerReceiver(mNetNetworkStateReceiver, filter);
        myApp = (MyApp) getApplication();
        // Read before any update check can run, so that the request always carries a real version
        // number.
        versioncode = getVersion();
        initViews();
        // Created on the main thread with the default constructor, so handleMessage runs on the UI
        // looper and can show dialogs.
        handlerNet = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == HOMENETWORKSTATE) {
                    MainActivity.this.checkPermissions();
                }
            }
        };
        myHandlerNet = handlerNet;
        // After recreation the FragmentManager has already restored the tab fragments. Rebinding
        // the fields lets select() show those fragments instead of adding duplicates on top of
        // them.
        if (savedInstanceState != null && getSupportFragmentManager().getFragments() != null) {
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof FragmentHome) fragment1 = (FragmentHome) f;
                else if (f instanceof FragmentShopCar) fragment2 = (FragmentShopCar) f;
                else if (f instanceof FragmentMine) fragment4 = (FragmentMine) f;
            }
        }
        T= getIntent().getIntExtra("T",0);
        Log.i("T1",""+T);
        // For example, T == 3 calls select(2) and checks main_mine, so the mine tab opens with its
        // radio button in step.
        if(T==1){
            select(1);
            main_shopcar.setChecked(true);
        }else if(T==3) {
            select(2);
            main_mine.setChecked(true);
        }else{
            select(0);
            main_home.setChecked(true);
        }
        // ShopDetailsActivity's "log in first" dialog sends "is_login"; the login then returns home.
        is_login = getIntent().getBooleanExtra("is_login", false);
        // Opens LoginActivity with DATA 0.
        if (is_login) {
            isLoginPopw(0);
        }
    }
    private void initEvents() {
        main_home.setOnClickListener(this);
        main_shopcar.setOnClickListener(this);
        main_mine.setOnClickListener(this);
    }

    /**
     * Buttons must be found before initEvents attaches listeners. settingPresenter is created here
     * because downFile later relies on it.
     */
    private void initViews() {
        main_home = (RadioButton)findViewById(R.id.main_home);
        main_shopcar = (RadioButton)findViewById(R.id.main_shopcar);
        main_mine = (RadioButton)findViewById(R.id.main_mine);
        settingPresenter=new SettingPresenter(this,this);
        initEvents();
    }
    /**
     * android 6.0以上系统需要动态获取储存权限
     */
    private void checkPermissions(){
        // Below API 23 storage permission is granted at install time, so the update check runs
        // immediately.
        if (Build.VERSION.SDK_INT >=23) {
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

            for (String s : mPermissionList) {
                if (checkSelfPermission(s) != PackageManager.PERMISSION_GRANTED) {
                    //请求权限方法
                    requestPermissions(mPermissionList,101);
                    // Returns so that no update check starts before the user answers the
                    // permission prompt.
                    return;
                }
            }
            checkedUpdate();
        }else{
            checkedUpdate();
        }
    }
    /**
     * APP版本号更新
     */
    private void checkedUpdate() {
        Map<String, String> map = new HashMap<>();
        Log.i("versionsss",String.valueOf(versioncode));
        map.put("versionNum", String.valueOf(versioncode));
        // The request body carries versionNum, the installed versionCode, and type "2".
        map.put("type", "2");
        OkHttp.postAsnc("http://www.update.example/web/update/version", map, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(MainActivity.this, "请求失败");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("updateresult", result);
                Gson gson = new Gson();
                // Each nested check below must pass before a dialog appears. A null body, success
                // == false or null data ends silently, and only update == false produces the
                // "latest version" toast.
                upDateVersion = gson.fromJson(result, UpDateVersion.class);
                if (upDateVersion != null) {
                    if (upDateVersion.isSuccess()) {
                        versionBean = upDateVersion.getData();
                        if (versionBean != null) {
                            if (versionBean.isUpdate()) {
                                describe = versionBean.getDescribe();
                                loadApkUrl = versionBean.getDownloadUrl();
                                // A forced update shows the dialog without its dismiss button. An
                                // optional update keeps that button.
                                if (versionBean.isForceUpdate()) {
                                    Log.i("loadApkUrl", loadApkUrl);
                                    isInd=1;
                                        /**
                                         * 强制更新
                                         */
                                        upLoaddialog(describe,loadApkUrl,1);
                                } else {
                                    isInd=0;
                                        /**
                                         * 可选更新
                                         */
                                        upLoaddialog(describe,loadApkUrl,0);
                                }
                            } else {
                                //无需更新
                                ToastUtil.showS(MainActivity.this, "已是最新版本！");
                            }
                        }
                    }
                }
            }
        });
    }
    /**
     * 更新提示框
     */
    private void upLoaddialog(String message, final String apkUrl, int forceType) {
        // forceType 0 shows the "no update" button and 1 hides it. Because setCancelable(false) is
        // applied, a forced dialog can only be closed by starting the download.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.upload_dialog, null);
        TextView upload_describe = (TextView) view.findViewById(R.id.upload_describe);
        Button dialog_btn_upload = (Button) view.findViewById(R.id.dialog_btn_upload);
        Button dialog_btn_noupload = (Button) view.findViewById(R.id.dialog_btn_noupload);
        if(forceType==0){
            dialog_btn_noupload.setVisibility(view.VISIBLE);
        }else if(forceType==1){
            dialog_btn_noupload.setVisibility(view.GONE);
        }
        upload_describe.setText(message.toString());
        final Dialog dialog = builder.create();
        dialog.show();
        // The custom view is installed after show(), so it replaces the content AlertDialog sets
        // up for its window. The inflated buttons are only displayed because of this step.
        dialog.getWindow().setContentView(view);
        dialog.setCancelable(false);

        dialog_btn_upload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The download only starts while external storage is mounted, because the APK is
                // later read from the external storage root.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {

                    downFile(apkUrl);

                } else {
                    Toast.makeText(MainActivity.this, "SD卡不可用，请插入SD卡", Toast.LENGTH_LONG)
                            .show();
                }


            }
        });
        dialog_btn_noupload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }
    /**
     * apk下载
     * @param url
     */
    private  void downFile(String url){
        // The progress dialog must exist before settingPresenter starts the download, because
        // setMax, downLoading and downFial all dereference it.
        progressDialog=new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载");
        progressDialog.setMessage("请稍后...");
        progressDialog.setProgress(0);
        progressDialog.show();
        settingPresenter.downFile(url);
    }

    /**
     * Callback from the download path. The update is posted with runOnUiThread because
     * ProgressDialog may only be touched on the UI thread. The progress value is measured against
     * the maximum set by setMax.
     */
    public void downLoading(final int progress){
       runOnUiThread(new Runnable() {
           @Override
           public void run() {
               progressDialog.setProgress(progress);
           }
       });
    }
    /**
     * 下载完成，安装
     */
    public void downSuccess(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(progressDialog!=null&&progressDialog.isShowing()) progressDialog.dismiss();
                AlertDialog.Builder builder=new AlertDialog.Builder(MainActivity.this);
                builder.setIcon(R.drawable.icon);
                builder.setTitle("下载完成");
                builder.setCancelable(false);
                builder.setPositiveButton("安装", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The downloaded file is refused before any installer intent is built
                        // unless its package name and signatures match the installed app.
                        if (!isApkFromSameSigner(new File(Environment.getExternalStorageDirectory(), "asd.apk"))) {
                            ToastUtil.showS(MainActivity.this, "更新失败");
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Log.i("AAAA", "hahahhahahahha");
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N&&Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
                            Log.i("AAAA1", "hahahhahahahha");
                            Uri contentUri = FileProvider.getUriForFile(MainActivity.this, "com.velvemex.shiyong.fileprovider",
                                    new File(Environment.getExternalStorageDirectory(), "asd.apk"));

                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                            Log.i("7.0yishang", "hahahhahahahha");
                            startActivity(intent);
                        }else if(Build.VERSION.SDK_INT >= 26) {
                            Log.i("AAAA2", "hahahhahahahha");
                            haveInstallPermission = getPackageManager().canRequestPackageInstalls();
                            if (!haveInstallPermission) {
                                AlertDialog.Builder builderq = new AlertDialog.Builder(MainActivity.this);
                                builderq.setIcon(R.drawable.icon);
                                builderq.setTitle("权限设置");
                                builderq.setMessage("安装应用需要打开未知来源权限，请去设置中开启权限");
                                builderq.setCancelable(false);
                                builderq.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Log.i("AAAAing", "hahahhahahahha");
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            startInstallPermissionSettingActivity();
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog dialogq = builderq.create();
                                dialogq.show();
                            }else{
                                installApk();
                            }
                        }else {
                            Log.i("AAAA3", "hahahhahahahha");
                            // Below API 24 a plain file URI is accepted. FLAG_ACTIVITY_NEW_TASK
                            // starts the installer in its own task.
                            intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "asd.apk")), "application/vnd.android.package-archive");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Log.i("installApk555", "hahahhahahahha");
                            startActivity(intent);
                        }
                    }
                });
                builder.create().show();
            }
        });



    }
    /**
     * Returns true only if the archive parses, it carries at least one signature, its package name
     * equals this app's, and its signature array equals the installed one element by element in
     * order. Any exception, such as a missing file, returns false. For example, an unreadable file
     * makes getPackageArchiveInfo return null, which gives false.
     */
    private boolean isApkFromSameSigner(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * Used on API 26 and above once install permission is present, either directly or after
     * returning from settings. It repeats the signer check because that route skips the check made
     * in downSuccess.
     */
    private void installApk() {
        if (!isApkFromSameSigner(new File(Environment.getExternalStorageDirectory(), "asd.apk"))) {
            ToastUtil.showS(MainActivity.this, "更新失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri contentUri = FileProvider.getUriForFile(this, "com.velvemex.shiyong.fileprovider",
                new File(Environment.getExternalStorageDirectory(), "asd.apk"));

        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        Log.i("installApk", "hahahhahahahha");
        startActivity(intent);

    }
    private void startInstallPermissionSettingActivity() {

        // Opens the unknown-sources setting for this package only.
        Intent packageURI = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:"+getApplication().getPackageName()));
        // 10086 is the request code that onActivityResult matches to resume installation.
        startActivityForResult(packageURI, 10086);
    }
    /**
     * Download failure callback. It closes the progress dialog on the UI thread and shows the
     * failure toast.
     */
    public void downFial(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.cancel();
                ToastUtil.showS(MainActivity.this,"更新失败");
            }
        });
    }
    /**
     * Sets the progress bar maximum from the download's total, converting the long to int because
     * ProgressDialog takes an int.
     */
    public void setMax(final long total) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.setMax((int)total);
            }
        });
    }
    /**
     * fragment部分
     */
    private RadioButton main_home,main_shopcar,main_mine,main_shiyi;
    private FragmentManager fragmentManager;
    /**
     * Tab fragments are created lazily by select() and then kept: index 0 uses fragment1, 1 uses
     * fragment2, and 2 uses fragment4.
     */
    private FragmentHome fragment1;
    private FragmentShopCar fragment2;
    private FragmentMine fragment4;
    /**
     * Hides every existing tab, then adds the chosen fragment on first use or shows it again
     * later, so each tab keeps its state between switches. For example, select(1) twice adds
     * fragment2 once and later only shows it. commitAllowingStateLoss lets this run after state
     * has been saved without throwing.
     */
    private void select(int title){
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        hidtFragment(transaction);
        switch (title) {
            case 0:
                if(fragment1==null){
                    fragment1=new FragmentHome();
                    transaction.add(R.id.main_fragmentlayout,fragment1);
                }else{
                    transaction.show(fragment1);
                }
                break;
            case 1:
                if(fragment2==null){
                    fragment2=new FragmentShopCar();
                    transaction.add(R.id.main_fragmentlayout,fragment2);
                }else{
                    transaction.show(fragment2);
                }
                break;
            case 2:
                if(fragment4==null){
                    fragment4=new FragmentMine();
                    transaction.add(R.id.main_fragmentlayout,fragment4);
                }else{
                    transaction.show(fragment4);
                }
                break;
            default:
                break;
        }
        transaction.commitAllowingStateLoss();
    }
    /**
     * Hides every tab fragment created so far. A field that is still null is skipped.
     */
    private void hidtFragment(FragmentTransaction transaction) {
        if(fragment1 !=null){
            transaction.hide(fragment1);
        }
        if(fragment2!=null){
            transaction.hide(fragment2);
        }
        if(fragment4!=null){
            transaction.hide(fragment4);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.main_home:
                select(0);
                break;
            case R.id.main_shopcar:
                // Reads the SharedPreferences "isLogin" flag, which defaults to false, so a user
                // who never logged in is always sent to login.
                if (SharedPrefsUtil.getValue(this, "isLogin", false)) {
                    select(1);
                } else {
                    // Puts the radio selection back on home before opening login, so the cart
                    // button does not stay checked.
                    main_shopcar.setChecked(false);
                    main_home.setChecked(true);
                    // Passes DATA 1 for cart and 3 for mine, the same codes as the T extra that
                    // onCreate reads.
                    isLoginPopw(1);
                }
                break;
            case R.id.main_mine:
                if (SharedPrefsUtil.getValue(this, "isLogin", false)) {
                    select(2);
                } else {
                    main_shopcar.setChecked(false);
                    main_home.setChecked(true);
                    isLoginPopw(3);
                }
                break;
        }
    }
    /**
     * 登录界面
     * @param i
     */
    private void isLoginPopw(int i) {
        Intent intent = new Intent();
        intent.putExtra("DATA",i);
        intent.setClass(MainActivity.this, LoginActivity.class);
        startActivity(intent);
    }
    /**
     * Empty, but required by AMapLocationListener. The two geocode callbacks below are empty for
     * the same reason.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
    }
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
    }
    /**
     * Returns the installed versionCode. If the package lookup throws, it falls back to 1, and
     * that value is then sent to the update service.
     */
    public int getVersion() {
        try {
            PackageInfo packageInfo=this.getPackageManager().getPackageInfo(this.getPackageName(),0);
            String  versionCode=packageInfo.versionName;
            int  version=packageInfo.versionCode;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Republishes this instance's handler, so messages posted to handlerNet reach the activity
        // now in front.
        handlerNet = myHandlerNet;
    }
    @Override
    protected void onDestroy() {
        // Pending handler messages are removed first so that none reach a destroyed activity. The
        // static field is nulled only when it still refers to this instance's handler, which
        // leaves a newer instance's handler in place.
        DownloadApk.unregisterBroadcast(MainActivity.this);
        unregisterReceiver(mNetNetworkStateReceiver);
        myHandlerNet.removeCallbacksAndMessages(null);
        if (handlerNet == myHandlerNet) {
            handlerNet = null;
        }
        super.onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only 10086, the unknown-sources settings screen, is handled here. RESULT_OK proceeds to
        // installApk, and any other result shows a failure toast.
        if(requestCode  == 10086){
            if (resultCode == RESULT_OK) {
                // 成功允许
                installApk();
            }else{
                ToastUtil.showS(MainActivity.this,"授予权限失败！");
            }
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Proceeds only for request 101 with a granted first result. The request asks for one
        // permission, so grantResults[0] is its result.
        if (requestCode == 101 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkedUpdate();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to exit(), so one press never closes the activity by itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
        }
        return false;
    }
    /**
     * The first press shows a toast and arms a Timer. For example, a press at 0 ms sets isexit,
     * and the timer clears it at 2000 ms, so a second press at 1500 ms calls finish() while a
     * press at 2500 ms only shows the toast again.
     */
    private void exit(){
        if (!isexit) {
            isexit = true;
            Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            final Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isexit = false;
                    tExit.cancel();
                }
            }, 2000);
        } else {
            finish();
        }
    }
}
