package com.ixsalia.member.setting.marketing;

import io.reactivex.annotations.NonNull;

import java.util.List;

import com.ixsalia.member.setting.sms.SmsEvent;

/**
 * Hands the activity's getData result for its mList to emitter.S each time it is subscribed.
 */
class SmsDetailDataLoader implements c.b.g_2<List<SmsEvent>> {
    final SMSDetailStaticsActivity statisticsActivity;

    SmsDetailDataLoader(SMSDetailStaticsActivity statisticsActivity) {
        this.statisticsActivity = statisticsActivity;
    }

    @Override
    public void a(@NonNull c.b.f_2<List<SmsEvent>> emitter) throws Exception {
        emitter.S(statisticsActivity.getData(statisticsActivity.mList));
    }
}
