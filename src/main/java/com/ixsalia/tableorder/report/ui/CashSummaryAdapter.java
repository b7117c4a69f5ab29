/*
 * Shows a list of SummaryItem entries as tiles in a GridView and opens one reused detail dialog
 * when a tile is tapped. updateData replaces the list, sets the column count and side padding from
 * the item count, and then triggers a redraw. getView fills each tile and stores the bound item in
 * the tile's holder tag. The shared CashSummaryItemClickListener reads that item and passes it to
 * CashSummaryDialog.showSummary, which builds grouped rows and a cylindrical chart from the item's
 * children.
 */
package com.ixsalia.tableorder.report.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.report.paydetail.SummaryChartColors;
import com.ixsalia.tableorder.report.paydetail.SummaryItem;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.CylindricalSummaryView;
import com.ixsalia.ui.dialog.LayoutDialog;

import java.util.ArrayList;

public class CashSummaryAdapter extends BaseAdapter {
    /**
     * updateData replaces this list with the caller's list itself rather than a copy.
     */
    private ArrayList<SummaryItem> data;
    private ActivityRoot activity;
    private GridView gridView;
    /**
     * Created once in the constructor and reused for every tile click; showSummary clears the old
     * rows before it adds new ones.
     */
    CashSummaryDialog summaryDialog;
    /**
     * All tiles share one listener instance, which finds the tapped item through the view's holder
     * tag.
     */
    View.OnClickListener clickListener = new CashSummaryItemClickListener(this);

    public CashSummaryAdapter(ActivityRoot activity, GridView gridView) {
        this.activity = activity;
        this.gridView = gridView;
        data = new ArrayList<>();
        summaryDialog = new CashSummaryDialog(activity);
    }

    public int getCount() {
        return data.size();
    }

    public ArrayList<SummaryItem> getData() {
        return data;
    }

    /**
     * Reuses convertView through its SummaryItemHolder tag. The click listener is attached only
     * when a view is first inflated, because a recycled view already carries it.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        final SummaryItemHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.pos_report_cash_summary_item, null);
            View iconTop = convertView.findViewById(R.id.icon_top);
            View content = convertView.findViewById(R.id.content);
            TextView amount = content.findViewById(R.id.amount);
            TextView type = content.findViewById(R.id.type);
            View icon = content.findViewById(R.id.icon);
            View check = convertView.findViewById(R.id.check);
            holder = new SummaryItemHolder(iconTop, content, amount, type, icon, check);
            convertView.setTag(holder);
            convertView.setOnClickListener(clickListener);
        } else {
            holder = (SummaryItemHolder) convertView.getTag();
        }
        SummaryItem summaryItem = getItem(position);
        int height;
        // A single item gets the tall tile height and any other count gets the low height;
        // getCount() is read again on every bind.
        if (getCount() == 1) {
            height = activity.getResources().getDimensionPixelOffset(R.dimen.pos_report_cash_summary_item_height_high);
        } else {
            height = activity.getResources().getDimensionPixelOffset(R.dimen.pos_report_cash_summary_item_height_low);
        }
        holder.content.getLayoutParams().height = height;

        Drawable background = holder.iconTop.getBackground();
        // Recoloring a GradientDrawable keeps the background's shape; any other background is
        // replaced outright by the plain color.
        if (background!=null && background instanceof GradientDrawable) {
            ((GradientDrawable)background).setColor(summaryItem.color);
        } else {
            holder.iconTop.setBackgroundColor(summaryItem.color);
        }
        holder.amount.setText(summaryItem.amountText);
        holder.type.setText(summaryItem.typeName);
        holder.icon.setBackgroundResource(summaryItem.iconRes);
        // Unchecked tiles are disabled as well as losing the check mark, and a disabled view
        // delivers no click, so they cannot open the dialog.
        if (summaryItem.isChecked()) {
            convertView.setEnabled(true);
            holder.check.setVisibility(View.VISIBLE);
        } else {
            convertView.setEnabled(false);
            holder.check.setVisibility(View.INVISIBLE);
        }

        // The item is rebound on every call so that a recycled view points at the item it now
        // shows, which is the one the click listener reads.
        holder.item = summaryItem;

        return convertView;
    }

    /**
     * The item count sets the layout: 1 item gives one column with long padding, 2 or 4 items give
     * two columns with middling padding, and any other count, including 0 and 7 or more, gives
     * three columns with short padding. For example, 4 items lay out as a 2 by 2 grid.
     */
    public void updateData(ArrayList<SummaryItem> data) {
        this.data = data;
        int paddingPx;
        switch (getCount()) {
            // default sits in the three-column group, so any count that is not listed uses that
            // layout.
            default:
            case 3:
            case 5:
            case 6:
                gridView.setNumColumns(3);
                paddingPx = activity.getResources().getDimensionPixelOffset(R.dimen.pos_report_cash_summary_item_padding_short);
                break;
            case 2:
            case 4:
                gridView.setNumColumns(2);
                paddingPx = activity.getResources().getDimensionPixelOffset(R.dimen.pos_report_cash_summary_item_padding_middling);
                break;
            case 1:
                gridView.setNumColumns(1);
                paddingPx = activity.getResources().getDimensionPixelOffset(R.dimen.pos_report_cash_summary_item_padding_long);
                break;
        }
        gridView.setPadding(paddingPx, 0, paddingPx, 0);
        // The notify comes last, so getView runs against the new list after the grid already has
        // its new column count.
        notifyDataSetChanged();
    }

