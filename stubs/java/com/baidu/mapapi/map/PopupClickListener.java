/*
 * Stand-in for the Baidu map SDK's PopupClickListener, written for this project from its callers,
 * which only ever pass null to PopupOverlay; it has no callbacks here.
 */
package com.baidu.mapapi.map;

public interface PopupClickListener {
}
