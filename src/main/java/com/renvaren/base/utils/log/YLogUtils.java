package com.renvaren.base.utils.log;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.renvaren.base.context.YContext;
import com.renvaren.base.utils.MyString;
import com.renvaren.base.utils.MyTime;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

/**
 * 日志工具
 * 通过配置 YContext.isDeBug 来控制日志打印
 * 通过配置 YContext.LogSavePath 来控制保存目录
 * 配置 YContext.isLogSave 设置是否开启日志保存
 * 以上查看 YContext 类
 * 参考： android.util.Log
 */
public class YLogUtils {
	/** 单条日志分段打印的默认长度 */
	public static final int count_max = 4000;
	/**
	 * These values match the android.util.Log priority constants. ASSERT has no case in print and
	 * goes to Log.e.
	 */
	public static final int VERBOSE = 2;
	public static final int DEBUG = 3;
	public static final int INFO = 4;
	public static final int WARN = 5;
	public static final int ERROR = 6;
	public static final int ASSERT = 7;

	/**
	 * Handy function to get a loggable stack trace from a Throwable
	 * 
	 * @param tr
	 *            An exception to log
	 * @return the stack trace text
	 */
	public static String getStackTraceString(Throwable tr) {
		if (tr == null) {
			return "tr variable is null!";
		}
		Throwable t = tr;
		while (t != null) {
			// Walks the whole cause chain. An UnknownHostException at any depth replaces the trace
			// with fixed text.
			if (t instanceof UnknownHostException) {
				return "tr variable is UnknownHostException!";
			}
			t = t.getCause();
		}
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		tr.printStackTrace(pw);
		pw.flush();
		String str = sw.toString();
		pw.close();
		return str;
	}

	/**
	 * @descript 获取调试信息
	 * @param ts
	 *            需要打印的对象
	 * @return 调试信息文本
	 */
	public static final String getLog(Object ts) {
		// A null argument gives null. Callers that prepend a tag end up with the text "null".
		if (null == ts) {
			return null;
		}
		if (ts instanceof Throwable) {
			return getStackTraceString((Throwable) ts);
		}

		StringBuilder sb = new StringBuilder();
		try {
			if (ts instanceof Intent) {
				Intent intent = (Intent) ts;
				sb.append(intent.toString());
				Bundle b = intent.getExtras();
				if (b != null) {
					sb.append("\n");
					for (String key : b.keySet()) {
						sb.append(key);
						sb.append("=");
						sb.append(b.get(key));
						sb.append(";");
					}
				}
			} else if (ts instanceof byte[]) {
				for (byte b : (byte[])ts) {
					sb.append("0x");
					// Masking gives an unsigned value. For example, byte -1 becomes "ff" and 10
					// becomes "a", padded to "0x0a ".
					String repr = Integer.toHexString(b & 0xFF);
					if (repr.length() < 2)
						sb.append(0);
					sb.append(repr);
					sb.append(" ");
				}
			} else {
				sb.append(ts.toString());
			}
		} catch (Exception e) {
			sb.append("\nLog解析错误:\n");
			sb.append(getStackTraceString(e));
			sb.append("\n");
		}
		return sb.toString();
	}

	/**
	 * @descript 获取调试信息 -- byte[]
	 * @param bytes
	 *            数据
	 * @param offset
	 *            起始位置
	 * @param length
	 *            长度
	 * @return 十六进制文本
	 */
	public static final String getLog(byte[] bytes, int offset, int length) {

		if (bytes != null) {
			StringBuilder buff = new StringBuilder("");
			// The third argument is a length, not an end index: (buf, 2, 3) prints bytes 2 to 4.
			// The loop also stops at the array end. A negative offset throws.
			for (int i = offset; i < bytes.length && i < offset + length; i++) {
				buff.append("0x");
				String repr = Integer.toHexString(bytes[i] & 0xFF);
				if (repr.length() < 2)
					buff.append(0);
				buff.append(repr);
				buff.append(" ");
			}
			return buff.toString();
		} else {
			// A null array yields the text "null".
			return "" + bytes;
		}
	}

	/**
	 * @descript 公共调试信息打印方法
	 * @param tag
	 *            日志TAG
	 * @param msg
	 *            日志内容
	 * @param flag
	 *            日志级别
	 */
	private static final void print(String tag, String msg, int flag) {
		print(tag, msg, count_max, flag);
	}

