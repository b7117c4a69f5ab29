/*
 * Binds two selectable rows for settling before or after the meal and fills each left label from
 * its own format string. The settle string is passed as the format's one argument with one color
 * style, so SpanFormatter renders that word colored inside the otherwise plain sentence.
 */
package com.ixsalia.tableorder.pos.settings;

import android.view.View;
import android.view.ViewGroup;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.container.IdViewHolder;
import com.ixsalia.ui.container.SelectableItem;
import com.ixsalia.util.SpanFormatter;

public class SettleHintContainer extends IdViewHolder<ViewGroup> {
    public SettleHintContainer(int resId) {
        super(resId);
    }

    public SelectableItem beforeMealLayout = new SelectableItem(R.id.layout_before_meal);
    public SelectableItem afterMealLayout = new SelectableItem(R.id.layout_after_meal);

    @Override
    public void init(View containerView) {
        // The base init binds the items first, since the labels below are set on their views.
        super.init(containerView);

        // The string and style arrays each hold one entry, paired by position with the format's
        // single argument; the after-meal label repeats this with its own format string.
        beforeMealLayout.tvLeft.getView().setText(SpanFormatter.format(
                getContext().getString(R.string.settle_before_meal_format_string),
                new String[]{getContext().getString(R.string.settle)},
                new SpanFormatter.Style[]{SpanFormatter.Style.compile("#DF554A")}));

        afterMealLayout.tvLeft.getView().setText(SpanFormatter.format(
                getContext().getString(R.string.settle_after_meal_format_string),
                new String[]{getContext().getString(R.string.settle)},
                new SpanFormatter.Style[]{SpanFormatter.Style.compile("#DF554A")}));
    }
}
