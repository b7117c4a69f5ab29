package app.image;

import android.content.Context;

/**
 * The kit's smiley tables, made once per process for the Application that prepare names.
 */
public class SmileyHelper {
    private static SmileyHelper instance;

    private final Context context;

    private SmileyHelper(Context context) {
        this.context = context;
    }

    public static synchronized void prepare(Context context) {
        if (instance == null && context != null) {
            instance = new SmileyHelper(context.getApplicationContext());
        }
    }

    public static synchronized SmileyHelper getInstance() {
        return instance;
    }
}
