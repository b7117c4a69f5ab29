package com.ixsalia.member.setting.marketing;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.List;

import com.ixsalia.member.setting.sms.SmsEvent;

/**
 * Hands the activity's getData result for its mList to emitter.onNext each time it is subscribed.
 */
class SmsDetailDataLoader implements ObservableOnSubscribe<List<SmsEvent>> {
    final SMSDetailStaticsActivity statisticsActivity;

    SmsDetailDataLoader(SMSDetailStaticsActivity statisticsActivity) {
        this.statisticsActivity = statisticsActivity;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<List<SmsEvent>> emitter) throws Exception {
        emitter.onNext(statisticsActivity.getData(statisticsActivity.mList));
    }
}
