/*
 * Turns a JSON object into one type/status pair, using a key as the type and its integer value as
 * the status.
 */
package com.ixsalia.entity;

import java.util.Iterator;

import org.json.JSONObject;

public class StatusResult {
    private String type;
    private int status;

    public static StatusResult fromJson(JSONObject jsonObject) {

        try {
            StatusResult statusResult = null;
            Iterator<String> itr = jsonObject.keys();
            // Each key replaces the previous result, so only the last key iterated survives; an
            // empty object returns null.
            while (itr.hasNext()) {
                statusResult = new StatusResult();
                statusResult.type = itr.next().toString();
                statusResult.status = jsonObject.optInt(statusResult.type);
            }
            return statusResult;
        } catch (Exception e) {


            // An exception during iteration also yields null.
            return null;
        }
    }

    public int getStatus() {
        return status;
    }


    public String getType() {
        return type;
    }
}
