/*
 * Shows recharge tiers, each a recharge amount and a gift amount, read from MemberDatabase in a
 * grid, plus one trailing cell for adding a tier. onCreate builds the shared list and the adapter
 * and loads the first page. The scroll listener appends later pages into that same list when
 * scrolling stops at the bottom. The adapter also creates the RechargePrivilegeDialog with its
 * callback, and onDestroy dismisses that dialog and empties the list.
 */
package com.ixsalia.member.setting.discount;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ixsalia.entity.Transaction;
import com.ixsalia.member.model.MemberDatabase;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

import java.util.ArrayList;

public class RechargePrivilegeActivity extends ActivityRoot{
	Context context;
    GridView gridView;
    protected ProgressBarCircularIndeterminate progressBar;
    
    RechargePrivilegeAdapter adapter;
    RechargePrivilegeDialog rechareDialog;
    /**
     * Set by onScroll and read once scrolling stops; true when the last visible cell is the last
     * item.
     */
    private boolean atBottom;
    /**
     * Rows requested per page from queryRechargePrivileges.
     */
    private final int size = 50;
    /**
     * Page passed to the query; refreshData sets it to 0 and each idle stop at the bottom adds
     * one.
     */
    private int indexPage = 1 ;
    
	private ArrayList<Transaction> listData;
    
    public class ScrollLoadListener implements AbsListView.OnScrollListener {

        public ScrollLoadListener() {
            super();
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Loads only when scrolling settles at the bottom, not on every onScroll call. If the
            // next page is empty, the list is left as it is, but indexPage still advances.
            if (atBottom && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                indexPage ++;
                refreshListViewAndAdapter();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // 是否滑动到末尾
            atBottom = (firstVisibleItem + visibleItemCount == totalItemCount);


        }

    }
    
    final void refreshData() {
    	// Paging restarts here, so later scroll loads continue from page 0.
    	indexPage = 0;
    	MemberDatabase db = new MemberDatabase(context);
		Cursor c = db.queryRechargePrivileges(indexPage, size);
		db.close();
		ArrayList<Transaction> list =new ArrayList<>();
		if (c != null) {
			while (c.moveToNext()) {
				Transaction transaction = new Transaction();
				// Columns 1, 2 and 3 fill price, discount and id; column 0 is not read.
				transaction.price = c.getDouble(1);
				transaction.discount = c.getDouble(2);
				transaction.id = c.getString(3);
				list.add(transaction);
			}
			c.close();
			// Cleared in place rather than replaced, because the adapter holds this same
			// ArrayList. After onDestroy the list is null and is skipped.
			if(listData != null){
				listData.clear();
			}
			if (list.size() > 0) {
				if(listData != null){
					listData.addAll(list);
				}
			}
			// The adapter is notified even for an empty page so that a cleared list redraws. A
			// null cursor keeps the old rows and skips the notify.
			adapter.notifyDataSetChanged();
		}
    }
    
    /**
     * Fetches the page at indexPage with the same column mapping as refreshData.
     */
    private void refreshListViewAndAdapter() {
		MemberDatabase db = new MemberDatabase(context);
		Cursor c = db.queryRechargePrivileges(indexPage, size);
		db.close();
		ArrayList<Transaction> list =new ArrayList<>();
		if (c != null) {
			while (c.moveToNext()) {
				Transaction transaction = new Transaction();
				transaction.price = c.getDouble(1);
				transaction.discount = c.getDouble(2);
				transaction.id = c.getString(3);
				list.add(transaction);
			}
			c.close();
			if (list.size() > 0) {
				// Appends rather than replaces, so the pages accumulate.
				listData.addAll(list);
			}
			adapter.notifyDataSetChanged();
		}
	}
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewSetCustomTitle(R.layout.recharge_privilege_activity);
		context =this;
		setTitleTextViewHideRightView(R.string.create_recharge_discount);
		gridView  = findViewById(R.id.body);
        gridView.setOnScrollListener(new ScrollLoadListener());
        // The list must exist before the adapter, which keeps a reference to it. Both must exist
        // before refreshData, which fills the list and notifies the adapter.
        listData = new ArrayList<>();
		adapter = new RechargePrivilegeAdapter(listData);
		gridView.setAdapter(adapter);
		refreshData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(rechareDialog != null){
			// Dismissing avoids leaving the dialog attached to a destroyed window.
			rechareDialog.dismiss();
			rechareDialog = null ;
		}
		if(listData != null){
			listData.clear();
			listData = null ;
		}
	}

	/**
	 * Adapter over listData that adds one cell past the data for the add entry.
	 */
	class RechargePrivilegeAdapter extends BaseAdapter{
		View.OnClickListener clickListener = new RechargeItemClickListener(this);
        /**
         * Field initialisers run before the constructor body, so noData is found before it is
         * hidden.
         */
        private View noData = findViewById(R.id.no_data);
		private ArrayList<Transaction> data;
        public RechargePrivilegeAdapter(ArrayList<Transaction> data) {
            super();
            noData.setVisibility(View.GONE);
            // Any dialog already held is dismissed and replaced, so only one is kept.
            if(rechareDialog != null ){
            	rechareDialog.dismiss();
            	rechareDialog = null ;
			}
            rechareDialog = new RechargePrivilegeDialog(context);
            rechareDialog.setCallback(new RechargeDialogCallback(this,RechargePrivilegeActivity.this));
            this.data = data;
        }

		@Override
		public int getCount() {
			// One more than the data size; for example, 3 tiers give 4 cells, and the last is the
			// add cell.
			return data.size()+1;
		}

		@Override
		public Transaction getItem(int position) {
			// Out-of-range positions, including the add cell at data.size(), yield null.
			if(position < data.size() && position >= 0){
				return data.get(position);
			}else{
				return null ;
			}
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(context,R.layout.vip_list_item_recharge, null);
				View add = convertView.findViewById(R.id.add);
				View attribute = convertView.findViewById(R.id.attribute_l);
				TextView name = attribute.findViewById(R.id.name);
				TextView price = attribute.findViewById(R.id.value);
				holder = new ViewHolder(add, attribute, name, price);
				convertView.setTag(holder);
				// The listener is attached once per inflated view; recycled views keep it.
				convertView.setOnClickListener(clickListener); 
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			Transaction transaction = getItem(position);
			// Re-tagged on every bind, because a recycled view may have shown another row; the add
			// cell gets null.
			holder.attribute.setTag(transaction);
			// The position equal to data.size() is the add cell; only that cell skips the
			// transaction fields, which are null there.
			if(position == data.size()){
				holder.add.setVisibility(View.VISIBLE);
				holder.attribute.setVisibility(View.GONE);
			}else{
				holder.add.setVisibility(View.GONE);
				holder.attribute.setVisibility(View.VISIBLE);
				String price = ToastUtil.formatAmount(context,transaction.price,false, false);
				// The formatted amount fills the placeholder in the recharge format string.
				holder.name.setText(String.format(context.getResources().getString(R.string.recharge), price));
				String discount = ToastUtil.formatAmount(context, transaction.discount, false, false);
				holder.price.setText(String.format(context.getResources().getString(R.string.gift), discount));
			}
			return convertView;
		}
		
		/**
		 * Caches a row's child views so recycled rows skip findViewById.
		 */
		class ViewHolder{
			View add;
			View attribute;
			TextView name;
			TextView price;
			public ViewHolder(View add,View attribute,TextView name,TextView price){
				this.add = add;
				this.attribute = attribute;
				this.name = name;
				this.price = price ;
			}
		}
		
	}

}
