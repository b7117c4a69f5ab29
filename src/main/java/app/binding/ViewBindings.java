package app.binding;

import android.view.View;

import c.b.c.f_2;

public class ViewBindings {
    //returns a consumer that sets the received color as the view's background.
    public static f_2<Integer> bindBackgroundColor( View view) {
        // Each call creates a new consumer bound to the given view.
        return new BackgroundColorConsumer(view);
    }
}
