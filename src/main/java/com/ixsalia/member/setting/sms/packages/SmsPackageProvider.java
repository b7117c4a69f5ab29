/*
 * Builds a fixed in-memory list of five SMS packages when it is constructed and hands out that
 * same list, which SmsPackageAdapter can display.
 */
package com.ixsalia.member.setting.sms.packages;

import com.ixsalia.member.setting.sms.SmsPackageInfo;
import com.ixsalia.vip.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信套餐提供者
 *
 */
public class SmsPackageProvider {
	List<SmsPackageInfo> smsPackageList;

	public SmsPackageProvider() {
		smsPackageList = new ArrayList<>();
		// 清空旧数据
		smsPackageList.clear();
		// 读取套餐
		loadPackages();
	}
	
	/**
	 * The arguments map to price, originalPrice, quantity, discountedPrice and validDays in that
	 * order; the last one holds a drawable id or -1.
	 */
	private void addPackage(int smsPrice, double smsOldPrice, int messageCount, double smsDiscount, int iResId) {
		SmsPackageInfo info = new SmsPackageInfo();
		info.price = smsPrice;
		info.originalPrice = smsOldPrice;
		info.quantity = messageCount;
		info.discountedPrice = smsDiscount;
		info.validDays = iResId;
		smsPackageList.add(info);
	}

	void loadPackages() {
		// -1 leaves the row without a badge, because the adapter shows the icon only for positive
		// values; the 188 and 588 packages carry badges.
		addPackage(88, 88.8, 888, 0.099, -1);
		addPackage(188, 218.0, 2188, 0.085, R.drawable.ic_recommend);
		addPackage(288, 338.0, 3388, 0.084, -1);
		addPackage(388, 478.0, 4788, 0.081, -1);
		addPackage(588, 738.0, 7388, 0.079, R.drawable.ic_practical);
	}
	
	public List<SmsPackageInfo> getSmsPackageList(){
		return smsPackageList;
	}
}
