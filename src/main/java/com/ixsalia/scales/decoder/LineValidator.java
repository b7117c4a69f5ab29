package com.ixsalia.scales.decoder;

/**
 * 接口-称重数据验证
 */
public interface LineValidator {

    /**
     * 验证数据行
     */
    boolean validate(String line);
}
