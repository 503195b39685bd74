/*
 * Fills one row of the user's works list with the first image, content and date, and offers a
 * selection checkbox for edit mode. The checkbox is shown only while the static
 * MyWorkActivity.isEdit flag is true. Its state is restored from the entity on each bind and
 * written back to the entity when toggled. Tapping the row opens the details screen with the
 * entity passed as a Serializable extra.
 */
package com.mitario.gxgq.ui.holder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.MyWorkEntity;
import com.mitario.gxgq.ui.activity.MyWorkActivity;
import com.mitario.gxgq.ui.activity.MyWorkDetailsActivity;

import java.io.Serializable;

public class MyWorkHolder extends IViewHolder {
    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_my_work_layout;
    }

    public class ViewHolder extends XViewHolder<MyWorkEntity> {
        protected ImageView imgPiano;
        protected TextView tvWorkName, tvWorkDate;
        protected CheckBox checkChoose;
        public ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View view) {
            imgPiano = view.findViewById(R.id.img_piano);
            tvWorkName = view.findViewById(R.id.tv_work_name);
            tvWorkDate = view.findViewById(R.id.tv_work_date);
            checkChoose = view.findViewById(R.id.checkbox);

            // Writes the checked state onto whichever item is bound when the box changes, so the
            // selection lives in the entity, not in the view.
            checkChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    itemData.setBaseSelect(b);
                }
            });
        }

        @Override
        public void onClick(View v) {
            // The entity is cast to Serializable and passed under the key "item".
            mContext.startActivity(new Intent(mContext, MyWorkDetailsActivity.class)
            .putExtra("item", (Serializable) itemData));
        }

        @Override
        protected void onBindData(MyWorkEntity itemData) {
            if (itemData != null){
                X.image().loadCenterImage(mContext, ComElement.getInstance().getFirstImg(itemData.getImgs()), imgPiano);
                tvWorkName.setText(itemData.getContent());
                tvWorkDate.setText(itemData.getAdd_time_format());

                // isEdit is read only at bind time, so rows change visibility only after they are
                // bound again.
                if(MyWorkActivity.isEdit){
                    checkChoose.setVisibility(View.VISIBLE);
                }else {
                    checkChoose.setVisibility(View.GONE);
                }
                // The stored selection is restored on every bind, so a recycled row does not show
                // the check mark of its previous item.
                checkChoose.setChecked(itemData.isBaseSelect());
            }

        }

    }
}
