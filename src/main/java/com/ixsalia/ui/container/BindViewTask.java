/*
 * Captures one call to activity.bindViewInner with its view, target and scale in final fields, so
 * the call can be handed over as a Runnable and run later.
 */
package com.ixsalia.ui.container;

import android.view.View;

class BindViewTask implements Runnable {
    final AbstractActivity activity;
    final View view;
    final Object target;
    final float scale;

    BindViewTask(AbstractActivity activity, View view, Object target, float scale) {
        this.activity = activity;
        this.view = view;
        this.target = target;
        this.scale = scale;
    }

    @Override
    public void run() {
        activity.bindViewInner(view, target, scale);
    }
}
