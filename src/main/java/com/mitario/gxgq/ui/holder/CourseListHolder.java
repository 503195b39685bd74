/*
 * Binds one course per RecyclerView row. initView sizes the cover to a square half the usable
 * screen width, and onBindData fills the texts, picks the cover height, attaches a click listener
 * and loads the image last. When setPBL(true) has been called, the height depends on the item's
 * position in mRecyclerView, which is why the holder keeps a reference to it. A click posts a
 * CALL_Select_CourseEntity event carrying the bound course, so the screen that owns the list
 * reacts through EventBus rather than through a callback.
 */
package com.mitario.gxgq.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.utils.YScreenUtils;
import com.renvaren.base.utils.view.ViewSizeUtils;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.CourseEntity;
import com.mitario.gxgq.utils.XRecyclerViewUtils;

import org.greenrobot.eventbus.EventBus;

public class CourseListHolder extends IViewHolder {

    private XRecyclerView mRecyclerView;

    public CourseListHolder(XRecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
    }

    /**
     * Read on every bind, so calling setPBL after rows are bound only affects rows bound
     * afterwards.
     */
    private boolean isPBL = false;

    public void setPBL(boolean PBL) {
        isPBL = PBL;
    }

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_courser_layout;
    }

    private class ViewHolder extends XViewHolder<CourseEntity> {
        TextView tv_subname;
        TextView tv_username;
        TextView tv_money;
        ImageView iv_content;
        int w;

        public ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }


        @Override
        protected void initView(View view) {
            tv_subname = view.findViewById(R.id.tv_subname);
            tv_username = view.findViewById(R.id.tv_username);
            tv_money = view.findViewById(R.id.tv_money);
            iv_content = view.findViewById(R.id.iv_content);

            // The screen width less 20 dp, then halved; for example, a 1080 px screen at density 3
            // gives (1080 - 60) / 2 = 510.
            float width = (YScreenUtils.getScreenWidth(mContext) - YScreenUtils.dip2px(mContext, 20));
            w = (int) (width / 2f);

            ViewSizeUtils.setSize(iv_content, 0, w, w);
        }

        @Override
        protected void onBindData(CourseEntity data) {
            tv_subname.setText(data.getTypename());
            tv_username.setText(data.getUsername());
            tv_money.setText("¥" + data.getMoney());
            // Clears the image that the recycled view showed for its previous item before the new
            // one is requested.
            iv_content.setImageBitmap(null);

            // Staggered layout: every third item gets a taller image
            if (isPBL) {
                // The position is looked up in the list by item; for example, positions 0, 3 and 6
                // get a height of 510 * 1.2 = 612, while the rest stay at 510.
                int position = XRecyclerViewUtils.getPosition(mRecyclerView, data);
                if (position % 3 == 0) {
                    ViewGroup.LayoutParams params = iv_content.getLayoutParams();
                    params.width = w;
                    params.height = (int) (w * 1.2);
                    iv_content.setLayoutParams(params);
                } else {
                    ViewGroup.LayoutParams params = iv_content.getLayoutParams();
                    params.width = w;
                    params.height = w;
                    iv_content.setLayoutParams(params);
                }
            } else {
                // Every branch writes both width and height, because a recycled view may still
                // carry the taller height from an earlier item.
                ViewGroup.LayoutParams params = iv_content.getLayoutParams();
                params.width = w;
                params.height = w;
                iv_content.setLayoutParams(params);
            }

            // The listener reads itemData at click time, so it sends whichever course is bound at
            // that moment.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyEventEntity event = new MyEventEntity(MyEventEntity.CALL_Select_CourseEntity);
                    event.setData(itemData);
                    EventBus.getDefault().post(event);
                }
            });

            X.image().loadCenterImage(mContext, ComElement.getInstance().getFirstImg(data.getImgs()), iv_content);
        }

        /**
         * Does nothing; row clicks are handled by the listener set in onBindData.
         */
        @Override
        public void onClick(View view) {

        }
    }
}
