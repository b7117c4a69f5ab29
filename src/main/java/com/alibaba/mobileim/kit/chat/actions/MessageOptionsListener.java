/*
 * Handles a choice from a message's option list by matching the chosen label against localized
 * strings rather than by position. Delete goes to the conversation's message manager and resend
 * goes to the presenter. Copy puts either text or a local file path on the clipboard.
 * Receive-again or reload-again resets an image or chat body's send status to init and refreshes
 * the adapter. A label that matches none of these does nothing.
 */
package com.alibaba.mobileim.kit.chat.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.util.ChannelUtil;
import app.message.ChatMessage;
import app.message.ImageMessage;
import app.message.Message2;
import app.message.SendStatus;
import app.image.ResourceUtils;
import app.image.StoragePaths;

import java.io.File;

class MessageOptionsListener implements DialogInterface.OnClickListener {
    final ChatPresenter presenter;
    final String[] options;
    final Message2 message;

    MessageOptionsListener(ChatPresenter chatPresenter, String[] strArr, Message2 messageItem) {
        this.presenter = chatPresenter;
        this.options = strArr;
        this.message = messageItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An index past the end of the options array is ignored.
        if (which < options.length) {
            // Each label is resolved by name at click time, so a branch fires only when the
            // options array holds exactly the resolved string.
            if (presenter.context.getResources()
                    .getString(ResourceUtils.getIdentifierWithContext(presenter.context, "string", "aliwx_del_message"))
                    .equals(options[which])) {
                // Removal goes through the conversation's message manager; this branch does not
                // notify the adapter.
                presenter.conversation.getMessageManager().deleteMessage(message);
            } else if (presenter.context.getResources()
                    .getString(ResourceUtils.getIdentifierWithContext(presenter.context, "string", "aliwx_re_send"))
                    .equals(options[which])) {
                presenter.resendMessage(message);
            } else if (presenter.context.getResources()
                    .getString(ResourceUtils.getIdentifierWithContext(presenter.context, "string", "aliwx_copy"))
                    .equals(options[which])) {
                // The legacy text ClipboardManager is used, which takes plain text only.
                android.text.ClipboardManager manager = (android.text.ClipboardManager) presenter.context.getSystemService(Context.CLIPBOARD_SERVICE);
                // For every subtype, the value to copy starts as the body's content.
                String text = message.getMessageBody().getContent();
                switch(message.getSubType()) {
                    case 0:
                        break;
                    case 1:
                    case 4:
                        ((ImageMessage) message.getMessageBody()).getUrl();
                        break;
                    default:
                        break;
                }

                // Null or empty content copies nothing.
                if (TextUtils.isEmpty(text))
                    return;

                // For subtype 1 or 4, the content is mapped to a path under
                // StoragePaths.fileDirectory before copying.
                if (message.getSubType() == 1 || message.getSubType() == 4) {
                    // Content that already starts with the file directory is copied unchanged.
                    if (text.startsWith(StoragePaths.fileDirectory)) {
                        manager.setText(text);
                        return;
                    }
                    // Otherwise the content becomes a file name through ChannelUtil and is joined
                    // to the directory; for example, directory D and name n give D, the separator,
                    // then n.
                    String fileName = ChannelUtil.toFileName(text);
                    String filePath = StoragePaths.fileDirectory + File.separator + fileName;
                    // When that file exists, its path is copied and the method returns.
                    if (new File(filePath).exists()) {
                        manager.setText(filePath);
                        return;
                    }
                    // When the file is missing, the same path is still copied, with
                    // NullPointerException and IllegalStateException from the clipboard caught and
                    // printed.
                    try {
                        manager.setText(filePath);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Other subtypes copy the raw content, catching and printing the same two
                    // exceptions.
                    try {
                        manager.setText(text);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            } else if (presenter.context.getResources()
                    .getString(ResourceUtils.getIdentifierWithContext(presenter.context, "string", "aliwx_receiver_again"))
                    .equals(options[which])
                    || presenter.context.getResources()
                    .getString(ResourceUtils.getIdentifierWithContext(presenter.context, "string", "aliwx_reload_again"))
                    .equals(options[which])) {
                // Subtype 1 bodies are cast to ImageMessage and subtype 2 bodies to ChatMessage;
                // other subtypes skip the reset but still refresh.
                if (message.getSubType() == 1) {
                    ((ImageMessage) message.getMessageBody()).setSendStatus(SendStatus.init);
                } else if (message.getSubType() == 2) {
                    ((ChatMessage) message.getMessageBody()).setSendStatus(SendStatus.init);
                }
                // The refresh redraws rows so that they show the reset status.
                presenter.adapter.notifyAdapter();
            }
        }
    }
}
