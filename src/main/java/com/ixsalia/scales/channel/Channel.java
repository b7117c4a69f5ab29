package com.ixsalia.scales.channel;

import java.io.IOException;

/**
 * 数据通道
 */
public interface Channel {

    /**
     * 打开通道
     */
    boolean open() throws IOException;

    /**
     * 关闭通道
     */
    boolean close();

    /**
     * 同步读取数据
     *
     * @return 读取到的字节数
     */
    int read(byte[] buffer, int start, int size) throws IOException;

    /**
     * 同步阻塞写数据
     */
    void write(byte[] data, int start, int size) throws IOException;
}
