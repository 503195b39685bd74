/*
 * The callback each registered observer implements; the notifying subject passes itself in.
 */
package com.renvaren.base.ui.activity.exitall;

/**
 * 退出所有Activity观察接口
 */
public interface ExitAllObserver {
	public void ExitAllUpdate(ExitAllSubject subject);
}
