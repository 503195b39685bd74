/*
 * Binds one comment entry to a list row, showing its head image, content text and formatted time,
 * plus a selection checkbox while the list is in edit mode. Selection is stored on the entity
 * through setBaseSelect and isBaseSelect rather than in the view, so a recycled row restores the
 * right state on each bind. Edit mode is read from the static MyCommentActivity.isEdit only at
 * bind time. The list must therefore be rebound after that flag changes before the checkboxes
 * appear or hide.
 */
package com.mitario.gxgq.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.MyCommentEntity;
import com.mitario.gxgq.ui.activity.MyCommentActivity;

public class MyCommentHolder extends IViewHolder {
    @Override
    public int getLayout() {
        return R.layout.item_my_comment_layout;
    }

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    public class ViewHolder extends XViewHolder<MyCommentEntity> {
        protected ImageView imgPiano;
        protected TextView tvWorkName;
        protected TextView tvWorkDate;
        protected CheckBox checkChoose;
        protected CheckBox checkChoose2;
        protected TextView tvCommentContent;

        public ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View view) {
            imgPiano = view.findViewById(R.id.img_piano);
            tvWorkName = view.findViewById(R.id.tv_work_name);
            tvWorkDate = view.findViewById(R.id.tv_work_date);
            checkChoose = view.findViewById(R.id.checkbox);
            // Writes each check change back into the bound entity; this is how selection reaches
            // whatever reads isBaseSelect later.
            checkChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    itemData.setBaseSelect(isChecked);
                }
            });
            checkChoose2 = view.findViewById(R.id.checkbox2);
            tvCommentContent = view.findViewById(R.id.tv_comment_content);
        }

        @Override
        protected void onBindData(MyCommentEntity itemData) {
            if (itemData != null) {
                X.image().loadCircleImage(mContext, itemData.getHead_img(), imgPiano);
                // The content text fills both tvWorkName and tvCommentContent.
                tvWorkName.setText(itemData.getContent());
                tvWorkDate.setText(itemData.getAdd_time_format());
                // In edit mode checkChoose shows while checkChoose2 keeps its space but stays
                // invisible. Outside edit mode both are GONE, so neither takes space.
                if (MyCommentActivity.isEdit) {
                    checkChoose.setVisibility(View.VISIBLE);
                    checkChoose2.setVisibility(View.INVISIBLE);
                } else {
                    checkChoose.setVisibility(View.GONE);
                    checkChoose2.setVisibility(View.GONE);
                }
                // Set even when the box is hidden, so switching into edit mode shows each entity's
                // stored selection.
                checkChoose.setChecked(itemData.isBaseSelect());
                tvCommentContent.setText(itemData.getContent());
            }
        }

        @Override
        public void onClick(View v) {

        }
    }
}
