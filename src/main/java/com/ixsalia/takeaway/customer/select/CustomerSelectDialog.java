/*
 * Concrete customer picker: loadData fills the list from a VipModel query built from the shared
 * filter, and onItemSelected turns a list row, or a customer newly created in the phone dialog,
 * into a VipProfileEntity. That profile is handed to CouponEditDialog.onCustomerSelected, and then
 * the dialog is dismissed. A row whose profile lacks an address or WeChat id gets a toast instead,
 * and the dialog stays open.
 */
package com.ixsalia.takeaway.customer.select;

import android.widget.Toast;

import com.ixsalia.entity.Customer;
import com.ixsalia.entity.VipProfileEntity;
import com.ixsalia.models.VipModel;
import com.ixsalia.pos.VipCallback;
import com.ixsalia.takeaway.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.listview.FormDataAdapter;
import com.ixsalia.util.StringUtils;

public class CustomerSelectDialog extends CustomerSelectBase {
	private FormDataAdapter adapter;

	public CustomerSelectDialog(ActivityRoot context) {
		super(context);
	}

	/** Opens the picker; the chosen or newly created customer goes to callback. */
	public static CustomerSelectDialog show(ActivityRoot context, VipCallback callback) {
		// The field is static, so each call replaces the callback set by the previous picker.
		CouponEditDialog.callback = callback;
		CustomerSelectDialog dialog = new CustomerSelectDialog(context);
		dialog.show();
		return dialog;
	}


	@Override
	protected void loadData() {
		VipModel vip = new VipModel(mContext);
		String sql = vip.queryForPicker(vipFilter.getFilter(), 5, vipFilter.getOrderBy());
		String[] sqlParams = vip.buildSearchArgs(vipFilter.getFilter(), true);

		// Column names the list reads from each result row.
		String[] columnsName = new String[] {
				"sContactMobilePhone", "sName", "nSpareField5", "sField2","sAddress",
				 "sField3","nUpdateFlag","sBPartnerTypeName","sSpareField1","fAmount"};

		lv_customer.initData();
		// The adapter is built once; later loads only swap its data, so one adapter serves every
		// search.
		if (adapter == null)
		{
			adapter = new TelephoneListAdapter(this, mContext, lv_customer.getList(), lv_customer);
		} else {
			adapter.replaceData(lv_customer.getList());
		}
		lv_customer.setAdapter(adapter);
		lv_customer.setData(mContext, sql, sqlParams, columnsName);
		vip.close();
	}

	@Override
	protected void getListeners() {
		super.getListeners();
		lv_customer.setOnAfterLoadListener(new CustomerFilterListener(this));
	}


	/**
	 * List 中点击时说明是从数据库中提取客户资料的
	 */
	@Override
	protected void onItemSelected(int position, Customer entity) {
		VipModel ptm = new VipModel(mContext);
		if (entity == null) {
			// Header rows are subtracted so the position maps to a data index; the row's _id must
			// hold a decimal integer.
			Long item_id = Long.valueOf(lv_customer.getList().get(
					position -  lv_customer.getHeaderViewsCount()).get("_id"));
			// 非会员则变成会员，是会员则不做修改

			VipProfileEntity temp = ptm.getEntityById("" + item_id);

			if ((StringUtils.isNull(temp.address))
					  || (StringUtils.isNull(temp.wechatId))
					) {
				Toast.makeText(mContext, R.string.pos_telephone_address_can_not_be_empty, Toast.LENGTH_SHORT).show();
				ptm.close();
				return;
			} else {
				// Only profiles not yet opted in are changed: a non-null updateAddress result
				// replaces temp, otherwise setAsMember is called with the row id.
				if (!temp.marketingOptIn) {
					if (ptm.updateAddress(temp.phone,temp.address, temp.wechatId, temp.alipayId) != null) {
						temp = ptm.updateAddress(temp.phone,temp.address, temp.wechatId, temp.alipayId);
					} else {
						ptm.setAsMember(item_id);
					}
				}
			}

			CouponEditDialog.onCustomerSelected(temp);
		} else {
			// The customer comes from the phone dialog, so its profile is reloaded by ID and the
			// address check is skipped.
			VipProfileEntity temp = ptm.getEntityById("" + entity.ID);
			CouponEditDialog.onCustomerSelected(temp);
		}
		ptm.close();
		dismiss();
	}
}
