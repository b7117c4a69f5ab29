package com.ixsalia.scales;

import androidx.annotation.Nullable;

import com.ixsalia.scales.channel.Channel;
import com.ixsalia.scales.decoder.DecodeException;
import com.ixsalia.scales.decoder.Decoder;
import com.ixsalia.scales.model.Weight;
import com.ixsalia.scales.model.WeightRecord;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * 电子秤: 通过数据通道读取秤的输出, 用解码器解析为重量记录
 */
public class ScaleDevice {

    /**
     * 数据行结束符
     */
    private static final String LINE_END = "\r\n";

    private final Channel channel;
    private final Decoder decoder;
    private boolean opened;
    /**
     * 上次读取中未结束的数据行, 与下次读取的数据拼接后再解码
     */
    private final StringBuilder pending = new StringBuilder();
    private final byte[] buffer = new byte[1024];

    public ScaleDevice(Channel channel, Decoder decoder) {
        this.channel = channel;
        this.decoder = decoder;
    }

    public boolean isOpened() {
        return opened;
    }

    public void open() throws IOException {
        opened = channel.open();
    }

    public void close() {
        channel.close();
        opened = false;
        pending.setLength(0);
    }

    /**
     * 向秤发送指令
     */
    public void write(byte[] data) throws IOException {
        channel.write(data, 0, data.length);
    }

    /**
     * 读取一次数据, 返回其中完整数据行解析出的重量记录; 没有完整数据行时返回空列表
     */
    @SuppressWarnings("unchecked")
    public ArrayList<WeightRecord> readWeights() throws IOException, DecodeException {
        int size = channel.read(buffer, 0, buffer.length);
        if (size > 0) {
            pending.append(new String(buffer, 0, size, StandardCharsets.US_ASCII));
        }
        int end = pending.lastIndexOf(LINE_END);
        if (end < 0) {
            return new ArrayList<>();
        }
        String lines = pending.substring(0, end + LINE_END.length());
        pending.delete(0, end + LINE_END.length());
        return (ArrayList<WeightRecord>) decoder.decode(lines);
    }

    /**
     * 读取当前重量, 取本次读到的第一条记录; 没有记录时返回 null
     */
    @Nullable
    public Weight read() throws IOException, DecodeException {
        ArrayList<WeightRecord> records = readWeights();
        return records.isEmpty() ? null : records.get(0);
    }
}
