/*
 * Static string and file helpers with no shared state: joining, several delimiter splitters,
 * delimiter counters, emptiness tests, hex message digests, HTML entity escaping, newline folding,
 * whole-file text read and write, and recursive deletion. Most splitters work in two passes: they
 * count the pieces first to size an array, then fill it. IntAndString2 and IntAndString3 repeat
 * those counting loops on their own. Bad input is reported differently from method to method: as
 * null, -1, an empty string, or a one-element array holding a message.
 */
package com.renvaren.base.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * 所有有关android系统的：MyXXoo
 * 所有有关JAVA系统的：MXxoo
 */

public class MyString {

	/**
	 * 拼接字符串
	 * 
	 * @param splitString 拼接的分割字符
	 * @param arr 需要拼接的字串
	 */
	public static String getString(String[] arr,String splitString){
		
		// A null array gives null, while a null separator is treated as empty so joining still
		// works.
		if(arr==null) return null;
		if(splitString==null)splitString="";
		
		StringBuilder result = new StringBuilder();
		// Each element gets the separator in front, so the loop leaves one extra separator at the
		// start; ["a","b"] with "," builds ",a,b", and the delete below trims it to "a,b". A null
		// element is appended as "null".
		for(String str:arr)result.append(splitString+str);
		// For an empty array the builder is empty and delete clamps its end to the length, giving
		// "".
		result.delete(0, splitString.length());
		
		return result.toString(); 
	}
	
	/**
	 * 通过StringBuilder来进行分割操作
	 * @param str   源字符串
	 * @param sp    关键词语（不包含）
	 * @return  分割好的字符串数组
	 */
	public static String[] SplitByStringBuilder(String str, String sp) {
		// Null or empty inputs give null, not an empty array.
		if (str==null||sp==null||str.equals("") || sp.equals(""))
			return null;
		
		int spLen=sp.length();
		int strLen=str.length();
		
		// Starting one separator-length before -1 makes index+spLen equal -1, so the first match
		// is never taken as adjacent to a previous one.
		int index = -1 - spLen;
		int from = 0;
		int count = 1;
		int to = -1;
		
		/**1.计算拆分的数量*/
		while ((to = str.indexOf(sp, from)) != -1) {
			//相邻的关键词只计算一次
			if (index + spLen != to)count++;
			// Advancing by one rather than by spLen lets overlapping matches be found; a match
			// that starts exactly where the last one ended adds no piece, so "a,,b" with ","
			// counts 2.
			from = to + 1;
			index = to;
		}
		
		
		/**2.新的缓存（对字符串进行粉碎处理）*/
		StringBuilder sb = new StringBuilder(str);
		
		
		/** 检查第一个字符串是否需要空 */
		int end = sb.indexOf(sp);
		// A leading separator would give an empty first piece, so one occurrence is removed and
		// the count lowered; ",a" counts 2 above and ends with 1.
		if (end == 0) {
			sb.delete(0, spLen);
			sb.trimToSize();
			strLen = sb.length();
			count--;
		}
		
		/** 检查最终字符串是否需要空 */
		end = sb.lastIndexOf(sp);
		// The same for a trailing separator, tested against strLen, which was refreshed if the
		// head was cut.
		if (end != -1 && end + spLen == strLen) {
			sb.delete(strLen - spLen, strLen);
			sb.trimToSize();
			strLen = sb.length();
			count--;
		}
		
		/**分割之前，首先去除第一个字符串和最后一个字符串，便于分割和计算分割之后的字符串数量好的*/
		
		String[] result = new String[count];
		// i counts only the pieces actually stored, while result has exactly count slots.
		int i = 0;
		// Each pass cuts the text up to and including the next separator from the front; when the
		// separator sits at 0 (two in a row) nothing is stored, so "a,,b" goes to ",b" and then
		// "b", storing only "a".
		while ((end = sb.indexOf(sp)) != -1) {
			/**添加不为空的字符串，如果有空的字符串也会添加数量）*/
			if(end!=0){
				result[i] = sb.substring(0, end);
				i++;
			}
			sb.delete(0, end + spLen);
			sb.trimToSize();
			strLen = sb.length();
		}
		
		/**防止发生错误，最后一次把剩下的字符串加入到（分割数组）*/
		if (i != result.length) {
			result[i] = sb.toString();
		}
		
		return result;
	}
	
