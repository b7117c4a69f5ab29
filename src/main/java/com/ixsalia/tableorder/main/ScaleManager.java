/*
 * Holds one scale device behind a singleton created on first call, and reads weights from it,
 * opening the device on demand.
 */
package com.ixsalia.tableorder.main;

import androidx.annotation.Nullable;

import com.ixsalia.scales.ScaleDevice;
import com.ixsalia.scales.model.Weight;

public class ScaleManager {

    private static ScaleManager instance;
    @Nullable
    private ScaleDevice scale;

    private ScaleManager() {

    }

    public static ScaleManager getInstance() {
        if (instance == null) {
            instance = new ScaleManager();
        }
        return instance;
    }

    /**
     * Closes only an opened device; a null device, or one already closed, is left alone.
     */
    public void close() {
        if (scale != null) {
            if (scale.isOpened()) {
                scale.close();;
            }
        }
    }

    public void open() {
        if (scale != null) {
            // A failure to open is only printed, so readWeight still goes on to read and falls
            // back to null.
            try {
                scale.open();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 称重
     *
     * @return 当前重量, null 无法称重
     */
    public Double readWeight() {
        if (scale == null) {
            return null;
        }

        // Opens the device on first read. Null comes back when there is no device, when the read
        // returns no weight, or when it throws.
        if (!scale.isOpened()) {
            open();
        }

        try {
            final Weight weight = scale.read();
            return weight != null ? weight.getWeight() : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
