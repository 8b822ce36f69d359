/*
 * Holds the server base address and the endpoint URLs built from it, plus a channel label and one
 * mutable flag. HOST is read from the system property haojievv.host once, when the class
 * initializes, and falls back to the default. Every URL below is fixed at that moment, so changing
 * the property afterwards has no effect on them.
 */
package com.renvino.haojievv.constant;

/**
 * 路径参数定义
 * 
 */
public class URLDefind {

	public static final String HOST = System.getProperty("haojievv.host", "http://app5.service.example");// 服务器地址，可由 haojievv.host 设置
	/**
	 * The only non-final field here, so any code can change it at runtime; it starts false.
	 */
	public static boolean isaddbill=false;//贷款记录中是否要显示imageview
	
	public static final String IMG_CODE = HOST + "/api/random/code";// 获取图形验证码
	
	public static final String REGISTER = HOST + "/api/customer/reg";// 注册
	
	/**
	 * Ends with a slash, as LOAN_DETAIL does, so a path segment appended to it follows the slash
	 * directly.
	 */
	public static final String APPINFO = HOST + "/api/general/appinfo/";//app强更提示
	
	public static final String RESET = HOST + "/api/customer/resetPassword";// --重置密码
	
	public static final String LOGIN = HOST + "/api/customer/login";// 登录
	
	public static final String EDIT = HOST + "/api/customer/edit";// --修改信息
	
	public static final String LOAN_DETAIL = HOST + "/api/loan/details/";// --贷款详情

	public static final String SEND_CODE = HOST + "/api/customer/sendCaptcha";// 发信息
	
	public static final String COUPLE_BACK = HOST + "/api/general/feedback/save";// -保存意见反馈//投诉建议
	
	public static final String ADDRESS = HOST + "/api/dictionary/cityList";// 获取地址
	
	public static final String MY_INFO = HOST + "/api/customer/info";// --打开页面获取我的信息
	
	public static final String MSG_LIST = HOST + "/api/messageRecord/list";// --我的消息列表
	
	public static final String APP_VERSION = HOST + "/api/version/jver_last";// --获取Android最新版本信息
	
	public static final String ADD_LLOK = HOST + "/api/pv/save";// --添加浏览记录
	
	public static final String SOURCE = "好借_VIVO";// --渠道
}
