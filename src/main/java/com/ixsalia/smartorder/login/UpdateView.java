/*
 * Callbacks for hiding a progress indicator and showing a message text.
 */
package com.ixsalia.smartorder.login;

public interface UpdateView {
    void dismissProgress();

    void showMessage(String message);
}
