/*
 * Shows the user's saved addresses in a pull-to-refresh list, loading them from the server on
 * every resume and building a new adapter each time a non-null list comes back. The adapter calls
 * back into checkGroup, childDelete and childEdit. These change the shared mListItems list and the
 * default index held in is, send the matching server request, and refresh the adapter. Tapping a
 * row sends the chosen address as JSON to the order confirmation screen, but only when the
 * launching intent's ADDRESS extra is 1.
 */
package com.velvemex.shiyong.activs;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.adapters.MyAddressListViewAdapter;
import com.velvemex.shiyong.classss.AddressBean;
import com.velvemex.shiyong.classss.AddressDatas;
import com.velvemex.shiyong.classss.IsSuccess;
import com.velvemex.shiyong.classss.MyApp;
import com.velvemex.shiyong.ui.MyListView;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.velvemex.shiyong.utilss.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

public class AddressActivity extends BaseActivity implements View.OnClickListener,MyAddressListViewAdapter.CheckInterface,MyAddressListViewAdapter.ModifyCountInterface {

    private ImageView addAddress;
    private MyListView listview_address;
    private MyApp myApp;
    private long userId;
    private TextView sure_shoose_address;

    private AddressDatas addressDatas;
    private List<AddressBean> mListItems;
    private MyAddressListViewAdapter adapter;
    private static final int UI_FISH =1;
    private ImageView address_back;
    // position of the address currently marked as default, -1 if none
    int is=-1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_address);
        myApp=(MyApp)getApplication();
        // The stored userId defaults to -1 when absent. It is put into the list and set-default
        // request URLs; the delete request uses each bean's own user id instead.
        userId= SharedPrefsUtil.getValue(this, "userId", -1);
        initView();
        initEvent();
    }

    private void initView() {
        // The add button is the view with id sure_shoose_address, even though the similarly named
        // field is a different, separate field.
        addAddress= (ImageView) findViewById(R.id.sure_shoose_address);
        listview_address= (MyListView) findViewById(R.id.listiew_address);
        address_back = (ImageView) findViewById(R.id.address_back);
        address_back.setOnClickListener(this);
    }
    private void initEvent() {
        addAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // AS is 0 here for a new address; childEdit sets it to 1 and also passes the bean
                // to edit.
                intent.putExtra("AS", 0);
                intent.putExtra("address", "添加新地址");
                intent.setClass(AddressActivity.this, AddNewAddressActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Runs after each successful load, so every refresh creates a new adapter over the latest
     * mListItems and registers this activity again as its check and modify callback.
     */
    private void shipeiAdapter() {
        Log.i("shopponCarBeanList+aaaa",mListItems.toString());

        adapter = new MyAddressListViewAdapter(this,mListItems);
        adapter.setCheckInterface(this);
        adapter.setModifyCountInterface(this);

        listview_address.setAddreAdapter(adapter);
        // Read once per adapter build and captured by the click listener below. With the default
        // of 0, tapping a row does nothing.
        int ISCLEAN = getIntent().getIntExtra("ADDRESS", 0);
        Log.i("ISCLEAN", ISCLEAN + "");
        listview_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's bean is taken from the parent's adapter and serialized whole, so the
                // next screen receives every field of the address.
                AddressBean addressBean = (AddressBean) parent.getAdapter().getItem(position);
                Gson gson = new Gson();
                String toJson = gson.toJson(addressBean);

                int addressId = addressBean.getAddressId();
                if(ISCLEAN==1) {
                    Intent intent = new Intent();
                    intent.setClass(AddressActivity.this, MakeSureFirmOrderActivity.class);
                    intent.putExtra("ISCLEAN",ISCLEAN);
                    intent.putExtra("addresstr", toJson);
                    Log.i("addressId",""+addressId);
                    startActivity(intent);
                    // Finishing here means going back from the confirmation screen does not return
                    // to this list.
                    finish();
                }
            }
        });
        listview_address.setonRefreshListener(new MyListView.OnRefreshListener(){

            @Override
            public void onRefresh() {
                // Waits one second off the UI thread, then starts the reload. The reloaded list
                // reaches the screen through shipeiAdapter in dataOkhtp's callback, while
                // onPostExecute only notifies whichever adapter is current.
                new AsyncTask<Void, Void, Void>(){

                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dataOkhtp();
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        adapter.notifyDataSetChanged();
                    }
                }.execute(null,null,null);
            }});
    }


    private void dataOkhtp() {
        String add = "http://www.shop.example/web/address/list.do?userId="+userId;
        OkHttp.getAsync(add, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // The refresh header is reset on both failure and success, so a failed request
                // does not leave the list stuck in the refreshing state.
                listview_address.onRefreshComplete();
                ToastUtil.showS(AddressActivity.this, "请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                listview_address.onRefreshComplete();

                if (result != null) {
                    Log.i("result", result);
                    Gson gson = new Gson();
                    addressDatas = new AddressDatas();
                    // Gson fills a fresh AddressDatas from the JSON, replacing the empty instance
                    // made on the line above.
                    addressDatas = gson.fromJson(result, AddressDatas.class);
                    if (addressDatas.isSuccess()) {
                        mListItems = addressDatas.getData();
                        if (mListItems != null) {
                            is = -1;
                            // Keeps the last index whose isDefault is 1. For example, flags
                            // [0,1,1] leave is at 2, and a list with no default leaves is at -1.
                            for (int i = 0; i < mListItems.size(); i++) {
                                if (mListItems.get(i).getIsDefault() == 1) {
                                    is = i;
                                }
                            }
                            shipeiAdapter();
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.address_back) {
            finish();
        }
    }

    @Override
    public void checkGroup(int position, int defaultSet) {
        // The server is told only when the row's current flag equals defaultSet. The local toggle
        // below runs either way. With is at -1, the row becomes the only default. With is equal to
        // position, every flag is cleared. Otherwise the default moves; for example, is 2 and
        // position 0 clears every flag, sets row 0 and makes is 0.
        if(mListItems.get(position).getIsDefault()==defaultSet){
            putMorenokhtp(position);
        }
        if(is==-1){
            for(AddressBean defaultch:mListItems){
                defaultch.setIsDefault(0);
            }
            mListItems.get(position).setIsDefault(1);
            is=position;
        }else if(is==position){
            for(AddressBean defaultch:mListItems){
                defaultch.setIsDefault(0);
            }
            is=-1;
        }else if(is!=position){
            for(AddressBean defaultch:mListItems){
                defaultch.setIsDefault(0);
            }
            mListItems.get(position).setIsDefault(1);
            is=position;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Asks the server to mark this address as the user's default and shows the server's message
     * whether the result is success or not.
     */
    private void putMorenokhtp(int position) {
        int addressId = mListItems.get(position).getAddressId();
        OkHttp.getAsync("http://www.shop.example/web/address/def.do?userId="+userId+"&addressId="+addressId, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(AddressActivity.this, "请求失败！");
            }
            @Override
            public void requestSuccess(String result) throws Exception {
                Gson gson = new Gson();
                IsSuccess bean = gson.fromJson(result, IsSuccess.class);
                if (bean.isSuccess()) {
                    Toast.makeText(AddressActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();

                } else{
                    Toast.makeText(AddressActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    @Override
    public void childDelete(int position) {
        // Needs a valid index into a non-empty list. deleteOkhtp runs before the removal because
        // it reads the user and address ids from the item still at position.
        if(position<mListItems.size()&&mListItems.size()>0){
            Log.i("mListItems.size()",""+mListItems.size());
            Log.i("postion",""+position);
            Log.i("postion++++",mListItems.get(position).toString());
            deleteOkhtp(position);
            mListItems.remove(position);
            // Keeps is pointing at the same default after the shift. For example, with is at 3,
            // deleting row 1 makes is 2, and deleting row 3 makes it -1.
            if (position < is) {
                is--;
            } else if (position == is) {
                is = -1;
            }
        }else{
            Log.i("postion",""+position);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void childEdit(int position,String address,Intent i1) {
        // The intent comes from the adapter. The bean is attached as an extra, so AddressBean must
        // be a type Intent.putExtra accepts, such as Serializable or Parcelable.
        i1.putExtra("addressbean",mListItems.get(position));
        i1.putExtra("AS",1);
        Log.i("address", address);
        startActivity(i1);
        adapter.notifyDataSetChanged();
    }

    private void deleteOkhtp(int position) {
        Log.i("postion",""+position);
        Log.i("mListItems",""+mListItems.size());

        // The ids come from the list item, so this must run before the item is removed from
        // mListItems.
        OkHttp.getAsync("http://www.shop.example/web/address/del.do?userId="+mListItems.get(position).getUserId()
                +"&addressId="+mListItems.get(position).getAddressId(), new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {

                ToastUtil.showS(AddressActivity.this, "请求失败！");
            }
            @Override
            public void requestSuccess(String result) throws Exception {
                Gson gson = new Gson();
                IsSuccess bean = gson.fromJson(result, IsSuccess.class);
                ToastUtil.showS(AddressActivity.this, bean.getMessage());
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes additions and edits made in AddNewAddressActivity appear
        // when this screen returns.
        dataOkhtp();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page session that MobclickAgent.onResume started.
        MobclickAgent.onPause ( this );
    }

}
