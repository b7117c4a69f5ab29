/*
 * Adapts a view to an RxJava Consumer so that each integer it receives is applied as the view's
 * background color.
 */
package app.binding;

import android.view.View;

import io.reactivex.functions.Consumer;

import io.reactivex.annotations.NonNull;

final class BackgroundColorConsumer implements Consumer<Integer> {
    final View view;

    BackgroundColorConsumer( View view) {
        this.view = view;
    }

    @Override
    public void accept(@NonNull Integer integer) throws Exception {
        view.setBackgroundColor(integer);
    }
}
