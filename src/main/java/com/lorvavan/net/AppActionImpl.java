/*
 * Sends the app's HTTP calls to its backend. Each method builds an endpoint path and query
 * parameters in a StringBuffer, adds a sign value from MD5.toMD5, prefixes a base URL, wraps the
 * URL in a Volley JsonObjectRequest and adds it to the shared request queue. Nothing is parsed or
 * returned here. The server's JSON goes to the caller's Response.Listener, and failures or
 * timeouts go to the Response.ErrorListener, both asynchronously. User-side calls sign the action
 * word, the phone, Configure.sign_key and Configure.agent_id. Back-office calls sign only the
 * action word, the login name and sign_key. The UserConfig flags isJD and IsDL choose the server
 * path for some calls.
 */
package com.lorvavan.net;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lorvavan.App;
import com.lorvavan.entity.Configure;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.tools.MD5;

import java.io.File;

import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.json.JSONObject;

/**
 * Every method follows the same steps: build the query, sign it, pick a base URL, create the
 * request, set retries (in most methods) and enqueue. Changing the signing or base-URL scheme
 * therefore means editing each method separately, because no helper is shared.
 */
public class AppActionImpl implements AppAction {
    /**
     * Taken from App.getRequestQueue() when the instance is created, so all requests from this
     * object share that queue. The queue owns dispatch, retries and delivery of the callbacks.
     */
    RequestQueue requestQueue = App.getRequestQueue();
    /**
     * Captured once at construction. Each call then reads phone, isJD and IsDL from this same
     * instance, so field changes made later on that object show up in later requests.
     */
    private UserConfig config=UserConfig.instance();

    /**
     * The Context argument is not stored or used. Construction only runs the two field
     * initialisers above.
     */
    public AppActionImpl(Context context) {
    }

