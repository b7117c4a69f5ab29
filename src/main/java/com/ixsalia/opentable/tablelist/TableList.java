/*
 * Activity that shows an area list and a table list, used either to manage areas and tables or,
 * when a positive table ID arrives in the intent, to pick one table and return it. onCreate reads
 * the mode, starts the area query through TableListPresenter and wires the back button. The
 * presenter calls queryAreaListAfter, whose first run builds the area adapter, starts the table
 * query and creates the table dialog; queryTableListAfter then builds or refreshes the table
 * adapter. The area and table dialogs report back through listener classes that call the
 * package-private methods and fields here.
 */
package com.ixsalia.opentable.tablelist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.opentable.R;
import com.ixsalia.opentable.action.AreaEditDialog;
import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.opentable.tableop.DialogHost;
import com.ixsalia.ordertool.printer.ReceiptPrinter;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Subclasses supply the receipt printer data source and their own concrete class, which is handed
 * to the table dialog.
 */
@SuppressWarnings("deprecation")
public abstract class TableList extends ActivityRoot implements TableListView {
	public static final int OPEN_TABlE_RESULT = 0x66;
	/**
	 * Intent extra holding the table ID; a value above zero switches the screen into selection
	 * mode (see settingAreaTable).
	 */
	public static final String SELECTED_TABLE_ID_KEY = "tableID";
	public static final String SELECTED_REQUEST_MACHINE_TYPE_KEY = "machineType";
	public static final String SELECTED_TABLE_NUMBER_ID_KEY = "tableNumberID";
	private ListView areaListView;
	/**
	 * Name of the chosen area; when StringUtils.isNull reports it empty, table rows look up their
	 * own area name instead.
	 */
	String selectedAreaName;
	String selectedAreaID;// 选中的区域;
	/**
	 * Read from the intent and replaced by selectTable; queryTableList sends it with each table
	 * query.
	 */
	private long selectId;// 选中的桌台号id;
	/**
	 * The table that onClickSure returns; it is set by selectTable and also by getView when it
	 * draws a selected row.
	 */
	private TableEntity selectTableEntity;
	boolean isSelectTable;// 选择桌台界面不显示添加按钮;
	/**
	 * settingAreaTable sets it to the opposite of isSelectTable; it hides the add and edit
	 * controls in selection mode.
	 */
	boolean bEditOpenTable = false;// 用来控制是否显示添加按钮
	AreaAdapter areaAdapter;
	TableAdapter tableAdapter;
	AreaEditDialog areaDialog;
	private DialogHost tableDialog;
	ReceiptPrinter orderDataSource;
 	private TableListPresenter listPresenter;

 	/**
 	 * Data source handed to the presenter, the area dialog and the table dialog.
 	 */
 	protected abstract ReceiptPrinter getOrderLANDataSource();

 	protected abstract Class<? extends TableList> getConcreteTableListClass();

	/**
	 * Adapter over the area entities; list positions include the header rows, so getAreaPosition
	 * and getAreaStartIndex translate between data indexes and list-view positions.
	 */
	class AreaAdapter extends BaseAdapter {

		private ListView listView;
		private ArrayList<AreaEntity> data;
		private View addAreaFooter;

		public AreaAdapter(ListView listView, ArrayList<AreaEntity> data) {
			this.data = data;
			this.listView = listView;
			// Headers are added only when the list has none, so building the adapter again on the
			// same ListView doesn't stack them; with two headers, the first area sits at position
			// 2.
			if (this.listView.getHeaderViewsCount() == 0) {
				View head = View.inflate(TableList.this, R.layout.listview_headview_10500, null);
				View head2 = View.inflate(TableList.this, R.layout.pos_table_main_type_item_head, null);
				this.listView.addHeaderView(head);
				this.listView.addHeaderView(head2);
			}
			addAreaFooter = View.inflate(TableList.this, R.layout.listview_headview_10500, null);


			refresh();
		}

		/**
		 * Compares the ID as text against areaID; for example, the third area (index 2) with two
		 * headers returns 4, and -1 comes back when nothing matches.
		 */
		public int getAreaPosition(String areaID) {
			for (int i = 0; i < data.size(); i++) {
				if (("" + data.get(i).getId()).equals(areaID)) {
					return i + listView.getHeaderViewsCount();
				}
			}
			return -1;
		}

