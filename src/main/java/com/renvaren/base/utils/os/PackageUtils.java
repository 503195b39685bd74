/*
 * Queries the PackageManager for installed apps, their labels and signing certificates, tells user
 * apps from system apps, and builds intents that launch an app or open its settings details page.
 * Lookups by package name or label scan the full getInstalledPackages list linearly. Most methods
 * log failures and return false, null or an empty or partial list instead of throwing.
 */
package com.renvaren.base.utils.os;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;

import com.renvaren.base.utils.MyString;
import com.renvaren.base.utils.encryption.MyMessageDigest;
import com.renvaren.base.utils.log.YLogUtils;

import java.util.ArrayList;
import java.util.List;

/**安装包工具方法
 */
public class PackageUtils {
	
	/**判断软件是否已经安装
	 * @param name 包名
	 * @return 存在返回 true
	 */
	public static boolean isAvailable(Context context, String name){
		try {
			PackageManager pm = context.getPackageManager();
			List<PackageInfo> pinfo = pm.getInstalledPackages(0);
			// Exact, case-sensitive match on package name; the first hit returns true.
			for ( int i = 0; i < pinfo.size(); i++){
				if(pinfo.get(i).packageName.equals( name)){ 
					return true;			
				}
			}
		} catch (Exception e) {YLogUtils.e(e);}
		return false;
	}
	
	/**跳转系统程序搜索指定应用信息*/
	public static boolean startInstalledAppDetails(Context context, String packageName) {  
        final String SCHEME = "package"; 
        final String APP_PKG_NAME_21 = "com.android.settings.ApplicationPkgName"; 
        final String APP_PKG_NAME_22 = "pkg"; 
        final String APP_DETAILS_PACKAGE_NAME = "com.android.settings"; 
        final String APP_DETAILS_CLASS_NAME = "com.android.settings.InstalledAppDetails";  
        final String APP_DETAILS_ACTION = "android.settings.APPLICATION_DETAILS_SETTINGS";
        Intent intent = new Intent();  
        final int apiLevel = Build.VERSION.SDK_INT;  
        try {
			// From API 9 the public details action with a package: URI is used; older releases
			// address the settings component directly and pass the package name in an extra keyed
			// "pkg" on API 8 and by the longer key below that.
			if (apiLevel >= 9) {
				intent.setAction(APP_DETAILS_ACTION);
				Uri uri = Uri.fromParts(SCHEME, packageName, null);
				intent.setData(uri);
			} else {
				final String appPkgName = (apiLevel == 8 ? APP_PKG_NAME_22
						: APP_PKG_NAME_21);
				intent.setAction(Intent.ACTION_VIEW);
				intent.setClassName(APP_DETAILS_PACKAGE_NAME,APP_DETAILS_CLASS_NAME);
				intent.putExtra(appPkgName, packageName);
			}
			context.startActivity(intent);
			// True means startActivity did not throw, not that the page is shown.
			return true;
		} catch (Exception e) {
			YLogUtils.e(e);
		}
        return false;
    }   
	
	
	/**判断是否是用户安装的程序*/
	public static boolean isUserApp(PackageInfo pi) {return (pi.applicationInfo.flags&ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)!=0 || (pi.applicationInfo.flags&ApplicationInfo.FLAG_SYSTEM)==0;}
	/**判断是否是用户安装的程序*/
	public static boolean isUserApp(Context context,String pkgName) {
		try {
			// A package that is not installed makes getPackageInfo throw, which ends in false.
			ApplicationInfo ai = context.getPackageManager().getPackageInfo(pkgName, 0).applicationInfo;
			if(((ai.flags&ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)!=0) || ((ai.flags&ApplicationInfo.FLAG_SYSTEM)==0))
				return true;
		} catch (Exception e) {YLogUtils.e(e);}
		return false;
	}
	
