/*
 * Checked exception that carries a title and detail text for a failed table operation; neither one
 * is passed to the Exception message.
 */
package com.ixsalia.opentable.common;

public class TableOperationException extends Exception{
    private String title;
    private String detail;

    public TableOperationException(String title, String detail) {
        this.title = title;
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }

    public String getTitle() {
        return title;
    }
}