		/**
		 * Returns null when no loaded area has that ID.
		 */
		public String getAreaName(String areaID) {
			for (AreaEntity area : data) {
				if (("" + area.getId()).equals(areaID)) {
					return area.getAreaName();
				}
			}
			return null;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public AreaEntity getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AreaViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(TableList.this, R.layout.pos_product_main_type_item, null);
				TextView name = convertView.findViewById(R.id.type_name);
				View update = convertView.findViewById(R.id.type_update);
				// One listener is shared by every row; the tag set below tells it which area was
				// tapped.
				update.setOnClickListener(typeUpdateClickListener);
				// This is checked only when a row view is first inflated; recycled views keep the
				// visibility they already have.
				if (!bEditOpenTable)
					update.setVisibility(View.GONE);
				holder = new AreaViewHolder(name, update);
				convertView.setTag(holder);
			} else {
				holder = (AreaViewHolder) convertView.getTag();
			}
			AreaEntity bean = getItem(position);
			holder.name.setText(bean.getAreaName());
			// The button is re-tagged on every bind because recycled views move between areas.
			holder.update.setTag(bean);
			return convertView;
		}

		class AreaViewHolder {
			TextView name;
			View update;

			public AreaViewHolder(TextView name, View update) {
				super();
				this.name = name;
				this.update = update;
			}
		}

		public ArrayList<AreaEntity> getAreaList() {
			return data;
		}

		/**
		 * The footer spacer is shown only while there are areas, and the footer-count checks keep
		 * it from being added or removed twice.
		 */
		public void refresh() {
			if (data.size() == 0) {
				if (listView.getFooterViewsCount() > 0)
					listView.removeFooterView(addAreaFooter);
			} else {
				if (listView.getFooterViewsCount() == 0)
					listView.addFooterView(addAreaFooter);
				listView.setSelection(0);
			}
			notifyDataSetChanged();
		}

		public int getAreaStartIndex() {
			// Index of the last header row, which is 1 with the two headers added in the
			// constructor; performItemClickInTypeListView treats any lower position as invalid.
			return listView.getHeaderViewsCount() - 1;
		}
		View.OnClickListener typeUpdateClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AreaEntity bean = (AreaEntity) v.getTag();
				showAreaDialog(bean);
			}
		};

	}

	/**
	 * Adapter over the tables from the latest query; it also controls the activity's add-table
	 * button and empty-state layout, which it finds on the activity rather than in a row.
	 */
	class TableAdapter extends BaseAdapter {

		private ListView listView;
		private ArrayList<TableEntity> data;
		private View addTableButton;
		private View addTableLayout;

		public TableAdapter(ListView listView, ArrayList<TableEntity> list) {
			this.listView = listView;
			this.data = list;
			addTableButton = findViewById(R.id.table_add_small);
			if (!bEditOpenTable)// 选择桌台时不显示添加桌台按钮"+"
				addTableButton.setVisibility(View.GONE);
			addTableLayout = findViewById(R.id.table_add_l);

			// A single spacer header and footer are added, once per ListView.
			if (listView.getHeaderViewsCount() == 0) {
				View head = View.inflate(TableList.this, R.layout.listview_headview_10500, null);
				listView.addHeaderView(head);
			}

			if (listView.getFooterViewsCount() == 0) {
				View foot = View.inflate(TableList.this, R.layout.listview_headview_10500, null);
				listView.addFooterView(foot);
			}

			addTableButton.setOnClickListener(new AddTableClickListener(this));

			refresh();

		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public TableEntity getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}



		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TableViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(TableList.this, R.layout.pos_table_main_item, null);
				View icon = convertView.findViewById(R.id.icon);
				TextView areaName = convertView.findViewById(R.id.area_name);
				TextView tableName = convertView.findViewById(R.id.table_name);
				holder = new TableViewHolder(icon, areaName, tableName);
				convertView.setTag(holder);
			} else {
				holder = (TableViewHolder) convertView.getTag();
			}

			TableEntity bean = getItem(position);

			holder.name.setText(bean.getTableName());
			// With no selected area name, each row shows the name of its own area, looked up by
			// warehouse ID.
			if (StringUtils.isNull(selectedAreaName)) {
				holder.area_name.setText(areaAdapter.getAreaName("" + bean.getWarehouseID()));
			} else {
				holder.area_name.setText(selectedAreaName);
			}

			if (isSelectTable) {
				holder.icon.setVisibility(View.VISIBLE);
				// A selected row also becomes selectTableEntity here, so drawing the list restores
				// the choice after a reload.
				boolean isSelected = isSelected(bean);
				if (isSelected) {
					selectTableEntity = bean;
				}
				holder.icon.setSelected(isSelected);

				// A table with a nonzero state that isn't the selected one, or one with an
				// existing message, is greyed out, and its selection icon is hidden and disabled.
				if ((bean.getState() != 0 && !bean.isSelect()) || bean.isExistMessage()) {
					holder.icon.setEnabled(false);
					holder.icon.setVisibility(View.INVISIBLE);
					holder.area_name.setTextColor(getResources().getColor(R.color.pos_text_grey));
					holder.name.setTextColor(getResources().getColor(R.color.pos_text_grey));
				} else {
					holder.icon.setEnabled(true);
					holder.icon.setVisibility(View.VISIBLE);
					holder.area_name.setTextColor(getResources().getColor(R.color.pos_text_black));
					holder.name.setTextColor(getResources().getColor(R.color.pos_text_black));
				}
			} else {
				holder.icon.setVisibility(View.GONE);
				holder.area_name.setTextColor(getResources().getColor(R.color.pos_text_black));
				holder.name.setTextColor(getResources().getColor(R.color.pos_text_black));
			}
			return convertView;
		}

		class TableViewHolder {
			View icon;
			TextView area_name;
			TextView name;

			public TableViewHolder(View icon, TextView area_name, TextView name) {
				super();
				this.icon = icon;
				this.area_name = area_name;
				this.name = name;
			}

		}
