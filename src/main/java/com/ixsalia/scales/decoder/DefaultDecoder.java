/*
 * Splits incoming text into CRLF-separated lines and parses each non-blank one with
 * WeightRecord.parse, after an optional check of the whole input by the LineValidator.
 */
package com.ixsalia.scales.decoder;

import com.ixsalia.scales.model.Weight;
import com.ixsalia.scales.model.WeightRecord;

import java.util.ArrayList;

/**
 * 默认解码器
 */
public class DefaultDecoder implements Decoder {

    /**
     * 协议帧头
     */
    public byte[] frameHeader = new byte[]{0x55, (byte) 0xAA};

    /**
     * 数据行验证器
     */
    private LineValidator validator;

    public DefaultDecoder() {
        this(null);
    }

    public DefaultDecoder(LineValidator validator) {
        this.validator = validator;
    }

    @Override
    public ArrayList<? extends Weight> decode(String source) throws DecodeException {
        // With no validator every input goes on to parsing; a rejection aborts the whole chunk
        // with DecodeException.
        if (null != validator) {
            /* 数据验证 */
            if (!validator.validate(source)) {
                throw new DecodeException();
            }
        }

        ArrayList<Weight> weightRecords = new ArrayList<>();
        for (String line : source.split("\r\n")) {
            // An IllegalArgumentException, which includes the NumberFormatException from a bad
            // number and the overweight case, drops just that line; lines without kg parse to null
            // and are skipped too.
            try {
                if (null != line && !line.trim().equals("")) {
                    WeightRecord weightRecord = WeightRecord.parse(line.trim());
                    if (null != weightRecord) {
                        weightRecords.add(weightRecord);
                    }
                }
            } catch (IllegalArgumentException ex) {
            }
        }
        return weightRecords;
    }
}
