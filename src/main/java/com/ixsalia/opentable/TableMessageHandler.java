/*
 * Shared message listener, created on the first getInstance call, that passes each message body to
 * TableSyncHelper and ignores the topic name.
 */
package com.ixsalia.opentable;

import com.ixsalia.message.MessageHelper;
import com.ixsalia.opentable.common.TableSyncHelper;

public class TableMessageHandler implements MessageHelper.MessageListener {
    public static TableMessageHandler sInstance = null;
    
    public static TableMessageHandler getInstance() {
        if (sInstance == null) {
            sInstance = new TableMessageHandler();
        }
        
        return sInstance;
    }
    @Override
    public void onMessage(String topicName, String message) {
        TableSyncHelper.handleMessage(message);
    }
    
    
}
