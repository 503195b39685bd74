/*
 * Feeds a city picker whose optional first row holds a hot-city grid and the located city,
 * followed by one row per city grouped under sticky headers keyed by the first letter of its
 * pinyin. The isShowHead flag shifts every index by one: getItemCount adds the extra row,
 * getItemViewType returns 1 for it, and getItem subtracts one before reading data. Tapping a city
 * or the located city stores a location in LocationUtils, finishes the host activity and posts a
 * CALL_Select_City_Location event on the default EventBus.
 */
package com.mitario.gxgq.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.renvaren.base.utils.NumberUtils;
import com.mitario.gxgq.R;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.GDCityCodeInfoEntity;
import com.mitario.gxgq.ui.expandRecyclerviewadapter.StickyRecyclerHeadersAdapter;
import com.mitario.gxgq.utils.LocationUtils;
import com.mitario.gxgq.weight.NonScrollListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AreaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    List<GDCityCodeInfoEntity> data;
    View.OnClickListener onClickListener;
    Context context;

    private List<GDCityCodeInfoEntity> hotCityList;
    private String loadCity;
    /**
     * When true, position 0 is the hot-city row and city i sits at position i + 1; the setter does
     * not notify the RecyclerView, though the flag changes item count and view types.
     */
    boolean isShowHead = true;

    public String getLoadCity() {
        return loadCity;
    }

    public void setLoadCity(String loadCity) {
        this.loadCity = loadCity;
    }

    public void setShowHead(boolean showHead) {
        isShowHead = showHead;
    }

    public AreaAdapter(Context activity) {
        context = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new HotViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cityhot_allcity,
                    parent, false));
        }
        return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group,
                parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts rely on getItemViewType giving the same answer as this check, so position 0
        // holds a HotViewHolder only while the header is shown; every other row gets the default
        // type and a ContactViewHolder.
        if (isShowHead && position == 0) {
            ((HotViewHolder) holder).onBindData(hotCityList, getLoadCity());
        } else {
            ((ContactViewHolder) holder).updata(getItem(position), position);
        }
    }

    /**
     * 分组头的id，取城市拼音的首字母
     */
    @Override
    public long getHeaderId(int position) {
        // The hot-city row gets -1, apart from every letter id; a city's id is the character code
        // of its first pinyin letter, so "beijing" gives 98 and all cities starting with 'b' share
        // one header. An empty name_py makes charAt(0) throw.
        if (isShowHead && position == 0) {
            return -1;
        }
        return (long) getItem(position).getName_py().charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_header,
                parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The root of contact_header is cast to TextView, so that layout's root must be a
        // TextView; it is hidden for the hot-city row and otherwise shows the uppercased first
        // letter.
        TextView textView = (TextView) holder.itemView;

        if (isShowHead && position == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText("" + getItem(position).getName_py().toUpperCase().charAt(0));
            Log.e("=====", "城市首字母 === " + getItem(position).getName_py());
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowHead && position == 0) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        if (isShowHead) {
            // A null list yields zero rows even with the header on, so the hot-city row appears
            // only after setData has supplied a list.
            return data == null ? 0 : data.size() + 1;
        }
        return data == null ? 0 : data.size();
    }


    public GDCityCodeInfoEntity getItem(int position) {
        if (data == null) {
            return null;
        }
        // Turns an adapter position into a list index: with the header on, position 0 maps to -1
        // and returns null, and position 5 reads data.get(4).
        if (isShowHead) {
            position -= 1;
            if (position < 0) {
                return null;
            }
        }
        return data.get(position);
    }

    public List<GDCityCodeInfoEntity> getData() {
        return data;
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mName;
        private View viewLine;
        private GDCityCodeInfoEntity itemData;

        public ContactViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.tv_name);
            viewLine = itemView.findViewById(R.id.view_line);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Location location = new Location("");
            location.reset();
            // Builds a location from the entity's latitude and longitude strings, wraps it as an
            // AMapLocation carrying the city name and makes it the current location in
            // LocationUtils.
            location.setLatitude(NumberUtils.getDoubleFromString(itemData.getLatitude()));
            location.setLongitude(NumberUtils.getDoubleFromString(itemData.getLongitude()));
            AMapLocation AMapLocation = new AMapLocation(location);
            AMapLocation.setCity("" + itemData.getName());
            LocationUtils.getInstance().setaMapLocation(AMapLocation);

            ((Activity) v.getContext()).finish();
            MyEventEntity messageEntity = new MyEventEntity(MyEventEntity.CALL_Select_City_Location);
            EventBus.getDefault().post(messageEntity);
        }

        /**
         * 更新布局
         */
        public void updata(GDCityCodeInfoEntity itemData, int position) {
            this.itemData = itemData;
            mName.setText(this.itemData.getName());


            // This is the adapter position, so with the header shown the first city is at 1 and
            // keeps its divider; only without the header does the first city hide it.
            if (position == 0) {
                viewLine.setVisibility(View.GONE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
            }
        }
    }


    public class HotViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView city_locate_state;
        NonScrollListView listViewForScrollView;
        HotCityGridAdapter hotCityGridAdapter;
        List<GDCityCodeInfoEntity> hotCityEntityList;
        String city;

        public HotViewHolder(View rootView) {
            super(rootView);
            city_locate_state = (TextView) rootView.findViewById(R.id.city_locate_state);
            city_locate_state.setOnClickListener(this);
            listViewForScrollView = (NonScrollListView) rootView.findViewById(R.id.mxList);
            hotCityGridAdapter = new HotCityGridAdapter(context);
            listViewForScrollView.setAdapter(hotCityGridAdapter);
        }


        /**
         * Runs on every bind of position 0, so the grid and the label pick up the current
         * hotCityList and loadCity each time.
         */
        public void onBindData(List<GDCityCodeInfoEntity> hotCityList, String city) {
            this.hotCityEntityList = hotCityList;
            hotCityGridAdapter.setList(this.hotCityEntityList);
            city_locate_state.setText(city);
            this.city = city;
        }

        @Override
        public void onClick(View v) {
            // Copies the location from getaMapLocation2 into the current slot, then closes the
            // activity and posts the same event as a city row.
            LocationUtils.getInstance().setaMapLocation(LocationUtils.getInstance().getaMapLocation2());

            ((Activity) v.getContext()).finish();
            MyEventEntity messageEntity = new MyEventEntity(MyEventEntity.CALL_Select_City_Location);
            EventBus.getDefault().post(messageEntity);
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    /**
     * 通过分类的名字获取该分类的第一个位置
     *
     * @param type 每个分类对应的第一个字母
     */
    public int getPositionForSection(char type) {
        // Returns the first city whose uppercased first pinyin letter equals type, so type must be
        // uppercase: 'B' found at index 3 gives 4 with the header shown, 3 without, and -1 if no
        // city matches. data must already be set.
        for (int i = 0; i < data.size(); i++) {
            char tag = data.get(i).getName_py().toUpperCase().charAt(0);
            if (tag == type) {
                // 加1是因为顶部还有热门城市的item
                return isShowHead ? i + 1 : i;
            }
        }
        return -1;
    }

    public void setHotCityList(List<GDCityCodeInfoEntity> hotCityList) {
        this.hotCityList = hotCityList;

        notifyDataSetChanged();
    }

    public void setHotCityList(String city) {
        // Sets the same field as setLoadCity; neither refreshes, so new text appears on the next
        // bind of the header row.
        this.loadCity = city;
    }


    public void setData(List<GDCityCodeInfoEntity> data) {
        // Redraws every row, header included, since the item count depends on this list.
        this.data = data;

        notifyDataSetChanged();
    }
}
