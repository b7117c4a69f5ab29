/*
 * RxJava consumer that refreshes the SMS list adapter each time a list of SMS events is emitted.
 */
package com.ixsalia.member.setting.marketing;

import com.ixsalia.member.setting.sms.SmsEvent;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

class SmsListConsumer implements Consumer<List<SmsEvent>> {
    final SMSDetailStaticsActivity activity;
    final SMSDetailStaticsActivity.SmsListAdapter adapter;

    SmsListConsumer(SMSDetailStaticsActivity activity, SMSDetailStaticsActivity.SmsListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void accept(@NonNull List<SmsEvent> smsEvents) throws Exception {
        // The emitted list is not read here, and the adapter is only told to redraw from its
        // current data.
        adapter.notifyDataSetChanged();
    }
}
