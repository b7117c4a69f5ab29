/*
 * Resets the stored imprest amount to zero, confirms it with a toast and closes the dialog.
 */
package com.ixsalia.tableorder.pos;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.tableorder.R;
import com.ixsalia.util.IxsaliaPreferenceManager;

class ImprestResetListener implements  View.OnClickListener{
    ImprestResetListener(ImprestDialog outer) {
        super();
        this.outer = outer;
    }

    final ImprestDialog outer;
    @Override
    public void onClick(View v) {
        outer.imprestAmount = 0.00;
        IxsaliaPreferenceManager ixsaliaPreferenceManager = new  IxsaliaPreferenceManager(outer.mContext);
        // Zero becomes the string "0.0", both in preferences and in the toast text.
        ixsaliaPreferenceManager.setImprestAmount(outer.imprestAmount+"");
        // The preference manager is closed right after the write, as the confirm path also does.
        ixsaliaPreferenceManager.close();

        Toast.makeText(outer.mContext,outer.mContext.getString(R.string.pos_initial_fund_is)+outer.imprestAmount, Toast.LENGTH_SHORT).show();
        outer.dismiss();
    }
}
