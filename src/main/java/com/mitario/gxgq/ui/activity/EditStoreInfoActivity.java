/*
 * Collects a store certification form: real name, ID number, store name, an address picked on a
 * map with its coordinates, and three photos for the ID front, the ID back and the business
 * licence. Photos from the gallery or camera go to the presenter with a slot number from 1 to 3,
 * and cbImage stores the reported path in img1 to img3 and shows a preview. cbDate prefills the
 * same fields from existing shop info. The address comes back from MapSelectPointActivity as an
 * EventBus event, and the send button passes every field to the presenter, whose success callback
 * opens the certification screen.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.camera.RxUtils;
import com.guoqi.actionsheet.ActionSheet;
import com.renvaren.base.utils.InputMethodManagerUtils;
import com.renvaren.base.utils.view.ViewSizeUtils;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.MyShopInfoEntity;
import com.mitario.gxgq.presenter.EditStoreInfoPresenter;
import com.mitario.gxgq.presenter.view.EditStoreInfoView;
import com.mitario.gxgq.utils.UserInfoUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditStoreInfoActivity extends BaseActivity<EditStoreInfoPresenter> implements EditStoreInfoView, View.OnClickListener {

    protected EditText etUsername;
    protected EditText etIdcard;
    protected TextView tvPhone;
    protected EditText etStoreName;
    protected TextView etStoreAddress;
    protected LinearLayout llIdcardPositive;
    protected LinearLayout llIdcardNegative;
    protected LinearLayout llBusinessLicense;
    protected Button btnSend;
    protected ImageView location;

    protected ImageView ivImg1;
    protected ImageView ivImg2;
    protected ImageView ivImg3;
    /**
     * img1, img2 and img3 hold the paths reported for slots 1, 2 and 3; each stays null until its
     * slot receives a non-empty path.
     */
    private String img1, img2, img3;
    /**
     * Coordinates are kept as strings and are set either from prefilled shop info or from the
     * picked map point.
     */
    private String lat, lng;
    private String address;
    protected LinearLayout llAddress;

    @Override
    protected EditStoreInfoPresenter createPresenter() {
        return new EditStoreInfoPresenter();
    }

    @Override
    protected void initView() {
        etUsername = findViewById(R.id.et_username);
        etIdcard = findViewById(R.id.et_idcard);
        tvPhone = findViewById(R.id.tv_phone);
        etStoreName = findViewById(R.id.et_store_name);
        etStoreAddress = findViewById(R.id.et_store_address);
        llIdcardPositive = findViewById(R.id.ll_idcard_positive);
        llIdcardPositive.setOnClickListener(this);
        llIdcardNegative = findViewById(R.id.ll_idcard_Negative);
        llIdcardNegative.setOnClickListener(this);
        llBusinessLicense = findViewById(R.id.ll_business_license);
        llBusinessLicense.setOnClickListener(this);
        btnSend = findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);
        location = findViewById(R.id.img_location);

        ivImg1 = findViewById(R.id.iv_img1);
        ivImg2 = findViewById(R.id.iv_img2);
        ivImg3 = findViewById(R.id.iv_img3);
        llAddress = findViewById(R.id.ll_address);
        llAddress.setOnClickListener(this);
        ViewSizeUtils.fixedSize(ivImg1, 0);
        ViewSizeUtils.fixedSize(ivImg2, 0);
        ViewSizeUtils.fixedSize(ivImg3, 0);
    }

    @Override
    protected void initListener() {
        llIdcardPositive.setOnClickListener(this);
        llIdcardNegative.setOnClickListener(this);
        llBusinessLicense.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        location.setOnClickListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_store_info_layout;
    }

    @Override
    protected void initData() {
        // Displays a masked form of the user's mobile number; send uses the unmasked number.
        String mobile = UserInfoUtil.getNewMobile(ComElement.getInstance().getUserInfo().getMobile(), 3, 4, true);
        tvPhone.setText(mobile);
        // Existing shop data is requested only when the user's is_shop value is anything other
        // than "1".
        if (!TextUtils.equals(userEntity.getIs_shop(), "1")) {
            mPresenter.getData();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_idcard_positive) {
            showSeet(1);
        } else if (v.getId() == R.id.ll_idcard_Negative) {
            showSeet(2);
        } else if (v.getId() == R.id.ll_business_license) {
            showSeet(3);
        } else if (v.getId() == R.id.ll_address || v.getId() == R.id.img_location) {
            startActivity(new Intent(this, MapSelectPointActivity.class));
        } else if (v.getId() == R.id.btn_send) {
            mPresenter.send(etUsername.getText().toString(), etIdcard.getText().toString(), ComElement.getInstance().getUserInfo().getMobile(), etStoreName.getText().toString(), img1, img2, img3, address, lat, lng);
        }
    }

    /**
     * type is the slot number 1, 2 or 3, carried through the sheet and picker callbacks to
     * updateImage.
     */
    private void showSeet(final int type) {
        ActionSheet.showSheet(this, new ActionSheet.OnActionSheetSelected() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    // Choice 100 opens the gallery limited to one image and 200 opens the camera;
                    // any other value does nothing. Only the first returned path is used.
                    case 100:
                        X.rx().selectMultiple(EditStoreInfoActivity.this, 1, new RxUtils.RxCallbackMultiple() {
                            @Override
                            public void selectImage(List<String> photos) {
                                String path = photos.get(0);
                                mPresenter.updateImage(path, type);
                            }
                        });
                        break;
                    case 200:
                        X.rx().openCamera(EditStoreInfoActivity.this, new RxUtils.RxCallbackMultiple() {
                            @Override
                            public void selectImage(List<String> photos) {
                                String path = photos.get(0);
                                mPresenter.updateImage(path, type);
                            }
                        });
                        break;
                }
            }
        }, null);
    }

    @Override
    public void cbDate(MyShopInfoEntity entity) {
        if (entity != null) {
            // Reuses cbImage so prefilled photos get the same empty-path check, field assignment
            // and preview as new uploads. getZz_img fills the licence slot.
            cbImage(entity.getImg1(), 1);
            cbImage(entity.getImg2(), 2);
            cbImage(entity.getZz_img(), 3);
            etUsername.setText(entity.getReal_name());
            etIdcard.setText(entity.getIdentity_number());
            etStoreName.setText(entity.getName());
            etStoreAddress.setText(entity.getAddress());
            lat = entity.getLat();
            lng = entity.getLng();
            // address is stored apart from the text field, and send takes this value rather than
            // reading etStoreAddress.
            address = entity.getAddress();
        }
    }

    @Override
    public void cbImage(String path, int type) {
        // A null or empty path leaves the slot's previous path and image unchanged; an unknown
        // type is ignored.
        if (!TextUtils.isEmpty(path)) {
            switch (type) {
                case 1:
                    img1 = path;
                    X.image().loadCenterImage(this, img1, ivImg1, R.mipmap.pic_gh);
                    break;
                case 2:
                    img2 = path;
                    X.image().loadCenterImage(this, img2, ivImg2, R.mipmap.pic_rx);
                    break;
                case 3:
                    img3 = path;
                    X.image().loadCenterImage(this, img3, ivImg3, R.mipmap.pic_sczz);
                    break;
            }
        }
    }

    @Override
    public void onSuccess() {
        Intent intent = new Intent(this, CertificationActivity.class);
        // Opens the certification screen with from 4 and type 1, then closes this form.
        intent.putExtra("from", 4);
        intent.putExtra("type", 1);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // EventBus rejects registering the same subscriber twice, so this check avoids that error
        // if the method runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity entity) {
        // A PoiItem payload fills the address from its snippet and turns the point's latitude and
        // longitude into strings, e.g. 39.9 becomes "39.9". Any other payload shows the prompt to
        // pick a store address and keeps the stored lat, lng and address.
        if (entity.getType() == MyEventEntity.CALL_Select_PublishPiano_Address) {
            if (entity.getData() != null && entity.getData() instanceof PoiItem) {
                PoiItem data = (PoiItem) entity.getData();
                InputMethodManagerUtils.hideKeyboard(etStoreName);
                etStoreAddress.setText(data.getSnippet());

                lat = data.getLatLonPoint().getLatitude() + "";
                lng = data.getLatLonPoint().getLongitude() + "";
                address = data.getSnippet();
            } else {
                etStoreAddress.setText("请选择您的店铺地址");
            }
        }
    }
}
