/*
 * Checks the imprest amount typed into the dialog, stores it in preferences as text and closes the
 * dialog. Empty or unparseable input shows a toast and leaves the dialog open.
 */
package com.ixsalia.tableorder.pos;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.tableorder.R;
import com.ixsalia.util.IxsaliaPreferenceManager;

class ImprestConfirmListener implements View.OnClickListener{

    ImprestConfirmListener(ImprestDialog outer) {
        super();
        this.outer = outer;
    }

    final ImprestDialog outer;


    @Override
    public void onClick(View v) {
        String money = outer.etPosImprestAmount.getText().toString().trim();
        if (null==money||"".equals(money)){
            Toast.makeText(outer.mContext, outer.mContext.getString(R.string.pos_initial_fund),Toast.LENGTH_SHORT ).show();
            return;
        }
        else{
            try {
                // Double.parseDouble accepts forms such as "12.5", "-5" or "1e2", and any other
                // text goes to the catch.
                outer.imprestAmount = Double.parseDouble(money);
            }
            catch (NumberFormatException  e){
                e.printStackTrace();

                Toast.makeText(outer.mContext, outer.mContext.getString(R.string.pos_imprest_amount_error), Toast.LENGTH_SHORT).show();
                return;
            }
            IxsaliaPreferenceManager ixsaliaPreferenceManager = new  IxsaliaPreferenceManager(outer.mContext);
            // The saved string is the double's form, not the typed text: "100" is stored as
            // "100.0" while the toast below shows "100".
            ixsaliaPreferenceManager.setImprestAmount(outer.imprestAmount+"");
            ixsaliaPreferenceManager.close();

            Toast.makeText(outer.mContext,outer.mContext.getString(R.string.pos_initial_fund_is)+money, Toast.LENGTH_SHORT).show();
        }
        // Reached only after a successful save, because both failure paths return early.
        outer.dismiss();
    }
}
