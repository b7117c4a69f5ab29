/*
 * Base for one diagnostic check whose run fills an output buffer through appendLine and moves
 * through the numeric states listed in TaskInfo. Each state method pushes a TaskInfo copy,
 * carrying the buffered text, to the one registered Callback.
 */
package com.ixsalia.print.diagnose;

public abstract class DiagnoseTask {
    TaskInfo info = new TaskInfo();
    StringBuilder output = new StringBuilder();

    public DiagnoseTask(String title) {
        this.info.title = title;
        // 就绪
        this.info.state = 1;
    }

    private void notifyCallback() {
        if (this.callback != null) {
            this.callback.onUpdate(snapshot());
        }
    }

    public TaskInfo snapshot() {
        this.info.message = this.output.toString();
        return new TaskInfo(this.info);
    }

    public void markPassed() {
        this.info.state = 4;
        notifyCallback();
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    protected void onError() {
        this.info.state = 100;
        notifyCallback();
    }

    protected void onStart() {
        this.info.state = 2;
        notifyCallback();
    }

    /**
     * Does not notify, so new text reaches listeners only at the next state change or snapshot.
     */
    public void appendLine(String line) {
        this.output.append(line + '\n');
    }

    public void markFailed() {
        this.info.state = 3;
        notifyCallback();
    }

    public interface Callback {

        void onUpdate(TaskInfo info);
    }

    public abstract void run();
}
