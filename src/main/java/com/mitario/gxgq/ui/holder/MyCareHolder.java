/*
 * Shows one followed entry as a RecyclerView row and lets the user open it or unfollow it.
 * getLayout supplies the row layout and create wraps each inflated row in the inner ViewHolder.
 * initView looks up the views once, and onBindData fills them from a MyCareEntity. The entity's
 * type string decides four things in three places: the name field and image loader in onBindData,
 * the screen opened on tap, and the id sent when unfollowing in cancelCare. Those branches must
 * stay in step. Unfollowing first shows a confirmation dialog, then sends a request, and only a
 * reply that passes isSuccessMsg removes the row.
 */
package com.mitario.gxgq.ui.holder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.ui.dialog.BaseUiDialog;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.MyCareEntity;
import com.mitario.gxgq.ui.activity.ShopListActivity;
import com.mitario.gxgq.ui.activity.ShopMechanismDeailActivity;
import com.mitario.gxgq.ui.activity.TeacherFollowDetailsActivity;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.CommonNoData;

public class MyCareHolder extends IViewHolder {

    @Override
    public int getLayout() {
        return R.layout.item_my_care_layout;
    }

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    /**
     * Created once per row by create; itemData and mContext used below come from XViewHolder.
     */
    public class ViewHolder extends XViewHolder<MyCareEntity> {

        protected ImageView imgCare;
        protected TextView tvName;
        protected TextView tvCancelCare;

        public ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View view) {
            imgCare = (ImageView) view.findViewById(R.id.img_care);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvCancelCare = (TextView) view.findViewById(R.id.tv_cancel_care);

            // The holder itself is the listener, so onClick must filter by view id; only the
            // cancel label is wired to it here.
            tvCancelCare.setOnClickListener(this);
        }

        @Override
        protected void onBindData(final MyCareEntity itemData) {
            // Types "0" and "1" show getUsername with a circular image. Type "2" shows getName
            // with a centered image. Type "3" uses the jg_ fields.
            if(itemData.getType().equals("1") || itemData.getType().equals("0")){
                tvName.setText(itemData.getUsername());
                X.image().loadCircleImage(mContext,itemData.getHead_img(),imgCare);
            }else if(itemData.getType().equals("2")) {
                tvName.setText(itemData.getName());
                X.image().loadCenterImage(mContext,itemData.getHead_img(),imgCare);
            }else if(itemData.getType().equals("3")){
                // An empty jg_name is replaced with a fixed placeholder text so the row never
                // shows a blank name; the image is whatever getFirstImg picks from getJg_img.
                tvName.setText(itemData.getJg_name().equals("")?"暂无机构名字":itemData.getJg_name());
                X.image().loadCenterImage(mContext, ComElement.getInstance().getFirstImg(itemData.getJg_img()), imgCare);
            }
            // The listener is set again on every bind so it captures the item now bound rather
            // than the one a recycled row showed before; a type outside 0 to 3 opens nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(itemData.getType().equals("1") || itemData.getType().equals("0")){
                        mContext.startActivity(new Intent(mContext,TeacherFollowDetailsActivity.class).putExtra("teacher_id",itemData.getTeacher_id()));
                    }else if(itemData.getType().equals("2")){
                        mContext.startActivity(new Intent(mContext,ShopListActivity.class).putExtra("shop_id",itemData.getStore_id()).putExtra("is_look",true).putExtra("shop_name",itemData.getName()));
                    }else if(itemData.getType().equals("3")){
                        mContext.startActivity(new Intent(mContext,ShopMechanismDeailActivity.class).putExtra("id",itemData.getJg_id()).putExtra("store_id",itemData.getStore_id()));
                    }
                }
            });
        }

        @Override
        public void onClick(View view) {
            int i = view.getId();
            if (i == R.id.tv_cancel_care) {
                BaseUiDialog.OnActionListener mLsn = new BaseUiDialog.OnActionListener() {
                    @Override
                    public void OnClickCallBack() {
                        cancelCare();
                    }
                };
                // Nothing is sent when the dialog opens; cancelCare runs only from the mLsn
                // callback passed as the dialog's listener.
                BaseUiDialog.createBaseChoiceDialog(mContext, true, true, true, false, "  ",
                        "是否确定要取消关注?\n", 0, 0, "取消",
                        "确定", R.color.colorCommonHint, R.color.colorPrimary,null,
                        mLsn).show();

            }
        }

        /**
         * Picks the id with the same type split as onBindData, except that every type other than
         * "0", "1" and "2" falls through to jg_id. The id is sent with the literal "2" and the
         * item's own type; for example, type "2" with store_id "17" calls cancelCare("2", "17",
         * "2").
         */
        public void cancelCare(){
            String id = "";
            if(itemData.getType().equals("1") || itemData.getType().equals("0")){
                id = itemData.getTeacher_id();
            }else if(itemData.getType().equals("2")){
                id = itemData.getStore_id();
            }else {
                id = itemData.getJg_id();
            }
            BaseApi.request(BaseApi.createApi(Api.class).cancelCare("2",id,  itemData.getType()), new BaseApi.IResponseListener<CommonNoData>() {
                @Override
                public void onSuccess(CommonNoData data) {
                    // A reply that arrives but fails isSuccessMsg leaves the row in place; a
                    // failed request also leaves it, since onFail does nothing.
                    if(data.isSuccessMsg()){
                        remove();
                    }
                }

                @Override
                public void onFail() {

                }
            });
        }
    }
}
