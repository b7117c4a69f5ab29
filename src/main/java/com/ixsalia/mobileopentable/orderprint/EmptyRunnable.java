/*
 * A Runnable whose run does nothing, so posting it has no effect.
 */
package com.ixsalia.mobileopentable.orderprint;

final class EmptyRunnable implements Runnable {
    @Override
    public void run() {

    }
}
