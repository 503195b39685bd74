/*
 * Keeps an ordered registry of observers, usually activities. On notifyObservers it calls each
 * observer's ExitAllUpdate and then empties the list. Registration order matters: the last entry
 * counts as the top, and refresh relies on this by re-adding an observer at the end. Methods that
 * change the list lock on the subject on top of the synchronized list. notifyObservers iterates
 * without that lock and retries if the iteration throws. The attach and detach overloads that take
 * a flag also act on other instances of the same class, and a replaced Activity is finished.
 */
package com.renvaren.base.ui.activity.exitall;

import android.app.Activity;
import android.util.Log;

import com.renvaren.base.ui.activity.YBaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 退出全部基类被观察类
 */
public class ExitAllSubject {

	/*信号变量*/
	public final List<ExitAllObserver> getExitAllObservers() {
		return exitAllObservers;
	}
	/**
	 * Insertion order is kept; index size-1 is the newest entry, which both getTop methods read.
	 */
	private final List<ExitAllObserver> exitAllObservers = Collections.synchronizedList(new LinkedList<ExitAllObserver>());
	
	/*设置close同名窗口方法
	 * 关闭传入Class相同类名下除自身外其他注册到list中返回的Class
	 * */
	public final void attach(ExitAllObserver o, boolean handleSameClass){
		synchronized (this) {
			//处理同名窗口
			if (handleSameClass) {
				try{
					String oName = o.getClass().getName();
					ExitAllObserver tempOb = null;
					// Only the first other instance with the same class name is removed, and
					// finished if it is an Activity; o itself never matches.
					for (ExitAllObserver obs : exitAllObservers) {
						if (obs.getClass().getName().equals(oName) && obs != o) {
							tempOb = obs;
							break;
						}
					}
					if(tempOb!=null) {
						exitAllObservers.remove(tempOb);
						if (tempOb instanceof Activity) {
							((Activity) tempOb).finish();
						}
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			//注册窗口
			exitAllObservers.add(o);
		}
    }
	
	/**
	 * 注册观察者
	 * @param exitAllobserver 观察接口
	 */
	public final synchronized void attach(ExitAllObserver exitAllobserver) {
    	exitAllObservers.add(exitAllobserver);
    }
    
	/**
	 * 移除观察者
	 * @param exitAllobserver 观察接口
	 */
	public final synchronized void detach(ExitAllObserver exitAllobserver){
    	exitAllObservers.remove(exitAllobserver);
    }

	/**
	 * 移除观察者，并可移除同一个类名下的所有注册者
     */
	public final void detach(ExitAllObserver o, boolean RemoveSameClass){
		synchronized (this) {
			exitAllObservers.remove(o);
			if (RemoveSameClass) {
				try {
					//处理同名窗口
					String oname = o.getClass().getName();
					List<ExitAllObserver> detachList = new ArrayList<ExitAllObserver>();
					// Matching is by class name, so every instance of o's class is removed, not
					// only o.
					for (ExitAllObserver obs : exitAllObservers) {
						if (obs.getClass().getName().equals(oname)) {
							detachList.add(obs);
						}
					}
					exitAllObservers.removeAll(detachList);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 更新观察者：当界面被销毁和重建时使用！将自身从观察者列表中删除并重新注册到最后位置，这样可以处理屏幕旋转后由系统动态创建了新的Activity后替换前Activity观察者
	 * @param exitAllObservers (当前)已注册的新观察者给当前观察主题
	 */
	public final synchronized void refresh(ExitAllObserver exitAllObservers){
		// detach removes the first occurrence and attach appends, so the observer moves to the end
		// and becomes what getTopExitAllObserver returns.
		detach(exitAllObservers);
		attach(exitAllObservers,false);
	}
	
	/**
	 * 退出所有
	 */
	protected void notifyObservers() {
		Log.i("MSDY", "ExitAllSubject:退出全部！");
		try {
			for (ExitAllObserver obser : exitAllObservers) {
				obser.ExitAllUpdate(ExitAllSubject.this);	//更新
			}
			exitAllObservers.clear();	//完成后清空
		} catch (Exception e) {
			Log.e("MSDY", ""+Log.getStackTraceString(e));
			// Each retry starts again from the head of the list, so observers that were already
			// called and are still registered get called again. After three failed retries, count
			// returns to 3 and the list is not cleared.
			if (count>0) {
				count--;
				notifyObservers();	//出错立即重新启动退出任务（有可能列表在循环中改变，报出列表改变异常。）
			} else {
				count = 3;	//重置3次
			}
			return;
		}
		System.gc();
	}
	private int count=3;	//对于触发异常退出的尝试次数。

	private String toast = null;
	public String getToast() {
		return toast;
	}
	public void setToast(String toast) {
		this.toast = toast;
	}

	/**
	 * 获取最后注册到列表的观察者
	 */
	public final synchronized ExitAllObserver getTopExitAllObserver(){
		if(exitAllObservers.size()==0) { return null; }
		return exitAllObservers.get(exitAllObservers.size() - 1);
	}

	/**
	 * 获取最后注册到列表的YBaseActivity
	 */
	public final YBaseActivity getTopYBaseActivity(){
		synchronized (this) {
			if (exitAllObservers.size() == 0) {
				return null;
			}
			// Scans from newest to oldest and skips observers that are not a YBaseActivity.
			for (int i = exitAllObservers.size() - 1; i >= 0; i--) {
				if(exitAllObservers.get(i) instanceof  YBaseActivity) {
					return (YBaseActivity)exitAllObservers.get(i);
				}
			}
			return null;
		}
	}

}
