/*
 * Stand-in for the Baidu map SDK's Overlay, written for this project from its callers: the base
 * type of the layers in MapView.getOverlays() (nothing is drawn in this stand-in).
 */
package com.baidu.mapapi.map;

public abstract class Overlay {
}
