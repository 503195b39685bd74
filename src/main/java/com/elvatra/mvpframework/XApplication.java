/*
 * Application subclass that initialises xUtils on start and keeps a list of open activities.
 * addActivity ignores duplicates, and onTerminate finishes every listed activity and then empties
 * the list.
 */
package com.elvatra.mvpframework;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * 框架Application：初始化xUtils，管理Activity堆栈
 */
public class XApplication extends Application {

    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** 退出应用：关闭所有Activity */
    @Override
    public void onTerminate() {
        // Iterates over a copy, so the list can change during the loop, for example through
        // removeActivity, without breaking the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
        super.onTerminate();
    }
}
