/*
 * Lenient parsers turn text into int, long or double with a fallback value and optional clamping.
 * Alongside them are fixed-decimal formatting of doubles, by rounding or by truncation, and
 * helpers that scale one side of a size to keep a ratio. Parse failures never throw: the
 * four-argument parsers return the fallback unclamped on failure and otherwise clamp to [minValue,
 * maxValue]. The short int and long overloads pass the full type range, so only the fallback
 * applies.
 */
package com.renvaren.base.utils;

import java.math.BigDecimal;

import com.renvaren.base.utils.log.YLogUtils;

/**
 * 所有有关数字的工具类，所有有关String 的与数字相关的函数
 */
public class NumberUtils {
	
	
	//=======================整形操作===========================	//
	/**
	 * 将字符串对应的数组转换为int格式
	 * 如果无法转换成为Int格式
	 * @param info
	 * @param baseValue 转换失败之后的值
	 * @param minValue  转换之后比它最小的值
	 * @param maxValue  转换之后比它最大的值
	 * @return
	 */
	public static int getIntFromString(String info,int baseValue,int minValue,int maxValue){
		// A null, non-numeric or out-of-range string makes parseInt throw and leaves the fallback,
		// which is returned without clamping: ("150",0,0,100) gives 100, while ("x",-5,0,100)
		// gives -5.
		int value=baseValue;
		try {
			value=Integer.parseInt(info);
			if(value<minValue)return minValue;
			else if(value>maxValue)return maxValue;
		} catch (Exception e) {}
		return value;
	}
	/**
	 * -1 is the fallback, and the full int range means no clamping.
	 */
	public static int getIntFromString(String info){return getIntFromString(info,-1);}
	public static int getIntFromString(String info, int baseValue) {return getIntFromString(info, baseValue,Integer.MIN_VALUE, Integer.MAX_VALUE);}
	
	//=======================长整操作===========================
	/**
	 * 将字符串对应的数组转换为long格式
	 * 如果无法转换成为long格式
	 * @param info
	 * @param baseValue 转换失败之后的值
	 * @param minValue  转换之后比它最小的值
	 * @param maxValue  转换之后比它最大的值
	 * @return
	 */
	public static long getLongFromString(String info,long baseValue,long minValue,long maxValue){
		long value=baseValue;
		try {
			value=Long.parseLong(info);
			if(value<minValue)return minValue;
			else if(value>maxValue)return maxValue;
		} catch (Exception e) {}
		return value;
	}
	public static long getLongFromString(String info){return getLongFromString(info,-1);}
	public static long getLongFromString(String info, long baseValue) {return getLongFromString(info, baseValue,Long.MIN_VALUE, Long.MAX_VALUE);}
	
	//=======================双精度值操作===========================
	/**
	 * 将字符串对应的数组转换为Double格式
	 * 如果无法转换成为Double格式
	 * @param info
	 * @param baseValue 转换失败之后的值
	 * @param minValue  转换之后比它最小的值
	 * @param maxValue  转换之后比它最大的值
	 * @return
	 */
	public static double getDoubleFromString(String info,double baseValue,double minValue,double maxValue){
		double value=baseValue;
		try {
			// "NaN" parses and fails both comparisons, so it is returned unclamped.
			value=Double.parseDouble(info);
			if(value<minValue)return minValue;
			else if(value>maxValue)return maxValue;
		} catch (Exception e) {}
		return value;
	}
	public static double getDoubleFromString(String info, double baseValue) {
		// The same parse as above, but with no range check at all.
		double value=baseValue;
		try {
			value=Double.parseDouble(info);
		} catch (Exception e) {
		}
		return value;
	}
	public static double getDoubleFromString(String info){return getDoubleFromString(info,-1);}
	public static double getNewDouble(String vlaue){return getDoubleFromString(vlaue);}
	
	
	/**
	 * 得到double小数点后固定位置的字符换
	 * @param num 数字
	 * @param dian2 小数点后几位
	 * @return 
	 */
	public static String getNewDoubleString(double num,int dian2){return getNewDoubleString(num+"", dian2);}
	
