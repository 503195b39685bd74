// Stand-in for AMap place search (com.amap.api.services.poisearch.PoiSearch), which needs the maker's servers: answers from a small list of places held here.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
    private static final Object[][] PLACES = {
            {"北京市", "天安门广场", "东城区东长安街", 39.903182, 116.397755},
            {"北京市", "国家大剧院", "西城区西长安街2号", 39.903569, 116.389347},
            {"北京市", "北京音乐厅", "西城区北新华街1号", 39.903105, 116.379526},
            {"北京市", "中央音乐学院", "西城区鲍家街43号", 39.896104, 116.351375},
            {"上海市", "上海音乐厅", "黄浦区延安东路523号", 31.228034, 121.476636},
            {"上海市", "上海音乐学院", "徐汇区汾阳路20号", 31.210614, 121.447806},
            {"广州市", "星海音乐厅", "越秀区二沙岛晴波路33号", 23.119150, 113.300628},
            {"广州市", "星海音乐学院", "番禺区大学城外环西路", 23.057016, 113.392026},
            {"厦门市", "鼓浪屿钢琴博物馆", "思明区鼓浪屿菽庄花园", 24.441690, 118.068630},
    };
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * Filters on the caller's thread and posts only the answer to the main thread; the real search
     * does its work in the background.
     */
    public void searchPOIAsyn() {
        final ArrayList<PoiItem> found = new ArrayList<>();
        for (Object[] place : PLACES) {
            String city = (String) place[0], title = (String) place[1], address = (String) place[2];
            LatLonPoint point = new LatLonPoint((Double) place[3], (Double) place[4]);
            // A plain substring match on name or address; the real service does its own matching
            // on the server.
            boolean keyword = title.contains(query.queryString) || address.contains(query.queryString);
            boolean inCity = query.city.isEmpty() || city.contains(query.city) || query.city.contains(city);
            if (keyword && inCity && (bound == null || AMapUtils.calculateLineDistance(new LatLng(bound.center.getLatitude(), bound.center.getLongitude()),
                    new LatLng(point.getLatitude(), point.getLongitude())) <= bound.radius)) {
                PoiItem item = new PoiItem(String.valueOf(found.size()), point, title, address);
                item.setCityName(city);
                found.add(item);
            }
        }
        int from = Math.min(found.size(), (Math.max(query.pageNum, 1) - 1) * query.pageSize);
        final ArrayList<PoiItem> page = new ArrayList<>(found.subList(from, Math.min(found.size(), from + query.pageSize)));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onPoiSearched(new PoiResult(query, page), 1000);
            }
        });
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        final String queryString;
        final String city;
        int pageSize = 20;
        int pageNum = 1;

        /**
         * The category is ignored here, though the real query narrows results by it.
         */
        public Query(String query, String ctgr, String city) {
            this.queryString = query;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public String getQueryString() {
            return queryString;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }
}
