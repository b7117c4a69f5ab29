/*
 * Observes a stream of Long ticks, storing its subscription in the activity's mDisposable field,
 * and on each tick shows the open-table dialog when the activity reports overtime.
 */
package com.ixsalia.mealorder;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class OvertimeCheckObserver implements Observer<Long> {

    final MealOrderActivity activity;

    OvertimeCheckObserver(MealOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        activity.mDisposable = d;
    }

    @Override
    public void onNext(@NonNull Long aLong) {
        if (activity.isOvertime()) {
            activity.showClickOpenTableDialog();
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
