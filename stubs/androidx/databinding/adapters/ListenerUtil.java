// Stand-in for the AndroidX data binding adapters (androidx.databinding:databinding-adapters), which no
// registry serves here. Remembers the listener a binding adapter last set on a view, so the adapter
// can remove it before adding the next one.
package androidx.databinding.adapters;

import android.view.View;

public class ListenerUtil {

    /** Stores listener on view under listenerResourceId and returns the one stored before. */
    @SuppressWarnings("unchecked")
    public static <T> T trackListener(View view, T listener, int listenerResourceId) {
        final T oldValue = (T) view.getTag(listenerResourceId);
        view.setTag(listenerResourceId, listener);
        return oldValue;
    }
}
