/*
 * Binds time slots to single TextViews and picks each slot's background and text colour from its
 * is_xz, is_bm and is_kx flags, from TimeUtils.checkBeoverdueTime on its start time, and from its
 * baseSelect flag. When the current user's is_teacher value is "4", rows come from list; otherwise
 * they come from userDayEntityList. The row count always comes from userDayEntityList. A tap
 * re-runs the same conditions, toggles baseSelect only where the row was drawn with a selectable
 * style, tells the listener and then redraws every row.
 */
package com.mitario.gxgq.weight.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.UserDayEntity;
import com.mitario.gxgq.utils.TimeUtils;

import java.util.List;

public class DayAdapter extends RecyclerView.Adapter<DayAdapter.ViewHolder> {
    /**
     * Source of rows only when the user's is_teacher value is "4"; in that case it must hold at
     * least as many items as userDayEntityList, or list.get throws while binding.
     */
    private List<UserDayEntity> list;
    private Context context;
    private OnViewClickListener mOnViewClickListener;
    /**
     * Sets the item count and supplies rows for other users; in the "4" branch its is_kx is also
     * read at the same position.
     */
    private List<UserDayEntity> userDayEntityList;

    public DayAdapter(Context context, List<UserDayEntity> list ,List<UserDayEntity> userDayEntityList) {
        this.list = list;
        this.context = context;
        this.userDayEntityList = userDayEntityList;
    }

    @Override
    public DayAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_time_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DayAdapter.ViewHolder holder, final int position) {
        // Read from the ComElement singleton on every bind, so a change to the user info takes
        // effect the next time rows are bound.
        final   boolean isTeacher = TextUtils.equals(ComElement.getInstance().getUserInfo().getIs_teacher(),"4");
        final UserDayEntity entity = isTeacher?list.get(position):userDayEntityList.get(position);
        holder.tv_time.setText(entity.getStart_time_str());

        if(isTeacher){
            // A slot gets a highlighted style only when checkBeoverdueTime returns true for its
            // start time; otherwise it falls through to the shape_time_normal style.
            if(TimeUtils.checkBeoverdueTime(entity.getStart_time_num())){
                if(entity. getIs_xz() == 1&&entity.getIs_bm()==2){
                    holder.tv_time.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_time_normal));
                    holder.tv_time.setTextColor(ContextCompat.getColor(context,R.color.text_color));
                }else if(entity. getIs_xz()== 1&&entity.getIs_bm()==1){
                    if( entity.isBaseSelect()){
                        holder.tv_time.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_time));
                        holder.tv_time.setTextColor(ContextCompat.getColor(context,R.color.main_normal));
                    }else{
                        holder.tv_time.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_time_press));
                        holder.tv_time.setTextColor(ContextCompat.getColor(context,R.color.white));
                    }

                }else if(entity.getIs_xz() == 2&&entity.getIs_bm()==2){
                    // is_kx is taken from userDayEntityList at this position, not from entity,
                    // which came from list.
                    if(userDayEntityList.get(position).getIs_kx()==1){
                        if(entity. isBaseSelect()){
                            holder.tv_time.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_time_press));
                            holder.tv_time.setTextColor(ContextCompat.getColor(context,R.color.white));
                        }else{
                            holder.tv_time.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_time));
                            holder.tv_time.setTextColor(ContextCompat.getColor(context,R.color.main_normal));
                        }

                    }else{
                        holder.tv_time.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_time_normal));
                        holder.tv_time.setTextColor(ContextCompat.getColor(context,R.color.text_color));
                    }
                }else{
                    holder.tv_time.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_time_normal));
                    holder.tv_time.setTextColor(ContextCompat.getColor(context,R.color.text_color));
                }
            }else{
                holder.tv_time.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_time_normal));
                holder.tv_time.setTextColor(ContextCompat.getColor(context,R.color.text_color));
            }

        }else{
            // For other users only is_kx and the time check matter; baseSelect true draws
            // shape_time_press.
            if(TimeUtils.checkBeoverdueTime(entity.getStart_time_num())){
                if(entity.getIs_kx()==1){
                    if(entity.isBaseSelect()){
                        holder.tv_time.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_time_press));
                        holder.tv_time.setTextColor(ContextCompat.getColor(context,R.color.white));
                    }else{
                        holder.tv_time.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_time));
                        holder.tv_time.setTextColor(ContextCompat.getColor(context,R.color.main_normal));
                    }

                }else{
                    holder.tv_time.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_time_normal));
                    holder.tv_time.setTextColor(ContextCompat.getColor(context,R.color.text_color));
                }
            }else{
                holder.tv_time.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_time_normal));
                holder.tv_time.setTextColor(ContextCompat.getColor(context,R.color.text_color));
            }
        }


        // A new listener is set on every bind, and it captures this row's entity and position.
        holder.tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These conditions repeat the binding ones, so only rows that were drawn with a
                // selection style toggle baseSelect. Rows with is_xz 1 and is_bm 2 never toggle.
                if(isTeacher){
                    if(TimeUtils.checkBeoverdueTime(entity.getStart_time_num())){
                        if(entity. getIs_xz() == 1&&entity.getIs_bm()==2){

                        }else if(entity. getIs_xz()== 1&&entity.getIs_bm()==1){
                            entity. setBaseSelect(!entity. isBaseSelect());
                        }else if(entity.getIs_xz() == 2&&entity.getIs_bm()==2){
                            if(userDayEntityList.get(position).getIs_kx()==1){
                                entity. setBaseSelect(!entity. isBaseSelect());
                            }

                        }

                    }
                }else{
                    if(TimeUtils.checkBeoverdueTime(entity.getStart_time_num())){
                        if(entity.getIs_kx()==1){
                            entity. setBaseSelect(!entity. isBaseSelect());
                        }

                    }
                }

                // Runs after the toggle, so the listener sees the new baseSelect value. It also
                // runs for rows that did not toggle.
                if (mOnViewClickListener != null) {
                    mOnViewClickListener.onClickView(entity, v, position);
                }

                // Redraws every row, because the toggle changed only the entity and no view has
                // been restyled yet.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts userDayEntityList whichever list supplies the rows.
        return  userDayEntityList. size();
    }

    /**
     * Holds the single tv_time view from item_time_layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_time;

        public ViewHolder(View v) {
            super(v);
            tv_time = (TextView) v.findViewById(R.id.tv_time);
        }
    }

    /**
     * Passing null stops click callbacks; taps still toggle and refresh.
     */
    public void setOnViewClickListener(OnViewClickListener listener) {
        this.mOnViewClickListener = listener;
    }

    public interface OnViewClickListener {
        void onClickView(UserDayEntity entity, View view, int position);
    }

}
