package app.binding;

import android.widget.ImageView;

import c.b.c.f_2;

public class ImageBindings {

    //returns a consumer that sets the received resource id as the view's image.
    public static f_2<Integer> bindImageResource( ImageView imageView) {
        // Each call creates a new consumer bound to this one view.
        return new ImageResourceConsumer(imageView);
    }
}