	/**
	 * Returns "" for null, and a negative size is made positive first. Text no longer than the
	 * size is returned as is; otherwise it is cut and "..." added, so ("abcdef",3) gives "abc...".
	 */
	public static String getSubString(String info,int subSize){
		if(info==null)return "";
		subSize=Math.abs(subSize);
		if(info.length()<=subSize)return info;
		return info.substring(0,Math.abs(subSize))+"...";
	}
	/**
	 * Also counts the literal text "null", in any letter case, as empty.
	 */
	public static boolean isEmptyNoNull(String info){return info==null||info.length()==0||info.equalsIgnoreCase("null");}
	/**
	 * True when no arguments are given or at least one argument is empty in the isEmptyNoNull
	 * sense.
	 */
	public static boolean isEmptyOrNoNull(String ...infos){
		if(infos==null||infos.length==0)return true;
		for(String info:infos)if(isEmptyNoNull(info))return true;
		return false;
	}
	/**
	 * True only when every argument is empty in the isEmptyNoNull sense, and also when none are
	 * given; the loop never stops early.
	 */
	public static boolean isEmptyAndNoNull(String ...infos){
		if(infos==null||infos.length==0)return true;
		boolean remark=true;
		for(String info:infos)remark&=isEmptyNoNull(info);
		return remark;
	}
	/**
	 * Unlike isEmptyNoNull, the text "null" counts as content here.
	 */
	public static boolean isEmpty(String info){return info==null||info.length()==0;}
	public static boolean isEmptyOr(String ...infos){
		if(infos==null||infos.length==0)return true;
		for(String info:infos)if(isEmpty(info))return true;
		return false;
	}
	public static boolean isEmptyAnd(String ...infos){
		if(infos==null||infos.length==0)return true;
		boolean remark=true;
		for(String info:infos)remark&=isEmpty(info);
		return remark;
	}
	/**
	 * 单个参数编码
	 * @param inputStream
	 * @param transformation 算法名字(例:MD5)
	 * @return 编码后的十六进制字符串
	 */
	public static String Encode(InputStream inputStream,String transformation) {
		// Any failure, such as an unknown algorithm name or a read error, is printed and gives "".
		// The stream is read to its end but not closed here, so the caller owns it.
		try {
			MessageDigest digest=MessageDigest.getInstance(transformation);
			byte[] buffer=new byte[1024*8];//1024*8=8192字节
			 int len;
			 // The digest is fed in chunks, so the stream is never held whole in memory.
			 while((len=inputStream.read(buffer))!=-1){
				 digest.update(buffer, 0, len);
			 }
			 byte[] result=digest.digest();
			 StringBuffer buffer2=new StringBuffer();
			 for(int i=0;i<result.length;i++){
				 // Masking with 0xff turns the signed byte into 0..255, so -1 becomes 255 and
				 // prints "ff" rather than a negative value.
				 int number=result[i] & 0xff;
				 // Bytes below 16 need a leading zero to keep two hex digits each, so 10 gives
				 // "0a"; a 16-byte MD5 result therefore becomes 32 lowercase characters.
				 if(number<16){
				   buffer2.append("0");
				 }
				 buffer2.append(Integer.toHexString(number));
			 }
			 return buffer2.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * 单个参数MD5编码 
	 * 使用方法:String md5 = Encode(new FileInputStream(new File(file)),"md5");
	 * 或者:  String md5 = Encode(String str);
	 */
	public static String MD5Encode(File albumPath){
		FileInputStream fis = null;
		try {
			// The stream is opened here and closed in the finally block even when hashing fails,
			// because Encode does not close it.
			fis = new FileInputStream(albumPath);
			return Encode(fis,"MD5");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) try { fis.close(); } catch (Exception e) {}
		}
		// Reached when the file cannot be opened; read errors inside Encode already return "" from
		// there.
		return "";
	}
	public static String MD5Encode(String str){return Encode(str, "MD5");}
	private static String Encode(String str, String transformation) {
		try {
			MessageDigest digest=MessageDigest.getInstance(transformation);
			// getBytes() uses the platform default charset, so non-ASCII text can hash differently
			// where defaults differ. A null str throws here and ends in the catch, returning "".
			byte[] result=digest.digest(str.getBytes());//传入所有的数据
			StringBuffer buffer=new StringBuffer();
			for(int i=0;i<result.length;i++){
				 int number=result[i] & 0xff;//在Java中默认情况下(整) 型都先转换成二进制/补码形式
				 if(number<16){
				   buffer.append("0");
				 }
				 buffer.append(Integer.toHexString(number));
			}
			return buffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	/**将队列中的字符串进行解码*/ 
	public static String decodeHttp(String text){
		try {
			// Each char becomes one ISO-8859-1 byte again and the bytes are read as UTF-8, which
			// recovers text whose UTF-8 bytes had been decoded as Latin-1. On any failure, such as
			// null text, the input is returned unchanged.
			text=new String(text.getBytes("iso-8859-1"),"utf-8");
		} catch (Exception e) {
		}
		return text;
	}
	/**SQL转换成Html*/
	public static String replaceAll_sqlToHtml(String text){return isEmpty(text)?"":text.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("\"", "&quot;");}
	/**HTML转换成SQL*/
	public static String replaceAll_HtmlToSql(String text){return isEmpty(text)?"":text.replaceAll("&quot;", "\"").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&amp;", "&");}
	/**所有文本包含Wrap改文字，仅作为使用replace方法，剔除只剩下结果空格*/
	public static String replaceAllWrapToSpace(String text){return isEmpty(text)?"":text.replaceAll("\r\n", " ").replaceAll("\r", "").replaceAll("\n", " ");}
	/**返回并使用replaceAll方法，仅作为，空格的格式模式正则表达式菜判断*/
	public static String replaceAllToSpace(String text,String regex){return (isEmpty(text)||isEmpty(regex))?"":text.replaceAll(regex, " ");}
	
	/**
	 * 文件写入相关操作（保存文件）
	 * @param content 保存的内容
	 * @param path 保存路径
	 * @return 是否保存成功
	 */
	public static boolean saveFile(String content,String path){
		FileOutputStream fos = null;
		try {
			File file = new File(path);
			file.getParentFile().mkdirs();
			
			fos = new FileOutputStream(file);
			// The writer uses the platform default charset. Closing bw also closes fos; the
			// finally block still closes fos for the case where writing throws before bw.close
			// runs.
			OutputStreamWriter osw = new OutputStreamWriter(fos);
			BufferedWriter bw = new BufferedWriter(osw);
			
			bw.write(content);
			bw.flush();
			bw.close();
			
		} catch (Exception e) {
			return false;
		} finally {
			if (fos != null) try { fos.close(); } catch (Exception e) {}
		}
		return true;
	}
	
	/**
	 * 文件读取相关操作
	 * @param path 文件路径
	 * @return 读取到的内容
	 */
	public static String readFile(String path){
		FileInputStream fis = null;
		try {
			File file = new File(path);
			fis = new FileInputStream(file);
			InputStreamReader isr = new InputStreamReader(fis);
			BufferedReader br = new BufferedReader(isr);
			
			String line = null;
			StringBuilder sb = new StringBuilder();
			// readLine strips each line terminator, so "\r\n" and "\n" both come back as "\n".
			while((line=br.readLine())!=null){
				sb.append(line+"\n");
			}
			
			br.close();
			
			// Drops the newline added after the last line, so the result has no trailing newline.
			// For an empty file the builder is empty, deleteCharAt throws, and the catch returns
			// "", the same as for a missing file.
			sb.deleteCharAt(sb.length()-1);
			
			return sb.toString();
		} catch (Exception e) {
			return "";
		} finally {
			if (fis != null) try { fis.close(); } catch (Exception e) {}
		}
	}
	
	/**
	 * A missing file counts as already deleted. Directories are emptied depth-first before being
	 * removed; the first child that fails stops the walk and returns false, and whatever was
	 * already removed stays gone.
	 */
	public final static boolean DeleteFile(File file) { 
		if(!file.exists())return true;
		
		if (file.isFile()) return file.delete();//如果是文件则直接删除
		
		if (file.isDirectory()) {
		    File [] files = file.listFiles(); 
		    if (files==null || files.length == 0)return file.delete();
		    
		    for(File f:files)if (!DeleteFile(f))return false;
		    return file.delete();
		} 
		
		// Reached only for a path that exists but is neither a regular file nor a directory.
		System.err.println("MSDY.Java.io.File.DeleteFile() in else is err and 'return false'!");
		return false;
	}
	
	
	/**************************************************************************/
	/**
	 * 统计源字符串中关键词语的数量（没有考虑有子字符串的关键词语之间的关键词语和字符串问题）
	 * @param str   源字符串
	 * @param sp    关键词语
	 */
	public static int IntAndString(String str, String sp){
		// Null or empty input gives -1, so 0 means the input was valid but had no match.
		if (str == null || sp == null
				|| str.equals("") || sp.equals(""))
			return -1;
	
		int from = 0;
		int to = -1;
		int num = 0;
		
		while ((to = str.indexOf(sp, from)) != -1) {
			// Moving on by one character counts overlapping matches: "aaa" with "aa" gives 2.
			from = to + 1;
			num++;
		}
		return num;
	}
	
	
	/**
	 * 统计源字符串中关键词语的数量。相邻的关键词语只计算其中一个
	 * @param str   源字符串
	 * @param sp    关键词语
	 */
	public static int IntAndString2(String str, String sp){
		if (str==null||sp==null||str.equals("") || sp.equals(""))
			return -1;
	
		int spLen=sp.length();
		
		// As in SplitByStringBuilder, this start value keeps the first match from ever looking
		// adjacent.
		int index = -1 - spLen;
		int from = 0;
		int num = 0;
		int to = -1;
		
		while ((to = str.indexOf(sp, from)) != -1) {
			// A match beginning exactly where the previous one ended joins its run, so each run of
			// back-to-back separators counts once: "a,,b" with "," gives 1.
			if (index + spLen != to)//排除两处包含关键词关键词语的问题
				num++;
			from = to + 1;
			index = to;
		}
		return num;
	}
	
	
	/**
	 * 统计按关键词语分割后的字符串数量
	 * (相邻的关键词语只计算一次；
	 * 源字符串以关键词开头或结尾时，不计算空的字符串)
	 * @param str   源字符串
	 * @param sp    关键词语
	 */
	public static int IntAndString3(String str, String sp){
		if (str==null||sp==null||str.equals("") ||sp.equals(""))
			return -1;
	
		int from = 0;
		int spLen=sp.length();
		int index = -1 - spLen;
		int strLen=str.length();
		// Starts at one piece for the text before the first separator; each separator run adds
		// one, and a leading or trailing separator takes one away below. ",a,,b," has runs at 0,
		// 2-3 and 5, giving 1+3-2 = 2, for "a" and "b".
		int num = 1;
		int to = -1;
		
		while ((to = str.indexOf(sp, from)) != -1) {
			if (index + spLen != to)//排除两处包含关键词关键词语的问题
				num++;
			from = to + 1;
			index = to;
		}
		
		if (str.indexOf(sp) == 0)
			num--;
		to = str.lastIndexOf(sp);
		//消除词语关键词在最后一个字符串问题
		if (to != -1 && to + spLen == strLen) 
			num--;
		
		return num;
	}
	
	
	
	/**
	 * Java中的字符串分割方法
	 * @param inputString   源字符串
	 * @param regularString    关键词语
	 * @return 分割成功后的分割语句元素数组
	 */
	public static String[] SplitByString(String inputString, String regularString) {
		if (inputString==null || regularString==null || 
				inputString.equals("") || regularString.equals(""))
			return null;
		
		int regularStringLength = regularString.length();
		
		//XXX 这与之前的计算IntAndString一样，有两种不同的方法（分别都是有弊处）
		/* 先只检验一遍，计算regularTimes的值，再根据regularTimes的值进行新建String[]数组操作 */
		/**1.获取整个字符串中有多少分割区域*/
		int current = 0;
		int regularPosition = 0;
		int regularTimes = 0;
		// This pass jumps past each whole match, so matches never overlap and back-to-back
		// separators each count.
		while((regularPosition=inputString.indexOf(regularString,current))!=-1){
			current=regularPosition+regularStringLength;//移到关键词语之后
			regularTimes++;
		}
		
		/**2.创建使用分割区域和分割区域的数组*/ //先+1，后面根据实际情况调整
		String[] result = new String[(current - regularStringLength + 1 < inputString.length()) ?
				(regularTimes + 1) :(regularTimes)];
		
		/**3.遍历source，对于每一个regular位置进行统计处理*/
		/**定义分割的数量的变量*/
		int splitCount = 0;
		// The array above has one slot per match plus one for the tail, unless the last match
		// start plus one reaches the input length. With no match, current is 0 and one slot holds
		// the whole input; "a,b," with "," gets 2 slots, not 3.
		int splitStart = 0;
		current = 0;
		regularPosition = 0;
		while((regularPosition=inputString.indexOf(regularString,current))!=-1){
			//从splitStart到regularPosition中间夹着一个需要的字符串
			result[splitCount] = inputString.substring(splitStart, regularPosition);
			splitCount++;
			
			//下一个字符串从关键词语之后开始
			splitStart=regularPosition+regularStringLength;
			current=splitStart;//移到关键词语之后
		}
		
		/**4.对最后剩下的尾部进行处理*/
		if(splitCount!=result.length){
			// The tail after the last separator is stored only when a slot is left: for "a,b" that
			// is "b", while for "a,b," no slot remains.
			result[splitCount] = inputString.substring(splitStart);	
		}
		
		return result;
	}
	
	
	/**
	 * Java中的字符串分割方法（使用StringBuffer）
	 * @param inputString   源字符串
	 * @param regularString    关键词语
	 * @return 分割成功后的分割语句元素数组
	 */
	public static String[] SplitByStringBuffer(String inputString, String regularString){
		// Bad input returns a one-element array holding a message, not null, so callers see length
		// one.
		if (inputString==null||regularString==null||inputString.equals("") || regularString.equals(""))
			return new String[]{"传人数据错误，请检查"};
		else {
			int regularStringLength = regularString.length();
			int allStringLength = inputString.length();
			
			/**1.获取整个字符串中有多少分割区域*/
			int index = -1 - regularStringLength;
			int current = 0;
			int regularPosition = 0;
			// Counting, head and tail trimming, and the cut-from-the-front loop follow
			// SplitByStringBuilder step for step, using a StringBuffer as the buffer.
			int regularTimes = 1;
			while((regularPosition=inputString.indexOf(regularString,current))!=-1){
				//相邻的关键词只计算一次
				if (index + regularStringLength != regularPosition) regularTimes++;
				current=regularPosition+1;//向前移这一位
				index = regularPosition;
			}
			
			/**2.创建StringBuffer对源字符串遍历所有的regular位置进行统计处理*/
			StringBuffer sb = new StringBuffer(inputString);
			
			/** 检查第一个字符串是否需要空 */
			if (sb.indexOf(regularString) == 0) {
				sb.delete(0, regularStringLength);
				sb.trimToSize();
				allStringLength = sb.length();
				regularTimes--;
			}
			
			/** 检查最终字符串是否需要空 */
			if (sb.lastIndexOf(regularString) != -1 && sb.lastIndexOf(regularString) + regularStringLength == allStringLength) {
				sb.delete(allStringLength - regularStringLength, allStringLength);
				sb.trimToSize();
				allStringLength = sb.length();
				regularTimes--;
			}
			
			String[] result = new String[regularTimes];
			
			/**定义分割的数量的变量*/
			int splitCount = 0;
			regularPosition = 0;
			while ((regularPosition = sb.indexOf(regularString)) != -1) {
				//如果regularPosition==0的时候，表示两个连个关键字在一起，不能计算进来
				if (regularPosition != 0) {
					result[splitCount] = sb.substring(0, regularPosition);
					splitCount++;
				}
				
				sb.delete(0, regularPosition+regularStringLength);
				sb.trimToSize();
				allStringLength = sb.length();
			}
			
			/**4.对最后剩下的尾部进行处理*/
			if(splitCount!=result.length){
				result[splitCount] = sb.toString();
			}
			
			return result;
		}
	}
	
	/**
	 * 按固定长度分割字符串
	 * @param inputString   源字符串
	 * @param subTimes    每段的长度（小于1时按1处理）
	 * @return 分割成功后的字符串数组
	 */
	public static String[] SplitByCount(String inputString, int subTimes){
		// Null or empty input gives null, and sizes below 1 become 1.
		if(isEmpty(inputString))return null;
		if(subTimes<1)subTimes=1;
		
		// The piece count is the length divided by the size, rounded up: "abcde" with 2 gives 2+1
		// = 3 pieces, "ab", "cd" and "e", the last taking whatever remains.
		int len=inputString.length()/subTimes+(inputString.length()%subTimes==0?0:1);
		String[] result = new String[len];
		
		/**分割字符串进行操作*/
		for(int i=0;i<result.length-1;i++)result[i]=inputString.substring(i*subTimes, (i+1)*subTimes);
		
		/**4.对最后剩下的尾部进行处理*/
		result[result.length-1]=inputString.substring(subTimes*(result.length-1));
		
		return result;
	}
	
	/**
	 * 用连接字符拼接数组，例如：1,2,3,4
	 * @param ids
	 * @param connect
	 */
	public static String concatArray(String[] ids,String connect){
		// A null or empty array gives null, not "".
		if(ids==null||ids.length==0)return null;
		StringBuilder sb=new StringBuilder();
		for(int i=0;i<ids.length;i++){
			/**组成一个ids连接sql语句*/
			sb.append(ids[i]);
			// The separator goes only between elements and is left out entirely when connect is
			// null or empty; ["1","2","3"] with "," gives "1,2,3". A null element is written as
			// "null".
			if(!isEmpty(connect)&&i!=(ids.length-1))sb.append(connect);
		}
		return sb.toString();
	}
	
	
	/**
	 * Java中的字符串分割方法（使用List）
	 * @param value 需要分割的源字符串
	 * @param delimiter 源字符串分割处
	 * @return 分割成功后的分割语句元素数组
	 */
	public static String[] SplitByList(String value,String delimiter){
		// Bad input returns the same one-element message array as SplitByStringBuffer.
		if (value==null||delimiter==null||value.equals("") || delimiter.equals(""))
			return new String[]{"传人数据错误，请检查"};
		/**1.先尝试将源字符串谁分割成List*/
		List<String> list=new ArrayList<String>();
		
		int s,e,index;
		// s starts at -1 because it is incremented before each search; after a match it is set to
		// the delimiter's last character, so the next increment lands just past the delimiter.
		s=-1;
		e=delimiter.length();
		
		// Tracing "a,,b," with ",": s takes the values 0, 2, 3 and 5, storing "a" and "b" and
		// skipping the empty piece at 2. The loop ends with s just past the last delimiter, or 0
		// if there was none, and the tail check below relies on that; here s equals the length, so
		// no tail is added.
		while(true){
			s++;
			index=value.indexOf(delimiter,s);
			
			if(index>-1){
				// A piece is added only when index>s, so empty pieces from leading or adjacent
				// delimiters are dropped.
				if(index>s)list.add(value.substring(s,index));
				s=index+e-1;
			}
			else break;
		}
		
		/**1.5.加入最后一个关键词之后剩下的字符串（没有关键词时即为源字符串）*/
		if(s<value.length())list.add(value.substring(s));
		
		/**2.组成最后的分割好的String[]数组，总体：分割字符源字符串转换成分割好的String[]数组*/
		//list.toArray()只能返回Object[]类型的数组，需要自己组件
		String[] result=new String[list.size()];
		result=list.toArray(result);
		return result;
	}
	
	/**
	 * Java中的字符串分割方法（去除只有空格的字符串）
	 * @param str 需要分割的源字符串
	 * @param spr 源字符串分割处
	 * @return 分割成功后的分割语句元素数组
	 */
	public static String[] splitQQ(String str,String spr){
		// Bad input returns the same one-element message array as SplitByList.
		if (str==null||spr==null||str.equals("") || spr.equals(""))
			return new String[]{"传人数据错误，请检查"};
				
		/**1.先尝试将源字符串谁分割成List*/
		List<String> list = new ArrayList<String>();
		
		int s,e,index;
		s = -1;

		//关键字的的长度
		e = spr.length();
		
		while(true){
			s++;
			index = str.indexOf(spr, s);
			if(index>-1){
				if (index>s) {
					//获取两个关键词的中间内容（并去除空格，如果是空，就不用添加）
					String tempStr = str.substring(s, index);
					// A piece made only of spaces is dropped, but kept pieces are not trimmed: "a,
					// ,b" gives ["a","b"], while " a " stays " a ". Tabs and other whitespace
					// count as content.
					if(!tempStr.replaceAll(" ", "").equals(""))
						list.add(tempStr);
				}
				
				s=index+e-1;
			}
			else
				break;
		}

		//最后一个关键词之后剩下的内容
		if(s<str.length()){
			// The tail after the last delimiter gets the same spaces-only test.
			String tempStr = str.substring(s);
			if(!tempStr.replaceAll(" ", "").equals(""))
				list.add(tempStr);
		}
		
		/**2.组成最后的分割好的String[]数组*/
		String[] result=new String[list.size()];
		result=list.toArray(result);
		return result;
	}
	
	
	
}
