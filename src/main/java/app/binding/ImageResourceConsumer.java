/*
 * Adapts an ImageView to an RxJava Consumer so that each integer it receives is set as the view's
 * image resource id.
 */
package app.binding;

import android.widget.ImageView;

import io.reactivex.functions.Consumer;

import io.reactivex.annotations.NonNull;

final class ImageResourceConsumer implements Consumer<Integer> {

    final ImageView imageView;

    ImageResourceConsumer( ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void accept(@NonNull Integer integer) throws Exception {
        imageView.setImageResource(integer);
    }
}
