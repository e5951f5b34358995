/*
 * Declares the app's network operations. Each method takes its request values first and then a
 * Volley Listener<JSONObject> for success and an ErrorListener for failure, and returns void, so
 * callers get results only through those callbacks. TB_AllFragment, for example, calls
 * GetTBListCommody on an AppActionImpl, parses the JSONObject into CommodyList and treats code 1
 * as success. Paging arguments are named p, page, page_size, size or pageSize depending on the
 * method, and location arguments are floats named lnt and lat.
 */
package com.lorvavan.net;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.io.File;

import org.json.JSONObject;

/**
 * Methods that share a name with different case, such as GetTrader and getTrader, are separate
 * methods, not overloads, because Java names are case-sensitive.
 */
public interface AppAction {
	/** 客户APP接口 */
	/** 发送国际卡号到用户指定设备 */
	public void OutGoingCall(String phone,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 获得国际卡各运营商流量相关数据 */
	public void GetCard(String login_name, int p,
			int page_size, int type, String phone,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 得到公告 */
	public void GetNews(String news_type,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 获得当前用户信息 */
	public void getUserInfo(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获得指定用户手机充值订单号列表 */
	public void GetCZorder(int page, int size,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 会员登录 ：用户名，密码，返回token，用户信息 */
	public void Login(String user, String pass,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 找回密码 */
	public void BackPwd(String user, String vcode, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 注册：用户名，验证码，密码，返回token，用户信息 */
	public void Register(String user, String pass, String code,
			Listener<JSONObject> mListener, ErrorListener errorListener);
	
	/** 验证码：用户名，标记（verifyCode），返回id */
	public void VerifyCode(String user, String number,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 获得流量提醒数据 */
	public void GetBackNum(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 修改客户密码 */
	public void RePwd(String login_name, String pwd,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 发送短信 */
	public void setTextMsg(String name, String msg, String id,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 上传token */
	public void postToken(String token,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 获得配置参数 */
	public void GetSignIn(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获得关于信息 */
	public void GetAboutInfo(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获得帮助信息 */
	public void GetHelpInfo(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获得抽奖链接 */
	public void GetChouJiangLink(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 更新头像 */
	public void UploadFile(String nickname, File file,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 系统建议 */
	public void postSuggest(String content,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 版本更新 */
	public void UpdateVersion(String code,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 获得发现连接地址(ACCOUNTID=*****) */
	public void GetFoundUrl(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获得通讯录的信息(*****) */
	public void loadCallRecord(String p, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/**
	 * Takes only the two callbacks, so the caller cannot page or filter this list. By contrast,
	 * nearTrader and SearchTrader take a Sj_meua_id argument.
	 */
	public void GetSj_MeuaList(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获得起冲商品列表 */
	public void GetJDGoods(int page, int size, String search,
			String order, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获得起冲商品详情 */
	public void GetJinDGoodsDital(String id,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/**
	 * Uses the same goods id as GetJinDGoodsDital.
	 */
	public void GetJinDGoodsquan(String id,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/**
	 * Filters by a search string only and takes no page or size, unlike GetJDGoods and
	 * GetTBCommody, so the caller cannot ask for later pages.
	 */
	public void GetAllGoods(String search,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/**
	 * Takes no request values; every call sends the same request apart from the callbacks.
	 */
	public void GetDDQGoods(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 下单 */
	public void RechargeToUser(String name, String remit_loginname, String remit_cardnum,
			String remit_cardpwd, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/**
	 * The goods id, order number and pay type are all passed as strings, so any conversion from
	 * numbers happens at the call site.
	 */
	public void OrderPackageInfo(String goodsid, String order_no, String paytype,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 获得热门商品类目 */
	public void GetJinDMeua(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获得根据类目获取商品列表 */
	public void GetJinDMeuaGoods(int page, int size, String order,
			String cate_id, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获得根据类目获取商品列表 2级分类 */
	public void GetTBMenu(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获得热搜商品 */
	public void GetTopCommody(int page, int page_size, String search,
			String order, String type, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获得淘宝商品列表 */
	public void GetTBCommody(int page, int page_size, String search,
			String order, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获得淘宝商品详情 */
	public void GetTBCommodyDital(String gid,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 获得淘宝商品优惠券详情 */
	public void GetTBCoupon(String gid, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获得自营商品详情 */
	public void GetZYCommodyDital(String gid,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 获得自营商品优惠券详情 */
	public void GetZYCoupon(String gid, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 自营商城列表 */
	public void GetZYTBMenuList(int page, int page_size, String id,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 推荐商品列表 */
	public void GetTBRecomment(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获得自营商品列表 2级分类 */
	public void GetZYTBMenu(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获得分类商品列表 */
	public void GetTBListCommody(String cate_id, int page, int pageSize,
			String order, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获得分类商品导航列表 */
	public void GetTBListMsg(String order_sn, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获得分类商品广告列表 */
	public void GetTBListReward(String order_sn, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/**
	 * Paged with page and page_size, and filtered by search.
	 */
	public void GetMyTBCommody(int page, int page_size, String search,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/**
	 * Paged with page and size only.
	 */
	public void GetMyTbQuan(int page, int size,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/**
	 * Takes only the callbacks, so there is no paging or filter to set.
	 */
	public void GetNavList(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/**
	 * Capital-G GetTrader takes only a login name; the lowercase getTrader overloads below take
	 * either location or trader details.
	 */
	public void GetTrader(String login_name, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/**
	 * 代理商接口
	 */
	/** 获取用户信息 */
	public void AgentLogin(String login_name, String pwd,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 充值信息 */
	public void AccountInfo(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 账户明细 */
	public void AccountMore(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 代理商账户查询 */
	public void AccountQuery(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 充值 */
	public void AccountRecharge(String phone, String num, String pwd,
			String oids, String payType,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 代理商登录 ：用户名，密码，返回token，用户信息 */
	public void TraderLogin(String login_name, String pwd,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 获取代理商资料 */
	public void GetAlipayInfo(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获取推送地址 */
	public void getNewsFromServer(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获取本地地址 */
	public void getLocalHost(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 选择优惠券 */
	public void getCouponList(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 紧急通知 */
	public void setHostLine(String name, String hotline, String id,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 修改密码 */
	public void ReTakePwd(String vcode, String newPwd,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 获取额度 */
	public void getDepositSetting(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 存款记录 */
	public void getCunKuanLog(int p, int page_size,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 申请记录 */
	public void getShenQinLog(int p, int page_size,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 申请存款 */
	public void getAddDeposit(String order,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 申请贷款 */
	public void getUserDeposit(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 贷款记录 */
	public void getLiXiLog(int p, int page_size,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 获取流水 */
	public void getLastCunKuanLog(int p, int pageSize,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 获取通知 */
	public void getLastToUser(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获得淘宝订单明细 */
	public void getDtkOrder(String name, String type, int p, int pageSize,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/**
	 * Takes a trader id as well as the name, so both must be known before the call.
	 */
	public void getOrderInfo(String name, String trader_id,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 查询高效返券 */
	public void autoHb(String login_name, String search_num_one, String search_num_two, int card_type,
			int search_baoyue, String id, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 添加垫付 */
	public void frozenAll(String login_name, String search_num_one, String search_num_two, int card_type,
			int search_baoyue, String id, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 取消垫付 */
	public void unfrozenAll(String login_name, String search_num_one, String search_num_two,
			int card_type, int search_baoyue, String id, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 查询用户 */
	public void getAllUser(String name, int p, int page_size,
			String stime, String etime, String longname, String id,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 查询下线 */
	public void getUserLower(int p, int page_size,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/**
	 * Paged with p and page_size like getUserLower, but also takes a login_name, which
	 * getUserLower lacks.
	 */
	public void getDlUser(String login_name, int p, int page_size,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 查询分佣 */
	public void getCommission(String login_name,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 充币 */
	public void getRecharge(String name,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 提币 */
	public void getWithdraw(String name, int p,
			int pageSize, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 提币申请 */
	public void getApplyTx(String price,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 分享二维码 */
	public void getCZShare(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 用户信息 */
	public void getAgentInfo(String name,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/**
	 * Takes login_name, while the separate getAgentInfo takes name; they are distinct methods with
	 * different parameter names.
	 */
	public void getAgent(String login_name,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 商品总数 */
	public void getGoodsNum(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 首页广告图 */
	public void getHomepageAd(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/**
	 * Keyed by the goods' url.
	 */
	public void getPddImagList(String url,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 获取写轮播 */
	public void getAgentAd(String login_name, String cardnum, String pwd,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 获取铜板列表 */
	public void getCardSearch(String login_name, int p, int page_size,
			String search_num_one, String search_num_two, int is_activate, int baoyue,
			String sjId, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 根据类目获取商户 */
	public void getTrader(String trader_id, float lnt, float lat,
			String province, String city, String district,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/**
	 * The compiler picks between this overload and the location one by argument types: four
	 * Strings choose this one, and a String followed by two floats and three Strings chooses the
	 * other. Because the choice is made at compile time, passing values of other types can select
	 * the wrong overload or fail to compile.
	 */
	public void getTrader(String login_name, String trader_name, String phone,
			String date, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获取精选商户(pageNumber=****&pageSize=****) */
	public void hotTrader(int p, int page_size, float lnt, float lat,
			String province, String city, String district,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 获取附近商户(pageNumber=****&pageSize=****) */
	public void nearTrader(int p, int page_size, float lnt, float lat,
			String province, String city, String district, String type,
			String Sj_meua_id, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获取热门标签 */
	public void hottagList(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获取商户列表(page=****&limit=****&title=****&area=****&category=****&lng=***&lat=***&coordType=***&category2=****) */
	public void SearchTrader(int p, int page_size, float lnt, float lat,
			String province, String city, String district, String type,
			String Sj_meua_id, String con,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 商户基本信息(tarderId=user) */
	public void getTraderInfo(String login_name, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获取待编辑的商户信息 */
	public void geteditTrader(String name, String id,
			Listener<JSONObject> mListener, ErrorListener errorListener);
	/** 新增商户 */
	public void addTrader(String login_name,
			String trader_name, String phone, String pid, String commission,
			String agent_id, String appId, String appKey, String cat_name,
			Listener<JSONObject> mListener, ErrorListener errorListener);
	/** 编辑商户 */
	public void editTrader(String name, String id,
			String phone, String commission, String appId, String appKey,
			String sj_meua_code, Listener<JSONObject> mListener, ErrorListener errorListener);

	/**
	 * This overload takes lat before lnt, while getTrader, hotTrader, nearTrader and SearchTrader
	 * take lnt before lat. Both are floats, so swapped arguments still compile.
	 */
	public void uploadTrader(String name, String id, String province,
			String city, String address, float lat, float lnt,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/**
	 * This overload takes the shop's profile instead of its place.
	 */
	public void uploadTrader(String name, String id, String nick_name,
			String description, String pwd, String time, String hostLing,
			String code, Listener<JSONObject> mListener,
			ErrorListener errorListener);
	/** 删除轮播 */
	public void delAd(String name, String id,
			Listener<JSONObject> mListener, ErrorListener errorListener);
	/** 编辑轮播 */
	public void editAd(String name, String id,
			String big, String big_value, String small, String small_value,
			Listener<JSONObject> mListener, ErrorListener errorListener);
	/** 删除图集(user=*&pass=*&tradreinfo=*) */
	public void delPic(String name, String id, String picId,
			Listener<JSONObject> mListener, ErrorListener errorListener);
	/** 获取轮播 */
	public void getTraderAd(String name,
			Listener<JSONObject> mListener, ErrorListener errorListener);
	/** 申请提现 */
	public void submitSettle(String name, String type, String bill,
			Listener<JSONObject> mListener, ErrorListener errorListener);
	/** 申请结算 */
	public void getTraderSettleInfo(String name,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/**
	 * The status is an int while every other value is a string; the remark is sent together with
	 * it in the same call.
	 */
	public void auditTraderSettle(String name, String rec_id, int status,
			String audit_remark, Listener<JSONObject> mListener,
			ErrorListener errorListener);
	/** 设置结算信息 */
	public void setSettleInfo(String name, String type,
			String account, String realname, String bank,
			Listener<JSONObject> mListener, ErrorListener errorListener);
	/** 获取结算信息 */
	public void getSettleInfo(String name,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/**
	 * Unlike most methods here, the user argument comes last, after type and account, so callers
	 * must not pass the login name first.
	 */
	public void setAccount(String type, String account, String user,
			Listener<JSONObject> mListener, ErrorListener errorListener);
	/** 获取优惠券列表 */
	public void couponList(String login_name, int consume, int p, int pageSize,
			Listener<JSONObject> mListener, ErrorListener errorListener);
	/** 获取优惠券状态(traderId=*) */
	public void couponInfo(String login_name, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/**
	 * Keyed by a trader id, whereas couponInfo and couponStatus are keyed by login_name.
	 */
	public void getCoupon(String trader_id, Listener<JSONObject> mListener,
			ErrorListener errorListener);
	/** 添加卷(trderId=****&title=****&price=****&startTime=****&endTime=**&stock=**)商家 */
	public void couponSet(String login_name, String title, String starttime, String endtime,
			String price, String total, int status, String id,
			Listener<JSONObject> mListener, ErrorListener errorListener);
	/** 优惠券状态 */
	public void couponStatus(String login_name,
			Listener<JSONObject> mListener, ErrorListener errorListener);
	/** 移改优惠券(couponId=*****) */
	public void couponCancel(String login_name, String number,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/**
	 * Takes only the login name, unlike couponCancel, which also takes a number identifying what
	 * is cancelled.
	 */
	public void couponCancelPrice(String login_name,
			Listener<JSONObject> mListener, ErrorListener errorListener);

}
