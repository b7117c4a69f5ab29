/*
 * ConfirmDialog subclass whose protected constructor passes null for both superclass arguments.
 */
package com.ixsalia.opentable.common.message;

import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * dialog基类
 */
public class BaseDialog extends ConfirmDialog {

    protected BaseDialog() {
        super(null, null);
    }

}
