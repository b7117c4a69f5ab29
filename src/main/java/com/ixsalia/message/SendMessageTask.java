package com.ixsalia.message;

import android.os.AsyncTask;
import android.util.Log;

/**
 * Sends one message off the main thread; params are {content, type}. The answer is only logged.
 */
class SendMessageTask extends AsyncTask<String, Void, String> {

    private final MessageSender sender;

    private SendMessageTask(MessageSender sender) {
        this.sender = sender;
    }

    static SendMessageTask create(MessageSender sender) {
        return new SendMessageTask(sender);
    }

    @Override
    protected String doInBackground(String... params) {
        return sender.send(params[0], params[1]);
    }

    @Override
    protected void onPostExecute(String result) {
        Log.d("SendMessageTask", "send result: " + result);
    }
}
