/*
 * Turns received text into weight records; implementations may refuse input via DecodeException.
 */
package com.ixsalia.scales.decoder;

import androidx.annotation.NonNull;

import com.ixsalia.scales.model.Weight;

import java.util.ArrayList;

public interface Decoder {
    @NonNull
    /**
     * 解码
     */
    ArrayList<? extends Weight> decode(@NonNull String data) throws DecodeException;
}
