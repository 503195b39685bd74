package com.renvaren.base.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 所有的有关涉及随机的操作
 */
public class RandomUtils {
	
	/**
	 * 获取一个随机的字符串list
	 * @param start 开始的位置
	 * @param length 数量
	 * @param isRandom 是否随机
	 * @return
	 */
	public static List<String> getStringList(int start, int length , boolean isRandom){
		List<String> list=new ArrayList<String>();
		// Gives the strings start .. start+length-1. A length of zero or less gives an empty list.
		for(int i=start;i<start+length;i++)list.add(i+"");
		if(isRandom)Collections.shuffle(list);
		return list;
	}
	
	/**
	 * 获取一个随机的字符串list
	 * @param start 开始的位置
	 * @param length 数量
	 * @return
	 */
	public static List<String> getRandomStringList(int start,int length){return getStringList(start, length, true);}
	
	/**
	 * 数字的list
	 * @param isRandom
	 * @return
	 */
	public static List<String> getNumberStringList(boolean isRandom) {return getStringList(0, 10, isRandom);}
	/**
	 * 随机数字的list
	 * @return
	 */
	public static List<String> getNumberRandomStringList() {return getNumberStringList(true);}
	/**
	 * 字母的list
	 * @param isRandom
	 * @return
	 */
	public static List<String> getABCStringList(boolean isRandom){
		// Arrays.asList is fixed-size. Shuffling works in place, but callers cannot add or remove.
		List<String> list=Arrays.asList("q,w,e,r,t,y,u,i,o,p,a,s,d,f,g,h,j,k,l,z,x,c,v,b,n,m".split(","));
		if(isRandom)Collections.shuffle(list);
		return list;
	}
	/**
	 * 随机字母的list
	 * @return
	 */
	public static List<String> getABCRandomStringList() {return getABCStringList(true);}
	
	/**
	 * 旧的方法，老版本的代码，映下面的代替
	 * 随机数字的字符串
	 * @param lenght 
	 * @return
	 */
	@Deprecated
	public static String getRandomNumberStringOld(int lenght){
		List<String> list=Arrays.asList("1,2,3,4,5,6,7,8,9,0".split(","));
		StringBuilder sb=new StringBuilder();
		for(int i=0;i<lenght;i++){
			// Each position takes the first digit after a fresh shuffle.
			Collections.shuffle(list);
			sb.append(list.get(0));
		}
		return sb.toString();
	}
	/**
	 * 随机数字的字符串
	 * @param lenght 
	 * @return
	 */
	public static String getRandomNumberString(int lenght){
		StringBuilder sb=new StringBuilder();
		// Unseeded, so each call gets its own seed and its own digits.
		Random random = new Random();
		for(int index=0;index<lenght;index++){
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

}
