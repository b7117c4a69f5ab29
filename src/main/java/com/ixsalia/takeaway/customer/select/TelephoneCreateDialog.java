/*
 * Concrete telephone dialog that creates a new customer. The save stores the form through
 * PosTelephoneAddModel under a newly made id. On success it starts a sync of that customer, closes
 * the dialog and hands the saved Customer to the OnCreatedListener.
 */
package com.ixsalia.takeaway.customer.select;

import android.content.Context;
import android.widget.Toast;

import com.ixsalia.entity.Customer;
import com.ixsalia.tableorder.pos.model.PosTelephoneAddModel;
import com.ixsalia.takeaway.telephone.TelephoneSaveHelper;

public class TelephoneCreateDialog extends BaseTelephoneDialog {
    private OnCreatedListener listener;
    String phoneId;
    PosTelephoneAddModel model;

    public TelephoneCreateDialog(Context context, OnCreatedListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected boolean saveTelephone() {
        // The id is the current time in milliseconds as a string, and onSaveSuccess parses it back
        // with Long.valueOf for the returned Customer.
        phoneId = "" + System.currentTimeMillis();
        // The model is created on the first save and reused after that.
        if (model == null) {
            model = new PosTelephoneAddModel(mContext);
        }
        return model.saveMember(getParameter(), phoneId);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (model != null) {
            model.close();
        }
    }

    @Override
    protected void onSaveFailed() {
        // Shows the model's result message; model is set by this point because saveTelephone
        // always runs before this method.
        Toast.makeText(mContext, model.getResultMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onSaveSuccess() {
        // Reads the form again. The Customer passed to the listener carries the same fields in the
        // same order, with phoneId in place of the 0 id.
        Customer entity = getParameter();
        Toast.makeText(mContext, model.getResultMessage(), Toast.LENGTH_SHORT).show();
        // Sent to the backend as an edited customer is: each login takes the shop's customers from there.
        new TelephoneSaveHelper(mContext).loadMember(phoneId, entity.phone);
        // The dialog is dismissed before the listener is called.
        this.dismiss();
        listener.onCreated(new Customer(Long.valueOf(phoneId),
                entity.name,entity.phone,entity.gender,entity.region,
                entity.address,entity.postalCode,entity.idCard,entity.email,entity.birthday,entity.balance));

    }

    public interface OnCreatedListener {
        void onCreated(Customer phoneEntity);
    }
}
