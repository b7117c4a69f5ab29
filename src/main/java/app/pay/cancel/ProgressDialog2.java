package app.pay.cancel;

import android.app.Dialog;
import android.content.Context;

import com.ixsalia.payment.R;

/**
 * Shown while a cancel runs. Both result handlers dismiss it before acting on a message.
 */
public class ProgressDialog2 extends Dialog {
    
	private Context context;
    
    public ProgressDialog2(Context context) {
        super(context, R.style.pos_canceldialog);
        this.context=context;
        setContentView(R.layout.pos_canceling_dialog);
    }
}
