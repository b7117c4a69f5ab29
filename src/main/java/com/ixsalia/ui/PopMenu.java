/*
 * Shows a list of strings in a PopupWindow built from the popmenu layout. The constructor inflates
 * the list, attaches an inner adapter that reads the items field on every call, and sizes the
 * window. setItems and addItems change that list and notify the adapter. The show methods place
 * the window against an anchor and then turn on focus and outside touch.
 */
package com.ixsalia.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.util.DensityUtil;

import java.util.ArrayList;

public class PopMenu {
	private PopupWindow popupWindow;
	
	/**
	 * The list the adapter reads; after setItems this is the caller's own list, so later addItems
	 * append to it.
	 */
	private ArrayList<String> items;
	
	private ListView listView;
	
	private Context context;
	
	@SuppressWarnings("deprecation")
	public PopMenu(Context context, int width, int height) {
		this.context = context;	
		this.items = new ArrayList<String>(5);
		View view = LayoutInflater.from(context).inflate(R.layout.popmenu, null);
		listView = view.findViewById(R.id.listView);
		listView.setAdapter(new PopMenuAdapter());	
		if (width == -1 && height == -1) {
			this.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			this.popupWindow = new PopupWindow(view, DensityUtil.dpToPx(context, width), DensityUtil.dpToPx(context, height));
		}

		// A non-null background lets the popup react to outside touches and the back key on older
		// platform versions.
		this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}
	
	/**
	 * The centring needs explicit sizes, because in the wrap-content case getWidth and getHeight
	 * return the -2 constant, not pixels. Example: popup 300x200 beside an 80 px anchor gives
	 * offsets (-310, -140). The popup's right edge ends 10 px left of the anchor, and its centre
	 * lines up with the anchor's centre.
	 */
	public void showAtLeft(View anchor) {
		int w = this.popupWindow.getWidth();
		int h = this.popupWindow.getHeight();
		int he = anchor.getHeight();
		this.popupWindow.showAsDropDown(anchor, -(w + 10), -(h/2 + he/ 2));
		// These flags are set after showing, so update() is what applies them to the visible
		// window.
		this.popupWindow.setFocusable(true);
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.update();
	}
	
	public void showAtRight(View anchor) {
		int w = this.popupWindow.getWidth();
		int h = this.popupWindow.getHeight();
		int he = anchor.getHeight();
		// The x offset of half the popup width moves it right from the anchor's left edge; the
		// vertical offset centres it as in showAtLeft.
		this.popupWindow.showAsDropDown(anchor, (w / 2), -(h/2 + he/ 2));
		this.popupWindow.setFocusable(true);
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.update();
	}
	
	public void dismiss(){
		this.popupWindow.dismiss();
	}
	
	public void setItems(ArrayList<String> items) {
		this.items = items;
		((BaseAdapter) this.listView.getAdapter()).notifyDataSetChanged();
	}
	
	/**
	 * Appends to the current list; the list must accept additions.
	 */
	public void addItems(String[] items) {
		for (String s: items) this.items.add(s);
		((BaseAdapter) this.listView.getAdapter()).notifyDataSetChanged();
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.listView.setOnItemClickListener(onItemClickListener);
	}
	
	public void showAsDropDown(View parent) {
		// Drops below the anchor, moved down by the popmenu_yoff dimension.
		this.popupWindow.showAsDropDown(parent,
				0, this.context.getResources().getDimensionPixelSize(R.dimen.popmenu_yoff));
		this.popupWindow.setFocusable(true);
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.update();
	}
	
	private final class PopMenuAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the item id, so ids are not stable when the list changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A row is inflated and tagged with a holder only the first time; recycled rows reuse
			// the holder found in their tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.pomenu_item, null);
				viewHolder = new ViewHolder();
				convertView.setTag(viewHolder);
				viewHolder.textView = convertView.findViewById(R.id.textView);
			}
			else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			viewHolder.textView.setText(items.get(position));
			return convertView;
		}
		
		private final class ViewHolder {
			TextView textView;
		} 
	}
}
