package com.ixsalia.mobileopentable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ixsalia.mealorder.TableTimeFormatter;
import com.ixsalia.opentable.R;
import com.ixsalia.opentable.common.entity.TableEntity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Table grid of the phone open-table screen. A tap hands the table to the click listener; a long
 * press on a table offers joining it (another order on the same table), moving its order and
 * refreshing the tables.
 */
public class TableAdapter extends BaseAdapter {

	/** Tap on a table. */
	public interface OnTableClickListener {
		void onTableClick(TableEntity table);
	}

	/** The tables should be loaded again. */
	public interface OnRefreshListener {
		void onRefresh(boolean refresh);
	}

	private final Context mContext;
	private final LayoutInflater mInflater;
	private ArrayList<TableEntity> tables;
	private final OnTableClickListener clickListener;
	private final OnRefreshListener refreshListener;
	private final Function1<TableEntity, Unit> joinListener;
	private final Function1<TableEntity, Unit> moveListener;

	public TableAdapter(Context context, ArrayList<TableEntity> tables, GridView gridView,
						OnTableClickListener clickListener, OnRefreshListener refreshListener,
						Function1<TableEntity, Unit> joinListener, Function1<TableEntity, Unit> moveListener) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.tables = tables == null ? new ArrayList<TableEntity>() : tables;
		this.clickListener = clickListener;
		this.refreshListener = refreshListener;
		this.joinListener = joinListener;
		this.moveListener = moveListener;
		// Like RegionAdapter, the adapter attaches itself to the grid it is given.
		gridView.setAdapter(this);
	}

	public void setTables(ArrayList<TableEntity> tables) {
		this.tables = tables == null ? new ArrayList<TableEntity>() : tables;
	}

	public ArrayList<TableEntity> getTables() {
		return tables;
	}

	@Override
	public int getCount() {
		return tables.size();
	}

	@Override
	public TableEntity getItem(int position) {
		return tables.get(position);
	}

	@Override
	public long getItemId(int position) {
		return tables.get(position).getID();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = mInflater.inflate(R.layout.mobile_table_item, parent, false);
		}
		final TableEntity table = getItem(position);
		TextView tvName = view.findViewById(R.id.tv_table_name);
		TextView tvState = view.findViewById(R.id.tv_table_state);
		TextView tvPersons = view.findViewById(R.id.tv_table_persons);
		TextView tvTime = view.findViewById(R.id.tv_table_time);

		tvName.setText(table.getTableName());
		boolean free = table.getState() == 0;
		// A free table shows its seats; a table in use shows the guests, the open time and how
		// many orders (numbers) it carries.
		view.setActivated(!free);
		if (free) {
			tvState.setText(R.string.mobile_table_state_free);
			tvPersons.setText(mContext.getString(R.string.mobile_table_max_persons, table.getMaxPerson()));
			tvTime.setText("");
		} else {
			int numbers = table.getNumberEntities() == null ? 0 : table.getNumberEntities().size();
			if (table.isNewOpenTablePay()) {
				tvState.setText(R.string.pos_wechat_paid);
			} else if (table.isNewOpenTableNowPay()) {
				tvState.setText(com.ixsalia.vip.R.string.paying);
			} else if (numbers > 1) {
				tvState.setText(mContext.getString(R.string.mobile_table_state_orders, numbers));
			} else {
				tvState.setText(R.string.mobile_table_state_in_use);
			}
			tvPersons.setText(mContext.getString(R.string.mobile_table_persons, table.getRealPerson(), table.getMaxPerson()));
			tvTime.setText(table.getCreateTime() > 0
					? TableTimeFormatter.formatCreateTimeLabel(table.getCreateTime(), com.ixsalia.vip.R.color.text_color_grey, com.ixsalia.eleme.R.color.red_color_10500)
					: "");
		}

		view.setOnClickListener(v -> {
			if (clickListener != null) {
				clickListener.onTableClick(table);
			}
		});
		view.setOnLongClickListener(v -> {
			showTableMenu(v, table);
			return true;
		});
		return view;
	}

	/**
	 * Joining and moving need an order on the table, so a free table only offers refreshing.
	 */
	private void showTableMenu(View anchor, final TableEntity table) {
		PopupMenu menu = new PopupMenu(mContext, anchor);
		boolean inUse = table.getState() != 0;
		if (inUse) {
			menu.getMenu().add(0, R.id.mobile_table_menu_join, 0, R.string.mobile_table_join);
			menu.getMenu().add(0, R.id.mobile_table_menu_move, 1, R.string.mobile_table_move);
		}
		menu.getMenu().add(0, R.id.mobile_table_menu_refresh, 2, R.string.mobile_table_refresh);
		menu.setOnMenuItemClickListener(item -> {
			int id = item.getItemId();
			if (id == R.id.mobile_table_menu_join) {
				if (joinListener != null) joinListener.invoke(table);
			} else if (id == R.id.mobile_table_menu_move) {
				if (moveListener != null) moveListener.invoke(table);
			} else if (id == R.id.mobile_table_menu_refresh) {
				if (refreshListener != null) refreshListener.onRefresh(true);
			}
			return true;
		});
		menu.show();
	}
}
