/*
 * Binds courses to cards showing the type name, user name, price with a yuan sign and the first
 * image from the course's image list. With isPBL on, every third card gets a taller image;
 * otherwise all cards share one height. Row taps go to an optional OnViewClickListener with the
 * course, the tapped view and its position.
 */
package com.mitario.gxgq.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.CourseEntity;

import java.util.List;

@Deprecated
public class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.ViewHolder> {
    private List<CourseEntity> list;
    private Context context;
    private OnViewClickListener mOnViewClickListener;
    /**
     * Changed only through setPBL, which does not notify the RecyclerView, so set it before the
     * list is first bound or refresh afterwards.
     */
    private boolean isPBL = false;

    public CourseListAdapter(Context context, List<CourseEntity> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public CourseListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_courser_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CourseListAdapter.ViewHolder holder, final int position) {
        final CourseEntity m = list.get(position);

        holder.tv_subname.setText(m.getTypename());

        holder.tv_username.setText(m.getUsername());
        holder.tv_money.setText("¥" + m.getMoney());

        // Height is set on every bind because holders are recycled: a holder made tall at position
        // 3 may be reused at position 4 and must be set back. With isPBL on, positions 0, 3, 6 get
        // img_pul and the rest img_no_pul.
        if (isPBL) {
            if (position % 3 == 0) {
                ViewGroup.LayoutParams layoutParams = holder.iv_content.getLayoutParams();
                layoutParams.height = (int) context.getResources().getDimension(R.dimen.img_pul);
                holder.iv_content.setLayoutParams(layoutParams);

            } else {
                ViewGroup.LayoutParams layoutParams = holder.iv_content.getLayoutParams();
                layoutParams.height = (int) context.getResources().getDimension(R.dimen.img_no_pul);
                holder.iv_content.setLayoutParams(layoutParams);
            }
        } else {
            ViewGroup.LayoutParams layoutParams = holder.iv_content.getLayoutParams();
            layoutParams.height = (int) context.getResources().getDimension(R.dimen.img_no_pul);
            holder.iv_content.setLayoutParams(layoutParams);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnViewClickListener != null) {
                    mOnViewClickListener.onClickView(m, v, position);
                }
            }
        });


        // Uses the first entry of the comma-separated image string, so "a.jpg,b.jpg" loads a.jpg
        // and a string without commas is used whole; a null imgs throws.
        String imgs = m.getImgs().split(",")[0];
        X.image().loadCenterImage(context, imgs, holder.iv_content);


    }

    @Override
    public int getItemCount() {
        // The constructor list must be non-null and is read directly.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_subname, tv_username, tv_money;
        ImageView iv_content;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_subname = (TextView) itemView.findViewById(R.id.tv_subname);
            tv_username = (TextView) itemView.findViewById(R.id.tv_username);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            iv_content = (ImageView) itemView.findViewById(R.id.iv_content);
        }
    }

    public void setOnViewClickListener(OnViewClickListener mOnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener;
    }

    public void setPBL(boolean isPBL) {
        this.isPBL = isPBL;
    }

    public interface OnViewClickListener {
        //点击item事件
        void onClickView(CourseEntity item, View view, int position);
    }

}
