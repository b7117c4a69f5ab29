/*
 * Starts shop info work on new threads. loadShopInfo fetches and reports to a handler, and
 * uploadShopInfo sends the locally stored info.
 */
package com.ixsalia.tableorder.pos.settings;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class ShopInfoLoader {
    Context mContext;
    public ShopInfoLoader(Context context){
        this.mContext=context;
    }
    Message msg = Message.obtain();
    public void loadShopInfo(Handler handler){
        new Thread(new ShopInfoFetchRunnable(this, handler)).start();
    }
    public void uploadShopInfo(){
        new ShopInfoUploadThread(this).start();
    }
}
