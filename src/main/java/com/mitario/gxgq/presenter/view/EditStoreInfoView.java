/*
 * Callbacks for store editing: a payload-free submit confirmation, an uploaded image URL tagged
 * with an int type, and a MyShopInfoEntity to refill the form.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.MyShopInfoEntity;

public interface EditStoreInfoView extends IBaseView {

    void onSuccess();//提交成功

    void cbImage(String imgUrl,int type);//上传图片成功

    void cbDate(MyShopInfoEntity entity);//回显数据
}
