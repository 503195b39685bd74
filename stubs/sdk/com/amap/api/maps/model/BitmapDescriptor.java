// Stand-in for an AMap marker icon (com.amap.api.maps.model.BitmapDescriptor): nothing is drawn.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
}
