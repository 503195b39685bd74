package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.AboutEntity;

/**
 * tools:我公司电话，邮箱，地址
 */
public interface AboutUsView extends IBaseView {

    /**
     * 回调获取对接数据
     */
    void cbData(AboutEntity entity);
}
