/*
 * Binds one PhotoEntity into the item_image row and reports taps on it through the default
 * EventBus. create wraps each inflated row in the inner Holder, which wires its two listeners once
 * in initView and redraws the row in onBindData. A tap on the close icon posts a PhotoEvent of
 * type 1 and a tap on the picture posts type 2. Each event carries the bound entity and the row's
 * adapter position, and ImageSelectView.photoEvent acts on those two type values.
 */
package com.elvatra.widget.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.elvatra.widget.R;
import com.elvatra.widget.entity.PhotoEntity;
import com.elvatra.widget.event.PhotoEvent;

import org.greenrobot.eventbus.EventBus;

public class PhotoHolder extends IViewHolder {

    protected View rootView;
    protected ImageView imageBg;
    protected ImageView imageClose;

    @Override
    protected XViewHolder create(View rootView, RecyclerView.Adapter adapter) {
        return new Holder(rootView, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_image;
    }

    /**
     * Listeners are attached once per row view, so each click reads itemData and
     * getAdapterPosition at click time. After recycling, the event describes what the row shows
     * now.
     */
    private class Holder extends XViewHolder<PhotoEntity> {

        private ImageView imageBg;
        private ImageView imageClose;

        public Holder(View rootView, RecyclerView.Adapter adapter) {
            super(rootView, adapter);
        }

        @Override
        protected void initView(View rootView) {
            imageBg = (ImageView) rootView.findViewById(R.id.image_bg);
            imageClose = (ImageView) rootView.findViewById(R.id.image_close);
            imageClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoEvent photoEvent = new PhotoEvent();
                    photoEvent.setType(1);
                    photoEvent.setEntity(itemData);
                    photoEvent.setPosition(getAdapterPosition());
                    EventBus.getDefault().post(photoEvent);
                }
            });

            imageBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoEvent photoEvent = new PhotoEvent();
                    photoEvent.setType(2);
                    photoEvent.setEntity(itemData);
                    photoEvent.setPosition(getAdapterPosition());
                    EventBus.getDefault().post(photoEvent);
                }
            });
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        protected void onBindData(PhotoEntity itemData) {
            // The delete icon is reapplied on every bind because setDeleteBg can change it on all
            // entities at once.
            imageClose.setImageResource(itemData.getDelete_bg());
            // A non-empty path shows the picture and the close icon. An empty path marks a
            // placeholder slot that shows the entity's bg resource with the close icon gone, so
            // that slot offers no delete tap.
            if (!TextUtils.isEmpty(itemData.getPath())) {
                X.image().loadCenterImage(mContext, itemData.getPath(), imageBg);
                imageClose.setVisibility(View.VISIBLE);
            } else {
                imageBg.setImageResource(itemData.getBg());
                imageClose.setVisibility(View.GONE);
            }
        }
    }
}
