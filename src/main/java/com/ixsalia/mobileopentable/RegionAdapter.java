/*
 * Shows area entities as a RecyclerView list of names and keeps one selected area, which is drawn
 * activated and reported to the listener. The selection is held by value in selectedRegion and
 * matched by id on each bind. A click replaces it and redraws every row. setRegions swaps the list
 * and clears the selection, so the next bind picks a new default.
 */
package com.ixsalia.mobileopentable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.opentable.R;
import com.ixsalia.opentable.common.entity.AreaEntity;

import java.util.List;

public class RegionAdapter extends RecyclerView.Adapter<RegionAdapter.ViewHolder> {

	private LayoutInflater mInflater;
	List<AreaEntity> regions;
	int selectedPosition;
	private RecyclerView recyclerView;
	OnItemClickListener2 mOnItemClickListener;
	AreaEntity selectedRegion;

	/**
	 * Attaches itself to the given RecyclerView, so callers need not call setAdapter themselves.
	 */
	public RegionAdapter(Context mContext, List<AreaEntity> regions, RecyclerView recycler_region,OnItemClickListener2 mOnItemClickListener) {
			mInflater = LayoutInflater.from(mContext);
			this.regions = regions;
			this.recyclerView = recycler_region;
			this.mOnItemClickListener = mOnItemClickListener;
			recycler_region.setAdapter(this);
	}


	/**
	 * Only stores the region. Rows keep their old activated state until the next rebind.
	 */
	public void setSelectedRegion(AreaEntity region){
		this.selectedRegion = region;
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so nothing is bound.
		if (regions != null) {
			return regions.size();
		}
		return 0;
	}

	public void setRegions(List<AreaEntity> regions) {
		this.regions = regions;
		// Clearing the selection makes the first row bound after the refresh become the default
		// and fire onItemClick.
		setSelectedRegion(null);
		notifyDataSetChanged();
	}

	@Override
	public RegionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = mInflater.inflate(R.layout.order_region_item, parent, false);
		return new RegionAdapter.ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(final RegionAdapter.ViewHolder holder, final int position) {
		if(position>regions.size()){
			return;
		}

		// With no selection yet, this row becomes the selection. For example, after setRegions
		// with three areas, whichever row binds first (normally position 0) is activated and
		// reported.
		if(selectedRegion == null) {
			selectedPosition = position;
			selectedRegion = regions.get(position);
			holder.rl_item.setActivated(true);
			mOnItemClickListener.onItemClick(selectedRegion);
		}else {
			// Rows match the selection by id rather than by object, so only the row whose area id
			// equals the selected one stays activated.
			if (selectedRegion.getId() == regions.get(position).getId()) {
				holder.rl_item.setActivated(true);
			}else{
				holder.rl_item.setActivated(false);
			}
		}
		holder.regionName.setText(regions.get(position).getAreaName());
		if(mOnItemClickListener != null) {
			// The click handler captures this bind's position and list, so it always selects the
			// area that was shown in this row.
			holder.regionName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectedPosition = position;
					selectedRegion = regions.get(position);
					// Rebinding every row deactivates the previously selected one before the
					// listener is told of the new choice.
					notifyDataSetChanged();
					//为了让之前选择的区域取消,activated.
					mOnItemClickListener.onItemClick(selectedRegion);
				}
			});
		}

	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		TextView regionName;
		View rl_item;

		public ViewHolder(View v) {
			super(v);
			regionName = v.findViewById(R.id.region_name);
			rl_item = v.findViewById(R.id.rl_item);
		}

	}
	public interface OnItemClickListener2 {
		void onItemClick(AreaEntity regionEntity);
	}
}
