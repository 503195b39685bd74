/*
 * Wraps one private SharedPreferences file per name, cached for the whole process, so callers
 * first get an instance from getSharedPreferencesUtils and then read or write strings, booleans,
 * longs and byte arrays. Each save commits synchronously and returns the commit result. Byte
 * arrays are stored as Base64 strings under the same key.
 */
package com.renvaren.base.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvaren.base.utils.encryption.Base64;
import com.renvaren.base.utils.log.YLogUtils;

import java.util.HashMap;

public class SharedPreferencesUtils {
	/**
	 * Keyed by file name alone and guarded by the synchronized factory, so the Context passed on
	 * the first call for a name is the one used.
	 */
	private static final HashMap<String, SharedPreferencesUtils> hashMap=new HashMap<String, SharedPreferencesUtils>();
	private SharedPreferences sharedPreferences;
	private SharedPreferencesUtils(Context context,String name) throws Exception {
		sharedPreferences =  context.getSharedPreferences(name, Context.MODE_PRIVATE);
		if (sharedPreferences==null) {
			throw new RuntimeException("create sharedPreferences is Null.");
		}
	}
	/**
	 * On failure the error goes to YLogUtils, null is returned and nothing is cached, so a later
	 * call tries again.
	 */
	public static synchronized SharedPreferencesUtils getSharedPreferencesUtils(Context context,String name){
		SharedPreferencesUtils sharedPreferencesUtils=hashMap.get(name);
		if (sharedPreferencesUtils==null) {
			try {
				sharedPreferencesUtils=new SharedPreferencesUtils(context, name);
				hashMap.put(name, sharedPreferencesUtils);
			} catch (Exception e) {
				YLogUtils.e(e);
			}
		}
		return sharedPreferencesUtils;
	}
	
	
	public boolean save(String key,String value){
		return sharedPreferences.edit().putString(key, value).commit();
	}
	
	public boolean save(String key,boolean value){
		return sharedPreferences.edit().putBoolean(key, value).commit();
	}
	public boolean save(String key,long value){
		return sharedPreferences.edit().putLong(key, value).commit();
	}
	
	
	public String readS(String key){
		return sharedPreferences.getString(key, null);
	}
	
	
	public boolean readB(String key){
		return sharedPreferences.getBoolean(key, false);
	}
	/**
	 * Returns -1 for a missing key, which cannot be told apart from a stored -1.
	 */
	public long readL(String key){
		return sharedPreferences.getLong(key, -1);
	}
	
	
	/**
	 * 保存byte
	 */
	public boolean saveBytes(String key,byte[] buff){
		try {
			return sharedPreferences.edit().putString(key, Base64.encode(buff)).commit();
		} catch (Exception e) {
			YLogUtils.e(e);
		}
		return false;
	}
	
	/**
	 * Yields null both for a missing key and when reading or decoding throws, for example when the
	 * key holds a non-string value.
	 */
	public byte[] readBytes(String key){
		try {
			String bs=sharedPreferences.getString(key, null);
			if (bs!=null) {
				return Base64.decode(bs);
			}
		} catch (Exception e) {
			YLogUtils.e(e);
		}
		return null;
	}
	
	
	
}
