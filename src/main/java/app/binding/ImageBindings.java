package app.binding;

import android.widget.ImageView;

import io.reactivex.functions.Consumer;

public class ImageBindings {

    //returns a consumer that sets the received resource id as the view's image.
    public static Consumer<Integer> bindImageResource( ImageView imageView) {
        // Each call creates a new consumer bound to this one view.
        return new ImageResourceConsumer(imageView);
    }
}
