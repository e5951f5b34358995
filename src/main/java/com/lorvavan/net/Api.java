/*
 * Holds base URL constants for the app's endpoints; BIZ, JD, PDD and both agent roots extend HEAD
 * with a path, while DOWNLOAD uses another host. The four Arg fields are non-final statics that
 * any code may reassign.
 */
package com.lorvavan.net;

public class Api {

	public static final String HEAD = "http://shop.example/";
	public static final String BIZ = "http://shop.example/api/";
	public static final String JD = "http://shop.example/api/Jdk/";
	public static final String PDD = "http://shop.example/api/Pinduoduo/";
	public static final String DOWNLOAD = "http://download.example/";
	public static final String SJDL_daili="http://shop.example/api/Agent/";
	public static final String SJDL="http://shop.example/api/Trader/";
	public static String xiaomi_Arg = "";
	public static String huawei_Arg = "";
	public static String huawei_Arg1 = "";
	public static String huawei_Arg2 = "";

}
