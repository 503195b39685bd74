/*
 * View callbacks for profile editing: the updated UserEntity, an error message, or the path of an
 * uploaded head image.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.UserEntity;

public interface UserInfoView extends IBaseView {

    void onSuccess(UserEntity entity);//资料修改成功

    void onError(String msg);

    void onPicOnSuccess(String path);//头像上传成功
}
