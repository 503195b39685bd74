/*
 * Splits the start-up that follows granted permissions into fixed steps. onMyCreate sets the
 * layout from getLayout when it is positive, then runs initView, initListener and initData in that
 * order.
 */
package com.renvaren.base.ui.activity;

import android.os.Bundle;

import java.util.HashMap;

public abstract class YReconsitutionActivity extends YBasePermissionActivity {
    @Override
    protected HashMap<String, String[]> getPermissionHashMap() {
        return super.getPermissionHashMap();
    }

    @Override
    protected boolean onStartMyCreate(Bundle savedInstanceState) {
        return super.onStartMyCreate(savedInstanceState);
    }

    @Override
    protected void onMyfinish() {
        super.onMyfinish();
    }

    @Override
    protected void onMyResume() {

    }

    @Override
    protected void onMyCreate() {
        int id = getLayout();
        if (id > 0) {
            setContentView(id);
        }
        // An exception in any step skips the later steps and is only printed, so the activity
        // stays open and only partly set up.
        try {
            initView();
            initListener();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public abstract int getLayout();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();
}
