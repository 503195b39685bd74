/*
 * Holds the two names passed to SPUtils.getBeanFromSp when the saved user is loaded.
 */
package com.mitario.gxgq.config;

public class GConfig {
	public static final String USERINFO = "user_info";
	public static final String USERINFOKEY = "user_info_key";
}
