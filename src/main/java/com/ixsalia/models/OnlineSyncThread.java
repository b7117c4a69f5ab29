/*
 * Sends one business-partner type to the server on a background thread. The thread reads that
 * type's sync data from BPartnerTypeModel, adds the stored account, password and numeric shop ID,
 * and passes the built request to the shared OnlineSyncClient. The model is closed on every exit
 * path.
 */
package com.ixsalia.models;

import android.content.Context;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.online.OnlineSyncClient;
import com.ixsalia.online.OnlineSyncRequest;
import com.ixsalia.util.ToastUtil;

public class OnlineSyncThread extends Thread {
    private Context mContext;
    private String typeID;
    private int syncType;
    /**
     * Only stores the arguments. No work happens until the thread is started and run executes.
     */
    public OnlineSyncThread(Context context,String typeID,int syncType){
        this.mContext= context;
        this.typeID=typeID;
        this.syncType=syncType;

    }
    @Override
    public void run() {
        super.run();
        OnlineSyncRequest.Builder onlineSyncRequestBuilder=new OnlineSyncRequest.Builder();
        BPartnerTypeModel mBPartnerTypeModel=new BPartnerTypeModel(mContext);
        try {
        // buildSyncData(typeID) supplies the records, and syncType is passed with them so the
        // server knows what kind of change they are.
        onlineSyncRequestBuilder.addRecords(mBPartnerTypeModel.buildSyncData(typeID),syncType);
        onlineSyncRequestBuilder.setAccount(RootApplication.getIxsaliaPreferenceManager().getAccount());
        onlineSyncRequestBuilder.setPassword(RootApplication.getIxsaliaPreferenceManager().getPassword());
        // The stored shop ID must be numeric text. Long.parseLong throws here, before the send
        // is attempted, if it is not.
        onlineSyncRequestBuilder.setShopId(Long.parseLong(
                RootApplication.getIxsaliaPreferenceManager().getShopId()));
        OnlineSyncClient onlineSyncClient=OnlineSyncClient.INSTANCE;

        // This inner try wraps only the send, so a failed send is reported and swallowed here. An
        // exception from buildSyncData or the shop ID parse still leaves run.
        try {
            onlineSyncClient.send(onlineSyncRequestBuilder.build());
        }catch (Exception e){
            ToastUtil.println("请求实时同步失败"+e.getMessage());
            e.printStackTrace();
        }
        }finally {
            // Closing in finally releases the model even when data building or the shop ID parse
            // throws.
            mBPartnerTypeModel.close();
        }
    }
}
