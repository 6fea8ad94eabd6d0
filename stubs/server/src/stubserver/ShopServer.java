// Stands in for the app's backend: the /web/... API that the screens call on placeholder hosts.
// Catalogue data (shops, craftsmen, items, categories, articles, home modules, cities, version)
// comes from stubs/server/seed.json, read relative to the working directory (the project root);
// "{base}" in it becomes this server's base URL. Users, login codes, addresses, cart lines,
// orders, bookings, comments, cards, body data and uploaded files live in memory. Nothing pays
// an order by itself: a test calls markPaid.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers every /web/ request through handle, which merges the query string with a form, JSON
 * (kept whole under the key "json") or multipart body into one parameter map and then lets route
 * pick a handler by the path after "/web". A GET under /file/ other than the upload path returns
 * stored bytes or a 404. The handlers read and change the seed arrays and the in-memory arrays,
 * and they answer through ok or fail. A multipart request puts its file parts into uploads, which
 * is cleared at the start of each request, and only the upload handler reads them. handle and the
 * test-side methods are synchronized, so requests and test calls run one at a time. Every new
 * record takes its id from the single counter nextId, which starts at 1000.
 */
public class ShopServer implements HttpHandler {

    private static final Gson GSON = new Gson();
    private static final String[] ORDER_STATUS = {"待付款", "待发货", "待收货", "待评价", "已完成", "", "已取消", "已删除",
            "", "退款中", "待消费", "已消费", "已退款"};
    private static final String[] ORDER_TYPE = {"商品订单", "", "", "优惠买单", "团购订单", "会员卡", "到店买单"};
    private static final String[] BOOKING_STATUS = {"待付定金", "", "待商家接单", "", "已取消", "", "待付尾款", "", "已完成"};

