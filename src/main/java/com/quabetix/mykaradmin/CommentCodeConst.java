/*
 * Distinct int constants that run one by one from 10000 to 10022, grouped by screen under the
 * Chinese section comments. The file also holds the string key of the userInfo preferences.
 */
package com.quabetix.mykaradmin;

public class CommentCodeConst {
	/**
	 * Values rise by exactly one, so a code added after ORDER_VERFRIY should take 10023 to stay
	 * distinct from every existing one.
	 */
	public static final int GET_LOCATION_PHOTO = 10000; // 获取图片请求码
	public static final int PHOTO_ZOOM = 10001;
	public static final int REGISTER_REQUEST_CODE = 10002;
	public static final int GET_SHUIWUIMG = 10003;
	public static final int GET_ZHIZHAOIMG = 10004;
	public static final int GET_FACEIMG = 10005;
	public static final int CHOOSE_CITY = 10006;
	public static final int SELLERPHONE = 10007;
	public static final int SELLERSTORE = 10008;
	public static final int SELLERNAME = 10009;
	public static final int CHOOSEYEWU = 10010;
//	我的资料
	
	public static final int	 BIND_BANK = 10011;
	
	public static final int BIND_ALIPAY = 10012;
	
	public static final int SMS = 10013;
	
	public static final int GET_MONEY = 10014;
	
//	主营业务
	public static final int UPDATEBRIF = 10015;
	
//	更换手机号码
	public static final int UPDATEPHONE = 10016;
	
	
	public static final int ROB = 10017;
	
	public static final int ROB_DESC = 10018;
	
//	订单版块
	public static final int ORDER_WAIT_FOR_CONFIRM = 10019;
	public static final int ORDER_UNFINISH = 10020;
	public static final int ORDER_FINISH = 10021;
	public static final int ORDER_VERFRIY = 10022;
	/**
	 * Matches the preferences file name that LoginUtils writes as its own literal, so changing
	 * only this constant would not move LoginUtils' storage.
	 */
	public static final String USEERINFO = "userInfo";
}