	/**列表过滤,仅保留用户应用*/
	public static List<PackageInfo> 过滤系统应用(List<PackageInfo> pi) {
		// Keeps the entries isUserApp accepts, so updated system apps stay in; the input list is
		// left unchanged.
		List<PackageInfo> result = new ArrayList<PackageInfo>();
		for(PackageInfo i : pi)
			if(isUserApp(i))
				result.add(i);
		return result;
	}
	/**列表过滤,仅保留系统应用*/
	public static List<PackageInfo> 过滤第三方应用(List<PackageInfo> pi) {
		// Keeps exactly the entries isUserApp rejects, the complement of the other filter.
		List<PackageInfo> result = new ArrayList<PackageInfo>();
		for(PackageInfo i : pi)
			if(!isUserApp(i))
				result.add(i);
		return result;
	}
	
	/**通过Intent方式启动APP
	 * @param pckName 包名
	 * @return 执行是否成功,不代表 APP 是否启动成功*/
	public static boolean startAPP(Context ctx,String pckName){
		boolean result = true;
		String aim = pckName;
		try {
			// Any exception while getting or starting the launch intent sets result to false.
			Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(aim);
			ctx.startActivity(intent);
		} catch (Exception e) {YLogUtils.e(e);result = false;}
		return result;
	}
	
	/**
	 * @param appName 程序名
	 * @return 包信息,List
	 */
	public static List<PackageInfo> getPackageName(Context context,String appName){
		List<PackageInfo> list = new ArrayList<PackageInfo>();
		try {
			PackageManager pm = context.getPackageManager();
			List<PackageInfo> packages = pm.getInstalledPackages(0);
			for (int i = 0; i < packages.size(); i++){
				PackageInfo packageInfo = packages.get(i);
				// Labels are compared exactly and several packages can share a label, so the list
				// can hold several entries or none.
				if (packageInfo.applicationInfo.loadLabel(pm).toString().equals(appName)){
					list.add(packageInfo);
				}
			}
			return list;
		} catch (Exception e) {
			YLogUtils.e(e);
		}
		return list;
	}
	
	/**
	 * @param packageName 包名
	 * @return 程序名
	 */
	public static String getAppName(Context context,String packageName){
		try {
			PackageManager pm = context.getPackageManager();
			List<PackageInfo> packages = pm.getInstalledPackages(0);
			if (packages != null){
				// Returns the label of the first package with this exact name, or null when none
				// matches or the query fails.
				for (int i = 0; i < packages.size(); i++)
					if (packages.get(i).packageName.equals(packageName))
						return packages.get(i).applicationInfo.loadLabel(pm).toString();
			}
		} catch (Exception e) {
			YLogUtils.e(e);
		}
		return null;
	}
	
	/**获取指定程序签名
	 * @param pckName 程序包名
	 * @return [0]:MD5:String; [1]:SHA-1:String;
	 */
	@SuppressWarnings("deprecation")
	public static List<String[]> getSigns(Context context, String pckName) {
		List<String[]> signStrings = new ArrayList<>();
		PackageManager pm = context.getPackageManager();
		try {
			// One String array is added per signature the package carries; an exception partway
			// through returns the entries built so far.
			for (Signature sig : pm.getPackageInfo(pckName,PackageManager.GET_SIGNATURES).signatures) {
				String[] sings = {MyMessageDigest.EncodeMD5(sig.toByteArray()),MyMessageDigest.EncodeSHA1(sig.toByteArray())};
				signStrings.add(sings);
				YLogUtils.I(pckName+":"+" MD5:   "+sings[0]);
				// Each digest is logged twice: as returned, then uppercased, regrouped and
				// colon-joined through MyString helpers.
				YLogUtils.I(pckName+":"+" MD5:   "+MyString.concatArray(MyString.SplitByCount(sings[0].toUpperCase(), 2),":"));
				YLogUtils.I(pckName+":"+" SHA-1: "+sings[1]);
				YLogUtils.I(pckName+":"+" SHA-1:   "+MyString.concatArray(MyString.SplitByCount(sings[1].toUpperCase(), 2),":"));
			}
		} catch (Exception e) {
			YLogUtils.e(e);
		}
		return signStrings;
	}
}
