/*
 * Answers connectivity and location questions by querying ConnectivityManager, TelephonyManager
 * and LocationManager from a given Context, plus one helper that opens the system location
 * settings screen. Each check is independent and keeps no state. Several checks wrap their work in
 * a try block and report false on any exception, so false covers both a negative answer and a
 * failed query.
 */
package com.renvaren.base.utils.os;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.renvaren.base.utils.log.YLogUtils;

import java.util.List;

/**网络相关工具类
 */
public class InternetUtils {
	/**判断网络是否可用*/
	public static boolean isNetworkAvailable(Context context){
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo returns null when no network is active; the exception that
			// follows is caught below, so that case also yields false.
			if (cm != null)
				return cm.getActiveNetworkInfo().isAvailable();
		} catch (Exception e) {YLogUtils.e(e);}
		return false;
	}
	/**GPS是否可用*/
	public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null)return false;
        else {
            // Returns true only when the GPS provider is among the enabled ones.
            List<String> accessibleProviders = locationManager.getProviders(true);
            if (accessibleProviders == null || !accessibleProviders.contains(LocationManager.GPS_PROVIDER))
                return false;
            return true;
        }
    }
	
	/** GPS或网络定位是否已开启  */
	public static final boolean isGpsEnable(Context mContext){  
        LocationManager locationManager = ((LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE));  
        // Either provider being on counts, so a device with only network location enabled gives
        // true, unlike isGpsEnabled which needs the GPS provider itself.
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);  
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);  
        if(gps || network){  
            return true;  
        }  
          
        return false;  
    }  

    /** 跳转到系统定位设置界面  */
    public static final void startGpsSetting(Activity acti,int requestCode){
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);  
        // The result comes back to the activity's onActivityResult with the given requestCode,
        // where a caller can check the setting again.
        acti.startActivityForResult(intent,requestCode);  
    } 

	/**WIFI是否可用*/
	public static boolean isWifiEnabled(Context context) {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager == null)
				return false;
			// A missing telephony service also makes the method return false before WiFi is
			// checked.
			TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (mTelephonyManager == null)
				return false;
			// True only when the active network is both connected and of WiFi type; a WiFi network
			// that is still connecting gives false.
			if (connectivityManager.getActiveNetworkInfo() != null 
				 && connectivityManager.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED 
				 && connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI)
					return true;
		} catch (Exception e) {YLogUtils.e(e);}
		return false;
	}
	/**移动网络是否可用*/
	public static boolean isMobileConnected(Context context){
		if (context != null){
			// Asks for the mobile network's info regardless of which network is active, so this
			// can be true while WiFi carries the traffic.
			NetworkInfo mobNetInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobNetInfo != null)
				return mobNetInfo.isAvailable();
		}else{return false;}
		return false;
	}
	
	/**3G是否可用*/
	public static boolean is3GEnabled(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null)
                return false;
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            // Any active mobile network counts, whatever its generation.
            if (activeNetInfo != null &&activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE)
            	return true;
        } catch (Exception e) {YLogUtils.e(e);}
        return false;
    }
	/** 是否为WIFI链接 */
	public static boolean isWifi(Context context) {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager == null)
				return false;
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			// Unlike isWifiEnabled, this requires neither the connected state nor a telephony
			// service.
			return activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
		} catch (Exception e) {YLogUtils.e(e);}
		return false;
	}
}
