/*
 * Adds a public ExitAll entry point that notifies all registered observers.
 */
package com.renvaren.base.ui.activity.exitall;

/**
 * Application退出被观察类
 */
public class ApplicationExitAllSubject extends ExitAllSubject {
	public void ExitAll() {
		notifyObservers();
	}
}
