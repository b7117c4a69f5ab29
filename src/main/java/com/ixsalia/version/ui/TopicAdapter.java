/*
 * Renders version topics with a masked author, star rating, trimmed time and nested replies. Only
 * the visible list drives getCount, getItem and getView; a hidden backlog is filled by the
 * constructor and appendHiddenTopics and drained five at a time by revealHiddenTopics. Each row's
 * replies get a ReplyPageLoader cached per position and, above two replies, a footer whose
 * LoadMoreListener uses this adapter's mModel, context and version_id.
 */
package com.ixsalia.version.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.version.api.VersionApi;
import com.ixsalia.version.model.TopicItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicAdapter extends BaseAdapter {
    private List<TopicItem> visibleTopics = new ArrayList<>();
    private List<TopicItem> hiddenTopics = new ArrayList<>();
    VersionApi mModel;
    /**
     * Next page to request, returned as a string by getPage; the constructor and
     * appendHiddenTopics set it to the given page plus one.
     */
    private int nextPage = 2;
    private int totalCount = 0;
    Context context;

    private Map<Integer, ReplyPageLoader> replyAdapters = new HashMap<Integer, ReplyPageLoader>();
    String version_id;

    public TopicAdapter(Context context, List<TopicItem> data, VersionApi pModel, String version_id, int page) {
        this.context = context;
        // The first three topics are shown and the rest held back: ten topics give three visible
        // and seven hidden, while null leaves both lists empty.
        if (data != null && data.size() <= 3) {
            visibleTopics.addAll(data);
        } else if (data != null) {
            visibleTopics.addAll(data.subList(0, 3));
            hiddenTopics.addAll(data.subList(3, data.size()));
        }
        mModel = pModel;
        this.version_id = version_id;
        nextPage = page + 1;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Removes and reinserts the item at the same index, leaving contents and order unchanged and
     * issuing no notifyDataSetChanged; an index outside the visible list throws.
     */
    public void refreshItem(int position) {
        TopicItem item = visibleTopics.get(position);
        visibleTopics.remove(position);
        visibleTopics.add(position, item);
    }

    public int getHiddenCount() {
        return hiddenTopics.size();
    }

    /**
     * Topics not yet shown, e.g. totalCount 12 with three visible gives 9; totalCount stays 0
     * until setTotalCount, giving a negative result.
     */
    public int getRemainingCount() {
        return totalCount - visibleTopics.size();
    }

    public void revealHiddenTopics() {
        // At most five topics move per call: seven hidden gives five shown and two left; at five
        // or fewer all move and the backlog empties.
        if (hiddenTopics.size() <= 5) {
            visibleTopics.addAll(hiddenTopics);
            hiddenTopics.clear();
        } else {
            visibleTopics.addAll(hiddenTopics.subList(0, 5));
            // The backlog becomes a subList view backed by the previous list rather than a
            // separate copy.
            hiddenTopics = hiddenTopics.subList(5, hiddenTopics.size());
        }
        this.notifyDataSetChanged();
    }

    public void appendHiddenTopics(List<TopicItem> newTopics, int page) {
        hiddenTopics.addAll(newTopics);
        nextPage = page + 1;
    }

    @Override
    public int getCount() {
        return visibleTopics.size();
    }

    @Override
    public Object getItem(int position) {
        return visibleTopics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String getPage() {
        return "" + nextPage;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup group) {
        // convertView is ignored, so each call inflates a fresh row and a fresh replies ListView.
        View view = LayoutInflater.from(this.context).inflate(R.layout.version_topic_item, null);
        TopicViewHolder holder = TopicViewHolder.bindViews(view);
        TopicItem item = visibleTopics.get(position);

        String fromUserNumber = item.fromUser;
        // Keeps the first three characters and everything from the eighth on, e.g. "12345678901"
        // becomes "123****8901 : "; a null or under-seven-character author throws.
        fromUserNumber = fromUserNumber.substring(0, 3) + "****" +
                fromUserNumber.substring(7, fromUserNumber.length()) + " : ";
        holder.topic.setText(fromUserNumber);
        String content = PhoneMasker.maskPhoneNumbers(item.topic);
        SpannableString styledText = new SpannableString(content);
        styledText.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.member_list_item_max)),
                0,
                content.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.topic.append(styledText);
        String rating = item.rating;
        // A missing rating shows five stars; a non-numeric one makes Float.parseFloat throw
        // NumberFormatException.
        if (rating == null) {
            holder.ratingBar.setRating(5);
        } else {
            float score = Float.parseFloat(rating);
            holder.ratingBar.setRating(score);
        }
        // time is read as epoch milliseconds; for the current year the first five characters, the
        // year and its dash, are cut, leaving "MM-dd  HH:mm".
        String time = new SimpleDateFormat("yyyy-MM-dd  HH:mm").format(new Date(Long.parseLong(item.time)));
        if (time.startsWith(Calendar.getInstance().get(Calendar.YEAR) + "")) {
            time = time.substring(5, time.length());
        }
        holder.datetime.setText(time);

        if (item.replies != null && item.replies.size() > 0) {
            bindReplies(position, item, holder.reply, item.fromUser);
        } else {
            holder.reply.setAdapter(null);
        }

        view.setTag(holder);
        return view;
    }

    private void bindReplies(int position, TopicItem item, ListView replyView, String authorAccount) {
        replyView.setVisibility(View.VISIBLE);
        // The loader cached for this position is reused across inflated views, but its expanded
        // flag and total are reset on every bind.
        ReplyPageLoader replyAdapter = replyAdapters.get(position);
        if (replyAdapter == null) {
            replyAdapter = new ReplyPageLoader(context, item.replies, authorAccount, version_id, false);
            replyAdapters.put(position, replyAdapter);
        } else {
            replyAdapter = replyAdapters.get(position);
        }
        replyAdapter.setExpanded(false);
        replyAdapter.setTotalCount(item.totalReplyAmount);
        // Above two replies a footer is built; its tag carries the topic id LoadMoreListener
        // sends, and the FrameLayout wrapper is what the listener later removes.
        if (item.replies != null && (item.totalReplyAmount > 2 || item.replies.size() > 2)) {
            View footerView = LayoutInflater.from(context).inflate(R.layout.version_reply_footer, null);
            FrameLayout footer = new FrameLayout(context);
            footer.addView(footerView);
            TextView footerText = footerView.findViewById(R.id.footerText);
            footerText.setTag("" + item.topicId);
            footerText.setText("展开" + replyAdapter.getRemainingCount() + "条回复");
            View.OnClickListener listener = new LoadMoreListener(this, replyAdapter, position, footerView, replyView, footer);
            footerText.setOnClickListener(listener);
            // Added before setAdapter, as older Android releases accepted footers only then; with
            // nothing remaining it is left off.
            if (replyAdapter.getRemainingCount() > 0) {
                replyView.addFooterView(footer);
            }
            replyView.setAdapter(replyAdapter);
        } else {
            replyView.setAdapter(replyAdapter);
        }
    }

    private static class TopicViewHolder {
        TextView topic;
        TextView datetime;
        RatingBar ratingBar;
        ListView reply;

        public TopicViewHolder(TextView topic, TextView datetime, RatingBar ratingBar, ListView reply) {
            this.topic = topic;
            this.datetime = datetime;
            this.ratingBar = ratingBar;
            this.reply = reply;
        }

        public static TopicViewHolder bindViews(View view) {
            return new TopicViewHolder(
                    (TextView) view.findViewById(R.id.topic),
                    (TextView) view.findViewById(R.id.datetime),
                    (RatingBar) view.findViewById(R.id.rating),
                    (ListView) view.findViewById(R.id.replies)
            );
        }
    }

}
