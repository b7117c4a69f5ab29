/*
 * Fetches a URL on a background thread through the loader and posts the result, tagged with the
 * given what code, to the loader's handler.
 */
package com.ixsalia.tableorder.pos.help;

import android.os.Message;

class UrlFetchThread extends Thread {
    private final WebPageLoader loader;
    private final int messageWhat;
    private final String url;

    UrlFetchThread(WebPageLoader loader, int messageWhat, String url) {
        this.loader = loader;
        this.messageWhat = messageWhat;
        this.url = url;
    }

    @Override
    public void run() {
        super.run();
        Message msg = new Message();
        msg.what = messageWhat;
        msg.obj = loader.requestUrl(url);
        loader.mHandler.sendMessage(msg);
    }
}
