package app.binding;

import android.view.View;

import io.reactivex.functions.Consumer;

public class ViewBindings {
    //returns a consumer that sets the received color as the view's background.
    public static Consumer<Integer> bindBackgroundColor( View view) {
        // Each call creates a new consumer bound to the given view.
        return new BackgroundColorConsumer(view);
    }
}
