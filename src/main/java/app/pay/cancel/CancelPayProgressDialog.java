package app.pay.cancel;

import android.app.Dialog;
import android.content.Context;

import com.ixsalia.payment.R;

/**
 * Shown while a cancel runs. Both result handlers dismiss it before acting on a message.
 */
public class CancelPayProgressDialog extends Dialog {
    
	private Context context;
    
    public CancelPayProgressDialog(Context context) {
        super(context, R.style.pos_canceldialog);
        this.context=context;
        setContentView(R.layout.pos_canceling_dialog);
    }

    private static final java.util.WeakHashMap<android.app.Activity, CancelPayProgressDialog> SHOWING = new java.util.WeakHashMap<>();

    /**
     * Shows one progress dialog over the activity; a second call while it shows does nothing.
     */
    public static void showProgress(android.app.Activity activity) {
        if (activity == null || activity.isFinishing() || SHOWING.containsKey(activity)) {
            return;
        }
        CancelPayProgressDialog dialog = new CancelPayProgressDialog(activity);
        dialog.setCancelable(false);
        SHOWING.put(activity, dialog);
        dialog.show();
    }

    /**
     * Closes the dialog that showProgress opened over the activity, if any.
     */
    public static void hideProgress(android.app.Activity activity) {
        CancelPayProgressDialog dialog = SHOWING.remove(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