	public static String getNewDoubleString(String value,int dian2) {
		double finalHeight;
		//0就为整数没有小数点了
		String format="%.";
		String finalHeightStr="0.";
		try {
			finalHeight = Double.parseDouble(value);
			for(int i=0;i<dian2-1;i++)format+="0";
			// For dian2=2 the pattern is "%.02f"; the zero before the digits leaves the precision
			// at 2, so two decimals are printed, rounded, and dian2=0 gives "%.0f". String.format
			// uses the default locale, so the decimal mark may not be a dot.
			finalHeightStr = String.format(format+dian2+"f",finalHeight);
		} catch (Exception e) {
			// Unparsable text gives "0." followed by dian2 zeros, such as "0.00".
			for(int i=0;i<dian2;i++)finalHeightStr+="0";
		}
		return finalHeightStr;
	}
	
	/**
	 * 得到double小数点后面固定位置的字符换（截取就行了！！）
	 * @param num 数字
	 * @param dian2 小数点后几位
	 * @return 
	 */
	public static String getNewDoubleStringSub(double num,int dian2){return getNewDoubleStringSub(num + "", dian2);}
	
	public static String getNewDoubleStringSub(String value,int dian2) {
		double finalHeight;
		//0就为整数没有小数点了
		String finalHeightStr;
		try {
			finalHeight = Double.parseDouble(value);
			finalHeightStr=finalHeight+"";
			// Values that Double.toString prints in E notation, such as 1.0E7, are rewritten as
			// plain decimals with at least one decimal place ("10000000.0"), so the cut below
			// finds a decimal point.
			if(finalHeightStr.indexOf('E')!=-1){
				BigDecimal plain=BigDecimal.valueOf(finalHeight);
				finalHeightStr=plain.setScale(Math.max(1,plain.scale())).toPlainString();
			}
			
			YLogUtils.i(finalHeightStr);

			int index = finalHeightStr.indexOf(".");
			
			//不存在小数点，只返回小数点和dian2-1个0
			if(index == -1 ){
				// Text with no decimal point, such as that of an infinite value, becomes "." plus
				// dian2-1 zeros.
				finalHeightStr=".";
				
				for(int i=0;i<dian2-1;i++)finalHeightStr+="0";
				
			}else {
				// Digits are cut, not rounded: "3.14159" with 2 becomes "3.14". With too few
				// decimals the rest is padded: "2.5" with 3 has index 1, so zeroCount is 3-3+1+1 =
				// 2, giving "2.500".
				String finalHeightStr2 = finalHeightStr.substring(0,index) + ".";
				
				//小数位数不够时，后面补0
				if (finalHeightStr.length() - index - 1 < dian2) {
					int zeroCount = dian2 - finalHeightStr.length() + index + 1;
					finalHeightStr = finalHeightStr2 + finalHeightStr.substring(index + 1, finalHeightStr.length());
					for(int i=0; i<zeroCount; i++)
						finalHeightStr += "0";
					
				} else {
					index ++;
					finalHeightStr = finalHeightStr2 + finalHeightStr.substring(index, index + dian2);
					
				}
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			finalHeightStr="0.";
			
			for(int i=0;i<dian2;i++)finalHeightStr+="0";
		}
		return finalHeightStr;
	}

	
	//=======================地图操作===========================
	public static double getMapHeight(double width,double aw,double ah){
		// Returns the height that keeps the aw:ah ratio for the given width; width 300 with
		// 600:400 gives 200. A zero aw gives 0 instead of an infinite or NaN result.
		if(aw==0)return 0;
		return (width*ah)/aw;
	}
	
	public static double getMapWidth(double height,double aw,double ah){
		// The reverse of getMapHeight; a zero ah gives 0.
		if(ah==0)return 0;
		return (height*aw)/ah;
	}
	
}
