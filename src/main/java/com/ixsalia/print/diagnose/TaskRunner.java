/*
 * Runs the added DiagnoseTasks one after another on a single background thread. start submits the
 * task at currentIndex, and each worker then calls runNext, unless its task failed while
 * stopOnFailure is set. runNext submits the next task or, once past the end, clears running and
 * reports onComplete. stop clears running and rewinds to the first task, so the current task
 * finishes but nothing further is submitted. Listener callbacks for start and stop run on the
 * calling thread, and onComplete runs on the executor thread.
 */
package com.ixsalia.print.diagnose;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskRunner {
    int currentIndex = 0;
    ArrayList<DiagnoseTask> tasks = new ArrayList<>();
    boolean running = false;
    private boolean stopOnFailure = false;
    ExecutorService executor = Executors.newSingleThreadExecutor();

    private void runTask(int pos) {
        if (pos < tasks.size()) {
            Runnable runnable = new TaskWorker(tasks.get(currentIndex));
            executor.submit(runnable);
        }
    }

    private Listener callback;

    private void onComplete() {
        if (this.callback != null) {
            this.callback.onComplete();
        }
    }

    private void onStart() {
        if (this.callback != null) {
            this.callback.onStart();
        }
    }

    private void onStop() {
        if (this.callback != null) {
            this.callback.onStop();
        }
    }

    private void runNext() {
        // Checking running first means a stop issued while a task ran prevents the next
        // submission.
        if (!running) {
            return;
        }
        currentIndex += 1;
        if (currentIndex < tasks.size()) {
            if (running) {
                runTask(currentIndex);
            }
        } else {
            running = false;
            onComplete();
        }
    }

    public void setStopOnFailure(boolean stopOnFailure) {
        this.stopOnFailure = stopOnFailure;
    }

    /**
     * With no task left at currentIndex, the listener gets onStart followed straight away by
     * onStop.
     */
    public void start() {
        onStart();
        if (currentIndex < tasks.size()) {
            running = true;
            runTask(currentIndex);
        } else {
            running = false;
            onStop();
        }
    }

    public void stop() {
        running = false;
        currentIndex = 0;
        onStop();
    }

    public void addTask(DiagnoseTask task) {
        this.tasks.add(task);
    }

    public void setListener(Listener listener) {
        this.callback = listener;
    }

    private class TaskWorker implements Runnable {
        DiagnoseTask task;

        public TaskWorker(DiagnoseTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            try {
                this.task.run();
            } catch (Exception e) {

                // A thrown exception becomes error state 100 with its message appended, and the
                // run still moves on to the next task.
                e.printStackTrace();
                this.task.appendLine(e.getMessage());
                this.task.onError();
            }
            // 任务失败且设置了失败即停止时，不再继续执行后续任务
            if (this.task.snapshot().state == 3 && TaskRunner.this.stopOnFailure) {
                return;
            }
            runNext();
        }
    }

    public interface Listener {
        void onStart();

        void onComplete();

        void onStop();
    }
}
