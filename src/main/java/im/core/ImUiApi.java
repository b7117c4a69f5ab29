/*
 * Per-account-type UI state around one AccountImKit. The constructor resolves a notification
 * drawable id and the app name from resources by name, creates the kit for the type, attaches its
 * own login and settings listeners, and prepares smileys and the leak watcher. After that, most
 * methods delegate to the kit's contact loader or login handler, or return stored UI values.
 * ImGlobals.prepare must come first, because the app-name lookup needs non-null resources.
 */
package im.core;

import app.message.ConversationListener;

import android.content.Intent;
import android.view.View;

import app.account.AccountProvider;
import app.account.AccountRegistry;
import app.image.LeakWatcher;
import app.image.ResourceUtils;
import app.image.SmileyHelper;
import im.login.LoginHandler;
import com.alibaba.mobileim.kit.chat.actions.UiListener;

import java.util.HashSet;
import java.util.Set;

public class ImUiApi {
    private String title;

    private AccountImKit imKit;

    private int notificationBgResId;

    private String appName;

    private Intent launchIntent;

    /**
     * Created empty here and not read within this class.
     */
    private Set<Object> pendingTasks;

    private boolean initialized;

    private Set<Object> pendingCallbacks;

    private AccountType mType;

    private Set<UiListener> mListeners;

    private View mCustomView;

    private boolean notificationEnabled;

    private ConversationListener connectionStateCallback;

    protected ImUiApi(AccountType type) {
        super();
        this.notificationBgResId = ResourceUtils.getIdentifier("drawable", "aliwx_notification_bg");
        // Before prepare getResources returns null and this line throws. Reflective creation in
        // ImKitFactory then yields null.
        this.appName = ImGlobals.getResources().getString(ResourceUtils.getIdentifier("string", "aliwx_app_name"));
        this.launchIntent = null;
        this.pendingTasks = new HashSet<Object>();
        this.pendingCallbacks = new HashSet<Object>();
        this.mListeners = new HashSet<UiListener>();
        this.mCustomView = null;
        this.notificationEnabled = true;
        this.connectionStateCallback = new UiStateListener(this);
        com.alibaba.mobileim.channel.util.LogUtil.d("myg", "create YWUIAPI!");
        mType = type;
        // Each api owns a separate kit; for wx it carries the site prefix.
        imKit = ImKitFactory.createKit(type);
        // Added before any connection exists, so the kit replays it when setConnection is later
        // called.
        imKit.addConnectionListener(new UiConnectionListener(this));
        imKit.getSettings().addListener(connectionStateCallback);
        SmileyHelper.prepare(ImGlobals.getApplication());
        // Set only after the kit and listeners are wired.
        initialized = true;

        // When no watcher instance exists, only a debug log is written.
        LeakWatcher leakWatcher = LeakWatcher.getInstance();
        if (leakWatcher == null) {
            com.alibaba.mobileim.channel.util.LogUtil.d("myg", "leakCanary == null!");
        } else {
            leakWatcher.initLeakCanary(ImGlobals.getApplication());
        }
    }

    /**
     * Assigned only in the constructor, so this returns null.
     */
    public Intent getLaunchIntent() {
        return launchIntent;
    }

    protected void clearCustomView() {
        mCustomView = null;
    }

    @Deprecated
    public ImKitCore getImKit() {
        return imKit;
    }

    protected String getAppName() {
        return appName;
    }


    /**
     * Comes from the kit's contact loader, so it depends on that loader's current connection.
     */
    public AccountRegistry getMessageStore() {
        return imKit.getConversationStoreImpl().getAccountRegistry();
    }


    protected LoginHandler getPresenceInfo() {
        return imKit.getPresenceInfoImpl();
    }

    protected AccountProvider getConversationStore() {
        return imKit.getConversationStoreImpl().getAccountProvider();
    }


    protected void addUiListener(final UiListener listener) {
        mListeners.add(listener);
    }


    protected void removeUiListener(final UiListener listener) {

        // The set is always created in the constructor, so this guard only matters if that
        // changes.
        if (mListeners != null)
            this.mListeners.remove(listener);

    }


    protected View getCustomView() {
        return mCustomView;
    }

    /**
     * The drawable id resolved at construction, 0 if the name was not found.
     */
    protected int getResId() {
        return notificationBgResId;
    }

    protected void setTitle(String title) {
        this.title = title;
    }

}
