/*
 * Stores an edited customer locally and pushes it to the online sync service. save writes the
 * customer through AppContextBase and, only if that succeeds, starts a SaveLoader, calls the
 * listener and shows a success toast. loadMember starts a SaveLoader for an id without the local
 * write. SaveLoader reads the member rows for the id from VipModel and marks them as deletes or
 * updates according to isDeleteMember. It then adds the account and shop from preferences and
 * sends one sync request.
 */
package com.ixsalia.takeaway.telephone;

import android.content.Context;
import android.widget.Toast;

import androidx.loader.content.AsyncTaskLoader;

import com.ixsalia.entity.Customer;
import com.ixsalia.models.VipModel;
import com.ixsalia.online.OnlineSyncClient;
import com.ixsalia.online.OnlineSyncRequest;
import com.ixsalia.takeaway.R;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class TelephoneSaveHelper {
    private Context context;
    private OnSaveListener callback;
    private boolean isDeleteMember;
    private Customer phoneEntity;

    private boolean saveToDatabase() {
        // Only id, phone, name, gender, region, address, postal code and birthday are written, and
        // the connection is closed before the result is returned.
        app.backup.AppContextBase appContextBase = new app.backup.AppContextBase(context);
        String id = phoneEntity.ID + "";
        String phone = phoneEntity.phone;
        String name = phoneEntity.name;
        String gender = "" + phoneEntity.gender;
        String region = phoneEntity.region;
        String address = phoneEntity.address;

        String postalCode = phoneEntity.postalCode;

        String birthday = phoneEntity.birthday;
        boolean result = appContextBase.updateCustomer(id,phone,name,gender,region,address,postalCode,birthday);
        appContextBase.close();
        return result;

    }

    // run at another thread
    public void loadMember(String memberID, String phone) {
        // forceLoad starts the background load at once; nothing in this class reads the loader's
        // result.
        new SaveLoader(context,memberID, phone).forceLoad();
    }

    /**
     * Needs the four-argument constructor, since it reads phoneEntity and calls callback.
     */
    public void save() {
        boolean result = saveToDatabase();
        // When the local write fails, nothing is synced, no callback runs and no toast shows.
        if (!result) {
            return;
        }

        // The sync starts in the background before onSaved runs, so the callback does not wait for
        // it.
        new SaveLoader(context,phoneEntity.ID + "").forceLoad();

        callback.onSaved();

        Toast.makeText(context, context.getString(R.string.poj_success_update),
                Toast.LENGTH_SHORT).show();
    }

    private class SaveLoader extends AsyncTaskLoader<Boolean> {
        private String phoneId;
        private String phoneNo;

        public SaveLoader(Context context, String id) {
            super(context);
            this.phoneId = id;
        }

        public SaveLoader(Context context, String id, String phoneNo) {
            super(context);
            this.phoneId = id;
            this.phoneNo = phoneNo;

        }

        @Override
        public Boolean loadInBackground() {
            OnlineSyncRequest.Builder builder = new OnlineSyncRequest.Builder();

            // get member information
            VipModel vipModel = new VipModel(getContext());
            ArrayList<VipModel.VipTable> members = vipModel.findVipListById(phoneId);
            // Record type 3 is used for deletes and 2 otherwise. The context-only constructor
            // leaves isDeleteMember false, so loadMember through it always sends type 2.
            if (TelephoneSaveHelper.this.isDeleteMember) {
                builder.addRecords(members, 3);
            } else {
                builder.addRecords(members, 2);
            }
            vipModel.close();

            IxsaliaPreferenceManager mIxsaliaPreferenceManager = new IxsaliaPreferenceManager(getContext());
            builder.setAccount(mIxsaliaPreferenceManager.getUserPhone());
            builder.setPassword(mIxsaliaPreferenceManager.getUserPassword());
            // The stored shop id must be numeric, or Long.parseLong throws. That happens outside
            // the try, which catches only failures of the sync call.
            builder.setShopId(Long.parseLong(mIxsaliaPreferenceManager.getShopId()));
            mIxsaliaPreferenceManager.close();

            try {
                // Any exception from the sync is logged and turned into a false result.
                OnlineSyncClient.INSTANCE.sync(builder.build());
            } catch (Exception e) {
                Logger.v("实时同步失败" + e.getMessage());
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }

    public interface OnSaveListener {
        void onSaved();
    }




    /**
     * Enough only for loadMember, since phoneEntity and callback stay null.
     */
    public TelephoneSaveHelper(Context context) {
        this.context = context;
    }

    public TelephoneSaveHelper(Context context, Customer phoneEntity, boolean isDeleteMember , OnSaveListener callback) {
        this.context = context;
        this.phoneEntity = phoneEntity;
        this.isDeleteMember = isDeleteMember;
        this.callback = callback;
    }

}
