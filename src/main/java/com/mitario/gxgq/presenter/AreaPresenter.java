/*
 * Loads the bundled city list for its view. getJson reads an asset file line by line into one
 * string. getAddressData parses gd.json into GDCityCodeInfoEntity objects on a new thread, then
 * posts the list back to the UI thread. There it hands the list to the view's backEntity if the
 * view is still attached.
 */
package com.mitario.gxgq.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;

import com.elvatra.mvpframework.utils.XJsonUtil;
import com.renvaren.base.utils.log.YLogUtils;
import com.renvaren.base.utils.os.AppThreadUtils;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.GDCityCodeInfoEntity;
import com.mitario.gxgq.presenter.view.AreaView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class AreaPresenter extends BasePresenter<AreaView> {

    /**
     * Line breaks are dropped when the lines are joined, which JSON tolerates. On an IOException,
     * whatever text was read so far is returned, possibly an empty string.
     */
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    @Override
    protected void init(Intent intent) {

    }

    public void getAddressData() {
        // Reading and parsing the asset happen off the UI thread; only the view call is posted
        // back to it.
        new Thread() {
            @Override
            public void run() {
                List<GDCityCodeInfoEntity> entityList = XJsonUtil.getArray(GDCityCodeInfoEntity.class, getJson("gd.json", context));
                YLogUtils.e("数量"+entityList.size());
                AppThreadUtils.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have detached during parsing, so it is checked again on the
                        // UI thread before it is used.
                        if(getView()!=null)                                 {getView().backEntity(entityList); }
                    }
                });
            }
        }.start();
    }
}
