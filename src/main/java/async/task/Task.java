package async.task;

import async.task.callback.ResultCallback;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

/**
 * A piece of work whose result is handed to a callback: it runs on the scheduler given to runOn
 * and delivers on the one given to deliverOn (RxJava 2 underneath). A failure is only logged.
 */
public final class Task<T> {
    private final Observable<T> observable;

    private Task(Observable<T> observable) {
        this.observable = observable;
    }

    public static <T> Task<T> fromCallable(Callable<T> callable) {
        return new Task<>(Observable.fromCallable(callable));
    }

    public Task<T> runOn(Scheduler scheduler) {
        return new Task<>(observable.subscribeOn(scheduler));
    }

    public Task<T> deliverOn(Scheduler scheduler) {
        return new Task<>(observable.observeOn(scheduler));
    }

    public void subscribe(ResultCallback<T> callback) {
        observable.subscribe(callback::onResult, Throwable::printStackTrace);
    }
}
