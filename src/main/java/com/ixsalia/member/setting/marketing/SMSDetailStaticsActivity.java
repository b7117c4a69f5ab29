package com.ixsalia.member.setting.marketing;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.member.setting.MemberSettingHelper;
import com.ixsalia.member.setting.sms.SmsEvent;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.DateUtils;
import com.ixsalia.vip.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 短信统计: the messages the shop has sent, newest first, 20 at a time from the server; scrolling
 * to the end loads the next 20 (ListScrollListener).
 */
public class SMSDetailStaticsActivity extends ActivityRoot {
    static final int PAGE_SIZE = 20;
    final List<SmsEvent> mList = Collections.synchronizedList(new ArrayList<>());
    /** The page the next load asks for; no more are asked once a page came back short. */
    private int nextPage;
    private boolean lastPageLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_detail_statics);
        ListView listView = findViewById(R.id.sms_detail_list);
        SmsListAdapter adapter = new SmsListAdapter();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ListScrollListener(this, adapter));
        new LoadMoreRunnable(this, adapter).run();
    }

    /** Loads the next page off the main thread; the list shows it once it is in. */
    void loadMoreDataFromServer(SmsListAdapter adapter) {
        Observable.create(new SmsDetailDataLoader(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SmsListConsumer(this, adapter), Throwable::printStackTrace);
    }

    /** Adds the next page of sent messages to list, newest first; @return list. */
    synchronized List<SmsEvent> getData(List<SmsEvent> list) {
        if (lastPageLoaded) {
            return list;
        }
        List<SmsEvent> page = MemberSettingHelper.getInstance().getSentMessages(nextPage, PAGE_SIZE);
        lastPageLoaded = page.size() < PAGE_SIZE;
        nextPage++;
        list.addAll(page);
        new SmsListHelper().sort(list);
        return list;
    }

    /** Orders the messages. */
    static class SmsListHelper {
        void sort(List<SmsEvent> list) {
            synchronized (list) {
                Collections.sort(list, new SmsTimeComparator(this));
            }
        }
    }

    class SmsListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public SmsEvent getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(SMSDetailStaticsActivity.this, R.layout.item_sms_detail, null);
            }
            SmsEvent event = getItem(position);
            ((TextView) convertView.findViewById(R.id.sms_detail_time)).setText(
                    DateUtils.formatMillis(Long.parseLong(event.getTimeStamp()), DateUtils.dateTimeFormat));
            ((TextView) convertView.findViewById(R.id.sms_detail_phone)).setText(event.getDetail());
            ((TextView) convertView.findViewById(R.id.sms_detail_content)).setText(event.getContent());
            return convertView;
        }
    }
}
