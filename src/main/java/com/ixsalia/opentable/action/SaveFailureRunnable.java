/*
 * Main-thread task that tells the view an area save failed, by calling onSaved(false) through the
 * presenter's callback.
 */
package com.ixsalia.opentable.action;

class SaveFailureRunnable implements Runnable {
    final EntitySaveCallback entityCallback;

    SaveFailureRunnable(EntitySaveCallback entitySaveCallback) {
        this.entityCallback = entitySaveCallback;
    }

    @Override
    public void run() {
        this.entityCallback.presenter.callback.onSaved(false);
    }
}
