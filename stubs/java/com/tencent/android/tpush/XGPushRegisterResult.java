/*
 * Stand-in for the XG push SDK's XGPushRegisterResult, written for this project from its
 * callers: the report that a registration finished. This stand-in never sends one, so it
 * carries no data.
 */
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
