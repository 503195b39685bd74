/*
 * Shows one uploaded library item as a list row with a thumbnail, name, type and upload time, plus
 * edit and delete buttons, and opens an image browser when the row body is tapped. Every bind
 * attaches three listeners that capture the bound entity. Edit passes the whole entity to
 * UploadKojiActivity. Delete shows a confirmation dialog, then sends a musicOperation request, and
 * removes the row on a successful reply. Tapping the body splits the comma-separated image list
 * and hands it to ImagePagerActivity through imageBrower.
 */
package com.mitario.gxgq.ui.holder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.ui.dialog.BaseUiDialog;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.MyKojiListEntity;
import com.mitario.gxgq.ui.activity.ImagePagerActivity;
import com.mitario.gxgq.ui.activity.UploadKojiActivity;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.CommonNoData;

import java.util.ArrayList;

public class MyKojiListHolder extends IViewHolder {

    protected View rootView;

    private void initView(View view) {
    }

    @Override
    public int getLayout() {
        return R.layout.item_my_kojilist_layout;
    }

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    public class ViewHolder extends XViewHolder<MyKojiListEntity> {
        protected ImageView imgKoji;
        protected TextView tvKojiName;
        protected TextView tvType;
        protected TextView tvUploadTime;
        protected LinearLayout kojilist_item;
        protected LinearLayout btn_update;
        protected LinearLayout btn_delete;

        public ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View view) {
            imgKoji = (ImageView) view.findViewById(R.id.img_koji);
            tvKojiName = (TextView) view.findViewById(R.id.tv_koji_name);
            tvType = (TextView) view.findViewById(R.id.tv_type);
            tvUploadTime = (TextView) view.findViewById(R.id.tv_upload_time);
            // R.id.content is the row body that opens the image browser.
            kojilist_item = (LinearLayout) view.findViewById(R.id.content);
            btn_update = (LinearLayout) view.findViewById(R.id.btn_update);
            btn_delete = (LinearLayout) view.findViewById(R.id.btn_delete);
        }

        @Override
        protected void onBindData(final MyKojiListEntity itemData) {
            if(itemData != null){
                tvKojiName.setText(itemData.getName());
                tvType.setText(itemData.getTypename());
                tvUploadTime.setText(itemData.getAdd_time());
                // Loads the image that getFirstImg picks from the imgs string, rounded with radius
                // argument 5 and with ic_baseui_tupian passed as the default drawable.
                X.image().loadRoundImage(mContext, ComElement.getInstance().getFirstImg(itemData.getImgs()),imgKoji,R.mipmap.ic_baseui_tupian,5);
                btn_update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The entity travels under the key "itmeData", spelled this way, so the
                        // receiving screen must read that exact key. Passing an object as an extra
                        // requires it to be Serializable or Parcelable.
                        mContext.startActivity(new Intent(mContext, UploadKojiActivity.class)
                                .putExtra("itmeData",itemData));
                    }
                });
                btn_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Building the request inside the confirm callback means nothing is
                        // deleted until the user confirms.
                        BaseUiDialog.OnActionListener mLsn = new BaseUiDialog.OnActionListener() {
                            @Override
                            public void OnClickCallBack() {
                                ParamsMap map = new ParamsMap();
                                // The item's key_id is sent as music_id together with the fixed
                                // operation value "2".
                                map.put("music_id", itemData.getKey_id());
                                map.put("operation", "2");
                                BaseApi.request(BaseApi.createApi(Api.class).musicOperation(map), new BaseApi.IResponseListener<CommonNoData>() {
                                    @Override
                                    public void onSuccess(CommonNoData data) {
                                        // The server's message is shown whether or not the request
                                        // succeeded; only an isSuccess reply removes the row.
                                        XToastUtil.showToast(data.getMsg());
                                        if(data.isSuccess()){
                                            remove();
                                        }
                                    }

                                    @Override
                                    public void onFail() {
                                        // onFail shows a fixed "delete failed" toast instead of a
                                        // server message.
                                        XToastUtil.showToast("删除失败");
                                    }
                                }, MyDialogUtils.getDel(mContext));
                            }
                        };
                        String leftBtnName = "取消";
                        String rightBtnName = "删除";
                        BaseUiDialog.createBaseChoiceDialog(mContext, true, true, true, false,
                                null, "\n\n是否确定要删除此曲库\n\n", 0, R.color.BaseUi_colorCommonText,
                                leftBtnName, rightBtnName, R.color.colorCommonHint,
                                R.color.colorPrimary, null, mLsn).show();

                    }
                });
                kojilist_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty imgs string opens nothing. Otherwise it is split on commas, so
                        // "a.jpg,b.jpg" becomes the list [a.jpg, b.jpg], shown from index 0 with
                        // the item name as title.
                        if(!itemData.getImgs().equals("")){
                            ArrayList<String> list = new ArrayList<String>();
                            String[] arg = itemData.getImgs().split(",");
                            for (int i=0;i<arg.length;i++){
                                list.add(arg[i]);
                            }
                            imageBrower(0, list, itemData.getName());
                        }
                    }
                });
            }
        }

        /**
         * Puts the URL list, start index and title under the keys "image_urls", "image_index" and
         * "title", which ImagePagerActivity must read by those names.
         */
        protected void imageBrower(int position, ArrayList<String> imgs,String title) {
            Intent intent = new Intent(mContext, ImagePagerActivity.class);
            intent.putExtra("image_urls", imgs);
            intent.putExtra("image_index", position);
            intent.putExtra("title", title);
            mContext.startActivity(intent);
        }

        @Override
        public void onClick(View v) {
        }
    }
}
