/*
 * Moves per-message ProgressWheel views in step with transfer broadcasts. Each action looks up the
 * wheel for its URL in the adapter's progressWheels map and finds the message in that wheel's tag;
 * it does nothing when no wheel is registered. A wheel whose tagged message's content no longer
 * equals the URL has its map entry removed instead of being updated. The count action divides by
 * the length saved on the wheel by an earlier content-length action. The two upload actions also
 * require the message's send time to equal the msg id extra.
 */
package com.alibaba.mobileim.kit.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.im.template.BaseMessage;
import app.message.Message2;
import app.message.MessageState;
import app.message.RichMessage;
import app.message.SendStatus;

import com.alibaba.mobileim.channel.util.LogUtil;
import com.alibaba.mobileim.fundamental.widget.ProgressWheel;

class ProgressBroadcastReceiver extends BroadcastReceiver {

    final ChatListAdapter chatListAdapter;

    ProgressBroadcastReceiver(ChatListAdapter chatListAdapter){
        this.chatListAdapter = chatListAdapter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if("com.alibaba.mobileim.contentLength".equals(intent.getAction())){
            String url = intent.getStringExtra("url");
            String length = intent.getStringExtra("length");
            LogUtil.d("test1", url + " " + length);
            ProgressWheel wheel = (ProgressWheel) chatListAdapter.progressWheels.get(url);
            if(wheel != null) {
                Message2 message2 = (Message2) wheel.getTag();
                if(message2 != null ) {
                    if (message2 != null && url.equals(message2.getMessageBody().getContent())) {
                        // The length stays a string on the wheel and is parsed only when a count
                        // arrives.
                        wheel.setLength(length);

                    } else {
                        chatListAdapter.progressWheels.remove(url);
                    }
                }
            }
        }else if("com.alibaba.mobileim.currentCount".equals(intent.getAction())){
            String url = intent.getStringExtra("url");
            int count = intent.getIntExtra("count",-1);
            LogUtil.d("test1", url + " " + count);
            ProgressWheel wheel = (ProgressWheel) chatListAdapter.progressWheels.get(url);

            if(wheel != null ) {
                Message2 message2 = (Message2) wheel.getTag();
                if(message2 != null ) {
                    if (message2 != null && url.equals(message2.getMessageBody().getContent())) {
                        String local = wheel.getLength();
                        int alocal;
                        // A null length, as when no content-length broadcast was handled, fails
                        // the instanceof test, and the count is then ignored without showing the
                        // wheel.
                        if(local instanceof String){
                            // A stored length that is not a decimal integer makes Integer.valueOf
                            // throw NumberFormatException.
                            alocal = Integer.valueOf(local);
                            wheel.setVisibility(View.VISIBLE);
                            // Example: a count of 500 out of a length of 2000 gives 25. A length
                            // of 0 gives an infinite double, which casts to Integer.MAX_VALUE and
                            // is then capped at 95.
                            int p = (int) (count * 100.0 / alocal);
                            // held below 100 until the result broadcast arrives
                            if(p >= 95){
                                p = 95;
                            }
                            wheel.setProgress(p);
                        }
                    } else {
                        chatListAdapter.progressWheels.remove(url);
                    }
                }
            }
        }else if("com.alibaba.mobileim.result".equals(intent.getAction())){
            String url = intent.getStringExtra("url");
            boolean result = intent.getBooleanExtra("result",false);
            LogUtil.d("test1", url + " " + result);
            ProgressWheel wheel = (ProgressWheel) chatListAdapter.progressWheels.get(url);
            if(wheel != null) {
                Message2 message2 = (Message2) wheel.getTag();

                    // While the message is still sending, the result is ignored entirely, and the
                    // wheel stays mapped and visible.
                    if (message2 != null && message2.getMessageState() == MessageState.sending) {
                        return;
                    }

                if(message2 != null ) {
                    if (url.equals(message2.getMessageBody().getContent())) {
                        if(result){
                            // Success fills the wheel, marks the body's send status as success and
                            // saves the message through the conversation's loader. The body must
                            // be a RichMessage, or the cast throws ClassCastException.
                            wheel.setProgress(100);

                            if(message2 != null){
                               ((RichMessage) message2.getMessageBody()).setSendStatus(SendStatus.success);
                                chatListAdapter.conversation.getMessageLoader().updateMessage(message2);
                            }

                        }else{

                            // Failure only downgrades a message still in the init status; any
                            // other status is kept.
                            if(message2 != null && ((RichMessage) message2.getMessageBody()).getSendStatus() == SendStatus.init) {
                                ((RichMessage) message2.getMessageBody()).setSendStatus(SendStatus.fail);
                                chatListAdapter.conversation.getMessageLoader().updateMessage(message2);
                            }

                        }
                        // With a tagged message, the entry is removed in both branches, so a
                        // result broadcast ends tracking for that URL.
                        chatListAdapter.progressWheels.remove(url);
                    }else{
                        chatListAdapter.progressWheels.remove(url);
                    }
                }
                // The wheel is hidden 10 ms later through its own message queue, even when its tag
                // held no message.
                wheel.postDelayed(new ProgressHideTask(this,wheel),10);
            }
        }else if("com.alibaba.mobileim.progress".equals(intent.getAction())){
            // Upload actions use their own extra keys, and progress and msg id default to 0 when
            // absent.
            String url = intent.getStringExtra("upload_url");
            int position = intent.getIntExtra("upload_progress",0);
            long msgId = intent.getLongExtra("upload_msg_id",0);
            LogUtil.d("test1", url + " " + position);
            ProgressWheel wheel = (ProgressWheel) chatListAdapter.progressWheels.get(url);
            if(wheel != null) {
                Object tag = wheel.getTag();
                Message2 message2 = null;
                if(tag instanceof Message2){
                    message2 = (Message2) tag;
                }else{
                    return;
                }
                // A msg id that differs from the message's send time is ignored without touching
                // the wheel or the map.
                if(message2 != null && message2.getSendTime() == msgId){
                    //判断url是否一致
                    if (url.equals(message2.getMessageBody().getContent())) {
                        wheel.setVisibility(View.VISIBLE);
                        ((BaseMessage) message2).setPosition(position);
                        wheel.setProgress(position);
                    }else{
                        chatListAdapter.progressWheels.remove(url);
                    }
                }
            }

        }else if("com.alibaba.mobileim.upload.result".equals(intent.getAction())){
            String url = intent.getStringExtra("upload_url");
            boolean result = intent.getBooleanExtra("upload_result",false);
            long msgId = intent.getLongExtra("upload_msg_id",0);
            LogUtil.d("test1", url + " " + result);
            ProgressWheel wheel = (ProgressWheel) chatListAdapter.progressWheels.get(url);
            if(wheel != null) {
                if (wheel != null) {
                    // The upload result hides the wheel at once on both success and failure, and
                    // it never removes the map entry.
                    wheel.setVisibility(View.GONE);
                }
                if (!result) {
                    Object tag = wheel.getTag();
                    BaseMessage message = null;
                    if(tag instanceof BaseMessage){
                        message = (BaseMessage) tag;
                    }else{
                        return;
                    }
                    // Only a failure whose msg id equals the tagged message's send time sets its
                    // download state to fail and saves it through the loader.
                    if (message != null && msgId == message.getSendTime()) {
                        message.setDownloadState(SendStatus.fail);
                        chatListAdapter.conversation.getMessageLoader().updateMessage(message);
                    }
                }
            }
        }
    }
}
