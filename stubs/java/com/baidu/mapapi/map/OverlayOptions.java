// Plain stand-in for the Baidu map SDK's overlay options (com.baidu.mapapi.map): what addOverlay builds from.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay create();
}
