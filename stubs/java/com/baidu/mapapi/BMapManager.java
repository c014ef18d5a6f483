/*
 * Stand-in for the Baidu map SDK's BMapManager, written for this project from its callers. There
 * is no map service behind it: init() always succeeds and never reports to the listener.
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    public BMapManager(Context context) {
    }

    public boolean init(String key, MKGeneralListener listener) {
        return true;
    }
}