	/**
	 * @descript 公共调试信息打印方法
	 * @param tag
	 *            日志TAG
	 * @param msg
	 *            日志内容
	 * @param count
	 *            分段长度
	 * @param flag
	 *            日志级别
	 */
	private static final void print(String tag, String msg, int count, int flag) {
		// Each chunk of at most count characters is logged as a separate entry, which keeps long
		// messages from being cut off by logcat.
		String[] arr = MyString.SplitByCount(msg, count);
		if (null == arr) {
			arr = new String[] { "log variable is null !" };
		}
		int len = arr.length;
		for (int i = 0; i < len; i++) {
			String temp = arr[i];
			switch (flag) {
			case VERBOSE:
				print_v(tag, temp);
				break;
			case DEBUG:
				print_d(tag, temp);
				break;
			case INFO:
				print_i(tag, temp);
				break;
			case WARN:
				print_w(tag, temp);
				break;
			case ERROR:
				print_e(tag, temp);
				break;
			default:
				print_e(tag, temp);
				break;
			}
		}
		// 日志写入文件
		// log save
		if (YContext.isLogSave) {
			// Only DEBUG and ERROR are written to file. This needs isLogSave and a non-empty
			// LogSavePath, and the public callers also require isDeBug.
			if (flag == DEBUG || flag == ERROR) {
				if (!TextUtils.isEmpty(YContext.LogSavePath)) {
					// 按10分钟取整的时间
					long timeNow = System.currentTimeMillis() / 1000l / 60/10 * 1000l* 60 * 10;
					// 以日期为目录、时间为文件名保存
					File FilePath = new File(YContext.LogSavePath  + File.separator + "log"+ File.separator + MyTime.getLongToDate("yyyy_MM_dd", timeNow));
					// Time is floored to ten minutes. A message at 14:37 goes to
					// log/<yyyy_MM_dd>/14_30.log.txt, so all messages within the same ten minutes
					// share one file.
					File mFile = new File(FilePath, MyTime.getLongToDate("HH_mm", timeNow)+".log.txt");
					//noinspection ResultOfMethodCallIgnored
					mFile.getParentFile().mkdirs();
					final String path = mFile.getAbsolutePath();
					// 把日志信息写入到文件中去。
					// Write log information to the file.
					StringBuilder log = new StringBuilder();
					log.append("\n----------");
					log.append(MyTime.getFormatNowTime());
					log.append("----------\n");
					if (msg == null) {
						// When msg is null, the file receives the placeholder text instead.
						log.append(arr[0]);
					} else {
						log.append(msg);
					}
					if (log.charAt(log.length() - 1) != '\n') {
						log.append("\n");
					}
					final String log_data = log.toString();
					// Each saved entry starts its own thread. saveFile being synchronized keeps
					// writes from interleaving, but the order of entries in the file is not
					// guaranteed.
					new Thread() {
						@Override
						public void run() {
							YLogUtils.saveFile(path, log_data, true);
						};
					}.start();

				}
			}
		}
	}

	private static void print_v(String TAG, String msg) {
		Log.v(TAG, msg);
	}

	private static void print_d(String TAG, String msg) {
		Log.d(TAG, msg);
	}

	private static void print_i(String TAG, String msg) {
		Log.i(TAG, msg);
	}

	private static void print_w(String TAG, String msg) {
		Log.w(TAG, msg);
	}

	private static void print_e(String TAG, String msg) {
		Log.e(TAG, msg);
	}

