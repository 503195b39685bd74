/*
 * Tree node holding key_id, pid, name and imgs strings plus _list of child KojiEntity nodes, all
 * with getters and setters.
 */
package com.mitario.gxgq.model;

import java.util.List;

public class KojiEntity {

    private String key_id;
    private String pid;
    private String name;
    private String imgs;
    /**
     * Nests the same type, so the tree can be any depth; it is null until set.
     */
    private List<KojiEntity> _list;

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public List<KojiEntity> get_list() {
        return _list;
    }

    public void set_list(List<KojiEntity> _list) {
        this._list = _list;
    }
}
