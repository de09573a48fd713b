// Plain stand-in for the Baidu map SDK's overlay (com.baidu.mapapi.map): something placed on a BaiduMap.
package com.baidu.mapapi.map;

public abstract class Overlay {
    BaiduMap map;
    int zIndex;

    public void remove() {
        if (map != null) map.remove(this);
    }
}
