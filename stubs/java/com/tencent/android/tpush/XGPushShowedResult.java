/*
 * Stand-in for the XG push SDK's XGPushShowedResult, written for this project from its
 * callers: the report that a notification was shown. This stand-in never sends one, so it
 * carries no data.
 */
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
