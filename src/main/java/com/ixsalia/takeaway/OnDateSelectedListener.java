/*
 * Receives a selected date, passed as a string, through getDate.
 */
package com.ixsalia.takeaway;

public interface OnDateSelectedListener {
    void getDate(String date);
}
