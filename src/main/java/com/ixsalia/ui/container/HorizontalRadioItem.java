/*
 * Keeps two side-by-side radio buttons mutually exclusive. After init, changing either one sets
 * the other to the opposite state, and an optional RadioCheckedListener hears each change.
 */
package com.ixsalia.ui.container;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.ixsalia.infrastructure.R;

public class HorizontalRadioItem extends IdViewHolder<ViewGroup> {

    public static final int LAYOUT_ID = R.layout.item_layout_horizontal_radio;

    public IdViewHolder<AppCompatRadioButton> leftRadio = new IdViewHolder<>(R.id.apb_left_radio);
    public IdViewHolder<AppCompatRadioButton> rightRadio = new IdViewHolder<>(R.id.apb_right_radio);

    /**
     * The two listener classes read this field directly; when it is null, changes only keep the
     * radios in step.
     */
    RadioCheckedListener onCheckedChangeListener;

    public interface RadioCheckedListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }

    public HorizontalRadioItem(int id) {
        super(id);
    }

    public void setOnCheckedChangeListener2(RadioCheckedListener listener) {
        onCheckedChangeListener = listener;
    }

    /**
     * Example: checking the left radio while the right one is checked unchecks the right. The
     * right's listener then sets the left to checked, which it already is, so no further event
     * fires. The user listener gets (right, false) first and then (left, true).
     */
    @Override
    public void init(View view) {
        // This must come first, because it binds leftRadio and rightRadio, and getView() would
        // return null before that.
        super.init(view);
        // each radio's listener keeps the other radio in the opposite state
        leftRadio.getView().setOnCheckedChangeListener(new RightRadioCheckedListener(this));
        rightRadio.getView().setOnCheckedChangeListener(new LeftRadioCheckedListener(this));
    }
}
