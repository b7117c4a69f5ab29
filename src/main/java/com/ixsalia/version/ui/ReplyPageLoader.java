package com.ixsalia.version.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsalia.version.model.ReplyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The replies of one topic in TopicAdapter's row, a few at a time: the first two of the loaded ones
 * are shown and the rest wait in hiddenReplies until revealed, at most five per call; further
 * pages come from the server (LoadMoreListener). A tap on a reply opens ReplyActivity for the
 * version (OpenReplyListener).
 */
public class ReplyPageLoader extends BaseAdapter {
    final Context context;
    final String version_id;
    final String authorAccount;
    private final List<ReplyItem> visibleReplies = new ArrayList<>();
    private final List<ReplyItem> hiddenReplies = new ArrayList<>();
    /** Next server page to ask for; the first page came with the topic. */
    private int nextPage = 2;
    private int totalCount;
    /** Expanded shows the hidden replies too. */
    private boolean expanded;

    public ReplyPageLoader(Context context, List<ReplyItem> replies, String authorAccount, String version_id, boolean expanded) {
        this.context = context;
        this.authorAccount = authorAccount;
        this.version_id = version_id;
        this.expanded = expanded;
        if (replies != null && replies.size() <= 2) {
            visibleReplies.addAll(replies);
        } else if (replies != null) {
            visibleReplies.addAll(replies.subList(0, 2));
            hiddenReplies.addAll(replies.subList(2, replies.size()));
        }
        totalCount = visibleReplies.size() + hiddenReplies.size();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyDataSetChanged();
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getHiddenCount() {
        return hiddenReplies.size();
    }

    /** Replies of the topic not shown yet, loaded or not. */
    public int getRemainingCount() {
        return totalCount - visibleReplies.size();
    }

    public void revealHiddenReplies() {
        int count = Math.min(5, hiddenReplies.size());
        visibleReplies.addAll(hiddenReplies.subList(0, count));
        hiddenReplies.subList(0, count).clear();
        notifyDataSetChanged();
    }

    /** A page received from the server waits hidden; page is the page just received. */
    public void appendHiddenReplies(List<ReplyItem> replies, int page) {
        hiddenReplies.addAll(replies);
        nextPage = page + 1;
    }

    public String getPage() {
        return "" + nextPage;
    }

    @Override
    public int getCount() {
        return visibleReplies.size() + (expanded ? hiddenReplies.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < visibleReplies.size() ? visibleReplies.get(position) : hiddenReplies.get(position - visibleReplies.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView
                : (TextView) View.inflate(context, android.R.layout.simple_list_item_1, null);
        ReplyItem reply = (ReplyItem) getItem(position);
        row.setText(PhoneMasker.maskPhoneNumbers(reply.user) + " : " + reply.content);
        row.setOnClickListener(new OpenReplyListener(this));
        return row;
    }
}
