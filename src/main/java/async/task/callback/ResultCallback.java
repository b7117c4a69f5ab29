package async.task.callback;

/**
 * Receives the result of an {@link async.task.Task}.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
