/*
 * Value object for one task's title, numeric state and output text. The copy constructor makes the
 * detached snapshots handed to listeners.
 */
package com.ixsalia.print.diagnose;

/**
 * 状态：0 未知，1 就绪，2 运行中，3 失败，4 通过，100 出错
 */
public class TaskInfo {
    public String title;
    public int state = 0;
    public String message;

    public TaskInfo() {
    }

    public boolean isStopped() {
        return state == 4 || state == 3 || state == 100;
    }

    public TaskInfo(TaskInfo info) {
        this.title = info.title;
        state = info.state;
        message = info.message;
    }
}
