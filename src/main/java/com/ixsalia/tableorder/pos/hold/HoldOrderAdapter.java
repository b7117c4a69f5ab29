/*
 * Supplies held-order headers to a GridView, keeps them sorted by creation time and tracks one
 * selected position. The list is sorted in the constructor and again on every
 * notifyDataSetChanged, so positions always refer to the sorted order. Selection changes update
 * only the on-screen cells, through the ViewHolder tags of the attached grid, so setGridView must
 * run before setSelectedHoldNumber or updateSelection. getView re-applies the activated state
 * whenever a cell is rebound.
 */
package com.ixsalia.tableorder.pos.hold;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.pos.persist.NumberFormatUtils;
import com.ixsalia.tableorder.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 挂单界面的gridview的适配器
 *
 */
public class HoldOrderAdapter extends BaseAdapter {

  /**
   * Shared by all instances and shows only hours and minutes, so a cell from another day is marked
   * by tvYesterday instead.
   */
  private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("HH:mm");

  protected Context mContext = null;
  /**
   * Holds the caller's list itself, so every sort here reorders that list too.
   */
  List<PendingFullOrderDetail.OrderHeader> orders;
  /**
   * Index into the sorted list; it starts at 0 and is not range-checked when set.
   */
  private int selectedPosition;
  private int layoutId;
  private LayoutInflater mInflater;
  /**
   * Dereferenced by setSelectedHoldNumber and updateSelection, so it must be set before either is
   * called.
   */
  GridView gridView = null;
  private Comparator<PendingFullOrderDetail.OrderHeader> comparator = new OrderTimeComparator(this);

  /**
   * @param context 上下文
   * @param orders 訂單簡要訊息list
   * @param layoutId 佈局
   */
  public HoldOrderAdapter(Context context, @NonNull ArrayList<PendingFullOrderDetail.OrderHeader> orders, int layoutId) {
    mContext = context;
    this.orders = orders;
    this.layoutId = layoutId;

    mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    selectedPosition = 0;
    Collections.sort(this.orders, comparator);
  }

  public void setSelectedPosition(int position) {
    selectedPosition = position;
  }

  public void setSelectedHoldNumber(String holdNumber) {
    // Converts the list position to a grid child index and changes the cell only when it is
    // visible; for example, selected 12 with first visible 10 gives child 2. The text is set
    // directly and not stored, so a later rebind shows the order's own tableNumber again.
    int index = selectedPosition - gridView.getFirstVisiblePosition();
    if (index >= 0 && selectedPosition <= gridView.getLastVisiblePosition()) {
      ViewHolder vh = (ViewHolder) gridView.getChildAt(index).getTag();
      vh.tvGrade.setText(String.format("%s %s", mContext.getString(R.string.pos_main_hold_number), holdNumber));
    }
  }

  /**
   * Marks the clicked row as the selected one.
   */
  public void selectItem(int position) {
    updateSelection(position);
  }

  /** The selected held order was moved to this table number: its cell shows it. */
  public void setTableNumber(String tableNumber) {
    // Writes into the header object, so the value survives rebinding; an out-of-range selection
    // only refreshes the grid.
    int position = getSelectedPosition();
    if (position >= 0 && position < getCount()) {
      getItem(position).tableNumber = tableNumber;
    }
    notifyDataSetChanged();
  }

  public void setGridView(GridView gridView) {
    this.gridView = gridView;
  }

  @Override
  public int getCount() {
    return orders.size();
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    View retView = null;
    // Inflates with a null parent and caches the found views in a tag, so recycled cells skip
    // findViewById.
    if (null == convertView) {
      holder = new ViewHolder();
      retView = mInflater.inflate(layoutId, null);
      bindViews(holder, retView);
      retView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
      retView = convertView;
    }

    // Set on every bind because a recycled view keeps the activated state of whatever position it
    // showed before.
    if (selectedPosition == position) {
      holder.llBg.setActivated(true);
    } else {
      holder.llBg.setActivated(false);
    }
    bindItem(orders.get(position), holder);
    return retView;
  }

  @Override
  public void notifyDataSetChanged() {
    // Every refresh re-sorts, so a position read before this call can point to another order
    // afterwards; selectedPosition is not adjusted.
    Collections.sort(orders, comparator);
    super.notifyDataSetChanged();
  }

  public void setOrders(List<PendingFullOrderDetail.OrderHeader> orders) {
    // A null list becomes an empty one, so getCount and getView never see null.
    this.orders = null == orders ? new ArrayList<PendingFullOrderDetail.OrderHeader>() : orders;
    notifyDataSetChanged();
  }

  /**
   * 选中状态发生改变
   */
  public void updateSelection(int position) {
    // Deactivates the old cell and activates the new one without a full rebind, leaving off-screen
    // cells to getView. For example, with first visible 4, old 6 and new 9, children 2 and 7
    // change.
    int selectedIndex = selectedPosition;
    int first = gridView.getFirstVisiblePosition();
    int index = selectedIndex - first;
    if (index >= 0 && selectedIndex <= gridView.getLastVisiblePosition()) {
      //拿到上一次选中item的tag对象，取消其选中状态
      ViewHolder vh = (ViewHolder) gridView.getChildAt(index).getTag();
      if (null != vh) {
        vh.llBg.setActivated(false);
      }
    }

    selectedPosition = position;
    int index2 = position - first;

    if (index2 >= 0 && position <= gridView.getLastVisiblePosition()) {
      ViewHolder vh2 = (ViewHolder) gridView.getChildAt(index2).getTag();
      if (null != vh2) {
        vh2.llBg.setActivated(true);
      }
    }
  }

  private void bindViews(ViewHolder holder, View retView) {
    holder.tvGrade = retView.findViewById(R.id.tvGrade); //挂单号
    holder.tvTime = retView.findViewById(R.id.tvTime); //时间
    holder.tvYesterday = retView.findViewById(R.id.tvYesterday); //是否不是今天
    holder.llBg = retView.findViewById(R.id.llBg); //加载修改背景
  }

  @Override
  public PendingFullOrderDetail.OrderHeader getItem(int position) {
    return orders.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  private void bindItem(PendingFullOrderDetail.OrderHeader order, ViewHolder holder) {
    // A null table number hides the label instead of showing an empty one.
    if (null != order.tableNumber) {
      holder.tvGrade.setVisibility(View.VISIBLE);
      holder.tvGrade.setText(NumberFormatUtils
          .formatDisplayText(String.format("%s %s", mContext.getString(R.string.pos_main_hold_number), order.tableNumber)));
    } else {
      holder.tvGrade.setVisibility(View.GONE);
    }

    // Compares the full calendar date, not only the day of week.
    Date now = new Date(System.currentTimeMillis());
    // getDate is the day of month and getYear counts from 1900; the marker is hidden only when all
    // three fields match today.
    if (order.createTime.getDate() != now.getDate() || order.createTime.getMonth() != now.getMonth()
        || order.createTime.getYear() != now.getYear()) {
      //如果不是今天
      holder.tvTime.setText(DATE_FORMAT.format(order.createTime));
      holder.tvYesterday.setVisibility(View.VISIBLE);
    } else {
      holder.tvTime.setText(DATE_FORMAT.format(order.createTime));
      // INVISIBLE rather than GONE keeps the cell's layout the same as on other days.
      holder.tvYesterday.setVisibility(View.INVISIBLE);

    }
  }

  /**
   * Per-cell view cache stored as the cell's tag; llBg carries the activated state that marks the
   * selection.
   */
  static class ViewHolder {
    TextView tvGrade, tvTime, tvYesterday;
    View llBg;
  }
}
