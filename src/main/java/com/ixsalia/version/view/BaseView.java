/*
 * Gives every version screen a short toast helper and exposes the activity itself as the Context
 * that presenters use to load Resources.
 */
package com.ixsalia.version.view;

import android.content.Context;
import android.widget.Toast;

import com.ixsalia.ui.ActivityRoot;

public abstract class BaseView extends ActivityRoot {
    public void showToast(String info) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();

    }

    public Context getCtx(){
        return this;
    }
}
