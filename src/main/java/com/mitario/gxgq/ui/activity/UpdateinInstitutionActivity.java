/*
 * Edits an institution profile. The presenter's getData fills the form through cbDate, and
 * btn_send starts the presenter's upload, which pulls every field back through the view getters
 * and calls cbSendInfo to close. Picking a category or a map location is done on separate screens,
 * whose results come back as EventBus events. The handler writes them into shopClassifyId, lat,
 * lng and the address text, so these fields hold either the loaded values or the latest pick. The
 * bus is registered in onCreate and unregistered in onDestroy, so events arrive only while the
 * activity exists.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.renvaren.base.utils.MyString;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.OrganizationDeailEntity;
import com.mitario.gxgq.presenter.UpdateinInstitutionPresenter;
import com.mitario.gxgq.presenter.view.UpdateinInstitutionView;
import com.mitario.gxgq.weight.SelectImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateinInstitutionActivity extends BaseActivity<UpdateinInstitutionPresenter> implements UpdateinInstitutionView, View.OnClickListener {


    LinearLayout ll_type;
    SelectImageView selectImageView1;
    EditText et_jgname;
    TextView tv_type;
    EditText et_xiangxidizhi;
    EditText et_jieshao;
    SelectImageView selectImageView2;
    Button btn_send;
    LinearLayout ll_address;
    TextView tv_address;

    /**
     * Category id sent as jg_cid, set from the loaded data or from the category pick event; it
     * stays null until one of them arrives.
     */
    String shopClassifyId;
    /**
     * lat and lng are kept as strings because the location event turns doubles into text by
     * concatenation.
     */
    private String lat;
    private String lng;
    private String address;


    @Override
    protected UpdateinInstitutionPresenter createPresenter() {
        return new UpdateinInstitutionPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_update_institution_layout;
    }

    @Override
    protected void initView() {
        ll_type = (LinearLayout) findViewById(R.id.ll_type);
        selectImageView1 = (SelectImageView) findViewById(R.id.selectImageView1);
        // Only the first picker has cropping turned on; the second is set up the same way apart
        // from that.
        selectImageView1.initParams(UpdateinInstitutionActivity.this, 10, 4, false);
        selectImageView1.setCropImages(true, 1, 1);
        selectImageView1.setEnableSelectType(1);
        selectImageView1.setIcAddImgRes(R.mipmap.ic_grzl_addimg);

        et_jgname = (EditText) findViewById(R.id.et_jgname);
        tv_type = (TextView) findViewById(R.id.tv_type);
        et_xiangxidizhi = (EditText) findViewById(R.id.et_xiangxidizhi);
        et_jieshao = (EditText) findViewById(R.id.et_jieshao);
        selectImageView2 = (SelectImageView) findViewById(R.id.selectImageView2);
        selectImageView2.initParams(UpdateinInstitutionActivity.this, 10, 4, false);
        selectImageView2.setEnableSelectType(1);
        selectImageView2.setIcAddImgRes(R.mipmap.ic_grzl_addimg);
        btn_send = (Button) findViewById(R.id.btn_send);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        tv_address = (TextView) findViewById(R.id.tv_address);
    }

    @Override
    protected void initListener() {
        ll_type.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        ll_address.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                // Saving begins with the image upload in the presenter, which reads the form
                // through the getters below.
                mPresenter.uploadFile1();
                break;
            case R.id.ll_type:

                // The picked category does not return as an activity result. It arrives as a
                // CALL_Select_ShopClassifyEntity event handled below.
                mContext.startActivity(new Intent(mContext, ShopManagerAddSelectTypeActivity.class)
                        .putExtra("pid", "10")
                        .putExtra("name", "分类")
                        .putExtra("pids", "")
                        .putExtra("names", ""));
                break;
            case R.id.ll_address:
                // The chosen place comes back as a PoiItem inside a
                // CALL_Select_PublishPiano_Address event.
                startActivity(new Intent(this, MapSelectPointActivity.class));
                break;
        }
    }

    @Override
    protected void initData() {
        mPresenter.getData();
    }

    @Override
    public SelectImageView getSelectImageView1() {
        return selectImageView1;
    }

    @Override
    public SelectImageView getSelectImageView2() {
        return selectImageView2;
    }

    @Override
    public String getJg_name() {
        return et_jgname.getText().toString().trim();
    }

    @Override
    public String getJg_cid() {
        return shopClassifyId;
    }

    @Override
    public String getJg_note() {
        return et_jieshao.getText().toString().trim();
    }

    @Override
    public String getLng() {
        return lng;
    }

    @Override
    public String getLat() {
        return lat;
    }

    @Override
    public String getJg_address() {

        // The area text and the detailed address are joined with no separator, for example "Area
        // X" + "No. 5" gives "Area XNo. 5".
        return tv_address.getText().toString().trim()+
                et_xiangxidizhi.getText().toString().trim();
    }

    @Override
    public void cbSendInfo() {
        finish();
    }

    @Override
    public void cbDate(OrganizationDeailEntity bean) {
        // The image fields are comma-separated URL lists. A null split result leaves the picker as
        // it was.
        String img[] = MyString.SplitByStringBuilder(bean.getJg_img(), ",");
        if (img != null) {
            selectImageView1.setUrlList(img);
        }
        et_jgname.setText(bean.getJg_name());
        tv_type.setText(bean.getType_name());
        et_xiangxidizhi.setText(bean.getJg_address());
        et_jieshao.setText(bean.getJg_note());
        String img1[] = MyString.SplitByStringBuilder(bean.getJg_detail_img(), ",");
        if (img1 != null) {
            selectImageView2.setUrlList(img1);
        }

        lat = bean.getLat();
        lng = bean.getLng();
        // The location and category come from the loaded record, so saving without a new pick
        // sends the old values.
        shopClassifyId=bean.getJg_cid();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded so that a second onCreate on an instance already registered does not register it
        // twice.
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
    public void EventBus(MyEventEntity event) {
        // 206: a location was picked on the map
        if (event.getType() == MyEventEntity.CALL_Select_PublishPiano_Address) {
            // Without a PoiItem, the label is reset but lat and lng keep their earlier values.
            if (event.getData() != null && event.getData() instanceof PoiItem) {
                PoiItem poiItem = (PoiItem) event.getData();
                tv_address.setText(poiItem.getSnippet());
                lat = poiItem.getLatLonPoint().getLatitude() + "";
                lng = poiItem.getLatLonPoint().getLongitude() + "";
            } else {
                tv_address.setText("请选择地址");
            }
        }
        // 211: a category was picked, message is "id\nname"
        if (event.getType()==MyEventEntity.CALL_Select_ShopClassifyEntity && !TextUtils.isEmpty(event.getMsg())) {
            // The category message must split into at least two parts, the id first and the
            // display name second.
            String[] strings = MyString.SplitByStringBuilder(event.getMsg(), "\n");
            shopClassifyId= strings[0];
            tv_type.setText( strings[1]);
        }




    }
}
