/*
 * Binds a list of SMS packages to rows of a list view and opens a QR code dialog for the package a
 * user taps. getView inflates or reuses a row, caches its child views in a ViewHolder kept in the
 * row's tag, and then fills them. Each row gets the quantity highlighted inside a formatted line,
 * a per-item price line, the current price, and a struck-through older price. A badge icon is
 * shown only for packages that carry one. The adapter reads the list it was given on each call, so
 * the list must be non-null and stay in step with what the view shows.
 */
package com.ixsalia.member.setting.sms.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsalia.member.setting.sms.SmsPackageInfo;
import com.ixsalia.member.setting.sms.SmsQrCodeDialog;
import com.ixsalia.util.StringUtils;
import com.ixsalia.vip.R;

import java.util.List;

public class SmsPackageAdapter extends BaseAdapter{
	List<SmsPackageInfo> list;
	Context context;
	/**
	 * Replaced on every row click, so it always holds the dialog created by the most recent click.
	 */
	public SmsQrCodeDialog qrcodeDialog;

	public SmsPackageAdapter(List<SmsPackageInfo> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int index) {
		return null;
	}

	@Override
	public long getItemId(int index) {
		return 0;
	}

	@Override
	public View getView(int index, View view, ViewGroup group) {
		ViewHolder holder;
		// A null view means a new row: the inflated layout's children are looked up once and
		// stored in the tag, so recycled rows skip findViewById.
		if(view == null){
			view = View.inflate(context, R.layout.listview_item_buy_sms, null);
			holder = new ViewHolder();
			holder.discountMsgView = view.findViewById(R.id.tv_discount_msg);
			holder.discountView = view.findViewById(R.id.tv_discount);
			holder.nowPriceView = view.findViewById(R.id.tv_now_price);
			holder.oldPriceView = view.findViewById(R.id.tv_old_price);
			holder.iconView = view.findViewById(R.id.iv_package_description);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Set again on every bind because a recycled row may still carry a listener holding
		// another row's index.
		view.setOnClickListener(new PackageClickListener(index));
		SmsPackageInfo smsPackage = list.get(index);
		// The quantity string is both put into the format and passed as the text to highlight, so
		// for quantity 888 the "888" inside the sentence gets the red colour and the value 16.
		SpannableString discountMsgSpan = StringUtils.highlightText(String.format(context.getResources().
						getString(R.string.vip_sms_qty), smsPackage.quantity + ""), smsPackage.quantity + ""
				, 16, context.getResources().getColor(R.color.red_color_10500));
		holder.discountMsgView.setText(discountMsgSpan);
		String discount = String.format(context.getResources().getString(R.string.vip_sms_discount), smsPackage.discountedPrice + "");
		holder.discountView.setText(discount);
		// price is an int and goes into the format as a number, while the other fields are turned
		// into strings first, so this format's placeholder must accept an integer.
		String nowPrice = String.format(context.getResources().getString(R.string.vip_sms_package_price), smsPackage.price);
		holder.nowPriceView.setText(nowPrice);
		String oldPrice = String.format(context.getResources().getString(R.string.vip_sms_old_price), smsPackage.originalPrice + "");
		SpannableString span = new SpannableString(oldPrice);
		// The three spans cover the whole text: normal style, a strike-through line, and a size of
		// 14 in density-independent units, since the second argument is true.
		span.setSpan(new StyleSpan(Typeface.NORMAL), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new StrikethroughSpan(), 0, oldPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    span.setSpan(new AbsoluteSizeSpan(14, true), 0, oldPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.oldPriceView.setText(span);
		// validDays is passed to setImageResource, so it holds a drawable resource id; the
		// provider uses -1 for no badge. INVISIBLE rather than GONE keeps the icon's space so rows
		// line up.
		if(smsPackage.validDays > 0){
			holder.iconView.setVisibility(View.VISIBLE);
			holder.iconView.setImageResource(smsPackage.validDays);;
		} else {
			holder.iconView.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	class ViewHolder {
		public TextView discountMsgView;
		public TextView discountView;
		public TextView nowPriceView;
		public TextView oldPriceView;
		public ImageView iconView;
	}

	public class PackageClickListener implements View.OnClickListener{
		int index;
		public PackageClickListener(int index){
			this.index = index;
		}
		@Override
		public void onClick(View v) {
			// Looks up price and quantity by the index captured at bind time, when the click
			// happens; with the 188 package this passes "188" and "2188".
			qrcodeDialog = new SmsQrCodeDialog(context,  String.valueOf(list.get(this.index).price), String.valueOf(list.get(this.index).quantity));
			qrcodeDialog.show();
		}
		
	}
}
