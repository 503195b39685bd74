/*
 * Backs the "me" page. getMeInfo() loads the user's profile, stores it in ComElement and hands it
 * to the view. The check methods read that stored user and gate navigation on one status string
 * per role: student, teacher, piano owner and shop. A status of "4" opens the requested screen
 * directly. Any other status shows a choice dialog whose action first requires a bound mobile
 * number, then routes by status: "1" opens the role's form, while "2" and "3" open
 * CertificationActivity with type 1 or 2. The "from" extra is 1 to 4 for the four roles.
 * jumpStore() does the shop routing without a dialog.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.renvaren.base.ui.dialog.BaseUiDialog;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.MeView;
import com.mitario.gxgq.ui.activity.CertificationActivity;
import com.mitario.gxgq.ui.activity.EditStoreInfoActivity;
import com.mitario.gxgq.ui.activity.PhoneActivity;
import com.mitario.gxgq.ui.activity.SharePianoAuthenticationActivity;
import com.mitario.gxgq.ui.activity.ShopManagerListActivity;
import com.mitario.gxgq.ui.activity.StudentActivity;
import com.mitario.gxgq.ui.activity.TeacherActivity;

public class MePresenter extends BasePresenter<MeView> {

    /**
     * All work starts from the public methods; this override does nothing.
     */
    @Override
    protected void init(Intent intent) {

    }

    /**
     * Posts an empty parameter map to the profile endpoint. On code 200 the result is stored and
     * passed to the view; any other code shows the server's message as a toast. Network failure
     * and completion are ignored, so the view gets no callback in those cases.
     */
    public void getMeInfo() {
        if (getView() != null) {
            ParamsMap map = new ParamsMap();
            X.http().post(context, map, BaseUrl.GETMEINFO_URL,
                    new XCallback.XCallbackEntity<UserEntity>() {
                        @Override
                        public Class getTClass() {
                            return UserEntity.class;
                        }

                        @Override
                        public void onSuccess(int code, String msg, UserEntity data) {
                            // The view may be gone by the time the reply arrives, and in that case
                            // the reply is dropped.
                            if (getView() != null) {
                                if (code == 200) {
                                    // The profile is stored before the view sees it, so the check
                                    // methods that follow read the fresh status values.
                                    ComElement.getInstance().keepUserInfo(data, false);
                                    getView().onSuccess(data);
                                } else {
                                    XToastUtil.showToast(msg);
                                }
                            }
                        }

                        @Override
                        public void onFail(String ex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
        }
    }

    /**
     * Gates the target screen on the student status. For example, status "3" with a mobile number
     * set shows the "not verified" dialog with 去认证. Its action then opens CertificationActivity
     * with from=1 and type=2.
     */
    public void checkXueshen(final Class target) {
        UserEntity userInfo = ComElement.getInstance().getUserInfo();
        // It is held in a final local so that the dialog listener can capture it.
        final UserEntity userEntity = userInfo;
        // Status "4" opens the target directly, with no dialog and no phone check.
        if (TextUtils.equals(userEntity.getIs_student(), "4")) {
            context.startActivity(new Intent(context, target));
        } else {
            String tip;
            String done;
            // Only status "2" gets the "verification in progress, view it?" text with a 去查看
            // button. Every other value, including "1", "3" and null, gets the "not verified, go
            // verify?" text with 去认证.
            if (TextUtils.equals(userEntity.getIs_student(), "2")) {
                tip = "\n\n学生信息认证中，是否前往查看？\n\n";
                done = "去查看";
            } else {
                tip = "\n\n未认证学生信息，是否前往认证？\n\n";
                done = "去认证";
            }
            // 取消 and the done text label the dialog's two buttons. The listener's OnClickCallBack
            // does the routing below.
            BaseUiDialog.createBaseChoiceDialog(context, true, true,
                    true, false, null, tip,
                    0, R.color.BaseUi_colorCommonText, "取消", done,
                    R.color.colorCommonHint, R.color.colorPrimary, null, new BaseUiDialog.OnActionListener() {
                        @Override
                        public void OnClickCallBack() {
                            // The phone check comes before any status routing. Without a mobile
                            // number the user is sent to PhoneActivity whatever the status.
                            if (TextUtils.isEmpty(userEntity.getMobile())) {
                                XToastUtil.showToast("请先绑定手机号");
                                context.startActivity(new Intent(context, PhoneActivity.class));
                                return;
                            }
                            // "1" opens the student form, and "2" and "3" open certification with
                            // type 1 and 2. Any other value closes the dialog without opening
                            // anything.
                            if (TextUtils.equals(userEntity.getIs_student(), "1")) {
                                context.startActivity(new Intent(context, StudentActivity.class));
                            } else if (TextUtils.equals(userEntity.getIs_student(), "2")) {
                                Intent intent = new Intent();
                                intent.setClass(context, CertificationActivity.class);
                                intent.putExtra("from", 1);
                                intent.putExtra("type", 1);
                                context.startActivity(intent);
                            } else if (TextUtils.equals(userEntity.getIs_student(), "3")) {
                                Intent intent = new Intent();
                                intent.setClass(context, CertificationActivity.class);
                                intent.putExtra("from", 1);
                                intent.putExtra("type", 2);
                                context.startActivity(intent);
                            }
                        }
                    }).show();
        }
    }

    /**
     * Same flow as checkXueshen, but on the teacher status: the form is TeacherActivity,
     * certification gets from=2, and "2" again gets the in-progress text.
     */
    public void checkTeacher(Class target) {
        UserEntity userInfo = ComElement.getInstance().getUserInfo();
        final UserEntity userEntity = userInfo;
        if (TextUtils.equals(userEntity.getIs_teacher(), "4")) {
            context.startActivity(new Intent(context, target));
        } else {
            String tip;
            String done;
            if (TextUtils.equals(userEntity.getIs_teacher(), "2")) {
                tip = "\n\n老师信息认证中，是否前往查看？\n\n";
                done = "去查看";
            } else {
                tip = "\n\n未认证老师信息，是否前往认证？\n\n";
                done = "去认证";
            }
            BaseUiDialog.createBaseChoiceDialog(context, true, true,
                    true, false, null, tip,
                    0, R.color.BaseUi_colorCommonText, "取消", done,
                    R.color.colorCommonHint, R.color.colorPrimary, null, new BaseUiDialog.OnActionListener() {
                        @Override
                        public void OnClickCallBack() {
                            if (TextUtils.isEmpty(userEntity.getMobile())) {
                                XToastUtil.showToast("请先绑定手机号");
                                context.startActivity(new Intent(context, PhoneActivity.class));
                                return;
                            }
                            if (TextUtils.equals(userEntity.getIs_teacher(), "1")) {
                                context.startActivity(new Intent(context, TeacherActivity.class));
                            } else if (TextUtils.equals(userEntity.getIs_teacher(), "2")) {
                                Intent intent = new Intent();
                                intent.setClass(context, CertificationActivity.class);
                                intent.putExtra("from", 2);
                                intent.putExtra("type", 1);
                                context.startActivity(intent);
                            } else if (TextUtils.equals(userEntity.getIs_teacher(), "3")) {
                                Intent intent = new Intent();
                                intent.setClass(context, CertificationActivity.class);
                                intent.putExtra("from", 2);
                                intent.putExtra("type", 2);
                                context.startActivity(intent);
                            }
                        }
                    }).show();
        }
    }

    /**
     * Same flow on the piano-owner status, with from=3 and SharePianoAuthenticationActivity as the
     * form.
     */
    public void checkQingzhu(final Class target) {
        UserEntity userInfo = ComElement.getInstance().getUserInfo();
        final UserEntity userEntity = userInfo;
        if (TextUtils.equals(userEntity.getIs_qz(), "4")) {
            context.startActivity(new Intent(context, target));
        } else {
            // Unlike the student and teacher checks, the text here is the same "not verified"
            // prompt for every status other than "4", including "2".
            String tip = "\n\n未认证琴主信息，是否前往认证？\n\n";
            String done = "去认证";
            BaseUiDialog.createBaseChoiceDialog(context, true, true,
                    true, false, null, tip,
                    0, R.color.BaseUi_colorCommonText, "取消", done,
                    R.color.colorCommonHint, R.color.colorPrimary, null, new BaseUiDialog.OnActionListener() {
                        @Override
                        public void OnClickCallBack() {
                            if (TextUtils.isEmpty(userEntity.getMobile())) {
                                XToastUtil.showToast("请先绑定手机号");
                                context.startActivity(new Intent(context, PhoneActivity.class));
                                return;
                            }
                            if (TextUtils.equals(userEntity.getIs_qz(), "1")) {
                                context.startActivity(new Intent(context, SharePianoAuthenticationActivity.class));
                            } else if (TextUtils.equals(userEntity.getIs_qz(), "2")) {
                                Intent intent = new Intent();
                                intent.setClass(context, CertificationActivity.class);
                                intent.putExtra("from", 3);
                                intent.putExtra("type", 1);
                                context.startActivity(intent);
                            } else if (TextUtils.equals(userEntity.getIs_qz(), "3")) {
                                Intent intent = new Intent();
                                intent.setClass(context, CertificationActivity.class);
                                intent.putExtra("from", 3);
                                intent.putExtra("type", 2);
                                context.startActivity(intent);
                            }
                        }
                    }).show();
        }
    }

    /**
     * Same flow on the shop status, with from=4 and EditStoreInfoActivity as the form. It also
     * uses one prompt for every non-"4" status.
     */
    public void checkStore(Class target) {
        UserEntity userInfo = ComElement.getInstance().getUserInfo();
        final UserEntity userEntity = userInfo;
        if (TextUtils.equals(userEntity.getIs_shop(), "4")) {
            context.startActivity(new Intent(context, target));
        } else {
            String tip = "\n\n未认证商家信息，是否前往认证？\n\n";
            String done = "去认证";
            BaseUiDialog.createBaseChoiceDialog(context, true, true,
                    true, false, null, tip,
                    0, R.color.BaseUi_colorCommonText, "取消", done,
                    R.color.colorCommonHint, R.color.colorPrimary, null, new BaseUiDialog.OnActionListener() {
                        @Override
                        public void OnClickCallBack() {
                            if (TextUtils.isEmpty(userEntity.getMobile())) {
                                XToastUtil.showToast("请先绑定手机号");
                                context.startActivity(new Intent(context, PhoneActivity.class));
                                return;
                            }
                            if (TextUtils.equals(userEntity.getIs_shop(), "1")) {
                                context.startActivity(new Intent(context, EditStoreInfoActivity.class));
                            } else if (TextUtils.equals(userEntity.getIs_shop(), "2")) {
                                Intent intent = new Intent();
                                intent.setClass(context, CertificationActivity.class);
                                intent.putExtra("from", 4);
                                intent.putExtra("type", 1);
                                context.startActivity(intent);
                            } else if (TextUtils.equals(userEntity.getIs_shop(), "3")) {
                                Intent intent = new Intent();
                                intent.setClass(context, CertificationActivity.class);
                                intent.putExtra("from", 4);
                                intent.putExtra("type", 2);
                                context.startActivity(intent);
                            }
                        }
                    }).show();
        }
    }

    /**
     * Routes on the shop status straight away, with no dialog and no phone check. "1", "2" and "3"
     * go where checkStore's dialog would send them, and any other value does nothing.
     */
    public void jumpStore() {
        UserEntity userInfo = ComElement.getInstance().getUserInfo();
        UserEntity userEntity = userInfo;
        // Status "4" always opens ShopManagerListActivity rather than a target passed in by the
        // caller.
        if (TextUtils.equals(userEntity.getIs_shop(), "4")) {
            context.startActivity(new Intent(context, ShopManagerListActivity.class));
        } else if (TextUtils.equals(userEntity.getIs_shop(), "1")) {
            context.startActivity(new Intent(context, EditStoreInfoActivity.class));
        } else if (TextUtils.equals(userEntity.getIs_shop(), "2")) {
            Intent intent = new Intent();
            intent.setClass(context, CertificationActivity.class);
            intent.putExtra("from", 4);
            intent.putExtra("type", 1);
            context.startActivity(intent);
        } else if (TextUtils.equals(userEntity.getIs_shop(), "3")) {
            Intent intent = new Intent();
            intent.setClass(context, CertificationActivity.class);
            intent.putExtra("from", 4);
            intent.putExtra("type", 2);
            context.startActivity(intent);
        }
    }
}
