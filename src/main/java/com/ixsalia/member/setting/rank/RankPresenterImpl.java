/*
 * Edits one member rank, the one at mIndex, inside a list of ranks. The view passes in name,
 * discount and amount text, and the presenter writes each parsed value straight into that list.
 * save() checks the whole list for order before it stores the ranks locally and starts a
 * background upload. onRankListLoaded must run before any other call, because it sets the list and
 * the index and keeps cloned copies that back() uses to spot unsaved edits.
 */
package com.ixsalia.member.setting.rank;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixsalia.entity.ProductItem;
import com.ixsalia.member.setting.MemberSettingHelper;
import com.ixsalia.models.VipModel;
import com.ixsalia.vip.R;

import java.util.ArrayList;

public class RankPresenterImpl implements MemberRankPresenter {

	private MemberRankView mView;
	private ArrayList<ProductItem> ranks;
	/**
	 * Position in ranks of the rank this screen edits; every setter and the save path read it.
	 */
	private int mIndex;
	private ArrayList<ProductItem> originalRanks;
	private Context mContext;
	/** 是否按折扣值设置 */
	private boolean isDiscountConvertion;
	
	public RankPresenterImpl(Context mContext,MemberRankView view) {
		this.mContext = mContext;
		this.mView = view;
		// When this resource flag is true, the user types the complement of the stored discount,
		// so an entry of 15 is stored as 85.
		isDiscountConvertion = mContext.getResources().getBoolean(R.bool.is_DiscountConvertion);
	}
	/**
	 * Checks the edited discount is in (0, 100], then walks neighbouring pairs in list order. Each
	 * pair must have different names, a discount that does not rise and an amount that does not
	 * fall. Only neighbours are compared, so the same name two places apart passes.
	 */
	private boolean checkValues() {
		if (!mView.checkValues()) {
			
			return false;
		}
		String name = ranks.get(mIndex).getCode();
		double discount = ranks.get(mIndex).getCost() ;
		double amount = ranks.get(mIndex).getPrice();

		if (discount <= 0 || discount > 100) {
			showMessage(mContext.getString(R.string.invalid_discount));
			return false;
		}
		ProductItem preRank = null;
		for (int i = 0; i < ranks.size(); i++) {
			ProductItem tempRank = ranks.get(i);
			if (preRank != null) {
				if (preRank.getCode().equals(tempRank.getCode())) {
					// 俩个会员等级名称相同
					mView.showMessage(mContext.getString(R.string.member_rank_name_not_fit));
					return false;
				}
				// A later rank whose discount is above the previous one first takes the edited
				// rank's discount, and the save is refused only if it is still higher. For
				// example, previous 90, next 95 and edited 80 turns next into 80, which passes.
				if (preRank.getCost() < tempRank.getCost()) {
					// 折扣按原来的次序从高到低排序
					tempRank.setCost(discount);
				}
				if (preRank.getCost() < tempRank.getCost()) {
					double temp = preRank.getCost();
					// 折扣按原来的次序从高到低排序
					if(isDiscountConvertion){
						// Shows the bound in the user's terms: a stored 85 appears as "15.0%".
						mView.showMessage(mContext.getString(R.string.member_discount_not_max_fit, (100-temp)+"%"));
					}else{
						mView.showMessage(mContext.getString(R.string.member_discount_not_fit, temp+"%"));
					}
					return false;
				}
				// Amounts get the same treatment in reverse: a smaller later amount takes the
				// edited amount, then is checked again.
				if (preRank.getPrice() > tempRank.getPrice()) {
					// 金额按原来的次序从低到高排序
					tempRank.setPrice(amount);
				}
				if (preRank.getPrice() > tempRank.getPrice()) {
					// 金额按原来的次序从低到高排序
					mView.showMessage(mContext.getString(R.string.member_amount_not_fit, preRank.getPrice()+""));
					return false;
				}
			}
			preRank = tempRank;
		}
		return true;
	}

	@Override
	public void setRankName(String name) {
		if(TextUtils.isEmpty(name)){
			return;
		}
		name = name.trim();
		mView.showRankName(name);
		ranks.get(mIndex).setCode(name);
	}

	@Override
	public void setDiscount(String discount) {
		if(TextUtils.isEmpty(discount)){
			return;
		}
		// A partial entry such as "." or "-" is ignored until it parses.
		double temp;
		try {
			temp = Double.valueOf(discount.trim());
		} catch (NumberFormatException e) {
			return;
		}
		if(isDiscountConvertion){
			// Converts the typed value to the stored form; typed 15 becomes 85.
			temp = 100 - temp;
		}
		mView.showDiscount(temp);
		ranks.get(mIndex).setCost(temp);
	}

	@Override
	public void setAccount(String account) {
		if(TextUtils.isEmpty(account)){
			return;
		}
		account = account.trim();
		double value;
		try {
			value = Double.valueOf(account);
		} catch (NumberFormatException e) {
			return;
		}
		mView.showAccount(value);
		ranks.get(mIndex).setPrice(value);
	}

	@Override
	public void save() {
		if(checkValues()){
			MemberSettingHelper.getInstance().saveRanks(ranks);
			VipModel model = new VipModel(mContext);
			model.updatePartnerTypeName(ranks.get(mIndex).getId(), ranks.get(mIndex).getCode());
			model.close();
			showMessage(mContext.getString(R.string.save_success));
			mView.saveBack(ranks);
			new SaveRanksTask().execute();
		}
		
	}

	private class SaveRanksTask extends AsyncTask<Void, Void, Boolean>{

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// Runs off the main thread and reads the same ranks list the UI edits.
			return MemberSettingHelper.getInstance().uploadRanks(mIndex, ranks);
		}

		@Override
		protected void onPostExecute(Boolean result) {
		}
		
	}
	
	public void showMessage(String msg){
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void back() {
		// Compares each rank with its snapshot using equals. An empty list leaves isFit false, so
		// the save prompt still shows.
		boolean isFit = false;
        for (int i=0;i<ranks.size();i++){
        	isFit = ranks.get(i).equals(originalRanks.get(i));
        	if(!isFit)break;
        }
        if(isFit){
        	mView.back();
        }else{
        	mView.saveOrNot(ranks);
        }
		
	}

	@Override
	public void onRankListLoaded(int index, ArrayList<ProductItem> ranks) {
		mIndex = index;
		this.ranks = ranks;
		// If cloning throws, the snapshot keeps only the items copied before the failure.
		originalRanks = new ArrayList<ProductItem>(ranks.size());
		try{
		for (ProductItem productItem : this.ranks) {
			originalRanks.add(productItem.clone());
		}
		}catch(CloneNotSupportedException e){
			e.printStackTrace();
		}
	}
}
