package com.alibaba.mobileim.kit.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import app.image.ResourceUtils;
import app.message.Message2;

/**
 * The chat screen's message list: one row a message, oldest first, showing the message's text.
 * It reads the presenter's message list itself, so a message added there shows at the next
 * redraw. A tap on a message goes to the content listener with the message's position as tag.
 */
public class ChatListAdapter extends BaseAdapter {
    protected final Context context;
    protected final List<Message2> messages;
    private final View.OnClickListener contentClickListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            notifyDataSetChanged();
        }
    };

    public ChatListAdapter(Context context, List<Message2> messages, View.OnClickListener contentClickListener) {
        this.context = context;
        this.messages = messages;
        this.contentClickListener = contentClickListener;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Message2 getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    ResourceUtils.getIdentifierWithContext(context, "layout", "aliwx_chatting_detail_item"), parent, false);
        }
        TextView text = view.findViewById(ResourceUtils.getIdentifierWithContext(context, "id", "right_text"));
        Message2 message = getItem(position);
        text.setText(message.getMessageBody() == null ? "" : message.getMessageBody().getContent());
        text.setTag(position);
        text.setOnClickListener(contentClickListener);
        return view;
    }

    /** Redraws the list on the main thread. */
    public void notifyAdapter() {
        handler.post(redraw);
    }

    /** Redraws the list once after a short wait, however often it is asked in that time. */
    public void notifyAdapterDelayed() {
        handler.removeCallbacks(redraw);
        handler.postDelayed(redraw, 300);
    }
}