    /**
     * Registration is signed with the user argument rather than config.phone, so it depends only
     * on the values the caller passes in plus the Configure constants.
     */
    @Override
    public void Register(String user,String pass, String code,
                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer strb = new StringBuffer();
        strb.append("User/userReg?phone="+user);
        strb.append("&pwd="+pass);
        strb.append("&vcode="+code);
        strb.append("&agent_id="+Configure.agent_id);
        // The sign input is the action word userReg, the phone, sign_key and agent_id joined with
        // no separator. For user "u" and agent_id "a" the digest covers "userRegu" + sign_key +
        // "a". pwd and vcode are not covered by it.
        strb.append("&sign="+ MD5.toMD5("userReg"+user+Configure.sign_key+Configure.agent_id));
        String url = "http://mall.example/api/"+strb.toString();
        // The null JSON body means the POST carries no body. Every parameter travels in the URL's
        // query string, which is why each method appends them to the StringBuffer.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        // With DefaultRetryPolicy(15000, 1, 1.0f) the first attempt waits 15000 ms. On timeout
        // Volley retries once and grows the timeout by 15000 × 1.0, so the second attempt waits
        // 30000 ms, about 45 s in all before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Login builds the same shape of URL as Register without vcode. The sign again uses the user
     * argument, with action word userLogin, so it does not depend on config.phone being set.
     */
    @Override
    public void Login(String user, String pass, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer strb = new StringBuffer();
        strb.append("User/userLogin?phone="+user);
        strb.append("&pwd="+pass);
        strb.append("&agent_id="+Configure.agent_id);
        strb.append("&sign="+MD5.toMD5("userLogin"+user+Configure.sign_key+Configure.agent_id));
        String url = "http://mall.example/api/"+strb.toString();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Starts a call: config.phone is sent both as phone and as caller, and the phone argument
     * becomes the called party. Only config.phone takes part in the sign, so the called number can
     * change without changing the digest.
     */
    @Override
    public void OutGoingCall(String phone, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer strb = new StringBuffer();
        strb.append("Voip/call?phone="+config.phone);
        strb.append("&caller="+config.phone);
        strb.append("&called="+phone);
        strb.append("&agent_id="+Configure.agent_id);
        // Action word "call" comes from the path Voip/call. For config.phone "p" the signed text
        // is "callp" + sign_key + agent_id.
        strb.append("&sign="+MD5.toMD5("call"+config.phone+Configure.sign_key+Configure.agent_id));
        String url = "http://mall.example/api/"+strb.toString();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * The phone argument fills both phone and to, so the account charged and the account credited
     * are the same here. num, pwd, oids and payType become cardnum, cardpwd, id and type.
     */
    @Override
    public void AccountRecharge(String phone, String num, String pwd, String oids,String payType ,
                                Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer strb = new StringBuffer();
        strb.append("Pay/recharge?phone="+phone);
        strb.append("&agent_id="+Configure.agent_id);
        strb.append("&to="+phone);
        strb.append("&cardnum="+num);
        strb.append("&cardpwd="+pwd);
        strb.append("&id="+oids);
        strb.append("&type="+payType);
        // Signs the phone argument, not config.phone, so a recharge can be signed for whichever
        // number the caller passes.
        strb.append("&sign="+MD5.toMD5("recharge"+phone+Configure.sign_key+Configure.agent_id));
        String url = "http://mall.example/api/"+strb.toString();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Fetches the account for config.phone under User/getUser. Fx/getUser in getUserInfo signs the
     * same text "getUser" + phone + key + agent_id, so both calls produce the same digest.
     */
    @Override
    public void AccountQuery(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer strb = new StringBuffer();
        strb.append("User/getUser?phone="+config.phone);
        strb.append("&agent_id="+Configure.agent_id);
        strb.append("&sign="+MD5.toMD5("getUser"+config.phone+Configure.sign_key+Configure.agent_id));
        String url = "http://mall.example/api/"+strb.toString();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Despite its name this requests Ad/getAd, signed with action word getAd. The listener
     * receives whatever that endpoint returns.
     */
    @Override
    public void AccountInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer strb = new StringBuffer();
        strb.append("Ad/getAd?phone="+config.phone);
        strb.append("&agent_id="+Configure.agent_id);
        strb.append("&sign="+MD5.toMD5("getAd"+config.phone+Configure.sign_key+Configure.agent_id));
        String url = "http://mall.example/api/"+strb.toString();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Requests More/moreIco for config.phone. The sign word moreIco matches the last path segment,
     * the rule every user-side call here follows.
     */
    @Override
    public void AccountMore(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer strb = new StringBuffer();
        strb.append("More/moreIco?phone="+config.phone);
        strb.append("&agent_id="+Configure.agent_id);
        strb.append("&sign="+MD5.toMD5("moreIco"+config.phone+Configure.sign_key+Configure.agent_id));
        String url = "http://mall.example/api/"+strb.toString();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Sends a verification-message request for the user argument. The number parameter is not
     * placed in the URL.
     */
    @Override
    public void VerifyCode(String user, String number, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer strb = new StringBuffer();
        strb.append("Msg/sendMsg?phone="+user);
        strb.append("&agent_id="+Configure.agent_id);
        strb.append("&sign="+MD5.toMD5("sendMsg"+user+Configure.sign_key+Configure.agent_id));
        // time is appended after sign. Query order does not matter to the digest, because the sign
        // covers only the action word, phone, key and agent_id.
        strb.append("&time="+Configure.vcode_time);
        String url = "http://mall.example/api/"+strb.toString();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Password recovery for the user argument, carrying the vcode the user received. It is signed
     * with findPwd and the user argument, so it does not rely on a logged-in config.phone.
     */
    @Override
    public void BackPwd(String user, String vcode, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer strb = new StringBuffer();
        strb.append("User/findPwd?phone="+user);
        strb.append("&agent_id="+Configure.agent_id);
        strb.append("&vcode="+vcode);
        strb.append("&sign="+MD5.toMD5("findPwd"+user+Configure.sign_key+Configure.agent_id));
        String url = "http://mall.example/api/"+strb.toString();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Changes the password of config.phone, so it needs config.phone set first. The new password
     * and vcode go unsigned in the query, next to the sign for rePwd.
     */
    @Override
    public void ReTakePwd(String vcode, String newPwd, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer strb = new StringBuffer();
        strb.append("User/rePwd?phone="+config.phone);
        strb.append("&agent_id="+Configure.agent_id);
        strb.append("&pwd="+newPwd);
        strb.append("&vcode="+vcode);
        strb.append("&sign="+MD5.toMD5("rePwd"+config.phone+Configure.sign_key+Configure.agent_id));
        String url = "http://mall.example/api/"+strb.toString();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Requests More/help for config.phone with sign word help. It has no other parameters.
     */
    @Override
    public void GetHelpInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer strb = new StringBuffer();
        strb.append("More/help?phone="+config.phone);
        strb.append("&agent_id="+Configure.agent_id);
        strb.append("&sign="+MD5.toMD5("help"+config.phone+Configure.sign_key+Configure.agent_id));
        String url = "http://mall.example/api/"+strb.toString();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Asks More/updateApp about version code, with model fixed to android. Only phone and agent_id
     * enter the sign, so the version value changes nothing in the digest.
     */
    @Override
    public void UpdateVersion(String code,Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer strb = new StringBuffer();
        strb.append("More/updateApp?phone="+config.phone);
        strb.append("&agent_id="+Configure.agent_id);
        // A literal value, so the server always receives model=android from this method regardless
        // of the device.
        strb.append("&model=android");
        strb.append("&v="+code);
        strb.append("&sign="+MD5.toMD5("updateApp"+config.phone+Configure.sign_key+Configure.agent_id));
        String url = "http://mall.example/api/"+strb.toString();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Requests More/aboutUs for config.phone, signed with action word aboutUs.
     */
    @Override
    public void GetAboutInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer strb = new StringBuffer();
        strb.append("More/aboutUs?phone="+config.phone);
        strb.append("&agent_id="+Configure.agent_id);
        strb.append("&sign="+MD5.toMD5("aboutUs"+config.phone+Configure.sign_key+Configure.agent_id));
        String url = "http://mall.example/api/"+strb.toString();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(request);
    }


    /**
     * Requests Ad/getFindUrl for config.phone, signed with getFindUrl. The listener receives the
     * endpoint's JSON unchanged.
     */
    @Override
    public void GetFoundUrl(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer strb = new StringBuffer();
        strb.append("Ad/getFindUrl?phone="+config.phone);
        strb.append("&agent_id="+Configure.agent_id);
        strb.append("&sign="+MD5.toMD5("getFindUrl"+config.phone+Configure.sign_key+Configure.agent_id));
        String url = "http://mall.example/api/"+strb.toString();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Unlike most calls, the path and the first parameter are appended separately:
     * "Voip/callbackNum?" then "phone=". The URL is the same as a single append would give.
     */
    @Override
    public void GetBackNum(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer strb = new StringBuffer();
        strb.append("Voip/callbackNum?");
        strb.append("phone="+config.phone);
        strb.append("&agent_id="+Configure.agent_id);
        strb.append("&sign="+MD5.toMD5("callbackNum"+config.phone+Configure.sign_key+Configure.agent_id));
        String url = "http://mall.example/api/"+strb.toString();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Requests Voip/callLog page p for config.phone, with num sent as a key with an empty value.
     * The sign covers only callLog, phone, key and agent_id, so paging does not affect it.
     */
    @Override
    public void loadCallRecord(String p, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer strb = new StringBuffer();
        strb.append("Voip/callLog?");
        strb.append("&phone="+config.phone);
        strb.append("&agent_id="+Configure.agent_id);
        strb.append("&p="+p);
        strb.append("&num=");
        strb.append("&sign="+MD5.toMD5("callLog"+config.phone+Configure.sign_key+Configure.agent_id));
        String url = "http://mall.example/api/"+strb.toString();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(request);
    }


    /**
     * Requests the Datk category list signed with getCate. GetJinDMeua and GetSj_MeuaList sign the
     * same word but send it to other base paths.
     */
    @Override
    public void GetTBMenu(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("Datk/getCate?");
        str.append("&phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&sign="+MD5.toMD5("getCate"+config.phone+Configure.sign_key+Configure.agent_id));
        String url ="http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Searches Datk/getGoods with page, page_size, search and order. search is appended without
     * encoding, so a term holding '&' or '=' would split into extra query parameters.
     */
    @Override
    public void GetTBCommody(int page,int page_size,String search,String order,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("Datk/getGoods?");
        str.append("&phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&sign="+MD5.toMD5("getGoods"+config.phone+Configure.sign_key+Configure.agent_id));
        str.append("&page="+page);
        str.append("&page_size="+page_size);
        str.append("&search="+search);
        str.append("&order="+order);
        String url ="http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Same endpoint and sign as GetTBCommody, plus a type parameter. The server tells the two
     * apart only by the presence of type.
     */
    @Override
    public void GetTopCommody(int page, int page_size, String search, String order, String type,
                              Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("Datk/getGoods?");
        str.append("&phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&sign="+MD5.toMD5("getGoods"+config.phone+Configure.sign_key+Configure.agent_id));
        str.append("&page="+page);
        str.append("&page_size="+page_size);
        str.append("&search="+search);
        str.append("&order="+order);
        str.append("&type="+type);
        String url ="http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Requests detail for goods id gid under Datk/getGoodsDetail. GetJinDGoodsDital signs the same
     * word getGoodsDetail against a different base path.
     */
    @Override
    public void GetTBCommodyDital(String gid, Response.Listener<JSONObject> listener,
                                  Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("Datk/getGoodsDetail?");
        str.append("&phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&sign="+MD5.toMD5("getGoodsDetail"+config.phone+Configure.sign_key+Configure.agent_id));
        str.append("&gid="+gid);
        String url ="http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Requests Datk/tuijGoods for config.phone with no paging, signed with tuijGoods.
     */
    @Override
    public void GetTBRecomment(Response.Listener<JSONObject> listener,
                               Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("Datk/tuijGoods?");
        str.append("&phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&sign="+MD5.toMD5("tuijGoods"+config.phone+Configure.sign_key+Configure.agent_id));
        String url ="http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Lists goods of category cate_id. The pageSize argument is sent as page_size, the snake_case
     * key the other Datk paging calls use.
     */
    @Override
    public void GetTBListCommody(String cate_id,int page,int pageSize,String order,
                                 Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("Datk/getCateGoods?");
        str.append("&phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&sign="+MD5.toMD5("getCateGoods"+config.phone+Configure.sign_key+Configure.agent_id));
        str.append("&cate_id="+cate_id);
        str.append("&page="+page);
        str.append("&page_size="+pageSize);
        str.append("&order="+order);
        String url ="http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Requests Datk/getQuanLink for goods gid, signed with getQuanLink. GetJinDGoodsquan signs the
     * same word under the isJD-chosen base instead.
     */
    @Override
    public void GetTBCoupon(String gid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("Datk/getQuanLink?");
        str.append("&phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&sign="+MD5.toMD5("getQuanLink"+config.phone+Configure.sign_key+Configure.agent_id));
        str.append("&gid="+gid);
        String url ="http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Looks up order order_sn under Datk/getOrderInfo. It is one of two methods in this class that
     * use GET instead of POST.
     */
    @Override
    public void GetTBListMsg(String order_sn, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("Datk/getOrderInfo?");
        str.append("&phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&sign="+MD5.toMD5("getOrderInfo"+config.phone+Configure.sign_key+Configure.agent_id));
        str.append("&order_sn="+order_sn);
        String url ="http://mall.example/api/"+str.toString();
        // Request.Method.GET with a null body sends the same query string as the POST calls. Only
        // the HTTP verb differs.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Posts order_sn to Datk/receiveOrderPrice, signed with receiveOrderPrice and config.phone.
     * The order number itself is not part of the digest.
     */
    @Override
    public void GetTBListReward(String order_sn, Response.Listener<JSONObject> listener,
                                Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("Datk/receiveOrderPrice?");
        str.append("&phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&sign="+MD5.toMD5("receiveOrderPrice"+config.phone+Configure.sign_key+Configure.agent_id));
        str.append("&order_sn="+order_sn);
        String url ="http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Pages through Datk/getCoupons: size is sent as page_size and page as page.
     */
    @Override
    public void GetMyTbQuan(int page,int size,Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("Datk/getCoupons?");
        str.append("&phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&sign="+MD5.toMD5("getCoupons"+config.phone+Configure.sign_key+Configure.agent_id));
        str.append("&page="+page);
        str.append("&page_size="+size);
        String url ="http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Sends profile data to Fx/uploadUserInfo in the query string. The POST body stays null, so no
     * file content is written into the request body.
     */
    @Override
    public void UploadFile(String nickname, File file, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("Fx/uploadUserInfo?");
        str.append("&phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&sign="+MD5.toMD5("uploadUserInfo"+config.phone+Configure.sign_key+Configure.agent_id));
        // Uri.encode percent-encodes the nickname, so spaces, '&' or non-ASCII characters reach
        // the server as part of this value. For "a b" the URL carries "a%20b".
        str.append("&nickname="+Uri.encode(nickname));
        // Appends the File object's string form, which for java.io.File is its path name.
        str.append("&usericon="+file);
        String url ="http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Pages through Pay/payLog for config.phone, signed with payLog. size becomes page_size.
     */
    @Override
    public void GetCZorder(int page,int size,
                           Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("Pay/payLog?");
        str.append("&phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&sign="+MD5.toMD5("payLog"+config.phone+Configure.sign_key+Configure.agent_id));
        str.append("&page="+page);
        str.append("&page_size="+size);
        String url ="http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Sends feedback text as contents. The text is encoded with Uri.encode, so a message such as
     * "ok&done" arrives as one value rather than two parameters.
     */
    @Override
    public void postSuggest(String content, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("More/feedBack?phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&contents="+Uri.encode(content));
        str.append("&sign="+MD5.toMD5("feedBack"+config.phone+Configure.sign_key+Configure.agent_id));
        String url ="http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Requests Ad/getNews for config.phone, signed with getNews. GetNews below uses a different
     * host and carries no sign.
     */
    @Override
    public void getNewsFromServer(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("Ad/getNews?phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&sign="+MD5.toMD5("getNews"+config.phone+Configure.sign_key+Configure.agent_id));
        String url ="http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Requests Fx/getUser. Its sign text equals AccountQuery's ("getUser" + phone + key +
     * agent_id), so only the path separates the two requests.
     */
    @Override
    public void getUserInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("Fx/getUser?phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&sign="+MD5.toMD5("getUser"+config.phone+Configure.sign_key+Configure.agent_id));
        String url ="http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Requests Datk/getGoodsNum for config.phone, signed with getGoodsNum.
     */
    @Override
    public void getGoodsNum(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("Datk/getGoodsNum?phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&sign="+MD5.toMD5("getGoodsNum"+config.phone+Configure.sign_key+Configure.agent_id));
        String url ="http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Binds a push token to config.phone. The token goes unsigned in the query, and the sign
     * covers only bindToken, phone, key and agent_id.
     */
    @Override
    public void postToken(String token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("User/bindToken?phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&token="+token);
        // The platform value is fixed at 1 for every call from this method.
        str.append("&platform=1");
        str.append("&sign="+MD5.toMD5("bindToken"+config.phone+Configure.sign_key+Configure.agent_id));
        String url ="http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Requests User/getRechargeShara. The sign word getRechargeShara must match that path segment
     * character for character, so it has to change together with the path.
     */
    @Override
    public void getCZShare(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer strb = new StringBuffer();
        strb.append("User/getRechargeShara?");
        strb.append("phone="+config.phone);
        strb.append("&agent_id="+Configure.agent_id);
        strb.append("&sign="+MD5.toMD5("getRechargeShara"+config.phone+Configure.sign_key+Configure.agent_id));
        String url = "http://mall.example/api/"+strb.toString();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Requests Ad/getIndexPic for config.phone, signed with getIndexPic.
     */
    @Override
    public void getHomepageAd(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer strb = new StringBuffer();
        strb.append("Ad/getIndexPic?");
        strb.append("phone="+config.phone);
        strb.append("&agent_id="+Configure.agent_id);
        strb.append("&sign="+MD5.toMD5("getIndexPic"+config.phone+Configure.sign_key+Configure.agent_id));
        String url = "http://mall.example/api/"+strb.toString();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Lists goods from Datk/getZyGoods with page, page_size and search. It takes no order
     * parameter, unlike GetTBCommody.
     */
    @Override
    public void GetMyTBCommody(int page, int page_size, String search, Response.Listener<JSONObject> listener,
                               Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("Datk/getZyGoods?");
        str.append("&phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&sign="+MD5.toMD5("getZyGoods"+config.phone+Configure.sign_key+Configure.agent_id));
        str.append("&page="+page);
        str.append("&page_size="+page_size);
        str.append("&search="+search);
        String url ="http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * The gid argument is sent under key id, not gid, because the Zy detail endpoint takes id
     * while the Datk one takes gid.
     */
    @Override
    public void GetZYCommodyDital(String gid, Response.Listener<JSONObject> listener,
                                  Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("Datk/getZyGoodsDetail?");
        str.append("phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&sign="+MD5.toMD5("getZyGoodsDetail"+config.phone+Configure.sign_key+Configure.agent_id));
        str.append("&id="+gid);
        String url ="http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Also maps gid to key id for Datk/getZyQuanLink, signed with getZyQuanLink.
     */
    @Override
    public void GetZYCoupon(String gid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("Datk/getZyQuanLink?");
        str.append("phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&sign="+MD5.toMD5("getZyQuanLink"+config.phone+Configure.sign_key+Configure.agent_id));
        str.append("&id="+gid);
        String url ="http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Requests the Zy category list, signed with getZyCate. The ids it returns are what
     * GetZYTBMenuList takes as cate_id.
     */
    @Override
    public void GetZYTBMenu(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("Datk/getZyCate?");
        str.append("&phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&sign="+MD5.toMD5("getZyCate"+config.phone+Configure.sign_key+Configure.agent_id));
        String url ="http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Lists goods for category id. Here the sign is appended after the paging parameters, which
     * does not change the digest because paging values are not signed.
     */
    @Override
    public void GetZYTBMenuList(int page, int page_size, String id, Response.Listener<JSONObject> listener,
                                Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("Datk/getZyCateGoods?");
        str.append("&phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&cate_id="+id);
        str.append("&page="+page);
        str.append("&page_size="+page_size);
        str.append("&sign="+MD5.toMD5("getZyCateGoods"+config.phone+Configure.sign_key+Configure.agent_id));
        String url ="http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Posts a sign-in to More/jfSignIn for config.phone. Each call sends a fresh request, so
     * repeated taps reach the server as separate requests.
     */
    @Override
    public void GetSignIn(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("More/jfSignIn?");
        str.append("phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&sign="+MD5.toMD5("jfSignIn"+config.phone+Configure.sign_key+Configure.agent_id));
        String url ="http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Searches Datk/getAllGoods with the raw search term and no paging. Only phone and agent_id
     * are signed.
     */
    @Override
    public void GetAllGoods(String search,Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("Datk/getAllGoods?");
        str.append("phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&search="+search);
        str.append("&sign="+MD5.toMD5("getAllGoods"+config.phone+Configure.sign_key+Configure.agent_id));
        String url ="http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Reads Union/getUserInfo with GET, the second GET method in this class. The sign word
     * getUserInfo matches the path segment.
     */
    @Override
    public void getUserDeposit(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("Union/getUserInfo?");
        str.append("phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&sign="+MD5.toMD5("getUserInfo"+config.phone+Configure.sign_key+Configure.agent_id));
        String url ="http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Requests Union/getSystem for config.phone, signed with getSystem.
     */
    @Override
    public void getDepositSetting(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("Union/getSystem?");
        str.append("phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&sign="+MD5.toMD5("getSystem"+config.phone+Configure.sign_key+Configure.agent_id));
        String url ="http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Sends order number order as order_sn to Union/getOrderUnion.
     */
    @Override
    public void getAddDeposit(String order, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("Union/getOrderUnion?");
        str.append("phone="+config.phone);
        str.append("&order_sn="+order);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&sign="+MD5.toMD5("getOrderUnion"+config.phone+Configure.sign_key+Configure.agent_id));
        String url ="http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Sends type, account and user to Union/setAccount. None of these values is encoded or signed.
     */
    @Override
    public void setAccount(String type, String account, String user, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("Union/setAccount?");
        str.append("phone="+config.phone);
        str.append("&type="+type);
        str.append("&account="+account);
        str.append("&user="+user);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&sign="+MD5.toMD5("setAccount"+config.phone+Configure.sign_key+Configure.agent_id));
        String url ="http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Sends price as a string to Union/applyTx, so the caller controls its formatting, for example
     * "10.00" or "10".
     */
    @Override
    public void getApplyTx(String price, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("Union/applyTx?");
        str.append("phone="+config.phone);
        str.append("&price="+price);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&sign="+MD5.toMD5("applyTx"+config.phone+Configure.sign_key+Configure.agent_id));
        String url ="http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Pages Union/getCunKuanLog with p sent as page and page_size.
     */
    @Override
    public void getCunKuanLog(int p, int page_size, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("Union/getCunKuanLog?");
        str.append("phone="+config.phone);
        str.append("&page="+p);
        str.append("&page_size="+page_size);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&sign="+MD5.toMD5("getCunKuanLog"+config.phone+Configure.sign_key+Configure.agent_id));
        String url ="http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Pages Union/getLiXiLog with the same page and page_size scheme as getCunKuanLog.
     */
    @Override
    public void getLiXiLog(int p, int page_size, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("Union/getLiXiLog?");
        str.append("phone="+config.phone);
        str.append("&page="+p);
        str.append("&page_size="+page_size);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&sign="+MD5.toMD5("getLiXiLog"+config.phone+Configure.sign_key+Configure.agent_id));
        String url ="http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Pages Union/getShenQinLog, signed with getShenQinLog.
     */
    @Override
    public void getShenQinLog(int p, int page_size, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("Union/getShenQinLog?");
        str.append("phone="+config.phone);
        str.append("&page="+p);
        str.append("&page_size="+page_size);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&sign="+MD5.toMD5("getShenQinLog"+config.phone+Configure.sign_key+Configure.agent_id));
        String url ="http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Pages Fx/getUserLower for config.phone. The path sits under Fx while the neighbouring log
     * calls use Union.
     */
    @Override
    public void getUserLower(int p, int page_size, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("Fx/getUserLower?");
        str.append("phone="+config.phone);
        str.append("&page="+p);
        str.append("&page_size="+page_size);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&sign="+MD5.toMD5("getUserLower"+config.phone+Configure.sign_key+Configure.agent_id));
        String url ="http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Requests Union/getLastToUser for config.phone with no paging.
     */
    @Override
    public void getLastToUser(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("Union/getLastToUser?");
        str.append("phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&sign="+MD5.toMD5("getLastToUser"+config.phone+Configure.sign_key+Configure.agent_id));
        String url ="http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Pages Union/getLastCunKuanLog. pageSize becomes page_size, and the sign comes last.
     */
    @Override
    public void getLastCunKuanLog(int p, int pageSize, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("Union/getLastCunKuanLog?");
        str.append("phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&page="+p);
        str.append("&page_size="+pageSize);
        str.append("&sign="+MD5.toMD5("getLastCunKuanLog"+config.phone+Configure.sign_key+Configure.agent_id));
        String url ="http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * The path holds only the action, getCate. The base URL chosen below from config.isJD supplies
     * the folder, and the sign is the same whichever folder is picked.
     */
    @Override
    public void GetJinDMeua(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("getCate?");
        str.append("phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&sign="+MD5.toMD5("getCate"+config.phone+Configure.sign_key+Configure.agent_id));
        String url;
        // config.isJD is read at call time: true selects the Jdk/ base, false the other shop base.
        // Flipping the flag between calls routes the same method to the other server folder.
        if(config.isJD){
            url = "http://mall.example/api/Jdk/"+str.toString();
        }else {
            url = "http://mall.example/api/Pinduoduo/"+str.toString();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Lists category goods under the isJD-chosen base, with page, page_size, order and cate_id.
     */
    @Override
    public void GetJinDMeuaGoods(int page, int size, String order, String cate_id,
                                 Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("getCateGoods?");
        str.append("phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&page="+page);
        str.append("&page_size="+size);
        str.append("&order="+order);
        str.append("&cate_id="+cate_id);
        str.append("&sign="+MD5.toMD5("getCateGoods"+config.phone+Configure.sign_key+Configure.agent_id));
        String url;
        if(config.isJD){
            url = "http://mall.example/api/Jdk/"+str.toString();
        }else {
            url = "http://mall.example/api/Pinduoduo/"+str.toString();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Requests goods detail for id, sent under key gid, under the isJD-chosen base.
     */
    @Override
    public void GetJinDGoodsDital(String id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("getGoodsDetail?");
        str.append("phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&gid="+id);
        str.append("&sign="+MD5.toMD5("getGoodsDetail"+config.phone+Configure.sign_key+Configure.agent_id));
        String url;
        if(config.isJD){
            url = "http://mall.example/api/Jdk/"+str.toString();
        }else {
            url = "http://mall.example/api/Pinduoduo/"+str.toString();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Requests a coupon link for goods id under the isJD-chosen base, signed with getQuanLink.
     */
    @Override
    public void GetJinDGoodsquan(String id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("getQuanLink?");
        str.append("phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&gid="+id);
        str.append("&sign="+MD5.toMD5("getQuanLink"+config.phone+Configure.sign_key+Configure.agent_id));
        String url;
        if(config.isJD){
            url = "http://mall.example/api/Jdk/"+str.toString();
        }else {
            url = "http://mall.example/api/Pinduoduo/"+str.toString();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Searches goods under the isJD-chosen base. Values are appended without encoding, so a search
     * term holding spaces or '&' reaches the server unchanged.
     */
    @Override
    public void GetJDGoods(int page, int size, String search, String order, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("getGoods?");
        str.append("phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&page="+page);
        str.append("&page_size="+size);
        str.append("&search="+search);
        str.append("&order="+order);

        str.append("&sign="+MD5.toMD5("getGoods"+config.phone+Configure.sign_key+Configure.agent_id));
        String url;
        if(config.isJD){
            url = "http://mall.example/api/Jdk/"+str.toString();
        }else {
            url = "http://mall.example/api/Pinduoduo/"+str.toString();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Requests Datk/getDdqGoods for config.phone with no extra parameters.
     */
    @Override
    public void GetDDQGoods(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("Datk/getDdqGoods?");
        str.append("phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&sign="+MD5.toMD5("getDdqGoods"+config.phone+Configure.sign_key+Configure.agent_id));
        String url="http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Requests User/lottery for config.phone, signed with lottery.
     */
    @Override
    public void GetChouJiangLink(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("User/lottery?");
        str.append("phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&sign="+MD5.toMD5("lottery"+config.phone+Configure.sign_key+Configure.agent_id));
        String url="http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Back-office login, sent to the Trader base whatever IsDL holds. AgentLogin is the agent-side
     * counterpart.
     */
    @Override
    public void TraderLogin(String login_name, String pwd, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("traderLogin?");
        str.append("login_name="+login_name);
        str.append("&pwd="+pwd);
        // Back-office calls sign only the action word, login name and sign_key, with no agent_id.
        // For login_name "m" the signed text is "traderLoginm" + sign_key.
        str.append("&sign="+MD5.toMD5("traderLogin"+login_name+Configure.sign_key));
        String url="http://mall.example/api/Trader/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Fetches the merchant or agent record for login_name. IsDL chooses the base, as in the
     * methods below that share this switch.
     */
    @Override
    public void GetTrader(String login_name, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("getTrader?");
        str.append("login_name="+login_name);
        str.append("&sign="+MD5.toMD5("getTrader"+login_name+Configure.sign_key));
        String url;
        // config.IsDL true sends the call to the Agent base and false to the Trader base. The path
        // and sign are identical in both cases.
        if (config.IsDL){
            url="http://mall.example/api/Agent/"+str.toString();
        }else {
            url="http://mall.example/api/Trader/"+str.toString();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Sets a new password for login_name under the IsDL-chosen base. The sign covers rePwd and
     * login_name, not the password.
     */
    @Override
    public void RePwd(String login_name, String pwd, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("rePwd?");
        str.append("login_name="+login_name);
        str.append("&pwd="+pwd);
        str.append("&sign="+MD5.toMD5("rePwd"+login_name+Configure.sign_key));
        String url;
        if (config.IsDL){
            url="http://mall.example/api/Agent/"+str.toString();
        }else {
            url="http://mall.example/api/Trader/"+str.toString();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Sends the page size under key pageSize and the int type as is_actived. For type 1 the query
     * holds "&is_actived=1".
     */
    @Override
    public void GetCard(String login_name,int p,int page_size,int type,String phone,
                        Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("getCard?");
        str.append("login_name="+login_name);
        str.append("&p="+p);
        str.append("&pageSize="+page_size);
        str.append("&is_actived="+type);
        str.append("&phone="+phone);
        str.append("&sign="+MD5.toMD5("getCard"+login_name+Configure.sign_key));
        String url;
        if (config.IsDL){
            url="http://mall.example/api/Agent/"+str.toString();
        }else {
            url="http://mall.example/api/Trader/"+str.toString();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Requests the commission data for login_name under the IsDL-chosen base.
     */
    @Override
    public void getCommission(String login_name, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("getCommission?");
        str.append("login_name="+login_name);
        str.append("&sign="+MD5.toMD5("getCommission"+login_name+Configure.sign_key));
        String url;
        if (config.IsDL){
            url="http://mall.example/api/Agent/"+str.toString();
        }else {
            url="http://mall.example/api/Trader/"+str.toString();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Unlike its neighbours, this call ignores IsDL.
     */
    @Override
    public void getOrderInfo(String name, String trader_id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("getOrderInfo?");
        str.append("login_name="+name);
        str.append("&trader_id="+trader_id);
        str.append("&sign="+MD5.toMD5("getOrderInfo"+name+Configure.sign_key));
        // This call goes to a separate host, given as a numeric address, under the Datk2 path, not
        // the shared API host.
        String url = "http://203.0.113.10/api/Datk2/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Lists users with paging, registration-time bounds stime and etime (sent as regtime1 and
     * regtime2), a name filter and id, under the IsDL-chosen base.
     */
    @Override
    public void getAllUser(String name, int p, int page_size, String stime, String etime,
                           String longname, String id, Response.Listener<JSONObject> listener,
                           Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("getUser?");
        str.append("login_name="+name);
        str.append("&p="+p);
        str.append("&pageSize="+page_size);
        str.append("&regtime1="+stime);
        str.append("&regtime2="+etime);
        str.append("&long_name="+longname);
        str.append("&id="+id);
        str.append("&sign="+MD5.toMD5("getUser"+name+Configure.sign_key));
        String url;
        if (config.IsDL){
            url="http://mall.example/api/Agent/"+str.toString();
        }else {
            url="http://mall.example/api/Trader/"+str.toString();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Transfers a recharge card to another account. remit_loginname is sent under key
     * remit_longname, and remark is always sent empty.
     */
    @Override
    public void RechargeToUser(String name, String remit_loginname, String remit_cardnum, String remit_cardpwd,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("RechargeToUser?");
        str.append("login_name="+name);
        str.append("&remit_longname="+remit_loginname);
        str.append("&remit_cardnum="+remit_cardnum);
        str.append("&remit_cardpwd="+remit_cardpwd);
        str.append("&remark=");
        str.append("&sign="+MD5.toMD5("RechargeToUser"+name+Configure.sign_key));
        String url;
        if (config.IsDL){
            url="http://mall.example/api/Agent/"+str.toString();
        }else {
            url="http://mall.example/api/Trader/"+str.toString();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Requests getTraderAd for login_name under the IsDL-chosen base.
     */
    @Override
    public void getTraderAd(String name, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("getTraderAd?");
        str.append("login_name="+name);
        str.append("&sign="+MD5.toMD5("getTraderAd"+name+Configure.sign_key));
        String url;
        if (config.IsDL){
            url="http://mall.example/api/Agent/"+str.toString();
        }else {
            url="http://mall.example/api/Trader/"+str.toString();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Searches cards between search_num_one and search_num_two with act fixed to search.
     * is_activate is sent as card_type, baoyue as search_baoyue, and sjId as id.
     */
    @Override
    public void getCardSearch(String login_name, int p, int page_size, String search_num_one, String search_num_two,
                              int is_activate, int baoyue, String sjId,
                              Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("getCardSearch?");
        str.append("login_name="+login_name);
        str.append("&p="+p);
        str.append("&pageSize="+page_size);
        str.append("&act=search");
        str.append("&search_num_one="+search_num_one);
        str.append("&search_num_two="+search_num_two);
        str.append("&card_type="+is_activate);
        str.append("&search_baoyue="+baoyue);
        str.append("&id="+sjId);
        str.append("&sign="+MD5.toMD5("getCardSearch"+login_name+Configure.sign_key));
        String url;
        if (config.IsDL){
            url="http://mall.example/api/Agent/"+str.toString();
        }else {
            url="http://mall.example/api/Trader/"+str.toString();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Requests getRecharge for login_name under the IsDL-chosen base.
     */
    @Override
    public void getRecharge(String name,Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("getRecharge?");
        str.append("login_name="+name);
        str.append("&sign="+MD5.toMD5("getRecharge"+name+Configure.sign_key));
        String url;
        if (config.IsDL){
            url="http://mall.example/api/Agent/"+str.toString();
        }else {
            url="http://mall.example/api/Trader/"+str.toString();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Submits a settlement of type with bill under the IsDL-chosen base. Only submitSettle and
     * login_name are signed.
     */
    @Override
    public void submitSettle(String name, String type, String bill,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("submitSettle?");
        str.append("login_name="+name);
        str.append("&type="+type);
        str.append("&bill="+bill);
        str.append("&sign="+MD5.toMD5("submitSettle"+name+Configure.sign_key));
        String url;
        if (config.IsDL){
            url="http://mall.example/api/Agent/"+str.toString();
        }else {
            url="http://mall.example/api/Trader/"+str.toString();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Stores settlement details type, account, realname and bank for login_name. The values are
     * sent unencoded in the query.
     */
    @Override
    public void setSettleInfo(String name, String type, String account, String realname, String bank,
                              Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("setSettleInfo?");
        str.append("login_name="+name);
        str.append("&type="+type);
        str.append("&account="+account);
        str.append("&realname="+realname);
        str.append("&bank="+bank);
        str.append("&sign="+MD5.toMD5("setSettleInfo"+name+Configure.sign_key));
        String url;
        if (config.IsDL){
            url="http://mall.example/api/Agent/"+str.toString();
        }else {
            url="http://mall.example/api/Trader/"+str.toString();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Reads the settlement details stored by setSettleInfo, under the same IsDL switch.
     */
    @Override
    public void getSettleInfo(String name, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("getSettleInfo?");
        str.append("login_name="+name);
        str.append("&sign="+MD5.toMD5("getSettleInfo"+name+Configure.sign_key));
        String url;
        if (config.IsDL){
            url="http://mall.example/api/Agent/"+str.toString();
        }else {
            url="http://mall.example/api/Trader/"+str.toString();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Edits a merchant record. sj_meua_code is sent under key cat_name, the same key uploadTrader
     * and nearTrader use for the category.
     */
    @Override
    public void editTrader(String name, String id, String phone, String commission, String appId, String appKey, String sj_meua_code,
                           Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("editTrader?");
        str.append("login_name="+name);
        str.append("&id="+id);
        str.append("&phone="+phone);
        str.append("&commission="+commission);
        str.append("&appId="+appId);
        str.append("&appKey="+appKey);
        str.append("&cat_name="+sj_meua_code);
        str.append("&sign="+MD5.toMD5("editTrader"+name+Configure.sign_key));
        String url;
        if (config.IsDL){
            url="http://mall.example/api/Agent/"+str.toString();
        }else {
            url="http://mall.example/api/Trader/"+str.toString();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Uses the same editTrader endpoint and sign as editTrader, but sends only login_name and id.
     * It always goes to the Trader base and ignores IsDL.
     */
    @Override
    public void geteditTrader(String name, String id, Response.Listener<JSONObject> listener,
                              Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("editTrader?");
        str.append("login_name="+name);
        str.append("&id="+id);
        str.append("&sign="+MD5.toMD5("editTrader"+name+Configure.sign_key));
        String url= "http://mall.example/api/Trader/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * picId names the field to delete. For picId "pic2" the query gains "&pic2=1". This call
     * always uses the Trader base.
     */
    @Override
    public void delPic(String name, String id, String picId,Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("delPic?");
        str.append("login_name="+name);
        str.append("&id="+id);
        // the picture field name itself is sent as the parameter key
        str.append("&"+picId+"=1");
        str.append("&sign="+MD5.toMD5("delPic"+name+Configure.sign_key));
        String url= "http://mall.example/api/Trader/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Updates merchant profile text. code is sent as cat_name, time as openingTime and hostLing as
     * servicePhone.
     */
    @Override
    public void uploadTrader(String name, String id, String nick_name, String description, String pwd, String time, String hostLing, String code,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("uploadTrader?");
        str.append("login_name="+name);
        str.append("&id="+id);
        str.append("&nick_name="+nick_name);
        str.append("&description="+description);
        str.append("&cat_name="+code);
        // The password parameter is added only when TextUtil.isEmpty reports pwd as not empty, so
        // an empty pwd leaves the key out of the query entirely.
        if(!TextUtil.isEmpty(pwd)){
            str.append("&password="+pwd);
        }
        str.append("&openingTime="+time);
        str.append("&servicePhone="+hostLing);
        str.append("&sign="+MD5.toMD5("uploadTrader"+name+Configure.sign_key));
        String url= "http://mall.example/api/Trader/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * This overload of uploadTrader sends location fields instead of profile text, under the same
     * endpoint and the same uploadTrader sign.
     */
    @Override
    public void uploadTrader(String name, String id, String province, String city, String address,
                             float lat, float lnt,Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("uploadTrader?");
        str.append("login_name="+name);
        str.append("&id="+id);
        str.append("&province="+province);
        str.append("&city="+city);
        str.append("&address="+address);
        // Floats are appended through Float.toString. A float keeps about seven significant
        // digits, so a longitude given to six decimals arrives with fewer.
        str.append("&lat="+lat);
        str.append("&lnt="+lnt);
        str.append("&sign="+MD5.toMD5("uploadTrader"+name+Configure.sign_key));
        String url= "http://mall.example/api/Trader/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * big and small are parameter keys chosen by the caller. For big "pic1" and big_value "v" the
     * query gains "&pic1=v". The path is uploadAd, matching the sign word.
     */
    @Override
    public void editAd(String name, String id, String big, String big_value, String small, String small_value,
                       Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("uploadAd?");
        str.append("login_name="+name);
        str.append("&id="+id);
        str.append("&"+big+"="+big_value);
        str.append("&"+small+"="+small_value);
        str.append("&sign="+MD5.toMD5("uploadAd"+name+Configure.sign_key));
        String url;
        if (config.IsDL){
            url="http://mall.example/api/Agent/"+str.toString();
        }else {
            url="http://mall.example/api/Trader/"+str.toString();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Deletes ad id for login_name under the IsDL-chosen base.
     */
    @Override
    public void delAd(String name, String id, Response.Listener<JSONObject> listener,
                      Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("delAd?");
        str.append("login_name="+name);
        str.append("&id="+id);
        str.append("&sign="+MD5.toMD5("delAd"+name+Configure.sign_key));
        String url;
        if (config.IsDL){
            url="http://mall.example/api/Agent/"+str.toString();
        }else {
            url="http://mall.example/api/Trader/"+str.toString();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Pages withdrawal records with p and pageSize under the IsDL-chosen base.
     */
    @Override
    public void getWithdraw(String name, int p, int pageSize, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("getWithdraw?");
        str.append("login_name="+name);
        str.append("&p="+p);
        str.append("&pageSize="+pageSize);
        str.append("&sign="+MD5.toMD5("getWithdraw"+name+Configure.sign_key));
        String url;
        if(config.IsDL){
            url="http://mall.example/api/Agent/"+str.toString();
        }else {
            url="http://mall.example/api/Trader/"+str.toString();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Pages getDtkOrder results filtered by type under the IsDL-chosen base.
     */
    @Override
    public void getDtkOrder(String name, String type, int p, int pageSize,
                            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("getDtkOrder?");
        str.append("login_name="+name);
        str.append("&type="+type);
        str.append("&p="+p);
        str.append("&pageSize="+pageSize);
        str.append("&sign="+MD5.toMD5("getDtkOrder"+name+Configure.sign_key));
        String url;
        if (config.IsDL){
            url="http://mall.example/api/Agent/"+str.toString();
        }else {
            url="http://mall.example/api/Trader/"+str.toString();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Lists merchant coupons filtered by the int consume, paged with p and pageSize, always under
     * the Trader base.
     */
    @Override
    public void couponList(String login_name, int consume, int p, int pageSize,
                           Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("couponList?");
        str.append("login_name="+login_name);
        str.append("&consume="+consume);
        str.append("&p="+p);
        str.append("&pageSize="+pageSize);
        str.append("&sign="+MD5.toMD5("couponList"+login_name+Configure.sign_key));
        String url="http://mall.example/api/Trader/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Redeems a coupon number for login_name under the Trader base.
     */
    @Override
    public void couponCancel(String login_name, String number,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("couponCancel?");
        str.append("login_name="+login_name);
        str.append("&number="+number);
        str.append("&sign="+MD5.toMD5("couponCancel"+login_name+Configure.sign_key));
        String url="http://mall.example/api/Trader/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Requests couponCancelPrice for login_name. It has no other parameters.
     */
    @Override
    public void couponCancelPrice(String login_name, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        StringBuffer str = new StringBuffer();
        str.append("couponCancelPrice?");
        str.append("login_name="+login_name);
        str.append("&sign="+MD5.toMD5("couponCancelPrice"+login_name+Configure.sign_key));
        String url="http://mall.example/api/Trader/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Requests couponStatus for login_name under the Trader base.
     */
    @Override
    public void couponStatus(String login_name,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("couponStatus?");
        str.append("login_name="+login_name);
        str.append("&sign="+MD5.toMD5("couponStatus"+login_name+Configure.sign_key));
        String url="http://mall.example/api/Trader/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Creates or updates a coupon. The int status is appended as its decimal text, and id is sent
     * even when empty.
     */
    @Override
    public void couponSet(String login_name, String title, String starttime, String endtime, String price, String total, int status, String id,
                          Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("couponSet?");
        str.append("login_name="+login_name);
        str.append("&title="+title);
        str.append("&starttime="+starttime);
        str.append("&endtime="+endtime);
        str.append("&price="+price);
        str.append("&total="+total);
        str.append("&status="+status);
        str.append("&id="+id);
        str.append("&sign="+MD5.toMD5("couponSet"+login_name+Configure.sign_key));
        String url="http://mall.example/api/Trader/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Requests couponInfo for login_name under the Trader base.
     */
    @Override
    public void couponInfo(String login_name, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("couponInfo?");
        str.append("login_name="+login_name);
        str.append("&sign="+MD5.toMD5("couponInfo"+login_name+Configure.sign_key));
        String url="http://mall.example/api/Trader/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Requests getTraderInfo for login_name under the Trader base.
     */
    @Override
    public void getTraderInfo(String login_name, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("getTraderInfo?");
        str.append("login_name="+login_name);
        str.append("&sign="+MD5.toMD5("getTraderInfo"+login_name+Configure.sign_key));
        String url="http://mall.example/api/Trader/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Sends a POST to the URL exactly as the caller passes it. Nothing is appended and no sign is
     * added, so the caller must supply the full address.
     */
    @Override
    public void getPddImagList(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Lists merchants near lnt and lat with province, city, district, type and category filters.
     * This is a user-side call signed with listTrader, config.phone and agent_id.
     */
    @Override
    public void nearTrader(int p, int page_size, float lnt, float lat,
                           String province, String city, String district,String type,String Sj_meua_id,
                           Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer strb = new StringBuffer();
        strb.append("User/listTrader?");
        strb.append("phone="+config.phone);
        strb.append("&agent_id="+Configure.agent_id);
        strb.append("&p="+p);
        strb.append("&pageSize="+page_size);
        strb.append("&lnt="+lnt);
        strb.append("&lat="+lat);
        strb.append("&province="+province);
        strb.append("&city="+city);
        strb.append("&district="+district);
        strb.append("&type="+type);
        strb.append("&cat_name="+Sj_meua_id);
        strb.append("&sign="+MD5.toMD5("listTrader"+config.phone+Configure.sign_key+Configure.agent_id));
        String url;
        url="http://mall.example/api/"+strb.toString();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Same query shape as nearTrader without type and category, sent to User/hotTrader.
     */
    @Override
    public void hotTrader(int p, int page_size, float lnt, float lat,
                          String province, String city, String district,
                          Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer strb = new StringBuffer();
        strb.append("User/hotTrader?");
        strb.append("phone="+config.phone);
        strb.append("&agent_id="+Configure.agent_id);
        strb.append("&p="+p);
        strb.append("&pageSize="+page_size);
        strb.append("&lnt="+lnt);
        strb.append("&lat="+lat);
        strb.append("&province="+province);
        strb.append("&city="+city);
        strb.append("&district="+district);
        strb.append("&sign="+MD5.toMD5("hotTrader"+config.phone+Configure.sign_key+Configure.agent_id));
        String url;
        url="http://mall.example/api/"+strb.toString();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * The user-side getTrader: trader_id is sent as id, along with the user's location. It is
     * signed with phone and agent_id, unlike the back-office GetTrader.
     */
    @Override
    public void getTrader(String trader_id, float lnt, float lat, String province, String city, String district,
                          Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer strb = new StringBuffer();
        strb.append("User/getTrader?");
        strb.append("phone="+config.phone);
        strb.append("&agent_id="+Configure.agent_id);
        strb.append("&id="+trader_id);
        strb.append("&lnt="+lnt);
        strb.append("&lat="+lat);
        strb.append("&province="+province);
        strb.append("&city="+city);
        strb.append("&district="+district);
        strb.append("&sign="+MD5.toMD5("getTrader"+config.phone+Configure.sign_key+Configure.agent_id));
        String url;
        url="http://mall.example/api/"+strb.toString();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Requests User/getCoupon for trader_id on behalf of config.phone.
     */
    @Override
    public void getCoupon(String trader_id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer strb = new StringBuffer();
        strb.append("User/getCoupon?");
        strb.append("phone="+config.phone);
        strb.append("&trader_id="+trader_id);
        strb.append("&agent_id="+Configure.agent_id);
        strb.append("&sign="+MD5.toMD5("getCoupon"+config.phone+Configure.sign_key+Configure.agent_id));
        String url;
        url="http://mall.example/api/"+strb.toString();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Requests User/getCouponList for config.phone with no paging.
     */
    @Override
    public void getCouponList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer strb = new StringBuffer();
        strb.append("User/getCouponList?");
        strb.append("phone="+config.phone);
        strb.append("&agent_id="+Configure.agent_id);
        strb.append("&sign="+MD5.toMD5("getCouponList"+config.phone+Configure.sign_key+Configure.agent_id));
        String url;
        url="http://mall.example/api/"+strb.toString();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Agent login, always sent to the Agent base. The sign covers agentLogin and login_name only.
     */
    @Override
    public void AgentLogin(String login_name, String pwd, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("agentLogin?");
        str.append("login_name="+login_name);
        str.append("&pwd="+pwd);
        str.append("&sign="+MD5.toMD5("agentLogin"+login_name+Configure.sign_key));
        String url="http://mall.example/api/Agent/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Requests getAgent for login_name under the Agent base.
     */
    @Override
    public void getAgent(String login_name, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("getAgent?");
        str.append("login_name="+login_name);
        str.append("&sign="+MD5.toMD5("getAgent"+login_name+Configure.sign_key));
        String url="http://mall.example/api/Agent/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * This overload always targets the Agent base. Its trader_name, phone and date filters are not
     * signed.
     */
    @Override
    public void getTrader(String login_name, String trader_name, String phone, String date, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("getTrader?");
        str.append("login_name="+login_name);
        str.append("&trader_name="+trader_name);
        str.append("&phone="+phone);
        str.append("&date="+date);

        str.append("&sign="+MD5.toMD5("getTrader"+login_name+Configure.sign_key));
        String url="http://mall.example/api/Agent/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Pages users under the Agent base. Unlike getAllUser it takes no date or name filters and
     * ignores IsDL.
     */
    @Override
    public void getDlUser(String login_name, int p, int page_size, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("getUser?");
        str.append("login_name="+login_name);
        str.append("&p="+p);
        str.append("&pageSize="+page_size);
        str.append("&sign="+MD5.toMD5("getUser"+login_name+Configure.sign_key));
        String url="http://mall.example/api/Agent/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Applies frozenAll to the cards matching the same search filters getCardSearch sends, with
     * act fixed to search.
     */
    @Override
    public void frozenAll(String login_name, String search_num_one, String search_num_two, int card_type, int search_baoyue, String id,
                          Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("frozenAll?");
        str.append("login_name="+login_name);
        str.append("&act=search");
        str.append("&search_num_one="+search_num_one);
        str.append("&search_num_two="+search_num_two);
        str.append("&card_type="+card_type);
        str.append("&search_baoyue="+search_baoyue);
        str.append("&id="+id);
        str.append("&sign="+MD5.toMD5("frozenAll"+login_name+Configure.sign_key));
        String url="http://mall.example/api/Agent/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Same filters and parameters as frozenAll, sent to unfrozenAll.
     */
    @Override
    public void unfrozenAll(String login_name, String search_num_one, String search_num_two, int card_type, int search_baoyue, String id,
                            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("unfrozenAll?");
        str.append("login_name="+login_name);
        str.append("&act=search");
        str.append("&search_num_one="+search_num_one);
        str.append("&search_num_two="+search_num_two);
        str.append("&card_type="+card_type);
        str.append("&search_baoyue="+search_baoyue);
        str.append("&id="+id);
        str.append("&sign="+MD5.toMD5("unfrozenAll"+login_name+Configure.sign_key));
        String url="http://mall.example/api/Agent/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Same card filters as frozenAll, but the id argument is sent under key tdId instead of id.
     */
    @Override
    public void autoHb(String login_name, String search_num_one, String search_num_two, int card_type, int search_baoyue, String id,
                       Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("autoHb?");
        str.append("login_name="+login_name);
        str.append("&act=search");
        str.append("&search_num_one="+search_num_one);
        str.append("&search_num_two="+search_num_two);
        str.append("&card_type="+card_type);
        str.append("&search_baoyue="+search_baoyue);
        str.append("&tdId="+id);
        str.append("&sign="+MD5.toMD5("autoHb"+login_name+Configure.sign_key));
        String url="http://mall.example/api/Agent/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Sends cardnum and pwd as remit_cardnum and remit_cardpwd to getAgentAd. Only the action word
     * and login_name are signed.
     */
    @Override
    public void getAgentAd(String login_name, String cardnum, String pwd,
                           Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("getAgentAd?");
        str.append("login_name="+login_name);
        str.append("&remit_cardnum="+cardnum);
        str.append("&remit_cardpwd="+pwd);
        str.append("&sign="+MD5.toMD5("getAgentAd"+login_name+Configure.sign_key));
        String url="http://mall.example/api/Agent/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * agent_id here is the caller's argument, not Configure.agent_id, and it is not part of the
     * sign.
     */
    @Override
    public void addTrader(String login_name, String trader_name, String phone, String pid,
                          String commission, String agent_id, String appId, String appKey, String cat_name,
                          Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("addTrader?");
        str.append("login_name="+login_name);
        str.append("&trader_name="+trader_name);
        str.append("&phone="+phone);
        str.append("&commission="+commission);
        str.append("&agent_id="+agent_id);
        str.append("&appId="+appId);
        str.append("&appKey="+appKey);
        str.append("&cat_name="+cat_name);
        str.append("&sign="+MD5.toMD5("addTrader"+login_name+Configure.sign_key));
        String url="http://mall.example/api/Agent/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Requests getAgentInfo for name under the Agent base.
     */
    @Override
    public void getAgentInfo(String name, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("getAgentInfo?");
        str.append("login_name="+name);
        str.append("&sign="+MD5.toMD5("getAgentInfo"+name+Configure.sign_key));
        String url="http://mall.example/api/Agent/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Requests getTraderSettleInfo for name under the Agent base.
     */
    @Override
    public void getTraderSettleInfo(String name, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("getTraderSettleInfo?");
        str.append("login_name="+name);
        str.append("&sign="+MD5.toMD5("getTraderSettleInfo"+name+Configure.sign_key));
        String url="http://mall.example/api/Agent/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Sends an audit decision for settlement rec_id. The int status goes as its decimal text and
     * audit_remark is unencoded.
     */
    @Override
    public void auditTraderSettle(String name, String rec_id, int status, String audit_remark, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("auditTraderSettle?");
        str.append("login_name="+name);
        str.append("&rec_id="+rec_id);
        str.append("&status="+status);
        str.append("&audit_remark="+audit_remark);

        str.append("&sign="+MD5.toMD5("auditTraderSettle"+name+Configure.sign_key));
        String url="http://mall.example/api/Agent/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Posts to uploadAd with the text in txt1. It shares that endpoint and sign with editAd and
     * setHostLine.
     */
    @Override
    public void setTextMsg(String name, String msg, String id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("uploadAd?");
        str.append("login_name="+name);
        str.append("&txt1="+msg);

        // TextUtils.isEmpty is true for null or "", so id is sent only when present. Without an id
        // the server receives no id key at all.
        if (!TextUtils.isEmpty(id)){
            str.append("&id="+id);
        }
        str.append("&sign="+MD5.toMD5("uploadAd"+name+Configure.sign_key));
        String url;
        if (config.IsDL){
            url="http://mall.example/api/Agent/"+str.toString();
        }else {
            url="http://mall.example/api/Trader/"+str.toString();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Same pattern as setTextMsg, sending hotline instead of txt1. id is added only when
     * TextUtils.isEmpty returns false.
     */
    @Override
    public void setHostLine(String name, String hotline, String id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("uploadAd?");
        str.append("login_name="+name);
        str.append("&hotline="+hotline);

        if (!TextUtils.isEmpty(id)){
            str.append("&id="+id);
        }
        str.append("&sign="+MD5.toMD5("uploadAd"+name+Configure.sign_key));
        String url;
        if (config.IsDL){
            url="http://mall.example/api/Agent/"+str.toString();
        }else {
            url="http://mall.example/api/Trader/"+str.toString();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Calls an outside news service instead of the app's API. Configure.news_app_key is sent as
     * key, and no sign is added.
     */
    @Override
    public void GetNews(String news_type, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = "http://v.juhe.cn/toutiao/index?type="+news_type+"&key="+Configure.news_app_key;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Requests App/navlist for config.phone, signed with navlist.
     */
    @Override
    public void GetNavList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("App/navlist?");
        str.append("phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&sign="+MD5.toMD5("navlist"+config.phone+Configure.sign_key+Configure.agent_id));
        String url ="http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Sends the user-side sign (phone, key and agent_id) to the Trader base's getCate. It is the
     * one Trader-base call in this class signed that way.
     */
    @Override
    public void GetSj_MeuaList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("getCate?");
        str.append("phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&sign="+MD5.toMD5("getCate"+config.phone+Configure.sign_key+Configure.agent_id));
        String url ="http://mall.example/api/Trader/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Requests App/hottagList for config.phone, signed with hottagList.
     */
    @Override
    public void hottagList( Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("App/hottagList?");
        str.append("phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&sign="+MD5.toMD5("hottagList"+config.phone+Configure.sign_key+Configure.agent_id));
        String url = "http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Requests App/welcome for config.phone, signed with welcome.
     */
    @Override
    public void getLocalHost(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer str = new StringBuffer();
        str.append("App/welcome?");
        str.append("phone="+config.phone);
        str.append("&agent_id="+Configure.agent_id);
        str.append("&sign="+MD5.toMD5("welcome"+config.phone+Configure.sign_key+Configure.agent_id));
        String url = "http://mall.example/api/"+str.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Creates a payment order with goodsid, order_no and paytype. The sign is computed first into
     * code and appended last.
     */
    @Override
    public void OrderPackageInfo(String goodsid, String order_no, String paytype,
                                 Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String code = MD5.toMD5("createOrder"+config.phone+Configure.sign_key+Configure.agent_id);
        StringBuffer strb = new StringBuffer();
        strb.append("Pay/createOrder?phone="+config.phone);
        strb.append("&agent_id="+Configure.agent_id);
        strb.append("&goodsid="+goodsid);
        strb.append("&order_no="+order_no);
        strb.append("&paytype="+paytype);
        strb.append("&sign="+code);
        String url = "http://mall.example/api/"+strb.toString();
        // Logs the full request URL at info level before it is sent.
        Log.i("会员充值预付订单",url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        // No retry policy is set here, so this request keeps Volley's default rather than the
        // 15-second policy the other methods use.
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Requests Pay/aliPay for config.phone and, like OrderPackageInfo, keeps Volley's default
     * retry policy.
     */
    @Override
    public void GetAlipayInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String code = MD5.toMD5("aliPay"+config.phone+Configure.sign_key+Configure.agent_id);
        StringBuffer strb = new StringBuffer();
        strb.append("Pay/aliPay?phone="+config.phone);
        strb.append("&agent_id="+Configure.agent_id);
        strb.append("&sign="+code);
        String url = "http://mall.example/api/"+strb.toString();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Same query as nearTrader plus a search term con, sent to the same User/listTrader endpoint
     * with the same listTrader sign.
     */
    @Override
    public void SearchTrader(int p, int page_size, float lnt, float lat, String province, String city, String district, String type,
                             String Sj_meua_id, String con,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringBuffer strb = new StringBuffer();
        strb.append("User/listTrader?");
        strb.append("phone="+config.phone);
        strb.append("&agent_id="+Configure.agent_id);
        strb.append("&p="+p);
        strb.append("&pageSize="+page_size);
        strb.append("&lnt="+lnt);
        strb.append("&lat="+lat);
        strb.append("&province="+province);
        strb.append("&city="+city);
        strb.append("&district="+district);
        strb.append("&type="+type);
        strb.append("&cat_name="+Sj_meua_id);
        strb.append("&search="+con);
        strb.append("&sign="+MD5.toMD5("listTrader"+config.phone+Configure.sign_key+Configure.agent_id));
        String url;
        url="http://mall.example/api/"+strb.toString();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(request);
    }


}
