/*
 * Holds a tree of areas and derives a sort letter from the area name. Each top-level entry has a
 * _list of ListBeanXX entries, which in turn have a _list of ListBeanX entries. getCommon runs
 * uppinyin when common is empty; uppinyin fills pinyin through CharacterParser and keeps its first
 * letter as common. getPinyin and getGroup only read those fields, so they see null until
 * getCommon has run.
 */
package com.mitario.gxgq.model;

import android.text.TextUtils;

import com.renvaren.base.utils.CharacterParser;

import java.io.Serializable;
import java.util.List;

public class DistrctSelectEntity implements Serializable{

    /**
     * key_id : 3
     * area_name : 天津
     * pid : 0
     * _list : [{"key_id":33,"area_name":"天津市","pid":"3","_list":[{"key_id":36,"area_name":"和平区","pid":"33"},{"key_id":37,"area_name":"河西区","pid":"33"},{"key_id":54,"area_name":"南开区","pid":"33"},{"key_id":55,"area_name":"河北区","pid":"33"},{"key_id":56,"area_name":"河北区","pid":"33"}]}]
     */

    private int key_id;
    private String area_name;
    private String pid;
    /**
     * _list holds the next level down; in the sample each child's pid is its parent's key_id as
     * text, for example key_id 3 above pid "3".
     */
    private List<ListBeanXX> _list;
    /**
     * characterParser is created on first need in uppinyin and reused for later calls on the same
     * instance.
     */
    private CharacterParser characterParser;
    private String group;
    private String pinyin;
    private String common;
    private String is_hot;

    /**
     * Concatenates the stored fields without computing them, so call getCommon first; otherwise a
     * null common or pinyin appears as the text "null", e.g. "天津nullnull".
     */
    public String getGroup() {
        return area_name+common+pinyin;
    }





    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    /**
     * Recomputes only when common is null or empty. A value given through setCommon is kept, and
     * pinyin is then never filled.
     */
    public String getCommon(){
        if(TextUtils.isEmpty(common)){
            uppinyin();
        }
        return  common;
    }

    public void setCommon(String  c) {
        common = c;
    }

    public String getPinyin() {
        return pinyin;
    }
    /**
     * Returns early on a null area_name, leaving common empty so the next getCommon call tries
     * again.
     */
    private void uppinyin()  {
        if(area_name==null)return;
        if(characterParser==null) {
            characterParser = new CharacterParser(null);
        }
        // Names containing 重庆市 get the fixed pinyin chongqingshi instead of the parser result, so
        // their first letter becomes C.
        if(area_name.contains("重庆市")){
            pinyin="chongqingshi";
        }else {
            pinyin = characterParser.getSimpleSellingPolyphone(area_name);
        }
        // An empty pinyin leaves common unchanged, so getCommon returns null or empty and retries
        // on its next call.
        if (pinyin.length() > 0) {
            common = pinyin.substring(0, 1).toUpperCase();
            // Keeps the first character only if it is A to Z after upper-casing; anything else,
            // such as a digit in "1号", becomes "#". Whenever pinyin is non-empty, common ends as
            // one capital letter or "#".
            if (common.matches("[A-Z]"))// 正则表达式，判断首字母是否是英文字母
            {
                common = common.toUpperCase();
            } else {
                common = "#";
            }
        }

    }

    public int getKey_id() {
        return key_id;
    }

    public void setKey_id(int key_id) {
        this.key_id = key_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public List<ListBeanXX> get_list() {
        return _list;
    }

    public void set_list(List<ListBeanXX> _list) {
        this._list = _list;
    }

    /**
     * Lowest level in the sample, with only key_id, area_name and pid.
     */
    public static class ListBeanX implements Serializable{

        private int key_id;
        private String area_name;
        private String pid;

        public int getKey_id() {
            return key_id;
        }

        public void setKey_id(int key_id) {
            this.key_id = key_id;
        }


        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }



        /**
         * Unlike the other levels, ListBean keeps _list as a single String, and it does not
         * implement Serializable.
         */
        public static class ListBean {
            private int key_id;
            private String area_name;
            private String pid;
            private String _list;

            public int getKey_id() {
                return key_id;
            }

            public void setKey_id(int key_id) {
                this.key_id = key_id;
            }

            public String getArea_name() {
                return area_name;
            }

            public void setArea_name(String area_name) {
                this.area_name = area_name;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String get_list() {
                return _list;
            }

            public void set_list(String _list) {
                this._list = _list;
            }
        }
    }

    /**
     * Middle level of the tree; it carries is_hot like the outer class, and its _list holds
     * ListBeanX entries.
     */
    public static class ListBeanXX implements Serializable {
        /**
         * key_id : 33
         * area_name : 天津市
         * pid : 3
         * _list : [{"key_id":36,"area_name":"和平区","pid":"33"},{"key_id":37,"area_name":"河西区","pid":"33"},{"key_id":54,"area_name":"南开区","pid":"33"},{"key_id":55,"area_name":"河北区","pid":"33"},{"key_id":56,"area_name":"河北区","pid":"33"}]
         */

        private int key_id;
        private String area_name;
        private String pid;
        private String is_hot;
        private List<ListBeanX> _list;

        public String getIs_hot() {
            return is_hot;
        }

        public void setIs_hot(String is_hot) {
            this.is_hot = is_hot;
        }

        public int getKey_id() {
            return key_id;
        }

        public void setKey_id(int key_id) {
            this.key_id = key_id;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public List<ListBeanX> get_list() {
            return _list;
        }

        public void set_list(List<ListBeanX> _list) {
            this._list = _list;
        }
    }
}
