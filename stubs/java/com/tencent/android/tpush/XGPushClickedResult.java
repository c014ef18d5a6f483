/*
 * Stand-in for the XG push SDK's XGPushClickedResult, written for this project from its
 * callers: the report that a notification was clicked. This stand-in never sends one, so it
 * carries no data.
 */
package com.tencent.android.tpush;

public class XGPushClickedResult {
}