    public SummaryItem getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    /**
     * Caches a tile's child views, plus the SummaryItem bound to the tile most recently, and is
     * stored as the tile's tag.
     */
    class SummaryItemHolder {
        public SummaryItemHolder(View iconTop, View content, TextView amount, TextView type, View icon, View check) {
            this.iconTop = iconTop;
            this.content = content;
            this.amount = amount;
            this.type = type;
            this.icon = icon;
            this.check = check;
        }

        View iconTop;
        View content;
        TextView amount;
        TextView type;
        View icon;
        View check;

        SummaryItem item;
    }

    class CashSummaryDialog extends LayoutDialog {

        /**
         * Inflates the dialog layout through LayoutDialog, wires the close view to cancel the
         * dialog, and looks up the header views and the row container once.
         */
        public CashSummaryDialog(ActivityRoot activity) {
            super(activity, R.layout.pos_report_cash_summary_dialog);
            mView.findViewById(R.id.close).setOnClickListener(new DialogCancelClickListener(this, CashSummaryAdapter.this));
            amountSumView = mView.findViewById(R.id.amount_sum);
            amountSumLabelView = mView.findViewById(R.id.amount_sum_lab);
            amountContainer = mView.findViewById(R.id.amount_viewgroup);
        }

        TextView amountSumView;
        TextView amountSumLabelView;
        ViewGroup amountContainer;

        /**
         * Each child of summaryItem becomes one row. A header row is added before any child whose
         * non-null groupName differs from the last header's name. For children grouped A, A, B,
         * none, B, headers appear only before the first and third children, because a child with
         * no group leaves the last name in place. Chart values follow the children's order.
         */
        public void showSummary(SummaryItem summaryItem) {
            amountSumView.setText(summaryItem.amountText);
            amountSumLabelView.setText(summaryItem.typeName);
            amountContainer.removeAllViews();
            ArrayList<SummaryItem> data = summaryItem.getChildren();
            double[] chartData = new double[data.size()];
            String groupKey = null;
            for (int i = 0; i < data.size(); i++) {
                SummaryItem item = data.get(i);
                chartData[i] = item.amountValue;

                View view = View.inflate(CashSummaryAdapter.this.activity, R.layout.pos_report_cash_summary_dialog_item, null);
                View amountLayout = view.findViewById(R.id.amount_l);
                // The header row takes the row already inflated, so a second row is inflated for
                // the item itself.
                if (item.groupName!=null && !item.groupName.equals(groupKey)) {
                    groupKey = item.groupName;
                    TextView typeText = view.findViewById(R.id.type);
                    typeText.setVisibility(View.VISIBLE);
                    amountLayout.setVisibility(View.GONE);
                    typeText.setText(item.groupName);
                    amountContainer.addView(view);
                    view = View.inflate(CashSummaryAdapter.this.activity, R.layout.pos_report_cash_summary_dialog_item, null);
                    amountLayout = view.findViewById(R.id.amount_l);
                }
                TextView name = ((TextView) amountLayout.findViewById(R.id.amount_lab));
                TextView value = ((TextView) amountLayout.findViewById(R.id.amount_value));
                name.setText(item.typeName);
                value.setText(item.amountText);
                View amountColor = amountLayout.findViewById(R.id.icon);
                Drawable background = amountColor.getBackground();
                // The color dot is recolored only when its background is a GradientDrawable;
                // otherwise it keeps the color set in the layout.
                if (background != null && background instanceof GradientDrawable) {
                    ((GradientDrawable) background).setColor(item.color);
                }
                amountContainer.addView(view);

                // The item's own children are listed inside its child_list container with name and
                // amount only. getChildren must not return null, because isEmpty is called on the
                // result.
                ArrayList<SummaryItem> childData = item.getChildren();
                if (!childData.isEmpty()) {
                    ViewGroup childContainer = amountLayout.findViewById(R.id.child_list);
                    for (SummaryItem child : childData) {
                        View childView = View.inflate(CashSummaryAdapter.this.activity, R.layout.pos_report_cash_summary_dialog_item_child, null);
                        ((TextView) childView.findViewById(R.id.amount_lab)).setText(child.typeName);
                        ((TextView) childView.findViewById(R.id.amount_value)).setText(child.amountText);
                        childContainer.addView(childView);
                    }
                }
            }

            CylindricalSummaryView chartView = mView.findViewById(R.id.view_chart);
            // Chart colors come from the fixed SummaryChartColors.colors array rather than from
            // each item's color, and the dialog background color is passed as the last argument.
            chartView.setData(
                    chartData,
                    SummaryChartColors.colors,
                    mActivity.getResources().getColor(R.color.dialog_background));
            super.show();
        }

        /**
         * This override only delegates and fills no views; showSummary is the path that fills the
         * dialog before showing it.
         */
        @Deprecated
        @Override
        public void show() {
            super.show();
        }
    }
}
