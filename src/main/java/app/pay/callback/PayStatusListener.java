package app.pay.callback;

import android.content.Context;

import java.util.HashMap;

/**
 * A payment status query that can be set up once and then run again on each poll.
 */
public interface PayStatusListener {

    /**
     * Stores what the next queries use.
     */
    void configure(Context context, HashMap<String, String> params, ResultCallback callback, String url);

    /**
     * Runs one query with the given values.
     */
    void reconfigure(Context context, HashMap<String, String> params, String url, ResultCallback callback);
}
