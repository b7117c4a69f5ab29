package com.ixsalia.mobileopentable;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pay.settings.PosSettings;
import app.privilege.Order;

import com.ixsalia.common.ConfirmDialog;
import com.ixsalia.entity.TableOrderEntity;
import com.ixsalia.opentable.R;
import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.opentable.pos.NewOrderPosPresenter;
import com.ixsalia.opentable.pos.TableOrderCallback;
import com.ixsalia.opentable.pos.TableOrderOperations;
import com.ixsalia.opentable.pos.TableOrderPresenter;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.util.ClickFilter;

import java.util.ArrayList;

/**
 * Phone screen that moves an order to another table. It gets the table the order sits on
 * ("tableEntity") and the number of that order on the table ("tableNumberID"), shows the shop's
 * areas and tables, and after the user confirms a target table asks the presenter to move the
 * order there.
 */
public class PhoneOpenTableActivity extends MobileActivityRoot implements TableOrderCallback {

	private TableOrderOperations presenter;
	private TableEntity fromTable;
	private long tableNumberID;
	private AreaEntity currentArea;
	private RegionAdapter regionAdapter;
	private TableAdapter tableAdapter;
	private GridView tableGrid;
	private RecyclerView regionList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_move_table_activity);

		Intent intent = getIntent();
		fromTable = (TableEntity) intent.getSerializableExtra("tableEntity");
		tableNumberID = intent.getLongExtra("tableNumberID", 0L);

		TextView title = findViewById(R.id.ui_titlebar_txt);
		title.setText(getString(R.string.mobile_move_table_title, fromTable == null ? "" : fromTable.getTableName()));
		findViewById(R.id.ui_titlebar_left).setOnClickListener(v -> finish());

		regionList = findViewById(R.id.region_recyclerview_horizontal);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		regionList.setLayoutManager(layoutManager);
		tableGrid = findViewById(R.id.original_list);

		if (PosSettings.getInstance().isNewOpenTable()) {
			presenter = new NewOrderPosPresenter(this, this);
		} else {
			presenter = new TableOrderPresenter(this, this, null);
		}
		presenter.loadAreaList();
	}

	private void queryTables(AreaEntity area) {
		currentArea = area;
		if (area == null) {
			presenter.queryOrderByTable(0L, "", 0L);
		} else {
			presenter.queryOrderByTable(area.getId(), area.getAreaName(), 0L);
		}
	}

	/**
	 * The table the order is on is no target; any other table is, after the user confirms.
	 */
	private void onTargetSelected(final TableEntity target) {
		if (ClickFilter.isFastClick()) {
			return;
		}
		if (fromTable == null || target.getID() == fromTable.getID()) {
			Toast.makeText(this, R.string.mobile_move_table_same, Toast.LENGTH_SHORT).show();
			return;
		}
		final ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.showConfirm(getString(com.ixsalia.eleme.R.string.lqj_ok), getString(com.ixsalia.eleme.R.string.lqj_cancel),
				v -> {
					dialog.dismiss();
					presenter.moveTable(currentArea, fromTable, target, tableNumberID);
				},
				v -> dialog.dismiss(),
				getString(R.string.mobile_move_table_confirm, fromTable.getTableName(), target.getTableName()));
	}

	@Override
	public void queryAreaListAfter(ArrayList<AreaEntity> areaEntities) {
		if (regionAdapter == null) {
			// RegionAdapter selects the first area when it binds and reports it to the listener,
			// which loads that area's tables.
			regionAdapter = new RegionAdapter(this, areaEntities, regionList, this::queryTables);
			if (areaEntities == null || areaEntities.isEmpty()) {
				queryTables(null);
			}
		} else {
			regionAdapter.setRegions(areaEntities);
		}
	}

	@Override
	public void queryTableListAfter(ArrayList<TableEntity> tables) {
		if (tableAdapter == null) {
			tableAdapter = new TableAdapter(this, tables, tableGrid, this::onTargetSelected,
					refresh -> queryTables(currentArea), null, null);
		} else {
			tableAdapter.setTables(tables);
			tableAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void moveTableAfter(boolean success, AreaEntity areaEntity, TableEntity oldTableEntity, TableEntity newTableEntity, long tableArrangeID, boolean isExitTableByCard) {
		if (success) {
			Toast.makeText(this, R.string.mobile_move_table_success, Toast.LENGTH_SHORT).show();
			// The table screen reloads its tables on this broadcast.
			sendBroadcast(new Intent("pos_activity_change_data_area"));
			finish();
		} else {
			Toast.makeText(this, R.string.mobile_move_table_failed, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void initAreaTableNetAfter(boolean success) {
		if (success) {
			presenter.loadAreaList();
		}
	}

	@Override
	public void toastErrorMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void createOrderDetailAfter(@NonNull TableOrderEntity entity) {
	}

	@Override
	public void getNewOrderDetailByTableIDAfter(PendingFullOrderDetail pendingOrderDetail, String streamID) {
	}

	@Override
	public void editOrderDetailAfter(boolean success, TableEntity tableEntity, PendingFullOrderDetail.OrderModifyEntry pendingOrderDetail, PendingFullOrderDetail originOrderDetail, boolean isDirectPrinter) {
	}

	@Override
	public void getOrderDetailByTableIDAfter(PendingFullOrderDetail pendingOrderDetail, String streamID) {
	}

	@Override
	public void editOpenTableStateAfter(boolean success, int event, AreaEntity areaEntity, TableEntity tableEntity, boolean isExitCard) {
	}

	@Override
	public void emptyTableDetailAfter(TableEntity tableEntity, ArrayList<PendingFullOrderDetail> pendingOrderDetailsEntitys, boolean isClear, boolean isSplit) {
	}

	@Override
	public void queryTableOrderEntityAfter(TableOrderEntity entity, int n) {
	}

	@Override
	public void transferToTransactionRecordAfter(boolean success, String fromTableID, Order order, boolean isOpenTableOrder, boolean isTableFree) {
	}

	@Override
	public void createOrderDetailAfter(PendingFullOrderDetail pendingOrderDetail, TableEntity tableEntity, boolean success, boolean isNetOrder) {
	}
}
