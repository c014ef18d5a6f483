/*
 * Holds the relative endpoint paths that the models pass straight to BeeCallback.url, either alone
 * or with an id appended. None of them carries a host or a leading slash. Most are public static
 * and not final, so any code can reassign one, and every request built from that field afterwards
 * uses the new value. Four of them (GET_PUBLISHORDER, EXA, GETEXA and ROB_ISSUE) are final. Some
 * paths end in "/" because callers add a segment after them.
 */
package com.quabetix.mykaradmin.model;

public class ProtocolConst {
	public static String SIGNIN = "signin";// 登录
	public static String SIGNUP = "signup";// 注册
	/**
	 * The trailing slash lets a caller append a segment directly after it.
	 */
	public static String HOTSELLER = "seller/"; // 获取商户列表
	public static String SELLERDETAIL = "seller/detail";// 获取商家详情
	public static String COMMIT_ORDER = "order/create";// 提交订单
	public static String COLLECT_ADD = "favorite/add";// 添加收藏
	public static String COLLECT_DELETE = "favorite/cancel";// 取消收藏
	public static String COMMENTS = "comment";
	public static String COMMENT_ADD = "comment/add";// 提交评论
	public static String COLLECTLIST = "me/fav";// 获取收藏列表
	public static String OREDRLIST = "me/order";// 获取订单列表.
	public static String USERINFO = "me";// 获取个人信息
	/** 汽车品牌 */
	public static String CARBRAND = "car/brand";
	/** 汽车车系 */
	public static String CARTYPE = "car/series";
	/** 汽车款式 */
	public static String CARLIST = "car/info";
	/**** 个人信息 */
	// 获取车辆列表
	public static String CARINFO = "me/mycar";
	// 绑定车辆
	public static String BINDCAR = "me/bind";
	// 更新个人信息
	public static String UPDATEUSER = "me/update";
	// 意见反馈
	public static String FEEDBACK = "me/feedback";
	// 个人积分
	public static String SCORE = "me/score";
	/*********** 订单 ***/

	/** 立即预约 */
	public static final String GET_PUBLISHORDER = "admin/find";

	/**
	 * Serves both as the paged list endpoint and, with "/" and an id added, as the single-order
	 * endpoint: id 7 gives "admin/order/7".
	 */
	public static String ADMIN_ORDER = "admin/order";
	/**
	 * Used by checkCode, which sends order_code as a query parameter.
	 */
	public static String ADMIN_ORDER_CHECK = "admin/order/checkcode";
	/**
	 * The trailing "/" is needed because confirmOrder appends the id directly; without it, id 7
	 * would give "admin/order/confirm7".
	 */
	public static String ADMIN_ORDER_SURE = "admin/order/confirm/";

	/** 修改商家介绍 */
	public static String ADMIN_UPDATE = "admin/seller/desc/edit";
	/** 添加商家相册 */
	public static String ADMIN_GALLERY = "admin/seller/gallery/add";
	/** 获取商家介绍 */
	public static String ADMIN_GETDESC = "admin/seller/desc";
	/** 获取商家相册 */
	public static String ADMIN_ALBUM = "admin/seller/gallery";
	/** 获取商家服务 */
	public static String ADMIN_FUWU = "admin/seller/goods";
	/** 增加商家服务 */
	public static String ADMIN_FUWU_ADD = "admin/seller/goods/add";
	/** 修改商家服务 */
	public static String ADMIN_FUWU_UP = "admin/seller/goods/edit";
	/** 删除相册 */
	public static String ADMIN_ALBUM_DELETE = "admin/seller/gallery/delete";
	/** 上传相册 */
	public static String ADMIN_UPLOAD = "admin/seller/gallery/add";
	/** 退出 */
	public static String LOGOUT = "logout";

	/** 删除商家服务 */
	public static String DELETEFUWU = "admin/seller/goods/down";
	/** 余额 */
	public static String BALANCE_GET = "admin/cash/money";
	/** 获取绑定信息 */
	public static String GETBINDINFO = "admin/cash/get_bank_info";
	/** 绑定银行卡 */
	public static String BIND_BANK = "admin/cash/bind_bank";
	/** 绑定支付宝 */
	public static String BIND_ALIPAY = "admin/cash/bind_alipay";
	/** 提现获取验证码 */
	public static String GET_VERFYCODE = "admin/cash/getcode";
	/** 提现 */
	public static String GET_MONEY = "admin/cash/draw";

	/** 获取验证码 */
	public static String GETCODE = "getcode";
	/** 注册校检验证码 */
	public static String CHECKCODE_REGISTER = "checkcode";

	/**** 修改密码 ****************/
	// 原密码修改
	public static String CHANGEPW = "me/password";
	// 忘记密码
	public static String FORGETPW = "me/checkcode-password";
	// code修改密码
	public static String PWCODE = "me/reset-password";
	// code效验
	public static String CHECKCODE = "me/check_code";

	// 省份
	public static String CITY_PROVINCE = "city/province";
	// 城市
	public static String CITY_CITY = "city/city";
	// 地区
	public static String CITY_AREA = "city/district";

	/******** 服务标签 ********/
	public static String GETTAG = "tag";

	/** 抢单动作 */
	public static final String ROB_ISSUE = "admin/find/quote";
	/** exa **/
	public static final String EXA = "exa/";
	/** 获取检车信息 **/
	public static final String GETEXA = "exa/info";
}