	/**
	 * 写文件。
	 * 
	 * @param path
	 *            文件路径
	 * @param Log
	 *            写入内容
	 * @param append
	 *            是否追加
	 */
	public static synchronized void saveFile(String path, String Log, boolean append) {
		// 防止多线程下文件报错。
		BufferedWriter bw = null;
		try {
			// If the file cannot be opened, the stack trace is printed and the entry is dropped.
			FileWriter fw = new FileWriter(path, append);
			bw = new BufferedWriter(fw);
			bw.write(Log);
			bw.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 根据YContext.isDeBug来决定 ,打印调试信息  i
	 */
	public static final void i(Object ts) {
		// Every wrapper below does nothing unless isDeBug is set, and that includes file saving.
		if (YContext.isDeBug) {
			print(YContext.LogTag, generateTag() + getLog(ts), INFO);
		}
	}

	public static final void i(byte[] buf, int start, int end) {
		if (YContext.isDeBug) {
			print(YContext.LogTag, generateTag() + getLog(buf, start, end), INFO);
		}
	}

	/**
	 * 根据YContext.isDeBug来决定 ,打印调试信息  d
	 */
	public static final void d(Object ts) {
		if (YContext.isDeBug) {
			print(YContext.LogTag, generateTag() + getLog(ts), DEBUG);
		}
	}

	public static final void d(byte[] buf, int start, int end) {
		if (YContext.isDeBug) {
			print(YContext.LogTag, generateTag() + getLog(buf, start, end), DEBUG);
		}
	}

	/**
	 * 根据YContext.isDeBug来决定 ,打印错误信息 
	 */
	public static final void e(Object ts) {
		if (YContext.isDeBug) {
			print(YContext.LogTag, generateTag() + getLog(ts), ERROR);
		}
	}

	public static final void e(byte[] buf, int start, int end) {
		if (YContext.isDeBug) {
			print(YContext.LogTag, generateTag() + getLog(buf, start, end), ERROR);
		}
	}

	/**
	 * Debug模式下打印 调试信息 不生成TAG <br>
	 * I
	 */
	public static final void I(Object ts) {
		if (YContext.isDeBug) {
			print(YContext.LogTag, getLog(ts), INFO);
		}
	}

	public static final void I(byte[] buf, int start, int end) {
		if (YContext.isDeBug) {
			print(YContext.LogTag, getLog(buf, start, end), INFO);
		}
	}

	/**
	 * Debug模式下打印 错误信息 不生成TAG <br>
	 * E
	 */
	public static final void E(Object ts) {
		if (YContext.isDeBug) {
			print(YContext.LogTag, getLog(ts), ERROR);
		}
	}

	public static final void E(byte[] buf, int start, int end) {
		if (YContext.isDeBug) {
			print(YContext.LogTag, getLog(buf, start, end), ERROR);
		}
	}

	/**
	 * 获取调用者Tag
	 * 
	 * @return 调用者的类名.方法名(行号)
	 */
	public static String generateTag() {
		try {
			// Index 2 skips generateTag and the i/d/e wrapper to reach that wrapper's caller. A
			// direct call from elsewhere reports the frame one level higher.
			StackTraceElement caller = new Throwable().getStackTrace()[2];
			// 当前代码的类名+方法名+行号
			String tag_current = "%s.%s(L:%d): ";
			String className = caller.getClassName();
			return String.format(tag_current, className.substring(className.lastIndexOf(".") + 1),
					caller.getMethodName(), caller.getLineNumber());
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

	}

	/**
	 * Prints every frame to stdout and always returns an empty string.
	 */
	public static final String getTag() {
		StackTraceElement[] st = new Throwable().getStackTrace();
		if (st != null) {
			for (int i = 0; i < st.length; i++) {
				System.out.println(st[i].toString() + "  ");
			}
		}
		return "";
	}

	/**
	 * 
	 * Print the current call stack.
	 * <br>
	 * 打印当前执行的调用堆栈。
	 * 
	 */
	public static final void printStackTraceMsg() {
		// With index 3, printing starts at frame 2, which is the caller of this public method.
		// Frames 0 and 1 are the two printStackTraceMsg overloads.
		printStackTraceMsg(false, 3);
	}

	/**
	 * 打印当前执行的调用堆栈 。<br> Print the current call stack.
	 * 
	 * @param isAll
	 *            是否打印全部的调用堆栈<br> Whether to print the entire call stack
	 */
	public static final void printStackTraceMsg(boolean isAll) {
		printStackTraceMsg(isAll, 3);
	}

	/**
	 * 打印当前执行的调用堆栈 。<br> Print the current call stack.
	 * 
	 * @param isAll
	 *            是否打印全部的调用堆栈 Whether to print the entire call stack
	 * @param index
	 *            限制打印层级，index=1是当前的调用信息 Restricted print level, index = 1 is the current call information
	 */
	private static final void printStackTraceMsg(boolean isAll, int index) {
		if (index < 1) {
			index = 1;
		}
		StackTraceElement[] st = new Throwable().getStackTrace();
		if (st != null) {
			// When the stack has fewer frames than index, all frames are printed.
			if (isAll || st.length < index) {
				for (StackTraceElement aSt : st) {
					// Each frame goes through i(), so it needs isDeBug and gets its own generated
					// tag.
					i(aSt.toString());
				}
			} else {
				for (int i = index - 1; i < st.length; i++) {
					i(st[i].toString());
				}
			}
		}
	}

}
