/*
 * Handles WeChat's payment result through the IWXAPI handler, set up in onCreate and called again
 * in onNewIntent so a reused instance handles later intents too. A failed or cancelled payment
 * only toasts. A successful one reads the stored prepay JSON for the order id, asks the backend's
 * pay callback whether the order is paid, and on the answer "1" picks the next screen from the
 * "jumpPage" preference. Each path through onResp ends by finishing this activity, which sets no
 * layout of its own.
 */
package com.velvemex.shiyong.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velvemex.shiyong.activs.PaySuccessfulActivity;
import com.velvemex.shiyong.activs.QrOrderPaySuccessActivity;
import com.velvemex.shiyong.activs.ReServiceSuccessfulActivity;
import com.velvemex.shiyong.activs.StorePaySuccessActivity;
import com.velvemex.shiyong.bean.PayResultData;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.OkhtpUrls;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.velvemex.shiyong.utilss.ToastUtil;

import java.io.IOException;

import okhttp3.Request;

/**
 * WeChat calls this back after a payment. The paying screen stored "jumpPage" and, in
 * "orderbackdata", the prepay data with its order id; a paid order opens the success screen that
 * the Alipay path of the same flow opens.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the intent being handled now.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // A response that is not a pay result, or any pay error, ends here. Only ERR_USER_CANCEL
        // gets "支付取消"; every other case gets "支付失败", including a non-pay response with ERR_OK.
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            ToastUtil.showS(this, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "支付取消" : "支付失败");
            finish();
            return;
        }
        // The "{}" default keeps parsing from failing when nothing was stored; the order id is
        // then whatever PayResultData holds unset.
        String jsonstr = getSharedPreferences("orderbackdata", MODE_PRIVATE).getString("jsonstr", "{}");
        final String orderId = String.valueOf(new Gson().fromJson(jsonstr, PayResultData.class).getOrderId());
        // Payment counts only once the backend confirms it. The order id is posted to
        // payCallBackUrl, and the answer body decides the outcome.
        OkHttp.postAsyncweipay(OkhtpUrls.payCallBackUrl, orderId, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(WXPayEntryActivity.this, "请求失败");
                finish();
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                // Only the exact body "1" counts as paid; any other text, even with extra
                // whitespace, is treated as a failure.
                if (!"1".equals(result)) {
                    ToastUtil.showS(WXPayEntryActivity.this, "支付失败");
                    finish();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("orderId", orderId);
                // When jumpPage is unset it falls back to 1, which takes the default branch to
                // PaySuccessfulActivity. For example, 2 opens the store success screen and 9 the
                // QR order one.
                switch (SharedPrefsUtil.getValue(WXPayEntryActivity.this, "jumpPage", 1)) {
                    case 2:
                        intent.setClass(WXPayEntryActivity.this, StorePaySuccessActivity.class);
                        break;
                    case 4:
                        intent.setClass(WXPayEntryActivity.this, ReServiceSuccessfulActivity.class);
                        // shopId is read with the int default -1 and cast, so the extra is put as
                        // a long.
                        intent.putExtra("shopId", (long) SharedPrefsUtil.getValue(WXPayEntryActivity.this, "shopId", -1));
                        break;
                    case 5:
                    case 6:
                        // The booking screens reload the booking when they resume.
                        ToastUtil.showS(WXPayEntryActivity.this, "支付成功");
                        finish();
                        return;
                    case 9:
                        intent.setClass(WXPayEntryActivity.this, QrOrderPaySuccessActivity.class);
                        break;
                    default:
                        intent.setClass(WXPayEntryActivity.this, PaySuccessfulActivity.class);
                }
                // Every success screen gets the order id. Finishing afterwards removes this
                // activity from the back stack.
                startActivity(intent);
                finish();
            }
        });
    }
}
