/*
 * Holds the backend's HTTP endpoint addresses as string constants, each made by appending a path
 * to one root address, plus a shared OkHttpClient and small helpers that use it. Callers pick an
 * endpoint constant, may append query parameters with attachHttpGetParams, then fetch the reply
 * synchronously as a stream or as a whole string. Both fetch helpers use the one static client, so
 * its connection pool is reused across calls. Both block the calling thread and pass network
 * failures on as IOException.
 */
package com.velvemex.shiyong.utilss;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkhtpUrls {



    /**
     * Every endpoint below is a compile-time constant built from this root, so javac inlines the
     * combined strings into the classes that use them; after the root changes, those classes must
     * be recompiled as well.
     */
    public static final String okhtpUrl="http://www.mall.example/web";  //接口根地址

    public static final String getstoreAttrListUrl=okhtpUrl+"/attr/list.do";  //查询属性列表

    public static final String homedataUrl=okhtpUrl+"/plate/list.do";  //首页数据    获取关注界面

    public static final String homedataUrltwo=okhtpUrl+"/plate/listtwo.do";  //首页数据    获取关注界面--     第二个


    public static final String jingxuantuijianTwoUrl=okhtpUrl+"/hotCommend/pagelists";  //精选推荐第二个接口
    public static final String updateversionUrl = okhtpUrl +"/update/version";//版本更新
    public static final String jingxuantuijianOneUrl=okhtpUrl+"/items";  //精选推荐第一个接口

    public static final String getArticleDataUrl=okhtpUrl+"/article";  //资讯文章接口
    /**
     * *商家登录的推荐
     */
    public static final String servicesProNameUrl=okhtpUrl+"/proName/list.do";  //商家版  服务项目

    /**
     * Same path as storeshouYiPersonUrl; the constants are separate, so editing one path leaves
     * the other unchanged.
     */
    public static final String getzhidingfaxingshiUrl=okhtpUrl+"/shopsId/list";  //查询商家下的发型师
    public static final String getReserveDetailsUrl=okhtpUrl+"/orders/ordersDetail.do";

    /**
     * 城市列表
     */
    public static final String getCityUrl=okhtpUrl+"/address/position";  //获取城市列表2
    public static final String getHotCityUrl=okhtpUrl+"/address/HotCity";  //获取热门城市列表

    /**
     * 评论地址
     */
    public static final String chuadaSchoolUrl=okhtpUrl+"/article/page/list";  //穿搭学堂文章列表
    /**
     * Same path as shouyiPersinKehuCommentUrl.
     */
    public static final String selectCommentMessageUrl=okhtpUrl+"/byType/list";  //搜索评论数据
    public static final String xiangmudetailUrl=okhtpUrl+"/item/itemDetail.do";  //查询商家服务项目数据
    /**
     * Same path as xiangmudetailUrl.
     */
    public static final String tuhuiShopDetailUrl=okhtpUrl+"/item/itemDetail.do";  //查询特惠详情

    /**
     * 分类地址
     */
    public static final String allfenleishopMessageUrl=okhtpUrl+"/item/itemPageList";  //查询全部分类商品详情

    /**
     * user  user user user user user user user user user user user user user user
     */

    public static final String getUserYanzhengmaUrl=okhtpUrl+"/item/tel.do";  //用户获取验证码
    public static final String getAddressStreetUrl=okhtpUrl+"/address/street";  //获取地址的街道
    public static final String userLoginUrl=okhtpUrl+"/item/queryUserIdByTel.do";  //用户登录
    public static final String adduserpersonImageUrl=okhtpUrl+"/user/personal/add.do";  //添加用户个人形象照片
    public static final String sqitUserImageUrl=okhtpUrl+"/user/presonalUrl.do";  //用户个人头像地址

    public static final String deleteuserImagesUrl=okhtpUrl+"/user/personal/delALL";  //删除选中的用户个人形象照片
    public static final String deleteuserImageUrl=okhtpUrl+"/user/personal/del";  //用户删除个人形象照片
    public static final String reviseUserMessageUrl=okhtpUrl+"/user/edit";  //修改用户的个人资料
    public static final String selectUserMessageUrl=okhtpUrl+"/user/userInfo.do";  //查询用户的个人资料


    public static final String selectUserAddressUrl=okhtpUrl+"/address/list.do";  //查询用户地址列表
    public static final String addRelAddressUrl=okhtpUrl+"/address/edit.do";  //添加或者修改用户从地址
    public static final String putMorenAddressUrl=okhtpUrl+"/address/def.do";  //修改默认地址
    public static final String deleteAddressUrl=okhtpUrl+"/address/del.do";  //删除用户的地址列表
    public static final String getUserIsDefaultAddressUrl=okhtpUrl+"/isDefault/list.do";  //获取用户默认地址





    /**
     * 上传图片
     */
    public static final String putImageUrl=okhtpUrl+"/file/fileUpload.do";
    public static final String abslishOrderUrl=okhtpUrl+"/order/toStatus.do";
    /**
     * Same path as abslishOrderUrl, so both constants reach one endpoint.
     */
    public static final String delOrderUrl=okhtpUrl+"/order/toStatus.do";
    public static final String reviseFrimStatusUrl=okhtpUrl+"/order/status.do ";

    public static final String shopcommitCommentUrl=okhtpUrl+"/commodity/comment/add";  //提交商品评论
    public static final String createFrimUrl=okhtpUrl+"/buy/create";  //创建订单
    /**
     * Same path as getshopserviceorderdetailUrl.
     */
    public static final String frimOrderDetailsUrl=okhtpUrl+"/order/orderDetail.do";  //查询某个订单详情



    public static final String weichartPayUrl=okhtpUrl+"/wxPrePay.html";  //微信支付
    public static final  String zhifubaoSelect=okhtpUrl+"/pay/query";  //支付宝查询订单信息
    public static final String zhifubaoPayUrl=okhtpUrl+"/alipay.do";  //支付宝支付
    /**
     * Same path as newAddYuyueUrl.
     */
    public static final String comitOrderReUrl=okhtpUrl+"/orders/add";  //提交预约订单



    /**
     * 查询用户数据
     */


    public static final String selectUIserBodyDataUrl=okhtpUrl+"/user/size/list";
    public static final String addUserBodyDataUrl=okhtpUrl+"/user/size/add";
    public static final String editUserBodyDataUrl=okhtpUrl+"/user/size/edit";


    /**
     *
     * 用户点击商品传递数据       购物车
     */
    public static final String addShoppingCarUrl=okhtpUrl+"/shop/cart/add";

    public static final String selectShoppingCarUrl=okhtpUrl+"/shop/cart/query";
    public static final String deleteShoppingCartUrl=okhtpUrl+"/shop/cart/del";
    public static final String editShoppingCartCountUrl=okhtpUrl+"/shop/cart/update";

    /**
     * Same path as getshopserviceorderlistUrl.
     */
    public static final  String selectUserOrderUrl=okhtpUrl+"/order/userList";
    public static final String applyRefundUrl=okhtpUrl+"/return/order/operate";
    public static final String requestServicedetailsUrl=okhtpUrl+"/service/order/list";

    /**
     * 评论  评论列表
     */
    public static final String getShopsCommentUrl=okhtpUrl+"/commodity/comment/list";   //获取店铺评论
    /**
     * Same path as addCommentUrl.
     */
    public static final String commitCommentUrl=okhtpUrl+"/comment/add";  //提交评论
    /**
     * Same path as shopcommitCommentUrl.
     */
    public static final String putCommentShopsUrl=okhtpUrl+"/commodity/comment/add";  //提交商品评论
    public static final String getUserCommentUrl=okhtpUrl+"/user/comment/list";  //查询用户个人评论

    /**
     * 预约
     *
     */
    public static final String getUserYuYueUrl=okhtpUrl+"/orders/list";  //查询用户预约
    public static final String deleteReserveUrl=okhtpUrl+"/orders/del";  //删除预约
    public static final String delOrdersUrl=okhtpUrl+"/orders/cancel";  //取消预约
    public static final String newAddYuyueUrl=okhtpUrl+"/orders/add"; //添加预约数据

    /**
     * 手艺人列表
     */
    public static final String shouyiPersonUrl=okhtpUrl+"/page/list";

    public static final String shouyiPersinKehuCommentUrl=okhtpUrl+"/byType/list";  //手艺人查询客户评价

    public static final String storeshouYiPersonUrl=okhtpUrl+"/shopsId/list";     //查询商家下面的手艺人信息

    public static final String shouyirenDetailUrl=okhtpUrl+"/byId/list";


    public static final String getFenleiBiaoqianUrl=okhtpUrl+"/attrLabel/list.do";  //获取分类界面标签


    /**
     * 留言板
     */
    public static final String addCommentUrl=okhtpUrl+"/comment/add"; //添加朋友圈留言

    public static final String getAllServiceUrl=okhtpUrl+"/service/byShopId"; //商家服务列表详情

    public static final String sqlitcftUrl=okhtpUrl+"/craftsmenName/list"; //搜索手艺人列表
    public static final String sqlitstoreUrl=okhtpUrl+"/shopsName/list"; //搜索店铺列表




    public static final String moreSerCfatUrl=okhtpUrl+"/craftsmen/byServiceId"; //按服务查询手艺人列表
    public static final String moreServiceUrl=okhtpUrl+"/service/all"; //所有服务列表查询

    public static final String storexiangmuUrl=okhtpUrl+"/service/list"; //查询全部或者某个商家的项目列表

    public static final String tehuishopUrl=okhtpUrl+"/item"; //特惠商品
    /**
     * This address already carries a fixed query, itemsModel=1, after the /item/bargain/pagelist
     * path.
     */
    public static final String tehuiShopUrl=okhtpUrl+"/item/bargain/pagelist?itemsModel=1"; //查询特惠商品列表


    /**
     * 提交卡片创建订单地址
     */

    public static final String createCardPackageUrl=okhtpUrl+"/user/createSubsite"; //创建卡片
    public static final String registerpPayUrl=okhtpUrl+"/buy/shop/create"; //注册就是创建订单，生成订单


    public static final String getshopserviceorderlistUrl=okhtpUrl+"/order/userList";  //商家查询服务预约列表
    public static final String getshopserviceorderdetailUrl=okhtpUrl+"/order/orderDetail.do";  //商家查询服务预约详情
    public static final String queryUserCardpackageUrl=okhtpUrl+"/user/querySubsite";  //查询用户卡包



    /**
     * Same path as getShopsCommentUrl.
     */
    public static final String getshopCommentListUrl=okhtpUrl+"/commodity/comment/list";  //商家查看评论列表

    public static final String getReOrderEnrnestPriceUrl=okhtpUrl+"/service/earnest";  //商家服务项目定金
    public static final String getAllReOrderUrl=okhtpUrl+"/service/allService";  //商家服务项目All
    public static final String storeCreateServiceOrderUrl=okhtpUrl+"/service/order/insert";  //商家添加项目订单

    public static final String payCallBackUrl=okhtpUrl+"/wxQueryOrder.html";  //回调

    /**
     *查询用户所有预约服务列表
     */

    public static final String yuyueservicesDetailsUrl=okhtpUrl+"/allShop/list";

    public static final String careChoseShopUrl=okhtpUrl+"/hot/pagelist";  //关注人的专属火爆商品

    public static final String careChoseShopDetailUrl=okhtpUrl+"/querybyId/list";  //查询某个关注商品详情


    /**
     * The client uses default settings, and one instance is shared by getInpuStream and getString.
     */
    public static OkHttpClient client=new OkHttpClient();
    /**
     * Sends a GET to the given URL and hands back the raw body stream without reading it.
     */
    public static InputStream getInpuStream(String url) throws IOException {

        Request request=new Request.Builder().url(url).build();
        // execute() blocks until the reply headers arrive, so on Android this must run off the
        // main thread. A non-2xx status is not treated as an error, and its body is returned like
        // any other.
        Response response=client.newCall(request).execute();
        // The stream stays tied to the open response, so the caller must close it to release the
        // connection.
        InputStream in=response.body().byteStream();
        return in;
    }
    /**
     * Sends a GET like getInpuStream but reads the whole body into memory before it returns.
     */
    public static String getString(String url) throws IOException {
        Request request=new Request.Builder().url(url).build();
        Response response=client.newCall(request).execute();
        // string() reads the body fully, then closes it. It decodes with the charset from
        // Content-Type, or UTF-8 if none is given, so large replies are held in memory in full.
        String s=response.body().string();
        return s;

    }

    public static String attachHttpGetParams(String url, LinkedHashMap<String, String> linkedHashMap) {
        Iterator<String> keys = linkedHashMap.keySet().iterator();
        // The keys and values iterators stay aligned because a LinkedHashMap walks both in the
        // same insertion order.
        Iterator<String> values = linkedHashMap.values().iterator();

        StringBuffer stringBuffer = new StringBuffer();
        // "?" is always added, so an empty map returns url followed by a lone "?".
        stringBuffer.append("?");
        for (int i = 0; i < linkedHashMap.size(); i++) {
            String value = null;
            try {
                // Only values are encoded, and spaces become "+". A null value makes encode throw,
                // the catch swallows it, and the literal text "null" is appended.
                value = URLEncoder.encode(values.next(), "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Keys are appended unencoded.
            stringBuffer.append(keys.next() + "=" + value);
            // "&" goes between entries only, never after the last one.
            if (i != linkedHashMap.size() - 1) {
                stringBuffer.append("&");
            }
            // Logs the partial query after each entry, so parameter values reach the log.
            Log.i("stringBuffer",stringBuffer.toString());
        }
        return url + stringBuffer.toString();
    }


}
