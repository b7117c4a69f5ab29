/*
 * Defines the three outcomes the deleter reports to its dialog: deletion finished, mail sent, or
 * an error message to show.
 */
package com.ixsalia.tableorder.deletedata;

public interface DeleteDataView {

    void onDeleteSucceeded();

    void onMailSent();

    void showError(String error);

}
