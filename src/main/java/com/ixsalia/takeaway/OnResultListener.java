/*
 * Single-method callback receiving a result string; PushResultHandler implements it for push data.
 */
package com.ixsalia.takeaway;

public interface OnResultListener{
    public void onResult(String result);
}
