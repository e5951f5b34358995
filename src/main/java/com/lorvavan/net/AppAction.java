package com.lorvavan.net;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.io.File;

import org.json.JSONObject;

/**
 * Every call is asynchronous. The parsed JSONObject reply goes to mListener, and a Volley failure
 * goes to errorListener. The success listener is still called when the server reports an error
 * code, so callers must check the code field themselves.
 */
public interface AppAction {
	/** 客户APP接口 */
	/** 发送国际卡号到用户指定设备 */
	public void OutGoingCall(String methodType,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 获得国际卡各运营商流量相关数据 */
	public void GetCard(String methodType, int phoneclass,
			int cardLimit, int limit, String sort,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 得到公告 */
	public void GetNews(String methodType,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 获得当前用户信息 */
	public void getUserInfo(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获得指定用户手机充值订单号列表 */
	public void GetCZorder(int page, int limit,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 会员登录 ：用户名，密码，返回token，用户信息 */
	public void Login(String user, String pass,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 找回密码 */
	public void BackPwd(String user, String pass, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 注册：用户名，验证码，密码，返回token，用户信息 */
	public void Register(String user, String pass, String yanzma,
			Listener<JSONObject> mListener, ErrorListener errorListener);
	
	/** 验证码：用户名，标记（verifyCode），返回id */
	public void VerifyCode(String user, String type,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 获得流量提醒数据 */
	public void GetBackNum(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 修改客户密码 */
	public void RePwd(String oldPass, String newPass,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 发送短信 */
	public void setTextMsg(String user, String language, String senttime,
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
	public void UploadFile(String fileString, File file,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 系统建议 */
	public void postSuggest(String user,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 版本更新 */
	public void UpdateVersion(String tag,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 获得发现连接地址(ACCOUNTID=*****) */
	public void GetFoundUrl(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获得通讯录的信息(*****) */
	public void loadCallRecord(String user, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/**
	 * Takes no arguments and returns its list through mListener.
	 */
	public void GetSj_MeuaList(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获得起冲商品列表 */
	public void GetJDGoods(int page, int limit, String classID,
			String title, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获得起冲商品详情 */
	public void GetJinDGoodsDital(String goodsId,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/**
	 * Uses the same goodsId as GetJinDGoodsDital.
	 */
	public void GetJinDGoodsquan(String goodsId,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/**
	 * The search text is the only filter.
	 */
	public void GetAllGoods(String search,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/**
	 * Takes no arguments and no paging.
	 */
	public void GetDDQGoods(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 下单 */
	public void RechargeToUser(String user, String id, String hm,
			String idcard, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/**
	 * Takes the same user, id and hm as RechargeToUser, but no idcard.
	 */
	public void OrderPackageInfo(String user, String id, String hm,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 获得热门商品类目 */
	public void GetJinDMeua(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获得根据类目获取商品列表 */
	public void GetJinDMeuaGoods(int page, int limit, String sort,
			String categoryId, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获得根据类目获取商品列表 2级分类 */
	public void GetTBMenu(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获得热搜商品 */
	public void GetTopCommody(int page, int limit, String sort,
			String categoryId, String title, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获得淘宝商品列表 */
	public void GetTBCommody(int page, int limit, String sort,
			String categoryId, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获得淘宝商品详情 */
	public void GetTBCommodyDital(String goodsId,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 获得淘宝商品优惠券详情 */
	public void GetTBCoupon(String goodsId, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获得自营商品详情 */
	public void GetZYCommodyDital(String goodsId,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 获得自营商品优惠券详情 */
	public void GetZYCoupon(String goodsId, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 自营商城列表 */
	public void GetZYTBMenuList(int page, int limit, String search,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 推荐商品列表 */
	public void GetTBRecomment(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获得自营商品列表 2级分类 */
	public void GetZYTBMenu(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获得分类商品列表 */
	public void GetTBListCommody(String cid, int page, int limit,
			String search, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获得分类商品导航列表 */
	public void GetTBListMsg(String cid, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获得分类商品广告列表 */
	public void GetTBListReward(String cid, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/**
	 * Paged with page and limit, and filtered by search.
	 */
	public void GetMyTBCommody(int page, int limit, String search,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/**
	 * Paged with page and limit only.
	 */
	public void GetMyTbQuan(int page, int limit,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/**
	 * Takes no arguments.
	 */
	public void GetNavList(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/**
	 * Looks up by user alone.
	 */
	public void GetTrader(String user, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/**
	 * 代理商接口
	 */
	/** 获取用户信息 */
	public void AgentLogin(String user, String pass,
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
	public void AccountRecharge(String user, String pass, String traderId,
			String remark, String password,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 代理商登录 ：用户名，密码，返回token，用户信息 */
	public void TraderLogin(String user, String pass,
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
	public void setHostLine(String user, String contact, String content,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 修改密码 */
	public void ReTakePwd(String user, String newpwd,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 获取额度 */
	public void getDepositSetting(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 存款记录 */
	public void getCunKuanLog(int page, int limit,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 申请记录 */
	public void getShenQinLog(int page, int limit,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 申请存款 */
	public void getAddDeposit(String amount,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 申请贷款 */
	public void getUserDeposit(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 贷款记录 */
	public void getLiXiLog(int page, int limit,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 获取流水 */
	public void getLastCunKuanLog(int page, int limit,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 获取通知 */
	public void getLastToUser(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获得淘宝订单明细 */
	public void getDtkOrder(String user, String pass, int page, int limit,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/**
	 * Takes the same user and pass as getDtkOrder, but no paging.
	 */
	public void getOrderInfo(String user, String pass,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 查询高效返券 */
	public void autoHb(String user, String pass, String userType, int page,
			int limit, String sort, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 添加垫付 */
	public void frozenAll(String user, String pass, String traderId, int page,
			int limit, String sort, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 取消垫付 */
	public void unfrozenAll(String user, String pass, String traderId,
			int page, int limit, String sort, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 查询用户 */
	public void getAllUser(String user, int page, int limit,
			String sort, String userId, String type, String search,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 查询下线 */
	public void getUserLower(int page, int limit,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/**
	 * Paged for one user.
	 */
	public void getDlUser(String user, int page, int limit,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 查询分佣 */
	public void getCommission(String user,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 充币 */
	public void getRecharge(String user,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 提币 */
	public void getWithdraw(String user, int page,
			int limit, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 提币申请 */
	public void getApplyTx(String txBalance,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 分享二维码 */
	public void getCZShare(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 用户信息 */
	public void getAgentInfo(String user,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/**
	 * Takes the same single user argument as getAgentInfo.
	 */
	public void getAgent(String user,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 商品总数 */
	public void getGoodsNum(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 首页广告图 */
	public void getHomepageAd(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/**
	 * Keyed by goodsId.
	 */
	public void getPddImagList(String goodsId,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 获取写轮播 */
	public void getAgentAd(String user, String pass, String type,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 获取铜板列表 */
	public void getCardSearch(String user, int page, int limit,
			String type, String title, int sortType, int coordType,
			String area, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 根据类目获取商户 */
	public void getTrader(String user, float lng, float lat,
			String area, String industry, String title,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/**
	 * An overload of getTrader without the lng and lat coordinates.
	 */
	public void getTrader(String user, String area, String industry,
			String title, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获取精选商户(pageNumber=****&pageSize=****) */
	public void hotTrader(int pageNumber, int pageSize, float lng, float lat,
			String area, String industry, String title,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 获取附近商户(pageNumber=****&pageSize=****) */
	public void nearTrader(int pageNumber, int pageSize, float lng, float lat,
			String area, String industry, String title, String tag,
			String categoryId, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获取热门标签 */
	public void hottagList(Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获取商户列表(page=****&limit=****&title=****&area=****&category=****&lng=***&lat=***&coordType=***&category2=****) */
	public void SearchTrader(int page, int limit, float lng, float lat,
			String area, String industry, String title, String tag,
			String categoryId, String industry2,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/** 商户基本信息(tarderId=user) */
	public void getTraderInfo(String user, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/** 获取待编辑的商户信息 */
	public void geteditTrader(String user, String traderId,
			Listener<JSONObject> mListener, ErrorListener errorListener);
	/** 新增商户 */
	public void addTrader(String name,
			String barPhone, String barAddress, String lng, String lat,
			String area, String categoryId, String title, String image,
			Listener<JSONObject> mListener, ErrorListener errorListener);
	/** 编辑商户 */
	public void editTrader(String editContent, String name,
			String barPhone, String barAddress, String lng, String lat,
			String area, Listener<JSONObject> mListener, ErrorListener errorListener);

	/**
	 * This overload takes the location as float coordinates and has no category, title or image.
	 */
	public void uploadTrader(String user, String name, String barPhone,
			String barAddress, String area, float lng, float lat,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/**
	 * This overload takes category, title and image instead of coordinates.
	 */
	public void uploadTrader(String user, String name, String barPhone,
			String barAddress, String area, String categoryId, String title,
			String image, Listener<JSONObject> mListener,
			ErrorListener errorListener);
	/** 删除轮播 */
	public void delAd(String user, String traderInfo,
			Listener<JSONObject> mListener, ErrorListener errorListener);
	/** 编辑轮播 */
	public void editAd(String user, String traderInfo,
			String image, String title, String startTime, String endTime,
			Listener<JSONObject> mListener, ErrorListener errorListener);
	/** 删除图集(user=*&pass=*&tradreinfo=*) */
	public void delPic(String user, String pass, String traderInfo,
			Listener<JSONObject> mListener, ErrorListener errorListener);
	/** 获取轮播 */
	public void getTraderAd(String user,
			Listener<JSONObject> mListener, ErrorListener errorListener);
	/** 申请提现 */
	public void submitSettle(String user, String type, String amount,
			Listener<JSONObject> mListener, ErrorListener errorListener);
	/** 申请结算 */
	public void getTraderSettleInfo(String user,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/**
	 * status is an int code, and remark goes with it.
	 */
	public void auditTraderSettle(String user, String settleId, int status,
			String remark, Listener<JSONObject> mListener,
			ErrorListener errorListener);
	/** 设置结算信息 */
	public void setSettleInfo(String user, String traderId,
			String type, String account, String name,
			Listener<JSONObject> mListener, ErrorListener errorListener);
	/** 获取结算信息 */
	public void getSettleInfo(String user,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/**
	 * Takes account and name like setSettleInfo, but no traderId or type.
	 */
	public void setAccount(String user, String account, String name,
			Listener<JSONObject> mListener, ErrorListener errorListener);
	/** 获取优惠券列表 */
	public void couponList(String traderId, int page, int limit, int status,
			Listener<JSONObject> mListener, ErrorListener errorListener);
	/** 获取优惠券状态(traderId=*) */
	public void couponInfo(String user, Listener<JSONObject> mListener,
			ErrorListener errorListener);

	/**
	 * Keyed by couponId only, unlike the trader-keyed coupon calls.
	 */
	public void getCoupon(String couponId, Listener<JSONObject> mListener,
			ErrorListener errorListener);
	/** 添加卷(trderId=****&title=****&price=****&startTime=****&endTime=**&stock=**)商家 */
	public void couponSet(String user, String title, String category, String startTime,
			String endTime, String type, int stock, String price,
			Listener<JSONObject> mListener, ErrorListener errorListener);
	/** 优惠券状态 */
	public void couponStatus(String user,
			Listener<JSONObject> mListener, ErrorListener errorListener);
	/** 移改优惠券(couponId=*****) */
	public void couponCancel(String couponId, String remark,
			Listener<JSONObject> mListener, ErrorListener errorListener);

	/**
	 * Keyed by user.
	 */
	public void couponCancelPrice(String user,
			Listener<JSONObject> mListener, ErrorListener errorListener);

}
