package com.ixsalia.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.ixsalia.infrastructure.R;

import java.util.HashMap;
import java.util.HashSet;

/**
 * 列表选择对话框
 * <p/>
 * Lists a string array and reports the tapped position to a {@link ChoiceListener}. In single
 * choice the selected row (setSelect) carries a radio mark; in multiple choice every row carries a
 * check box that a tap toggles, and the dialog stays open.
 */
public class ChoiceDialog extends LayoutDialog {

    public interface ChoiceListener {
        /**
         * @param which position of the tapped item in the array
         */
        void onChoice(int which);
    }

    /**
     * The item list. Its scroll bar is shown once the user touches it.
     */
    ListView ss_listview;

    private final TextView titleText;
    private final View panel;
    private final ChoiceAdapter adapter;
    private ChoiceListener listener;
    private String[] items;
    /**
     * Position carrying the radio mark in single choice, -1 for none.
     */
    private int selected = -1;
    /** What the dialog's choice applies to, set by its opener. */
    public Object object;
    /**
     * Whether a tap in single choice closes the dialog before the listener runs. When false the listener closes it.
     */
    private final boolean dismissOnChoice;
    private final boolean multiChoice;
    /**
     * Checked positions in multiple choice.
     */
    private final HashSet<Integer> checked = new HashSet<Integer>();

    /**
     * An empty dialog; the items and listener are given with setItems and setOnItemClickListener.
     */
    public ChoiceDialog(Context context) {
        this(context, new String[0], null);
    }

    public ChoiceDialog(Context context, String[] items, ChoiceListener listener) {
        this(context, items, listener, true);
    }

    public ChoiceDialog(Context context, String[] items, ChoiceListener listener, boolean dismissOnChoice) {
        this(context, items, listener, dismissOnChoice, false, null);
    }

    /**
     * @param multiChoice  true lets several items be checked; each tap toggles one and is reported
     * @param checkedItems items to show as chosen, keyed by their text; may be null
     */
    public ChoiceDialog(Context context, String[] items, ChoiceListener listener, boolean dismissOnChoice,
                        boolean multiChoice, HashMap<String, Integer> checkedItems) {
        super(context, R.layout.dialog_choice);
        this.items = items;
        this.listener = listener;
        this.dismissOnChoice = dismissOnChoice;
        this.multiChoice = multiChoice;

        panel = mView.findViewById(R.id.choice_panel);
        titleText = mView.findViewById(R.id.choice_title);
        tvTitle = titleText;
        titleText.setVisibility(View.GONE);
        ss_listview = mView.findViewById(R.id.choice_list);
        ss_listview.setVerticalScrollBarEnabled(false);
        ss_listview.setOnTouchListener(new SimpleListTouchListener(this));
        adapter = new ChoiceAdapter();
        ss_listview.setAdapter(adapter);
        ss_listview.setOnItemClickListener(new ItemClickListener());
        mView.findViewById(R.id.choice_cancel).setOnClickListener(new SimpleListCancelClickListener(this));

        if (checkedItems != null) {
            for (int i = 0; i < items.length; i++) {
                if (checkedItems.containsKey(items[i])) {
                    if (multiChoice) {
                        checked.add(i);
                    } else if (selected < 0) {
                        selected = i;
                    }
                }
            }
        }
    }

    public void setItems(String[] items) {
        this.items = items;
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(ChoiceListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the item at position as selected; -1 clears the mark.
     */
    public void setSelect(int position) {
        selected = position;
        adapter.notifyDataSetChanged();
        if (position >= 0 && position < items.length) {
            ss_listview.setSelection(position);
        }
    }

    /**
     * Marks the first item with this text; text not in the list clears the mark.
     */
    public void setSelectedItem(String text) {
        int position = -1;
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(text)) {
                position = i;
                break;
            }
        }
        setSelect(position);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleText.setText(title);
        titleText.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        setTitle(getContext().getText(titleId));
    }

    /**
     * @param width window width in pixels
     */
    public void setWidth(int width) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width;
        getWindow().setAttributes(params);
    }

    /**
     * The visible box of the dialog, for placing a popup next to it.
     */
    public View getAnchorView() {
        return panel;
    }

    private class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (multiChoice) {
                if (!checked.remove(position)) {
                    checked.add(position);
                }
            } else {
                selected = position;
            }
            adapter.notifyDataSetChanged();
            if (dismissOnChoice && !multiChoice) {
                dismiss();
            }
            if (listener != null) {
                listener.onChoice(position);
            }
        }
    }

    private class ChoiceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items == null ? 0 : items.length;
        }

        @Override
        public String getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.dialog_choice_item, null);
            }
            CheckedTextView text = convertView.findViewById(R.id.choice_item_text);
            text.setText(items[position]);
            // Single choice shows marks only once something is selected, so a plain menu has none.
            if (multiChoice) {
                text.setCheckMarkDrawable(checked.contains(position)
                        ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
            } else if (selected >= 0) {
                text.setCheckMarkDrawable(position == selected
                        ? android.R.drawable.radiobutton_on_background : android.R.drawable.radiobutton_off_background);
            } else {
                text.setCheckMarkDrawable(null);
            }
            text.setChecked(multiChoice ? checked.contains(position) : position == selected);
            return convertView;
        }
    }
}
