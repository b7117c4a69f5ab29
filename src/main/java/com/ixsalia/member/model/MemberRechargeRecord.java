package com.ixsalia.member.model;

import android.content.Context;

import com.ixsalia.online.OnlineSyncClient;

/**
 * A change of one recharge bonus rule sent to the server at once through the online sync:
 * operationType 1 created, 2 updated, 3 deleted; id the rule's id.
 */
public class MemberRechargeRecord {
    public int operationType;
    public String id;
    private final Context mContext;

    public MemberRechargeRecord(Context context) {
        mContext = context;
    }

    /** Sends the rule's row; false when the server did not take it. Blocks: call it off the main thread. */
    public boolean syncToServer() {
        MemberDatabase db = new MemberDatabase(mContext);
        try {
            OnlineSyncClient.INSTANCE.sendAsLogin(db.buildSyncData(id), operationType);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.close();
        }
    }
}
