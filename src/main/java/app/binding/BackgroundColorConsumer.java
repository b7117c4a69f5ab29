package app.binding;

import android.view.View;

import c.b.c.f_2;

import io.reactivex.annotations.NonNull;

final class BackgroundColorConsumer implements f_2<Integer> {
    final View view;

    BackgroundColorConsumer( View view) {
        this.view = view;
    }

    /**
     * The value is a color int, not a resource id; null throws on unboxing.
     */
    @Override
    public void accept(@NonNull Integer integer) throws Exception {
        view.setBackgroundColor(integer);
    }
}
