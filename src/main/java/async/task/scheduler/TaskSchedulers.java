package async.task.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The schedulers an {@link async.task.Task} runs on.
 */
public final class TaskSchedulers {
    private TaskSchedulers() {
    }

    /** A worker thread for blocking work (reading the database, the network). */
    public static Scheduler background() {
        return Schedulers.io();
    }
}
