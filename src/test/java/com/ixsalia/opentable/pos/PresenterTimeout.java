package com.ixsalia.opentable.pos;

import android.app.Activity;

import com.ixsalia.mealorder.MealOrderActivity;

import java.lang.reflect.Field;

/**
 * The one-minute request timeout of a meal-order screen's table presenter (PosTimeoutHandler) runs
 * on a timer thread of its own: a test that opened the screen ends it, or it fires in a later test.
 */
public final class PresenterTimeout {

    private PresenterTimeout() {
    }

    public static void end(Activity screen) throws ReflectiveOperationException {
        if (screen == null) {
            return;
        }
        Field presenter = MealOrderActivity.class.getDeclaredField("orderPosPresenter");
        presenter.setAccessible(true);
        end((TableOrderOperations) presenter.get(screen));
    }

    /** The same for a table-order screen's presenter. */
    public static void end(TableOrderOperations operations) {
        if (operations instanceof TableOrderPresenter) {
            ((TableOrderPresenter) operations).timer.stopTimerTask();
        }
    }
}
