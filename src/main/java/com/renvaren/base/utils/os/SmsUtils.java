/*
 * Sends a text message through the default SmsManager, splitting long text into parts first.
 */
package com.renvaren.base.utils.os;

import android.telephony.SmsManager;

import com.renvaren.base.utils.log.YLogUtils;

import java.util.ArrayList;

/**短信消息工具类
*/ 
public class SmsUtils {
	
	/**发送短信
	 * @param destinationAddress
	 * @param message
	 */
	public static boolean sendSms(String destinationAddress,String message){
		try {
			SmsManager smsManager = SmsManager.getDefault();
			ArrayList<String> arrayList = smsManager.divideMessage(message);
			// More than one part goes as a multipart message; neither path registers sent or
			// delivery callbacks, so true only means no exception was thrown.
			if(arrayList.size() > 1)
				smsManager.sendMultipartTextMessage(destinationAddress, null, arrayList, null, null);
			else
				smsManager.sendTextMessage(destinationAddress, null, arrayList.get(0), null, null);
			return true;
		} catch (Exception e) {
			YLogUtils.e(e);
		}
		return false;
	}
}