// 点击添加按钮的监听器
		private class AddTableClickListener implements View.OnClickListener {
			private final TableAdapter tableAdapter;

			public AddTableClickListener(TableAdapter tableAdapter) {
				this.tableAdapter = tableAdapter;
			}

			@Override
			public void onClick(View v) {
				// With no areas, the dialog still opens when tables are listed; the create-area
				// toast appears only when both lists are empty.
				if (areaAdapter.getCount() != 0) {
					showTableDialog(null);
				} else {
					if (tableAdapter.data.size() != 0) {
						showTableDialog(null);
					} else {
						ToastUtil.showToast(TableList.this, R.string.pos_open_table_please_create_area);
					}
				}
			}
		}

		public void refresh() {
			if (selectedAreaID == null) {
				for (TableEntity entity : data) {
					areaAdapter.getAreaName("" + entity.getWarehouseID());
				}
			}
			// Three cases: no tables and no areas hides both the placeholder layout and the
			// button; no tables but some areas shows the placeholder, plus the button in edit
			// mode; any tables hide the placeholder and show the button in edit mode.
			if (data.size() == 0) {
				if(areaAdapter.getCount() ==0){
					addTableLayout.setVisibility(View.GONE);//去掉"+"号
					addTableButton.setVisibility(View.GONE);
				}else{
					addTableLayout.setVisibility(View.VISIBLE);
					if(bEditOpenTable){
						addTableButton.setVisibility(View.VISIBLE);
					}
				}
			} else {
				if(bEditOpenTable){
					addTableButton.setVisibility(View.VISIBLE);
				}
				addTableLayout.setVisibility(View.GONE);//去掉"+"号
			}
			notifyDataSetChanged();
			listView.setSelection(0);
		}

		public boolean isSelected(TableEntity entity) {
			return entity.isSelect();
		}

		/**
		 * This acts only in selection mode; tapping the table that is already selected keeps it
		 * selected, so a tap never clears the choice.
		 */
		public void onTableClick(TableEntity entity) {
			if (isSelectTable) {
				boolean isSelected = isSelected(entity);
				if (!isSelected) {
					selectTable(entity);
				}
				notifyDataSetChanged();
			}
		}

		public void selectTable(TableEntity entity) {
			// Clears every selected table in the current data first, so at most one stays flagged,
			// and then records the new one in selectId and selectTableEntity.
			for (TableEntity bean : data) {
				boolean isSelected = isSelected(bean);
				if (isSelected) {
					deselectTable(bean);
				}
			}
			selectId = entity.getID();
			selectTableEntity = entity;
			entity.setSelect(true);

		}

		public void deselectTable(TableEntity bean) {

			bean.setSelect(false);
		}

	}

	View.OnClickListener addArea = new AddAreaClickListener(this);

	/**
	 * Returns RESULT_OK even with nothing selected; in that case the table extra is null and no
	 * area extra is added, and the area name is null when the table's area isn't loaded.
	 */
	final void onClickSure() {
		Intent intent = getIntent();
		intent.putExtra("tableEntity", selectTableEntity);
		if (selectTableEntity != null) {
			intent.putExtra("areaEntity", new AreaEntity(selectTableEntity.getWarehouseID(), areaAdapter.getAreaName("" + selectTableEntity.getWarehouseID())));
		}
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * Calls the item click listener directly, because setItemChecked and setSelection do not fire
	 * it, so loadArraListAdapter must have set that listener. For example, -1 from getAreaPosition
	 * is below start index 1 and does nothing.
	 */
	final void performItemClickInTypeListView(int position) {
		if (position >= areaAdapter.getAreaStartIndex()) {
			areaListView.getOnItemClickListener().onItemClick(areaListView, null, position, 0);
			areaListView.setItemChecked(position, true);
			areaListView.setSelection(position);
		}
	}

	/**
	 * null comes from the add buttons and leaves the dialog with no area; an entity from a row's
	 * update button passes its ID as text along with its name.
	 */
	final void showAreaDialog(AreaEntity bean) {
		if (bean == null) {
			areaDialog.setSelectedArea(null, null);
		} else {
			areaDialog.setSelectedArea("" + bean.getId(), bean.getAreaName());
		}
	}

	/**
	 * Without a table: no areas shows a toast, one area uses that area, and several use the
	 * selected area. With a table and no selected area, the table's own area is used, with the
	 * third argument false only when no areas are loaded; otherwise the selected area is used.
	 */
	final void showTableDialog(TableEntity bean) {
		if (bean == null) {
			// 没有传入桌台时，按区域打开桌台对话框
			if (areaAdapter.getCount() == 0) {
				ToastUtil.showToast(this, R.string.pos_open_table_please_create_area);
			} else if (areaAdapter.getCount() == 1) {
				AreaEntity area = areaAdapter.getItem(0);
				tableDialog.show(area, true, areaAdapter.getAreaList(), false);
			} else {
				tableDialog.show(new AreaEntity(StringUtils.parseLong(selectedAreaID), selectedAreaName), true, areaAdapter.getAreaList(), false);
			}
		} else {
			// 传入桌台时，带上它所属的区域打开对话框
			if (selectedAreaID == null) {
				String areaID = "" + bean.getWarehouseID();
				String areaName;
				if (areaAdapter.getCount() == 0) {
					areaName = areaAdapter.getAreaName(areaID);
					tableDialog.show(bean, new AreaEntity(bean.getWarehouseID(), areaName), false, areaAdapter.getAreaList(), false);
				} else {
					areaName = areaAdapter.getAreaName(areaID);
					tableDialog.show(bean, new AreaEntity(bean.getWarehouseID(), areaName), true, areaAdapter.getAreaList(), false);
				}

			} else {
				tableDialog.show(bean, new AreaEntity(Long.valueOf(selectedAreaID), selectedAreaName), true, areaAdapter.getAreaList(), false);
			}
		}
	}

	// 加载 区域对话框
	public void loadAreaDialog() {
		// Needs orderDataSource, which onCreate fetches before it calls setArea.
		areaDialog = new AreaEditDialog(this, orderDataSource);
		areaDialog.setCallback(new AreaDialogListener(this));
	}

	// 设置区域列表适配器
	public void loadArraListAdapter(ArrayList<AreaEntity> data) {
		View areaListHeaderView = findViewById(R.id.area_body_l);
		areaListView = areaListHeaderView.findViewById(R.id.area_body);

		areaAdapter = new AreaAdapter(areaListView, data);

		areaListView.setAdapter(areaAdapter);
		areaListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		areaListView.setOnItemClickListener(new AreaItemClickListener(this));
		// The list starts with the last header row checked, the same position used after an area
		// is removed.
		areaListView.setItemChecked(areaAdapter.getAreaStartIndex(), true);
	}

	/**
	 * 加载台桌对话框
	 */
	public void loadTableDialog() {
		tableDialog = new DialogHost(this, orderDataSource, getConcreteTableListClass());
		tableDialog.setCallback(new WarehouseSelectListener(this));

		
	}

	/**
	 * 加载台桌列表
	 */
	public void loadTableListAdapter(ArrayList<TableEntity> tableList) {
		View tableListHeaderView = findViewById(R.id.table_body_l);
		ListView tableListView = tableListHeaderView.findViewById(R.id.table_body);

		tableAdapter = new TableAdapter(tableListView, tableList);

		tableListView.setAdapter(tableAdapter);
		tableListView.setOnItemClickListener(new TableItemClickListener(this));
	}

	/**
	 * 空数据时
	 */
	public void noDateLoad() {
		View emptyView = findViewById(R.id.nodata_l);
		// The empty view reuses the add-area click handler.
		emptyView.findViewById(R.id.nodata).setOnClickListener(addArea);
		// Was areaListView, a slip: it is still null here when the areas load in the background.
		((ListView) findViewById(R.id.area_body)).setEmptyView(emptyView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewSetNoTitle(R.layout.pos_table_main);
		orderDataSource = getOrderLANDataSource();
		// Order matters: orderDataSource must exist before the presenter and dialogs are built,
		// and settingAreaTable must set the mode and the presenter before setArea reads
		// bEditOpenTable and starts the area query.
		settingAreaTable();
		setArea();
		noDateLoad();
	}

	@Override
	protected void onResume() {
		// Analytics session call, paired with the one in onPause.
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	/**
	 * 查询区域列表
	 */
	public void queryAreaList() {
		listPresenter.loadAreaList();
	}

	/**
	 * 查询台桌列表
	 */
	public void queryTableList() {
		// 没有选中区域时传-1，否则传所选区域的ID
		long reserveTableId = StringUtils.isNull(selectedAreaID) ? -1 : StringUtils.parseLong(selectedAreaID);
		listPresenter.loadTableList(reserveTableId, selectId);
	}

	public void setArea() {
		View add = findViewById(R.id.area_add_small);
		add.setOnClickListener(addArea);
		if (!bEditOpenTable)
			add.setVisibility(View.GONE);

		// 1.查询区域列表
		queryAreaList();

		// 2.加载 区域对话框
		loadAreaDialog();

		// 3.顶部 返回按钮绑定返回监听器
		View backBtn = findViewById(R.id.back);
		backBtn.setOnClickListener(new BackClickListener(this));
	}

	public void settingAreaTable() {
	
		// Defaults to 0 when the extra is missing, which leaves the screen in edit mode.
		selectId = getIntent().getLongExtra(SELECTED_TABLE_ID_KEY, 0);
		listPresenter = new TableListPresenter(this, this, orderDataSource);
		isSelectTable = selectId > 0;
		if (isSelectTable) {// 选择台桌逻辑
			View filter_l = findViewById(R.id.filter_l);
			filter_l.setVisibility(View.VISIBLE);
			filter_l.findViewById(R.id.line_h).setVisibility(View.GONE);
			setTitleTextView(R.string.pos_table_number_title_select);
			setTitleTextViewRight(R.string.pos_product_product_filter_sure, new SureClickListener(this));
		}
		bEditOpenTable = !isSelectTable;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (listPresenter != null) {
			// Dismisses a waiting dialog that is still showing when the activity is destroyed.
			listPresenter.hideWaitingDialog();
		}
	}

	@Override
	public void queryAreaListAfter(ArrayList<AreaEntity> areaEntities) {
		// The first result builds the area adapter before the table query starts, because the
		// table adapter reads areaAdapter in refresh and getView; later results swap the data and
		// refresh.
		if (areaAdapter == null) {
			loadArraListAdapter(areaEntities);

			if (tableAdapter == null) {
				queryTableList();
			}
			if (tableDialog == null) {
				loadTableDialog();
			}
		} else {
			areaAdapter.data = areaEntities;
			areaAdapter.refresh();
		}

	}

	@Override
	public void queryTableListAfter(ArrayList<TableEntity> tableEntities) {
		// The first result builds the adapter and its click listener; later results replace the
		// list and refresh.
		if (tableAdapter == null) {
			loadTableListAdapter(tableEntities);
		} else {
			tableAdapter.data = tableEntities;
			tableAdapter.refresh();
		}
	}

	@Override
	public void toastErrorMessage(String title) {
		ToastUtil.showErrorToast(title);
	}
}
