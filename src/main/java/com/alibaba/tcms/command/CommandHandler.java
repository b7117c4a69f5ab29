/*
 * Contract for commands: parse turns the raw string into the typed argument that execute consumes
 * and then reports through a ResultReceiver.
 */
package com.alibaba.tcms.command;

import android.content.Context;
import android.os.ResultReceiver;

public interface CommandHandler<T> {
    boolean requiresAuth();

    void setContext(Context ctx);

    T parse(String data);

    /**
     * {@link ResultReceiver} 0:成功; -1:失败(参数非法/缺失)
     */
    void execute(T data, ResultReceiver resultReceiver);
}
