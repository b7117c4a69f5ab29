package com.ixsalia.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user's session: the account fields of IxsaliaPreferenceManager plus the state of
 * this login (data sync done, tag-print defaults), in the same "settings" preferences.
 */
public class UserSession extends IxsaliaPreferenceManager {

    private final SharedPreferences preferences;

    public UserSession(Context context) {
        super(context);
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        preferences = app.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /** Marks that the data of this login has been synced with the server. */
    public void setSyncCompleted(boolean completed) {
        preferences.edit().putBoolean("syncCompleted", completed).apply();
    }

    /** Table number printed on product tags when the order has none. */
    public String getTableNumber() {
        return preferences.getString("tagTableNumber", "");
    }

    /** Which product name product tags print: 0 the name, 1 the second name. */
    public int getTagNameMode() {
        return preferences.getInt("tagNameMode", 0);
    }
}