    private final HttpServer http;
    private final String base;
    private final JsonObject seed;
    private final JsonArray shops, craftsmen, items, categories, users, comments;
    private final JsonArray addresses = new JsonArray(), photos = new JsonArray(), sizes = new JsonArray(),
            cards = new JsonArray(), cart = new JsonArray(), orders = new JsonArray(), bookings = new JsonArray();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private final Random random = new Random();
    private long nextId = 1000;

    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("ShopServer at " + start(Integer.parseInt(args[0])).baseUrl());
    }

    private ShopServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        String text = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
        seed = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
        shops = seed.getAsJsonArray("shops");
        craftsmen = seed.getAsJsonArray("craftsmen");
        items = seed.getAsJsonArray("items");
        categories = seed.getAsJsonArray("categories");
        users = seed.getAsJsonArray("users");
        comments = seed.getAsJsonArray("comments");
        for (JsonObject item : list(items)) {
            prepareItem(item);
        }
        // The update package that the seed's version record links to.
        files.put("shiyong.apk", "shiyong update package".getBytes(StandardCharsets.UTF_8));
        http.createContext("/web/", this);
        http.start();
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    /** The last login code /item/tel.do made for this phone, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Sets the newest version on offer, as a release would. */
    public synchronized void setVersion(int versionNum, boolean forceUpdate) {
        seed.getAsJsonObject("version").addProperty("versionNum", versionNum);
        seed.getAsJsonObject("version").addProperty("forceUpdate", forceUpdate);
    }

    /** Pays an order (unpaid -> paid) or a booking (deposit, or balance when it is due). */
    public synchronized void markPaid(long orderId) {
        JsonObject o = find(orders, "orderId", String.valueOf(orderId));
        JsonObject b = find(bookings, "serviceId", String.valueOf(orderId));
        if (o != null && num(o, "status") == 0) {
            int type = num(o, "orderType");
            o.addProperty("status", type == 0 ? 1 : type == 4 ? 10 : 4);
            o.addProperty("payTime", now());
        } else if (b != null && num(b, "status") == 0) {
            b.addProperty("status", 2);
            b.addProperty("payTime", String.valueOf(System.currentTimeMillis() / 1000));
        } else if (b != null && num(b, "status") == 6) {
            b.addProperty("status", 8);
        }
    }

    /** Sets the status of an order or booking, as the shop side would (shipped, accepted...). */
    public synchronized void setStatus(long id, int status) {
        JsonObject target = find(orders, "orderId", String.valueOf(id));
        (target != null ? target : find(bookings, "serviceId", String.valueOf(id))).addProperty("status", status);
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        uploads.clear();
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = read(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), p);
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{") || text.startsWith("[")) {
                p.put("json", text);
            } else {
                form(text, p);
            }
        }
        String path = ex.getRequestURI().getPath().substring(4);
        Object out;
        int code = 200;
        try {
            out = path.startsWith("/file/") && !path.equals("/file/fileUpload.do") ? files.get(path.substring(6)) : route(path, p);
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = fail(String.valueOf(e));
            code = 500;
        }
        byte[] bytes;
        String contentType = "application/json; charset=utf-8";
        if (out == null) {
            code = 404;
            bytes = "not found".getBytes(StandardCharsets.UTF_8);
        } else if (out instanceof byte[]) {
            bytes = (byte[]) out;
            contentType = "application/octet-stream";
        } else {
            bytes = out.toString().getBytes(StandardCharsets.UTF_8);
            if (out instanceof String) {
                contentType = out.toString().startsWith("<") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8";
            }
        }
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private Object route(String path, Map<String, String> p) {
        String userId = p.get("userId");
        switch (path) {
            // ---- account ----
            case "/update/version": {
                JsonObject v = seed.getAsJsonObject("version");
                boolean update = num(p.get("versionNum"), 0) < num(v, "versionNum");
                return ok("data", obj("update", update, "forceUpdate", update && v.get("forceUpdate").getAsBoolean(),
                        "describe", v.get("describe"), "downloadUrl", v.get("downloadUrl")));
            }
            case "/item/tel.do": {
                String code = digits(6);
                codes.put(p.get("tel"), code);
                return code;
            }
            case "/item/queryUserIdByTel.do": {
                String tel = p.get("tel");
                if (blank(tel)) {
                    return fail("手机号码为空");
                }
                JsonObject u = find(users, "phone", tel);
                if (u == null) {
                    u = obj("userId", nextId++, "phone", tel, "unick", "用户" + tel.substring(Math.max(0, tel.length() - 4)),
                            "avatar", "", "sex", 0);
                    users.add(u);
                }
                return ok("userId", u.get("userId"), "phone", u.get("phone"), "unick", u.get("unick"));
            }
            case "/user/userInfo.do": {
                JsonObject u = find(users, "userId", userId);
                return u == null ? fail("用户不存在") : ok("data", u);
            }
            case "/user/edit": {
                JsonObject u = find(users, "userId", userId);
                if (u == null) {
                    return fail("用户不存在");
                }
                for (String k : new String[]{"unick", "avatar"}) {
                    if (p.containsKey(k)) {
                        u.addProperty(k, p.get(k));
                    }
                }
                if (p.containsKey("sex")) {
                    u.addProperty("sex", num(p.get("sex"), 0));
                }
                return ok("message", "修改成功");
            }
            case "/file/fileUpload.do": {
                List<String> urls = new ArrayList<>();
                for (Map.Entry<String, byte[]> e : uploads.entrySet()) {
                    String name = nextId++ + e.getKey().replaceAll("^[^.]*", "");
                    files.put(name, e.getValue());
                    urls.add(base + "/web/file/" + name);
                }
                return urls.isEmpty() ? fail("没有文件") : ok("picURL", String.join(";", urls));
            }
            case "/address/list.do":
                return ok("data", array(where(addresses, "userId", userId)));
            case "/address/edit.do": {
                JsonObject a = find(addresses, "addressId", p.get("addressId"));
                if (a == null) {
                    a = obj("addressId", nextId++, "userId", num(userId, -1));
                    addresses.add(a);
                }
                for (String k : new String[]{"realname", "mobile", "address", "province", "city", "area", "county"}) {
                    a.addProperty(k, p.get(k));
                }
                a.addProperty("isDefault", num(p.get("isDefault"), 0));
                if (num(a, "isDefault") == 1 || where(addresses, "userId", s(a, "userId")).size() == 1) {
                    makeDefault(a);
                }
                return ok("message", "保存成功");
            }
            case "/address/def.do": {
                JsonObject a = address(p);
                if (a == null) {
                    return fail("地址不存在");
                }
                makeDefault(a);
                return ok("message", "已设为默认地址");
            }
            case "/address/del.do": {
                JsonObject a = address(p);
                if (a == null) {
                    return fail("地址不存在");
                }
                addresses.remove(a);
                List<JsonObject> rest = where(addresses, "userId", userId);
                if (num(a, "isDefault") == 1 && !rest.isEmpty()) {
                    makeDefault(rest.get(0));
                }
                return ok("message", "删除成功");
            }
            case "/isDefault/list.do": {
                JsonObject a = defaultAddress(userId);
                return a == null ? fail("暂无默认地址") : ok("data", a);
            }
            case "/user/presonalUrl.do":
                return ok("data", array(where(photos, "userId", userId)));
            case "/user/personal/add.do":
                photos.add(obj("id", nextId++, "userId", num(userId, -1), "url", p.get("url")));
                return ok("message", "上传成功");
            case "/user/personal/delALL": {
                List<String> ids = Arrays.asList(String.valueOf(p.get("ids")).split(";"));
                for (JsonObject photo : list(photos)) {
                    if (ids.contains(s(photo, "id"))) {
                        photos.remove(photo);
                    }
                }
                return ok("message", "删除成功");
            }
            case "/user/size/list":
                return ok("data", array(where(sizes, "userId", userId)));
            case "/user/size/add": {
                JsonObject size = obj("sizeId", nextId++, "created", now(), "isDefault", 1, "isDeleted", 0);
                copy(JsonParser.parseString(p.get("json")).getAsJsonObject(), size);
                if (find(users, "userId", s(size, "userId")) == null) {
                    return fail("用户不存在");
                }
                sizes.add(size);
                return ok("message", "保存成功");
            }
            case "/user/size/edit": {
                JsonObject in = JsonParser.parseString(p.get("json")).getAsJsonObject();
                List<JsonObject> mine = where(sizes, "userId", s(in, "userId"));
                for (JsonObject size : mine) {
                    copy(in, size);
                    size.addProperty("updated", now());
                }
                return mine.isEmpty() ? fail("没有身体数据") : ok("message", "修改成功");
            }
            case "/user/createSubsite": {
                JsonObject card = obj("subNumber", digits(12), "userId", num(userId, -1), "subType", p.get("subType"),
                        "number", num(p.get("number"), 0), "status", num(p.get("status"), 0), "created", now());
                cards.add(card);
                return ok("data", card);
            }
            case "/user/querySubsite": {
                List<JsonObject> mine = where(cards, "userId", userId);
                if (num(p.get("status"), 99) != 99) {
                    mine = where(array(mine), "status", p.get("status"));
                }
                return ok("data", array(mine));
            }
            case "/address/HotCity":
            case "/address/position": {
                JsonArray out = new JsonArray();
                for (JsonObject c : list(seed.getAsJsonArray("cities"))) {
                    if (path.equals("/address/position") || c.get("hot").getAsBoolean()) {
                        out.add(obj("city", c.get("city"), "province", c.get("province")));
                    }
                }
                return ok("data", out);
            }
            case "/address/street": {
                JsonObject c = find(seed.getAsJsonArray("cities"), "city", p.get("city"));
                return ok("data", c == null ? new JsonArray() : c.get("streets"));
            }
            // ---- home, articles, catalogue ----
            case "/plate/listtwo.do":
                return ok("data", obj("cmsModuleDOCustoms", home()));
            case "/items": {
                JsonObject tab = find(seed.getAsJsonObject("home").getAsJsonObject("cmsCSlinkDOCustom").getAsJsonArray("doLists"),
                        "cSLinkId", p.get("itemId"));
                return tab == null ? fail("推荐不存在")
                        : ok("data", obj("success", true, "itemList", recommend(p, s(tab, "services"), num(tab, "type"))));
            }
            case "/hotCommend/pagelists":
                return ok("data", recommend(p, p.get("services"), num(p.get("type"), -1)));
            case "/article/page/list": {
                JsonObject page = seed.getAsJsonObject("articlePage").deepCopy();
                JsonArray rows = new JsonArray();
                for (JsonObject a : list(seed.getAsJsonArray("articles"))) {
                    JsonArray goods = goods(a.getAsJsonArray("itemIds"));
                    rows.add(obj("articleId", a.get("articleId"), "itemPhoto", a.get("itemPhoto"),
                            "backgroundItemPhoto", a.get("backgroundItemPhoto"), "itemId", goods.get(0).getAsJsonObject().get("itemId"), "itemDOS", goods));
                }
                page.add("list", rows);
                return ok("data", page);
            }
            case "/article": {
                JsonObject a = find(seed.getAsJsonArray("articles"), "articleId", p.get("articleId"));
                return a == null ? fail("文章不存在") : ok("data", obj("content", a.get("content"), "cmsItemDO", goods(a.getAsJsonArray("itemIds"))));
            }
            case "/mall/activity-88.html":
                return seed.get("activity88").getAsString();
            case "/attr/list.do":
                return ok("categoryList", array(children(p.get("parentId"))));
            case "/attrLabel/list.do": {
                // label 0 asks for the whole category
                JsonArray labels = new JsonArray();
                labels.add(obj("attributeId", 0, "attrName", "全部"));
                labels.addAll(array(children(p.get("parentId"))));
                return ok("categoryList", labels);
            }
            case "/proName/list.do":
                return obj("success", true, "list", array(children(p.get("propertyId"))));
            case "/item/itemPageList": {
                String category = num(p.get("parentId"), 0) != 0 ? p.get("parentId") : p.get("categoryId");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject item : list(items)) {
                    if (num(item, "itemModel") == 0 && inCategory(item, category)) {
                        found.add(good(item));
                    }
                }
                return ok("pageCount", pageCount(found, p), "aaData", page(found, p));
            }
            case "/item":
            case "/item/bargain/pagelist": {
                JsonArray found = new JsonArray();
                for (JsonObject item : list(items)) {
                    if (num(item, "itemModel") == 0 && dbl(item, "salesPrice") < dbl(item, "price")
                            && (path.equals("/item/bargain/pagelist") || inCategory(item, p.get("id")))) {
                        found.add(good(item));
                    }
                }
                return ok("data", found);
            }
            case "/item/itemDetail.do": {
                JsonObject item = find(items, "itemId", p.get("itemId"));
                return item == null ? fail("商品不存在") : ok("data", item);
            }
            // ---- shops, craftsmen, services ----
            case "/allShop/list":
                return shopSearch(p, null);
            case "/shopsName/list":
                return shopSearch(p, String.valueOf(p.get("shopsName")));
            case "/querybyId/list": {
                JsonObject shop = find(shops, "shopsId", p.get("shopsId"));
                return shop == null ? fail("店铺不存在") : ok("data", shop(shop));
            }
            case "/hot/pagelist": {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject shop : list(shops)) {
                    if (blank(p.get("city")) || p.get("city").equals(s(shop, "city"))) {
                        JsonObject out = shop(shop);
                        out.addProperty("star", Math.round(dbl(shop, "star")));
                        found.add(out);
                    }
                }
                Collections.sort(found, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return num(b, "appointTotal") - num(a, "appointTotal");
                    }
                });
                return ok("data", obj("result", page(found, p)));
            }
            case "/shopsId/list": {
                JsonArray found = new JsonArray();
                for (JsonObject c : where(craftsmen, "shopsId", p.get("shopsId"))) {
                    found.add(craftsman(c, null));
                }
                return ok("data", obj("result", found));
            }
            case "/byId/list": {
                JsonObject c = find(craftsmen, "id", p.get("id"));
                return c == null ? fail("手艺人不存在") : ok("data", craftsman(c, null));
            }
            case "/page/list":
            case "/craftsmenName/list": {
                String name = p.get("nameOrService");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject c : list(craftsmen)) {
                    boolean named = blank(name) || s(c, "craftsmanName").contains(name) || s(c, "skill").contains(name);
                    if (named && (blank(p.get("city")) || p.get("city").equals(s(shopOf(c), "city")))) {
                        found.add(craftsman(c, null));
                    }
                }
                return ok("pageCount", pageCount(found, p), "data", obj("result", page(found, p)));
            }
            case "/craftsmen/byServiceId": {
                JsonArray found = new JsonArray();
                for (JsonObject c : list(craftsmen)) {
                    JsonObject price = find(c.getAsJsonArray("services"), "itemId", p.get("itemId"));
                    if (price != null) {
                        found.add(craftsman(c, price));
                    }
                }
                return ok("data", found);
            }
            case "/service/byShopId":
                return ok("data", array(services(p.get("shopId"), 1)));
            case "/service/list":
                return ok("data", array(services(p.get("shopsId"), 2)));
            case "/service/all": {
                Map<String, JsonArray> groups = new LinkedHashMap<>();
                for (JsonObject item : services(p.get("shopId"), 1)) {
                    String name = s(find(categories, "attributeId", s(item, "categoryId")), "attrName");
                    if (!groups.containsKey(name)) {
                        groups.put(name, new JsonArray());
                    }
                    groups.get(name).add(item);
                }
                JsonArray out = new JsonArray();
                for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
                    out.add(obj("attributeName", g.getKey(), "itemDOS", g.getValue()));
                }
                return ok("data", out);
            }
            // ---- comments ----
            case "/byType/list":
                return ok("data", page(commentsOf(p.get("type"), p.get("destId"), null), p));
            case "/user/comment/list":
                return ok("data", array(commentsOf(null, null, userId)));
            case "/commodity/comment/list":
                return ok("data", page(commentsOf("3", p.get("itemId"), null), p));
            case "/comment/add":
                addComment(num(p.get("type"), 1), p.containsKey("destId") ? p.get("destId") : p.get("shopId"), userId, p);
                return ok("message", "评论成功");
            case "/commodity/comment/add": {
                JsonObject order = find(orders, "orderId", p.get("orderId"));
                for (JsonElement e : JsonParser.parseString(p.get("data")).getAsJsonArray()) {
                    JsonObject c = e.getAsJsonObject();
                    Map<String, String> fields = new HashMap<>();
                    for (Map.Entry<String, JsonElement> f : c.entrySet()) {
                        fields.put(f.getKey(), f.getValue().getAsString());
                    }
                    if (order != null && num(order, "orderType") != 0) {
                        // a service order is rated as a comment on its shop
                        fields.put("serviceName", s(order, "itemName"));
                        fields.put("craftsmenName", s(order, "craftsmenName"));
                        addComment(1, s(order, "sellerUserId"), s(c, "userId"), fields);
                    } else {
                        addComment(3, s(c, "itemId"), s(c, "userId"), fields);
                    }
                }
                if (order != null && num(order, "status") == 3) {
                    order.addProperty("status", 4);
                }
                return ok("message", "评论成功");
            }
            // ---- cart ----
            case "/shop/cart/add": {
                JsonObject sku = sku(p.get("skuId"));
                if (sku == null) {
                    return fail("请选择颜色和尺码");
                }
                JsonObject line = null;
                for (JsonObject l : where(cart, "userId", userId)) {
                    line = s(l, "skuId").equals(p.get("skuId")) ? l : line;
                }
                if (line == null) {
                    line = obj("shopCartId", nextId++, "userId", num(userId, -1), "skuId", sku.get("skuId"), "number", 0);
                    cart.add(line);
                }
                line.addProperty("number", num(line, "number") + Math.max(1, num(p.get("number"), 1)));
                return ok("message", "添加成功");
            }
            case "/shop/cart/query": {
                JsonArray out = new JsonArray();
                for (JsonObject line : where(cart, "userId", userId)) {
                    JsonObject sku = sku(s(line, "skuId"));
                    JsonObject item = find(items, "itemId", s(sku, "itemId"));
                    JsonObject row = line.deepCopy();
                    copy(sku, row);
                    copy(obj("itemName", item.get("itemName"), "image", item.get("image"), "shopId", item.get("shopId")), row);
                    out.add(row);
                }
                return ok("data", out);
            }
            case "/shop/cart/update": {
                JsonObject line = find(cart, "shopCartId", p.get("shopCartId"));
                if (line == null) {
                    return fail("购物车里没有这件商品");
                }
                line.addProperty("number", Math.max(1, num(p.get("number"), 1)));
                return ok("message", "修改成功");
            }
            case "/shop/cart/del":
                for (JsonElement e : JsonParser.parseString(p.get("data")).getAsJsonArray()) {
                    JsonObject line = find(cart, "shopCartId", s(e.getAsJsonObject(), "shopCartId"));
                    if (line != null && num(e.getAsJsonObject(), "isDeleted") == 1) {
                        cart.remove(line);
                    }
                }
                return ok("message", "删除成功");
            // ---- orders ----
            case "/buy/create":
                return createOrder(p);
            case "/buy/shop/create": {
                JsonObject order = newOrder(p.get("buyerUserId"), 5, find(shops, "shopsId", p.get("sellerUserId")), dbl(p.get("price")));
                order.addProperty("itemName", "会员卡");
                return ok("data", order(order));
            }
            case "/service/order/list": {
                JsonObject c = null;
                JsonArray list = new JsonArray();
                for (String id : String.valueOf(p.get("itemId")).split("[,;\\s]+")) {
                    for (JsonObject cr : list(craftsmen)) {
                        JsonObject price = find(cr.getAsJsonArray("services"), "id", id);
                        if (price != null && (c == null || c == cr)) {
                            c = cr;
                            JsonObject item = find(items, "itemId", s(price, "itemId"));
                            list.add(obj("id", id, "itemName", item.get("itemName"), "craPrice", price.get("craPrice"),
                                    "craSalesPrice", price.get("craSalesPrice"), "craftsmenImage", item.get("image")));
                        }
                    }
                }
                return c == null ? fail("无服务信息！") : ok("data", obj("shopName", s(shopOf(c), "shopsName"), "titleName", c.get("titleName"),
                        "craftsmenName", c.get("craftsmanName"), "craftsmenImage", c.get("craftsmanUrl"), "craftsmenId", c.get("id"), "serviceList", list));
            }
            case "/service/order/insert": {
                JsonObject c = find(craftsmen, "id", p.get("craftsmenId"));
                if (c == null) {
                    return fail("手艺人不存在");
                }
                JsonArray lines = new JsonArray();
                List<String> names = new ArrayList<>();
                double total = 0;
                for (JsonElement e : JsonParser.parseString(p.get("items")).getAsJsonArray()) {
                    JsonObject price = find(c.getAsJsonArray("services"), "id", s(e.getAsJsonObject(), "id"));
                    if (price == null) {
                        return fail("服务不存在");
                    }
                    JsonObject item = find(items, "itemId", s(price, "itemId"));
                    int n = num(e.getAsJsonObject(), "number");
                    total += n * dbl(price, "craSalesPrice");
                    names.add(s(item, "itemName") + " x" + n);
                    lines.add(obj("itemId", item.get("itemId"), "itemName", item.get("itemName"), "image", item.get("image"), "number", n,
                            "price", price.get("craPrice"), "salesPrice", price.get("craSalesPrice")));
                }
                JsonObject order = newOrder(p.get("buyerId"), 6, shopOf(c), total);
                copy(obj("craftsmenId", c.get("id"), "craftsmenName", c.get("craftsmanName"), "craftsmenImage", c.get("craftsmanUrl"),
                        "itemName", String.join(";", names), "tradeOrderItemDOList", lines), order);
                return ok("data", order(order));
            }
            case "/order/userList": {
                int type = num(p.get("orderType"), 0), status = num(p.get("status"), 99);
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject o : where(orders, "buyerUserId", p.get("buyerUserId"))) {
                    int st = num(o, "status");
                    boolean kind = type == 0 ? num(o, "orderType") == 0 : num(o, "orderType") != 0 && st != 0;
                    if (kind && st != 7 && (status == 99 || st == status)) {
                        found.add(0, order(o));
                    }
                }
                return ok("pageCount", pageCount(found, p), "data", page(found, p));
            }
            case "/order/orderDetail.do": {
                JsonObject o = find(orders, "orderId", p.get("orderId"));
                return o == null ? fail("订单不存在") : ok("message", "查询成功", "data", order(o));
            }
            case "/order/toStatus.do":
            case "/order/status.do":
            case "/return/order/operate": {
                JsonObject o = find(orders, "orderId", p.get("orderId"));
                if (o == null) {
                    return fail("订单不存在");
                }
                int status = num(p.get("status"), -1);
                if (path.equals("/order/toStatus.do")) {
                    o.addProperty("status", status);
                } else if (path.equals("/order/status.do") && num(o, "status") == status) {
                    // the screen sends the status the order is in; it moves on to the next one
                    o.addProperty("status", status + 1);
                } else if (path.equals("/return/order/operate") && s(o, "buyerUserId").equals(p.get("applyUserId"))) {
                    o.addProperty("status", 9);
                }
                return ok("message", "操作成功");
            }
            // ---- bookings ----
            case "/service/earnest": {
                double[] sum = new double[2];
                JsonArray lists = JsonParser.parseString(p.get("data")).getAsJsonObject().getAsJsonArray("itemLists");
                if (priceServices(lists, sum) == null) {
                    return fail("请选择服务项目");
                }
                return ok("data", obj("totalPrice", money(sum[0]), "earnestPrice", money(sum[1])));
            }
            case "/orders/add":
                return p.containsKey("data") ? freeBooking(JsonParser.parseString(p.get("data")).getAsJsonObject()) : newBooking(p);
            case "/service/allService":
            case "/orders/list": {
                String applyId = p.containsKey("applyId") ? p.get("applyId") : userId;
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject b : where(bookings, "applyId", applyId)) {
                    if (inTab(num(b, "status"), num(p.get("status"), 0))) {
                        found.add(0, booking(b));
                    }
                }
                return ok("pageCount", pageCount(found, p), "data", page(found, p));
            }
            case "/orders/ordersDetail.do": {
                JsonObject b = find(bookings, "serviceId", p.get("serviceId"));
                return b == null ? fail("预约不存在") : ok("data", booking(b));
            }
            case "/orders/cancel": {
                JsonObject b = find(bookings, "serviceId", p.get("serviceId"));
                int status = b == null ? -1 : num(b, "status");
                if (status != 0 && status != 2 && status != 6) {
                    return fail("该预约不能取消");
                }
                b.addProperty("status", 4);
                return ok("message", "预约已取消");
            }
            case "/orders/del":
                bookings.remove(find(bookings, "serviceId", p.get("serviceId")));
                return ok("message", "删除成功");
            // ---- payment ----
            case "/wxPrePay.html": {
                JsonObject target = payTarget(p, "微信支付");
                if (target == null) {
                    return obj("code", "400", "msg", JsonNull.INSTANCE, "message", "订单不存在");
                }
                JsonObject pay = seed.getAsJsonObject("pay");
                // The prepay id is built here from the order number and random digits, while in
                // WeChat Pay it is issued by WeChat's own unified-order call, so no WeChat server
                // ever knows this id.
                String prepay = "wx" + s(target, "orderNum") + digits(6), nonce = digits(16);
                String time = String.valueOf(System.currentTimeMillis() / 1000);
                String sign = md5("appid=" + s(pay, "appid") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + s(pay, "partnerid")
                        + "&prepayid=" + prepay + "&timestamp=" + time + "&key=" + s(pay, "key")).toUpperCase(Locale.US);
                return obj("code", "200", "msg", obj("appid", pay.get("appid"), "partnerid", pay.get("partnerid"), "prepayid", prepay,
                        "packageValue", "Sign=WXPay", "noncestr", nonce, "timestamp", time, "sign", sign));
            }
            case "/alipay.do": {
                JsonObject target = payTarget(p, "支付宝");
                if (target == null) {
                    return fail("订单不存在");
                }
                JsonObject pay = seed.getAsJsonObject("pay");
                // The order string is signed with an MD5 of the text plus the seed's key and
                // carries no sign_type, while Alipay's app payment expects an RSA or RSA2
                // signature, so only a client that does not check the signature can accept it.
                String info = "app_id=" + s(pay, "alipayAppId") + "&biz_content=" + obj("out_trade_no", s(target, "orderNum"),
                        "total_amount", amount(target, p), "subject", s(target, "shopName"))
                        + "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + now();
                return ok("data", info + "&sign=" + md5(info + s(pay, "key")));
            }
            case "/pay/query":
            case "/wxQueryOrder.html": {
                JsonObject o = find(orders, "orderId", p.get("orderId"));
                JsonObject b = find(bookings, "serviceId", p.get("orderId"));
                boolean paid = o != null ? !s(o, "payTime").isEmpty()
                        : b != null && (balance(b, p) ? num(b, "status") == 8 : !s(b, "payTime").isEmpty());
                return paid ? "1" : "0";
            }
            default:
                return null;
        }
    }

    // ---- orders and bookings ----

    private JsonObject createOrder(Map<String, String> p) {
        int type = num(p.get("orderType"), 0);
        JsonArray req = blank(p.get("items")) ? new JsonArray() : JsonParser.parseString(p.get("items")).getAsJsonArray();
        if (type == 3) {
            JsonObject order = newOrder(p.get("buyerUserId"), 3, find(shops, "shopsId", p.get("sellerUserId")), dbl(p.get("totalPrice")));
            order.addProperty("actualPay", money(dbl(p.get("actualPay"))));
            return ok("data", obj("success", true, "result", order(order)));
        }
        JsonArray lines = new JsonArray();
        List<String> names = new ArrayList<>();
        double total = 0;
        int count = 0;
        JsonObject shop = null;
        for (JsonElement e : req) {
            JsonObject in = e.getAsJsonObject();
            JsonObject item = find(items, "itemId", s(in, "itemId"));
            JsonObject sku = type == 0 ? sku(s(in, "skuId")) : new JsonObject();
            if (item == null || sku == null) {
                return fail("商品不存在或未选规格");
            }
            int n = type == 4 ? num(p.get("totalNumber"), 1) : num(s(in, "number"), 1);
            JsonObject line = obj("itemId", item.get("itemId"), "itemName", item.get("itemName"), "image", item.get("image"), "number", n,
                    "price", item.get("price"), "salesPrice", item.get("salesPrice"));
            copy(sku, line);
            total += n * dbl(line, "salesPrice");
            count += n;
            names.add(s(item, "itemName"));
            lines.add(line);
            shop = find(shops, "shopsId", s(item, "shopId"));
        }
        JsonObject address = find(addresses, "addressId", p.get("addressId"));
        if (lines.size() == 0 || type == 0 && address == null) {
            return fail(lines.size() == 0 ? "请选择商品" : "请选择收货地址");
        }
        JsonObject order = newOrder(p.get("buyerUserId"), type, shop, total);
        copy(obj("number", count, "itemName", String.join(";", names), "image", lines.get(0).getAsJsonObject().get("image"), "tradeOrderItemDOList", lines,
                "isInvoice", num(p.get("isInvoice"), 0), "invoiceTitle", p.get("invoiceTitle"), "remarks", p.get("remarks")), order);
        if (address != null) {
            order.addProperty("addressId", num(address, "addressId"));
            order.add("usersAddressDO", obj("realname", address.get("realname"), "mobile", address.get("mobile"), "address", address.get("address")));
        }
        for (JsonElement line : lines) {
            line.getAsJsonObject().addProperty("orderId", num(order, "orderId"));
        }
        return ok("data", obj("success", true, "result", order(order)));
    }

    private JsonObject newOrder(String buyer, int type, JsonObject shop, double total) {
        long id = nextId++;
        JsonObject order = obj("orderId", id, "orderNum", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + id,
                "buyerUserId", num(buyer, -1), "sellerUserId", shop == null ? 0 : shop.get("shopsId"), "orderType", type, "status", 0,
                "totalPrice", money(total), "actualPay", money(total), "number", 1, "created", now(), "payTime", "", "payTypeName", "",
                "shopName", s(shop, "shopsName"), "image", s(shop, "shopsUrl").split(";")[0], "tradeOrderItemDOList", new JsonArray());
        orders.add(order);
        return order;
    }

    private JsonObject order(JsonObject o) {
        JsonObject out = o.deepCopy();
        out.addProperty("statusMeaning", ORDER_STATUS[num(o, "status")]);
        out.addProperty("orderTypeName", ORDER_TYPE[num(o, "orderType")]);
        return out;
    }

    /** Old flow (YuYueActivity): a free booking with no deposit, waiting for the shop. */
    private JsonObject freeBooking(JsonObject f) {
        JsonObject c = find(craftsmen, "id", s(f, "usersId"));
        JsonObject shop = find(shops, "shopsId", blank(s(f, "shopId")) ? s(shopOf(c), "shopsId") : s(f, "shopId"));
        JsonObject u = find(users, "userId", s(f, "applyId"));
        if (shop == null) {
            return fail("店铺不存在");
        }
        bookings.add(obj("serviceId", nextId++, "applyId", f.get("applyId"), "shopId", shop.get("shopsId"), "shopName", shop.get("shopsName"),
                "userName", s(u, "unick"), "phone", f.get("phone"), "number", num(s(f, "number"), 1), "startTime", f.get("created"),
                "created", now(), "result", f.get("result"), "serviceName", f.get("services"), "craftsmenId", f.get("usersId"),
                "status", 2, "price", "0.00", "earnestPrice", "0.00", "paymentPrice", "0.00", "payTime", "",
                "serviceImage", s(shop, "shopsUrl"), "itemLists", new JsonArray()));
        return ok("message", "预约成功，请等待商家确认");
    }

    /** New flow (ReImdSureOrderActivity): the services are priced here, the deposit paid before the shop sees it. */
    private JsonObject newBooking(Map<String, String> p) {
        JsonObject b = JsonParser.parseString(p.get("json")).getAsJsonObject();
        double[] sum = new double[2];
        JsonArray lists = priceServices(b.getAsJsonArray("itemLists"), sum);
        JsonObject shop = find(shops, "shopsId", s(b, "shopId"));
        if (lists == null || shop == null) {
            return fail("请选择服务项目");
        }
        long id = nextId++;
        String orderNum = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + id;
        for (JsonElement e : lists) {
            e.getAsJsonObject().addProperty("serviceId", id);
        }
        bookings.add(obj("serviceId", id, "orderNum", orderNum, "applyId", b.get("applyId"), "shopId", shop.get("shopsId"),
                "shopName", shop.get("shopsName"), "userName", b.get("name"), "phone", b.get("phone"), "number", b.get("number"),
                "startTime", b.get("created"), "created", now(), "result", b.get("result"), "status", sum[1] > 0 ? 0 : 2,
                "price", money(sum[0]), "earnestPrice", money(sum[1]), "paymentPrice", money(sum[0] - sum[1]),
                // with no deposit the wait for the shop (counted from payTime) starts at once
                "payTime", sum[1] > 0 ? "" : String.valueOf(System.currentTimeMillis() / 1000),
                "serviceImage", lists.get(0).getAsJsonObject().get("itemUrl"), "itemLists", lists));
        return ok("message", "预约成功", "data", obj("orderId", String.valueOf(id), "price", money(sum[1]), "serviceNum", orderNum));
    }

    private JsonObject booking(JsonObject b) {
        JsonObject out = b.deepCopy();
        out.addProperty("statusName", BOOKING_STATUS[num(b, "status")]);
        return out;
    }

    /**
     * Prices the services of a booking from the shop's own prices: each chosen craftsman at his
     * price for that service, the other places at the service's general craftsman price.
     * sum gets [total, deposit]; null when the list is empty or names an unknown service.
     */
    private JsonArray priceServices(JsonArray lists, double[] sum) {
        JsonArray out = new JsonArray();
        for (JsonElement e : lists == null ? new JsonArray() : lists) {
            JsonObject in = e.getAsJsonObject();
            JsonObject item = find(items, "itemId", s(in, "itemId"));
            if (item == null || num(item, "itemModel") != 1) {
                return null;
            }
            int n = Math.max(1, num(in, "number"));
            JsonArray cras = new JsonArray();
            for (JsonElement ce : in.has("craService") ? in.getAsJsonArray("craService") : new JsonArray()) {
                JsonObject c = find(craftsmen, "id", s(ce.getAsJsonObject(), "craId"));
                JsonObject price = c == null ? null : find(c.getAsJsonArray("services"), "itemId", s(item, "itemId"));
                if (price != null && cras.size() < n) {
                    cras.add(craft(c.get("id"), s(c, "craftsmanName"), price, 1, sum));
                }
            }
            if (cras.size() < n) {
                cras.add(craft(0, "到店安排", item.getAsJsonObject("craftsmenDTO"), n - cras.size(), sum));
            }
            out.add(obj("itemId", item.get("itemId"), "itemName", item.get("itemName"), "itemPrice", item.get("price"),
                    "itemSalesPrice", item.get("salesPrice"), "itemUrl", item.get("image"), "number", n, "craService", cras));
        }
        return out.size() == 0 ? null : out;
    }

    private JsonObject craft(Object id, String name, JsonObject price, int n, double[] sum) {
        sum[0] += n * dbl(price, "craSalesPrice");
        sum[1] += n * dbl(price, "earnestPrice");
        return obj("craId", id, "craName", name, "craPrice", price.get("craPrice"), "craSalesPrice", price.get("craSalesPrice"),
                "earnestPrice", price.get("earnestPrice"), "number", n);
    }

    /** Booking list tabs: 1 waiting for the shop, 2 balance due, 3 cancelled, else all. */
    private static boolean inTab(int status, int tab) {
        return tab == 1 ? status == 0 || status == 2 : tab == 2 ? status == 6 : tab == 3 ? status == 4 : true;
    }

    private JsonObject payTarget(Map<String, String> p, String payType) {
        JsonObject target = find(orders, "orderId", p.get("orderId"));
        target = target != null ? target : find(bookings, "serviceId", p.get("orderId"));
        if (target != null) {
            target.addProperty("payTypeName", payType);
            target.addProperty("orderNum", s(target, "orderNum").isEmpty() ? s(target, "serviceId") : s(target, "orderNum"));
        }
        return target;
    }

    private static boolean balance(JsonObject booking, Map<String, String> p) {
        return p.containsKey("type") ? num(p.get("type"), 0) == 1 : num(booking, "status") >= 6;
    }

    private static String amount(JsonObject target, Map<String, String> p) {
        if (!target.has("serviceId")) {
            return s(target, "actualPay");
        }
        return balance(target, p) ? s(target, "paymentPrice") : s(target, "earnestPrice");
    }

    // ---- catalogue helpers ----

    /** Goods get their SKUs (one per colour and size); every item gets a detail text and a SKU list. */
    private static void prepareItem(JsonObject item) {
        JsonArray skus = new JsonArray();
        int stock = 0;
        if (item.has("colors")) {
            JsonArray colors = item.getAsJsonArray("colors"), sizeList = item.getAsJsonArray("sizes");
            for (int c = 0; c < colors.size(); c++) {
                JsonArray sizeIds = new JsonArray();
                for (int s = 0; s < sizeList.size(); s++) {
                    JsonArray size = sizeList.get(s).getAsJsonArray();
                    sizeIds.add(obj("skuId", num(item, "itemId") * 100 + c * 10 + s + 11, "sizeId", size.get(0), "sizeName", size.get(1),
                            "stock", item.get("skuStock"), "price", item.get("price"), "salesPrice", item.get("salesPrice")));
                }
                JsonArray color = colors.get(c).getAsJsonArray();
                skus.add(obj("colorId", color.get(0), "colorName", color.get(1), "image", item.get("image"),
                        "stock", num(item, "skuStock") * sizeList.size(), "price", item.get("price"), "salesPrice", item.get("salesPrice"),
                        "sizeIds", sizeIds));
                stock += num(item, "skuStock") * sizeList.size();
            }
        }
        item.remove("colors");
        item.remove("sizes");
        item.remove("skuStock");
        item.add("skuItem", skus);
        item.addProperty("stock", stock);
        item.addProperty("summary", "<p>" + s(item, "proIntroduce") + "</p><img src=\"" + s(item, "image").split(";")[0]
                + "\" width=\"750\" height=\"750\">");
    }

    private JsonObject sku(String skuId) {
        for (JsonObject item : list(items)) {
            for (JsonObject color : list(item.getAsJsonArray("skuItem"))) {
                JsonObject size = find(color.getAsJsonArray("sizeIds"), "skuId", skuId);
                if (size != null) {
                    return obj("itemId", item.get("itemId"), "skuId", size.get("skuId"), "colorId", color.get("colorId"),
                            "colorName", color.get("colorName"), "sizeId", size.get("sizeId"), "sizeName", size.get("sizeName"),
                            "price", size.get("price"), "salesPrice", size.get("salesPrice"));
                }
            }
        }
        return null;
    }

    /** The short form of a goods item used by every list of goods. */
    private static JsonObject good(JsonObject item) {
        String image = s(item, "image").split(";")[0];
        return obj("itemId", item.get("itemId"), "nameId", item.get("nameId"), "itemName", item.get("itemName"), "shopId", item.get("shopId"),
                "image", image, "picUrl", image, "price", item.get("price"), "salesPrice", item.get("salesPrice"),
                "color", item.get("color"), "colors", item.get("color"), "comIntroduce", item.get("comIntroduce"));
    }

    private JsonArray goods(JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            out.add(good(find(items, "itemId", id.getAsString())));
        }
        return out;
    }

    private boolean inCategory(JsonObject item, String category) {
        JsonObject c = find(categories, "attributeId", s(item, "categoryId"));
        return s(item, "categoryId").equals(category) || s(c, "parentId").equals(category);
    }

    private List<JsonObject> children(String parentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : where(categories, "parentId", parentId)) {
            out.add(obj("attributeId", c.get("attributeId"), "attrName", c.get("attrName")));
        }
        return out;
    }

    private List<JsonObject> services(String shopId, int model) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : where(items, "shopId", shopId)) {
            if (num(item, "itemModel") == model) {
                out.add(item);
            }
        }
        return out;
    }

    private JsonObject home() {
        JsonObject home = seed.getAsJsonObject("home").deepCopy();
        JsonArray classes = new JsonArray();
        for (JsonObject c : where(categories, "parentId", "1")) {
            classes.add(obj("category", c.get("attributeId"), "classifyName", c.get("attrName"), "photo", c.get("photo")));
        }
        home.getAsJsonObject("cmsClassDOCustom").add("cmsClassifyDOList", classes);
        for (JsonObject row : list(home.getAsJsonObject("cmsFashionDOCustom").getAsJsonArray("doLists"))) {
            row.add("itemDOS", goods(row.getAsJsonArray("itemDOS")));
        }
        return home;
    }

    // ---- shops and craftsmen ----

    private JsonObject shop(JsonObject shop) {
        JsonObject out = shop.deepCopy();
        out.addProperty("appointTotal", num(shop, "appointTotal") + where(bookings, "shopId", s(shop, "shopsId")).size());
        return out;
    }

    private JsonObject shopOf(JsonObject craftsman) {
        return find(shops, "shopsId", s(craftsman, "shopsId"));
    }

    private JsonObject craftsman(JsonObject c, JsonObject price) {
        JsonObject shop = shopOf(c), out = c.deepCopy();
        out.remove("services");
        copy(obj("shopsName", shop.get("shopsName"), "address", shop.get("address"), "city", shop.get("city"), "province", shop.get("province"),
                "area", shop.get("area"), "serviceId", shop.get("services"), "serviceName", c.get("skill")), out);
        if (price != null) {
            copy(obj("craPrice", price.get("craPrice"), "craSalesPrice", price.get("craSalesPrice"), "earnestPrice", price.get("earnestPrice")), out);
        }
        return out;
    }

    private JsonObject shopSearch(Map<String, String> p, String name) {
        double max = num(String.valueOf(p.get("distance")).replaceAll("\\D", ""), 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject shop : list(shops)) {
            String d = distance(shop, p);
            if ((blank(p.get("city")) || p.get("city").equals(s(shop, "city")))
                    && (blank(p.get("serviceType")) || p.get("serviceType").equals(s(shop, "services")))
                    && (blank(p.get("businessCircle")) || p.get("businessCircle").equals(s(shop, "businessCircle")))
                    && (name == null || s(shop, "shopsName").contains(name))
                    && (max == 0 || !d.isEmpty() && Double.parseDouble(d) <= max)) {
                JsonObject out = shop(shop);
                out.addProperty("distance", d);
                found.add(out);
            }
        }
        byDistance(found);
        return obj("success", true, "massage", "查询成功", "pageCount", pageCount(found, p),
                "data", obj("success", true, "result", page(found, p)));
    }

    /**
     * Shops and craftsmen for the home and "see all" recommendations: type 0 shops, 1 craftsmen,
     * -1 both; services filters by the shop's service category; nearest first.
     */
    private JsonArray recommend(Map<String, String> p, String services, int type) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject shop : list(shops)) {
            if ((!blank(p.get("city")) && !p.get("city").equals(s(shop, "city")))
                    || (!blank(services) && !"null".equals(services) && !services.equals(s(shop, "services")))) {
                continue;
            }
            String d = distance(shop, p);
            if (type != 1) {
                found.add(obj("id", shop.get("shopsId"), "type", 0, "name", shop.get("shopsName"), "photo", s(shop, "shopsUrl").split(";")[0],
                        "address", shop.get("address"), "appointment", shop(shop).get("appointTotal"), "star", shop.get("star"), "distances", d));
            }
            for (JsonObject c : type == 0 ? new ArrayList<JsonObject>() : where(craftsmen, "shopsId", s(shop, "shopsId"))) {
                found.add(obj("id", c.get("id"), "type", 1, "name", c.get("craftsmanName"), "photo", c.get("craftsmanUrl"),
                        "address", shop.get("address"), "appointment", c.get("appointTotal"), "star", c.get("star"), "distances", d));
            }
        }
        byDistance(found);
        return array(found);
    }

    /** Metres from the position sent (longitude, dimensionality = latitude), or "" when none was sent. */
    private static String distance(JsonObject shop, Map<String, String> p) {
        try {
            double lng = Double.parseDouble(p.get("longitude")), lat = Double.parseDouble(p.get("dimensionality"));
            if (lng == 0 && lat == 0) {
                return "";
            }
            double dLat = Math.toRadians(dbl(shop, "lat") - lat), dLng = Math.toRadians(dbl(shop, "lng") - lng);
            double a = Math.pow(Math.sin(dLat / 2), 2)
                    + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(dbl(shop, "lat"))) * Math.pow(Math.sin(dLng / 2), 2);
            return String.valueOf(Math.round(12742000 * Math.asin(Math.sqrt(a))));
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static void byDistance(List<JsonObject> list) {
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(far(a), far(b));
            }

            private double far(JsonObject o) {
                String d = s(o, o.has("distances") ? "distances" : "distance");
                return d.isEmpty() ? Double.MAX_VALUE : Double.parseDouble(d);
            }
        });
    }

    // ---- comments, addresses ----

    private List<JsonObject> commentsOf(String type, String destId, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list(comments)) {
            if ((type == null || type.equals(s(c, "type"))) && (destId == null || destId.equals(s(c, "destId")))
                    && (userId == null || userId.equals(s(c, "userId")))) {
                JsonObject u = find(users, "userId", s(c, "userId")), row = c.deepCopy();
                row.add("userDo", obj("unick", s(u, "unick"), "avatar", s(u, "avatar")));
                row.add("gmtCreate", c.get("created"));
                out.add(0, row);
            }
        }
        return out;
    }

    private void addComment(int type, String destId, String userId, Map<String, String> p) {
        JsonObject item = type == 3 ? find(items, "itemId", destId) : null;
        comments.add(obj("id", nextId++, "type", type, "destId", num(destId, 0), "userId", num(userId, -1), "comment", p.get("comment"),
                "star", dbl(p.get("star")), "logisticsStar", num(p.get("logisticsStar"), 0), "picList", p.get("picList"),
                "craftsmenId", num(p.get("craftsmenId"), 0), "craftsmenName", p.get("craftsmenName"),
                "serviceName", item != null ? s(item, "itemName") : p.get("serviceName"), "created", now()));
    }

    private JsonObject address(Map<String, String> p) {
        JsonObject a = find(addresses, "addressId", p.get("addressId"));
        return a != null && s(a, "userId").equals(p.get("userId")) ? a : null;
    }

    private JsonObject defaultAddress(String userId) {
        for (JsonObject a : where(addresses, "userId", userId)) {
            if (num(a, "isDefault") == 1) {
                return a;
            }
        }
        return null;
    }

    private void makeDefault(JsonObject a) {
        for (JsonObject other : where(addresses, "userId", s(a, "userId"))) {
            other.addProperty("isDefault", other == a ? 1 : 0);
        }
    }

    // ---- generic helpers ----

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private static JsonObject ok(Object... kv) {
        JsonObject o = obj("success", true, "message", "操作成功");
        copy(obj(kv), o);
        return o;
    }

    private static JsonObject fail(String message) {
        return obj("success", false, "message", message);
    }

    private static void copy(JsonObject from, JsonObject to) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            to.add(e.getKey(), e.getValue());
        }
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonArray array(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) {
            a.add(o);
        }
        return a;
    }

    private static List<JsonObject> where(JsonArray a, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(a)) {
            if (s(o, key).equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    private static JsonObject find(JsonArray a, String key, String value) {
        List<JsonObject> found = where(a, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private static int pageCount(List<JsonObject> l, Map<String, String> p) {
        int size = Math.max(1, num(p.get("pageSize"), 20));
        return (l.size() + size - 1) / size;
    }

    private static JsonArray page(List<JsonObject> l, Map<String, String> p) {
        int size = Math.max(1, num(p.get("pageSize"), 20)), from = (Math.max(1, num(p.get("page"), 1)) - 1) * size;
        return array(l.subList(Math.min(from, l.size()), Math.min(from + size, l.size())));
    }

    /** A field as text: "" when the object or field is missing or null. */
    private static String s(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static int num(JsonObject o, String key) {
        return num(s(o, key), 0);
    }

    private static int num(String v, int def) {
        try {
            return (int) Double.parseDouble(v);
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static double dbl(JsonObject o, String key) {
        return dbl(s(o, key));
    }

    private static double dbl(String v) {
        try {
            return Double.parseDouble(v);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void form(String text, Map<String, String> p) {
        if (blank(text)) {
            return;
        }
        try {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                p.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Text parts go into p, file parts into uploads (by file name). */
    private void multipart(byte[] body, String boundary, Map<String, String> p) {
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("name=\"([^\"]*)\""), file = Pattern.compile("filename=\"([^\"]*)\"");
        for (String part : raw.split(Pattern.quote("--" + boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String headers = part.substring(0, end);
            byte[] content = part.substring(end + 4, Math.max(end + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            Matcher f = file.matcher(headers), n = name.matcher(headers);
            if (f.find()) {
                uploads.put((n.find() ? n.group(1) : "") + "/" + f.group(1), content);
            } else if (n.find()) {
                p.put(n.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
    }
}
