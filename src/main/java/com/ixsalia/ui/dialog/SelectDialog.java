/*
 * Generic list dialog whose subclasses supply the rows through createAdapter, called from the
 * constructor. The current choice is tracked as an id, selectedId, which the adapter compares with
 * each row's getIdAt to mark the selected row. A TextView attached with bindTo mirrors the choice:
 * selecting writes the row text and id into it, and show reads the id back from its tag. The
 * window is 30 percent of the screen width, and item clicks go to ItemClickListener.
 */
package com.ixsalia.ui.dialog;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.ixsalia.infrastructure.R;

/**
 * 简化下拉框/列表式对话框
 */
public abstract class SelectDialog<V> extends DimDialog {

    protected View cancelButton;
    ListView mListView;

    /**
     * Created once in the constructor and attached to the list on the first show.
     */
    SelectDialog<V>.ItemAdapter mAdapter;
    @Nullable
    private TextView mShowText;

    private Activity mActivity;
    @Nullable
    final OnSelectListener<V> listener;
    private Object object;

    /**
     * Left for subclasses; ArraySelectDialog uses it to choose which row of its array is listed.
     */
    protected int selectedIndex;
    /**
     * Id of the marked row, or -1 after a failed lookup or showWith; compared with getIdAt, not
     * with position.
     */
    private long selectedId;
    /**
     * 选中项的标志可见性
     */
    private boolean showSelectedMark = true;
    /**
     * 是否可选择 true:可以 false:不可以
     */
    boolean selectable = true;


