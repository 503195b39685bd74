// Stand-in for an AMap marker (com.amap.api.maps.model.Marker): carries the app's object; remove() takes it off its map.
package com.amap.api.maps.model;

import java.util.Collection;

public class Marker {
    private final Collection<Marker> map;
    private Object object;

    public Marker(Collection<Marker> map) {
        this.map = map;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void remove() {
        map.remove(this);
    }
}
