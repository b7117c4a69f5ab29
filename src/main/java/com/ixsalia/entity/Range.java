/*
 * Mutable holder pairing start and end times with a display label and code, all public and stored
 * as given.
 */
package com.ixsalia.entity;

public class Range {
    public long startTime;
    public long endTime;

    public Range(long startTime, long endTime , String label , String code) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.label = label;
        this.code = code;
    }

    public String label;
    public String code;

}
