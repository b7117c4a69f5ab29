package app.pay.session;

import android.content.Context;

import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.logger.LogEntry;
import com.ixsalia.util.logger.LogReporter;

/**
 * Ends the logged-in user's session.
 */
public class SessionManager {

    /**
     * Clears the saved login state, so the next start asks for a login, and reports the logout
     * to the log server.
     */
    public static void logout(Context context) {
        IxsaliaPreferenceManager sp = new IxsaliaPreferenceManager(context);
        String userId = sp.getUserId();
        sp.setLoginState(false);
        sp.close();
        LogReporter.getInstance().report(new LogEntry(SessionManager.class.getName(), "logout", "", "user " + userId),
                LogReporter.ResultType.UNKNOWN, LogReporter.EventType.LOGOUT);
    }
}
