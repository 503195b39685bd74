/*
 * Reads device identity values (model, IMEI, IMSI, serial, a generated UUID) and storage and
 * memory sizes as static one-shot queries on Build fields and Android system services. Storage
 * sizes for external storage and the data directory all go through getStorageByteSize with one of
 * three type constants, and the external-storage queries first check that the card is mounted. RAM
 * comes either from ActivityManager or from parsing /proc/meminfo. Several readers catch
 * exceptions and return null or 0, so such a result can also mean failure. printInfo calls most of
 * the readers and logs all results in a single message.
 */
package com.renvaren.base.utils.os;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.renvaren.base.context.YXMLContext;
import com.renvaren.base.utils.log.YLogUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.UUID;

/**设备信息工具类
*/
public class DeviceInfoUitls {
	/**获取设备名称*/
	public static String getDeviceName(Context context){
		String model = android.os.Build.MODEL;
		// Lowercasing and removing spaces turns a model such as "Android SDK built for x86" into
		// "androidsdkbuiltforx86", which contains "androidsdk", so such models and empty models
		// both get the fixed placeholder.
		if(TextUtils.isEmpty(model)||model.toLowerCase().replaceAll(" ", "").indexOf("androidsdk")>-1)
			return "未知设备";
		return model;
	}
	/**获取设备IMEI*/
	public static String getDeviceIMEI(Context context){
		try {
			// Any exception, for example a SecurityException or a null service, is printed and
			// turned into a null result.
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) { e.printStackTrace();}
		return null;
	}
	/**获取设备系统版本号*/
	public static String getDeviceVersion(Context context){
		String version = android.os.Build.VERSION.RELEASE;
		if(TextUtils.isEmpty(version))
			return "未知版本";
		return version;
	}
	/**获取Android设备系统序列号(API等级)*/
	public static int getDeviceVersionINT(Context context){
		return android.os.Build.VERSION.SDK_INT;
	}
	/**获取设备IMSI*/
	@Deprecated
	public static String getDeviceIMSI(Context context){
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		} catch (Exception e) { e.printStackTrace();}
		return null;
	}
	/**获取设备序列号*/
	public static String getDeviceSERIAL(Context context){
		return android.os.Build.SERIAL;
	}
	/**获取设备UUID(首次生成后保存在SharedPreferences中)*/
	public synchronized static String getDeviceUUID(Context context){
		// The UUID is stored under a fixed key in the app-private preferences file, so it survives
		// restarts but not a clearing of app data. The method is synchronized so two threads in
		// one process calling it first at the same time cannot store two different values.
		SharedPreferences xmlc = context.getSharedPreferences( YXMLContext.XML_Name_Context, Context.MODE_PRIVATE);
		String uuid = xmlc.getString(YXMLContext.Context_KEY_Name_DeviceUUID, null);
		// An empty stored string is treated like a missing one and replaced.
		if(TextUtils.isEmpty(uuid)){
			// Removing the dashes leaves 32 hex characters, for example
			// 123e4567e89b12d3a456426614174000.
			uuid = UUID.randomUUID().toString().replace("-", "");
			// commit writes synchronously, so the value is saved before it is returned.
			xmlc.edit().putString(YXMLContext.Context_KEY_Name_DeviceUUID, uuid).commit(); 
		}
		return uuid;
	}
	
	/**StatFs.getTotalSize()类型*/
	final public static int StatFs_Type_Total = 0;
	/**StatFs.getFreeSize()类型*/
	final public static int StatFs_Type_Free = 1;
	/**StatFs.getAvailableSize()类型*/
	final public static int StatFs_Type_Available = 2;
	/**(内部工具)独立关键代码
	 * @param type StatFs_Type_Total = 0;StatFs_Type_Free = 1; StatFs_Type_Available = 2*/
	public static long getStorageByteSize(String path,int type){
		// Stays 0 when the type is not 0, 1 or 2, or when StatFs throws, for example for a path
		// that does not exist; callers cannot tell this from an empty volume.
		long totalSize = 0;
		try {
			StatFs sf = new StatFs(path);
			// The byte-returning StatFs methods exist only from API 18, so older systems multiply
			// block size by block count instead.
			if(android.os.Build.VERSION.SDK_INT>=18){
				switch (type) {
				case 0 : totalSize = sf.getTotalBytes(); break;
				case 1 : totalSize = sf.getFreeBytes(); break;
				case 2 : totalSize = sf.getAvailableBytes(); break;
				default: break;
				}
			}else{
				switch (type) {
				// Both factors are cast to long before multiplying because the int product can
				// overflow: 4096-byte blocks times 3,000,000 blocks is 12,288,000,000 bytes, far
				// above the int limit of about 2.1 billion.
				case 0 : totalSize = (long)sf.getBlockSize() * (long)sf.getBlockCount(); break;
				case 1 : totalSize = (long)sf.getBlockSize() * (long)sf.getFreeBlocks(); break;
				case 2 : totalSize = (long)sf.getBlockSize() * (long)sf.getAvailableBlocks(); break;
				default: break;
				}
			}
		} catch (Exception e) {YLogUtils.e(e);}
		return totalSize;
	}
	/**SD卡是否可用*/
	public  static boolean isAvailableSDCard(){
		// Only the fully mounted state counts; read-only and other states give false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	/**获取SD卡总大小(byte)*/
	public static long getSDCardTotalSize(){
		// Returns 0 when the card is not mounted, the same value a failed StatFs query yields.
		if(isAvailableSDCard())
			return getStorageByteSize(Environment.getExternalStorageDirectory().getAbsolutePath(), StatFs_Type_Total);
		return 0;
	}
	/**获取SD卡可用大小(保留)(byte)*/
	public static long getSDCardFreeSize(){
		if(isAvailableSDCard())
			return getStorageByteSize(Environment.getExternalStorageDirectory().getAbsolutePath(), StatFs_Type_Free);
		return 0;
	}
	/**获取SD卡可用大小(byte)*/
	public static long getSDCardAvailableSize(){
		if(isAvailableSDCard())
			return getStorageByteSize(Environment.getExternalStorageDirectory().getAbsolutePath(), StatFs_Type_Available);
		return 0;
	}
	/**获取ROM总大小(byte)*/
	public static long getROMTotalSize(){
		// Measures the volume that holds the data directory, that is, internal storage.
		return getStorageByteSize(Environment.getDataDirectory().getAbsolutePath(), StatFs_Type_Total);
	}
	/**获取ROM可用大小(保留)(byte)*/
	public static long getROMFreeSize(){
		return getStorageByteSize(Environment.getDataDirectory().getAbsolutePath(), StatFs_Type_Free);
	}
	/**获取ROM可用大小(byte)*/
	public static long getROMAvailableSize(){
		return getStorageByteSize(Environment.getDataDirectory().getAbsolutePath(), StatFs_Type_Available);
	}

	/**获取RAM总大小(byte)*/
	public static long getRAMTotalSize(Context context){
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mem=new ActivityManager.MemoryInfo();
		// getMemoryInfo fills the passed object in place, so the fields are read only after this
		// call.
		am.getMemoryInfo(mem);
		return mem.totalMem;
	}
	/**获取RAM可用大小(byte)*/
	public static long getRAMAvailableSize(Context context){
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mem=new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mem);
		return mem.availMem;
	}
	/**获取RAM总大小(byte)*/
	@Deprecated
	public static long getRAMTotalSize(){
		// Reads the MemTotal line of /proc/meminfo instead of asking ActivityManager.
		return getMeminfoSize("MemTotal");
	}
	/**获取RAM可用大小(byte)*/
	@Deprecated
	public static long getRAMAvailableSize(){
		// Uses the MemFree line of /proc/meminfo.
		return getMeminfoSize("MemFree");
	}
	/**从/proc/meminfo读取指定项的大小(byte)*/
	public static long getMeminfoSize(String label){
		BufferedReader localBufferedReader = null;
		String str2 = "";
		try {
			localBufferedReader = new BufferedReader(new FileReader("/proc/meminfo"));
			// Only the first line whose lowercased text contains the lowercased label is kept, so
			// a short label can match an earlier line that merely contains it.
			while(true){
				String line = localBufferedReader.readLine();
				if(line == null)
					break;
				else if(line.toLowerCase().indexOf(label.toLowerCase())>-1){
					str2 = line;
					break;
				}
			}
		} catch (Exception localFileNotFoundException){
			YLogUtils.e(localFileNotFoundException);
		} finally{
			// Closing in finally releases the reader even when reading fails; a close error is
			// ignored.
			if (localBufferedReader != null){
				try{
					localBufferedReader.close();
				}catch (Exception localIOException2){
				}
			}
		}
//		MemTotal:         381916 kB
//		MemFree:            2256 kB
		try {
			// Takes the text between the first ':' and the first 'k': "MemTotal:  381916 kB" gives
			// 381916, times 1024 is 391081984 bytes. When no line matched, str2 is empty, both
			// indexes are -1, substring throws, and the method returns 0.
			int beginIndex = str2.indexOf(':');
			int endIndex = str2.indexOf('k');
			return Long.parseLong(str2.substring(beginIndex+1, endIndex).trim())*1024L;
		} catch (Exception e) {
			YLogUtils.e(e);
		}
		return 0L;
	}
	/**格式化文件大小*/
	public static String formatFileSize(Context context,long fileS){
		// Delegates to the platform formatter, which gives a localized human-readable size string.
		return  android.text.format.Formatter.formatFileSize(context, fileS);
	}
	
	/**输出基本信息到LOG*/
	public static void printInfo(Context context){
		String deviceName="设备名称:"+DeviceInfoUitls.getDeviceName(context)+"\n";
		String IMED="IMED:"+DeviceInfoUitls.getDeviceIMEI(context)+"\n";
		String IMSI="IMSI:"+DeviceInfoUitls.getDeviceIMSI(context)+"\n";
		String deviceSERIAL="SERIAL:"+DeviceInfoUitls.getDeviceSERIAL(context)+"\n";
		// Calling getDeviceUUID here creates and stores a UUID if none exists yet.
		String deviceUUID="UUID:"+DeviceInfoUitls.getDeviceUUID(context)+"\n";
		
		String sdcard="SD卡状态:"+DeviceInfoUitls.isAvailableSDCard()+"\n";
		String sdTotal="SD卡总大小:"+formatFileSize(context,getSDCardTotalSize())+"\n";
		String sdFree="SD卡可用大小(保留):"+formatFileSize(context,getSDCardFreeSize())+"\n";
		String sdAvailable="SD卡可用大小:"+formatFileSize(context,getSDCardAvailableSize())+"\n";
		
		String romTotal="ROM总大小:"+formatFileSize(context,getROMTotalSize())+"\n";
		String romFree="ROM可用大小(保留):"+formatFileSize(context,getROMFreeSize())+"\n";
		String romAvailable="ROM可用大小:"+formatFileSize(context,getROMAvailableSize())+"\n";
		
		// Both RAM sources are logged side by side: the /proc/meminfo readings first, then the
		// ActivityManager readings.
		String ramTotal="RAM总大小:"+formatFileSize(context,getRAMTotalSize())+"\n";
		String ramAvailable="RAM可用大小:"+formatFileSize(context,getRAMAvailableSize())+"\n";
		String ramTotal2="RAM总大小2:"+formatFileSize(context,getRAMTotalSize(context))+"\n";
		String ramAvailable2="RAM可用大小2:"+formatFileSize(context,getRAMAvailableSize(context))+"\n";
		
		YLogUtils.E(deviceName+IMED+IMSI+deviceSERIAL+deviceUUID+sdcard+sdTotal+sdFree+sdAvailable+romTotal+romFree+romAvailable+ramTotal+ramAvailable+ramTotal2+ramAvailable2);
	}
}
