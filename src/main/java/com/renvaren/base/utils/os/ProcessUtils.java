/*
 * Formats the current process id, user id and calling thread id into one log-friendly string.
 */
package com.renvaren.base.utils.os;

/**进程相关类
 */
public class ProcessUtils {
	
	/**
	 * @return pid, uid, tid
	 */
	public static String getProcessInfo(){
		return String.format(
				"pid:%1$d, uid:%2$d, tid:%3$d", 
				android.os.Process.myPid(), android.os.Process.myUid(),
				android.os.Process.myTid());
	}
}