    protected SelectDialog(Activity context, @Nullable OnSelectListener<V> listener) {
        super(context, R.style.pos_dialog);

        // Must be set before setWidthRatio below, which reads this activity's display metrics.
        mActivity = context;
        this.listener = listener;
        selectedIndex = 0;

        setContentView(R.layout.select_dialog);
        // 设置窗口宽度为屏幕宽度的30%
        setWidthRatio(0.3f);

        mListView = findViewById(R.id.body);
        mListView.setOnItemClickListener(new ItemClickListener(this));
        // Called during construction, before a subclass's own fields are assigned. The returned
        // adapter must not need those fields until it is first used.
        mAdapter = createAdapter();

        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }
    /**
     * 设置item是否可选择
     *
     * @param selectable true:可以 false:不可以
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setShowSelectedMark(boolean showSelectedMark) {
        this.showSelectedMark = showSelectedMark;
    }


    public SelectDialog selectById(long id) {
        if (mShowText != null) {
            // With a bound view, the id is looked up and, if found, selectPosition updates the
            // view's text and tag. With ids 0..2, selectById(5) sets selectedId to -1 and leaves
            // the view unchanged.
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (id == mAdapter.getIdAt(i)) {
                    selectPosition(i);
                    return this;
                }
            }
            selectedId = -1;
        } else {
            // Without a bound view, the id is stored as given even if no row has it, so no row is
            // marked.
            selectedId = id;
        }
        return this;
    }

    /**
     * Returns the item of the first row whose id equals selectedId, or null when no row matches.
     */
    @Nullable
    public V getSelectedItem() {
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (selectedId == mAdapter.getIdAt(i)) {
                return mAdapter.getItem(i);
            }
        }
        return null;
    }

    /**
     * Takes effect at the next show, whose notifyDataSetChanged redraws the rows.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    @Nullable
    public V getItem2(int position) {
        // Positions at or past the current count return null.
        if (position < mAdapter.getCount()) {
            return mAdapter.getItem(position);
        }
        return null;
    }

    /**
     * Stores an arbitrary object that getObject returns later, then clears the selection and
     * shows. With a bound view, show then restores selectedId from the view's tag.
     */
    public void showWith(Object object) {
        this.object = object;
        selectById(-1).show();
    }

    public void selectPosition(int position) {
        selectedId = mAdapter.getIdAt(position);
        if (mShowText != null) {
            mShowText.setText(mAdapter.getSelectedText(position));
            // The id is stored as a Long, the Number that show reads back from the tag.
            mShowText.setTag(selectedId);
        }
    }

    /**
     * 设置窗口宽度占屏幕的比例
     *
     * @param ratio 取值0~1
     */
    public void setWidthRatio(float ratio) {
        // Ratios outside (0, 1] are ignored. On a 1920-pixel-wide screen, 0.3 gives a width of 576
        // pixels, truncated by the int cast.
        if (ratio > 0 && ratio <= 1) {
            DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
            getWindow().getAttributes().width = (int) (dm.widthPixels * ratio);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * Unchecked cast: the caller's type must match what showWith stored, or a ClassCastException
     * appears where the result is used.
     */
    public <T> T getObject() {

        return (T) object;
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        setTitle(mActivity.getText(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes into the title view of the select_dialog layout.
        TextView titleText = findViewById(R.id.title);
        titleText.setText(title);
    }

    @Override
    public void show() {
        if (mShowText != null) {
            Object tag = mShowText.getTag();
            // A numeric tag restores the id; a missing or non-numeric tag, such as the String "3",
            // resets it to 0.
            if (tag != null && tag instanceof Number) {
                selectedId = ((Number) tag).longValue();
            } else {
                selectedId = 0;
            }
        }
        // The first show attaches the adapter; later shows refresh it so the marks follow the new
        // selectedId.
        if (mListView.getAdapter() == null) {
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        super.show();
    }

    /**
     * 将dialog与选择按钮组合。显示dialog时自动将按钮的tag作为选项id，按钮的文本作为选项值显示出来
     *
     * @param textView 选择按钮
     * @param selectedIndex 默认选中的位置。若小于0则不选中任何项目
     */
    public void bindTo(TextView textView, int selectedIndex) {
        this.mShowText = textView;
        // An index outside 0 to count-1 binds the view without selecting, leaving its text and tag
        // as they are.
        if (this.mShowText != null && selectedIndex >= 0 && selectedIndex < mAdapter.getCount()) {
            selectPosition(selectedIndex);
        }
    }

    protected boolean canSelect(V item) {
        // Base version answers false for every item.
        return false;
    }

    /**
     * 创建列表框适配器，在构造函数中被调用
     */
    protected abstract SelectDialog<V>.ItemAdapter createAdapter();

    /**
     * Inner class, so each row reads the dialog's selectedId, showSelectedMark and activity.
     */
    public abstract class ItemAdapter extends BaseAdapter {

        protected ItemAdapter() {

        }

        /**
         * 获取选中项文本
         */
        protected abstract CharSequence getSelectedText(int position);
        /**
         * 获取条目文本
         */
        protected abstract CharSequence getItemText(int position);

        /**
         * 获取指定位置的项目Id
         */
        protected abstract long getIdAt(int position);

        protected boolean isSelected(int position) {
            return getIdAt(position) == selectedId;
        }

        @Override
        public abstract V getItem(int position);

        @Override
        public long getItemId(int i) {
            // Every row reports 0 here; row identity comes from getIdAt instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are inflated once and then recycled, with their child views cached in a
            // ViewHolder tag.
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.select_dialog_item, null);

                View line = convertView.findViewById(R.id.line);
                TextView showText = convertView.findViewById(R.id.text);
                View selected = convertView.findViewById(R.id.selected);

                viewHolder = new ViewHolder(line, showText, selected);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.selected.setVisibility(showSelectedMark ? View.VISIBLE : View.GONE);
            // The divider is hidden above the first row only.
            viewHolder.line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            viewHolder.selected.setSelected(isSelected(position));
            viewHolder.showText.setText(getItemText(position));
            return convertView;
        }

        private class ViewHolder {
            View line;
            TextView showText;
            View selected;

            private ViewHolder(View line, TextView showText, View selected) {
                this.line = line;
                this.showText = showText;
                this.selected = selected;
            }
        }
    }

    public interface OnSelectListener<T> {
        /**
         * Receives the dialog, the clicked position and its item.
         */
        void onItemSelected(SelectDialog dialog, int position, T item);
    }

}
