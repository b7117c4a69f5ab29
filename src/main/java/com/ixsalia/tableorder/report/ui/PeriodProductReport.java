/*
 * Shows a product report split into hour columns, with a begin/end business-hour filter on top.
 * onCreate builds a header row and the filter, then loads the first page. The chosen hours live in
 * the filter TextViews' tags: setOtherParameterForModel hands them to the model before a load, and
 * onDestroy writes changed ones back to preferences. Header columns are labelled from the model's
 * time titles in afterSetData, while bindViewHolder fills each row's columns from the same titles
 * and hides any columns beyond them.
 */
package com.ixsalia.tableorder.report.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.report.paydetail.PeriodProductReportModel;
import com.ixsalia.ui.dialog.ArraySelectDialog;
import com.ixsalia.ui.layout.SimultaneousRollingView;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import pos.report.model.ReportModel;

/**
 * 时段商品报表
 */
public class PeriodProductReport extends ReportRoot {

	TextView business_time_begin;
	TextView business_time_end;
	SimultaneousRollingView headSrcrollView;
	ArraySelectDialog selectBusinessTimeDialog;

	/**
	 * Header time-column views, each tagged with its inner TextView; the length is the layout's
	 * child count, not the number of titles.
	 */
	private View[] titleOfTime;
	/**
	 * Preference values as loaded; onDestroy compares the tags against these to save only what
	 * changed.
	 */
	private int businessTimeBegin;
	private int businessTimeEnd;
	private void setBusinessFilter(){
		final ViewGroup llTopFilter = findViewById(R.id.custom_filter);
		llTopFilter.setVisibility(View.VISIBLE);
		View rowFilter = View.inflate(PeriodProductReport.this, R.layout.pos_report_period_product_filter, null);
        llTopFilter.addView(rowFilter);
		
		businessTimeBegin = getIxsaliaPreferenceManager().getBusinessTimeBegin();
		businessTimeEnd = getIxsaliaPreferenceManager().getBusinessTimeEnd();
		// One label per hour, so an hour value is also its index here; the stored begin and end
		// hours must lie in 0 to 23 to index this array.
		final String[] businessTimes = new String[24];
		for(int time = 0; time < businessTimes.length; time++){
			// The ternary pads single digits: 7 gives "07:00", 15 gives "15:00".
			businessTimes[time] = (time<10?"0"+time:time)+":00";
		}
		// One dialog serves both fields; its listener gets this activity to route the choice.
		selectBusinessTimeDialog = new ArraySelectDialog(PeriodProductReport.this, businessTimes, new PeriodProductSelectListener(this));
		
        View businessTimeL = rowFilter.findViewById(R.id.business_time_begin_l);
        business_time_begin = businessTimeL.findViewById(R.id.business_time_begin);
        business_time_begin.setText(businessTimes[businessTimeBegin]);
        // The selected hour lives in the tag: an Integer here, the dialog's Long id once chosen.
        // setOtherParameterForModel and onDestroy read it as a Number.
        business_time_begin.setTag(businessTimeBegin);
        businessTimeL.setOnClickListener(new BusinessTimeBeginClickListener(this));
        
        final View businessTimeEndL = rowFilter.findViewById(R.id.business_time_end_l);
        business_time_end = businessTimeEndL.findViewById(R.id.business_time_end);
        business_time_end.setText(businessTimes[businessTimeEnd]);
        business_time_end.setTag(businessTimeEnd);
        businessTimeEndL.setOnClickListener(new BusinessTimeEndClickListener(this));
	}
	
	
	
	
	private void setListView(){

		HeadScrollTouchListener headScrollTouchListener = new HeadScrollTouchListener(this);
		
        // The header reuses the list-item layout, restyled with the title background and a visible
        // top line.
        ViewGroup llTopFilter = findViewById(R.id.row_top);
        llTopFilter.setVisibility(View.VISIBLE);
        View rowTop = View.inflate(this, R.layout.pos_report_period_product_item, null);
        final View lineTop = rowTop.findViewById(R.id.line_top);
        lineTop.setVisibility(View.VISIBLE);
        rowTop.setClickable(true);
        rowTop.findViewById(R.id.period_product_item_l).setBackgroundResource(R.color.retail_title_bg_color);
        // The header and the list share one touch listener instance.
        rowTop.setOnTouchListener(headScrollTouchListener);
        llTopFilter.addView(rowTop);
		
        
        headSrcrollView = rowTop.findViewById(R.id.simultaneousRollingView);
        ViewGroup timeLayout = headSrcrollView.findViewById(R.id.times);
        int timeCount = timeLayout.getChildCount();
        titleOfTime = new View[timeCount];
        
        for(int timeIndex = 0; timeIndex < timeCount; timeIndex++){
        	View time = timeLayout.getChildAt(timeIndex);
        	// Caching the inner TextView in the tag lets afterSetData set labels without a lookup.
        	time.setTag(time.findViewById(R.id.text));
        	titleOfTime [timeIndex] = time;
        }
        
        // Starts empty; rows come from the DataLoadTask started in showData.
        ProductListAdapter listAdapter = new ProductListAdapter(new ArrayList<HashMap<String,String>>());
        listView.setAdapter(listAdapter);
        listView.setEmptyView(findViewById(R.id.no_data));
        listView.setOnTouchListener(headScrollTouchListener);
	}

	@Override
	@NonNull
	protected ReportModel getModel() {
		return  new PeriodProductReportModel(this);
	}

	@Override
	protected boolean beforeChangeShowType() {
		// Show type 1 closes this screen with RESULT_OK and returns true instead of switching.
		if(getCurrentShowTypeCode() == 1){
	        setResult(RESULT_OK);
	        finish();
	        return true;
		}
		return super.beforeChangeShowType();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleTextViewHideRightView(R.string.pos_report_period_title);
		
		setFilterDate(0,true);
		setFilterOther(0);
		
	    setListView();
        
        
        // This must run before showData, because setOtherParameterForModel reads the tags set
        // here.
        setBusinessFilter();
		
		
		// Pairs the array's labels with codes 1 and 2; picking code 1 leads to
		// beforeChangeShowType closing the screen.
		setOnClickListenerByShowType(getResources().getStringArray(R.array.pos_report_period_type),new int[]{1,2},2);
        showData();
	}
	

	@Override
	protected void showData(){
		ToastUtil.println("这里是showData()");
		// Clears old rows before DataLoadTask(true) loads a fresh first page.
		clearData();
		setListViewScrllListener(true);
        new DataLoadTask(true).start();//加载数据
	}
	
	
    class ProductListAdapter extends ReportListAdapter{
    	
		ProductListAdapter(ArrayList<HashMap<String, String>> listDate) {
			super(listDate, R.layout.pos_report_period_product_item, null, null);
		}

		class ProductViewHolder extends ReportViewHolder{
			TextView productName;
			View[] timeViews;
			ProductViewHolder(TextView productName, View[] timeViews){
				this.productName = productName;
				this.timeViews = timeViews;
			}
		}

		@Override
		public ReportViewHolder createViewHolder(View view) {
			TextView productName = view.findViewById(R.id.product_name).findViewById(R.id.text);
			ViewGroup timeLayout = view.findViewById(R.id.times);
	        int timeCount = timeLayout.getChildCount();
			View[] timeViews = new View[timeCount];
	        for(int timeIndex = 0; timeIndex < timeCount; timeIndex++){
	        	View time = timeLayout.getChildAt(timeIndex);
	        	time.setTag(time.findViewById(R.id.text));
	        	timeViews [timeIndex] = time;
	        }
	        HorizontalScrollView timesScroll = view.findViewById(R.id.simultaneousRollingView);
			// Each new row registers its horizontal scroller with the header's
			// SimultaneousRollingView.
			headSrcrollView.addScrollView(timesScroll);
			return new ProductViewHolder(productName, timeViews);
		}

		@Override
		public void bindViewHolder(ReportViewHolder vh, View view,
				HashMap<String, String> hash, int position) {
			// Rows alternate by position: 0, 2 and 4 are disabled, while 1, 3 and 5 are enabled.
			view.setEnabled(position % 2 != 0);
			ProductViewHolder h = (ProductViewHolder) vh;
			h.productName.setText(hash.get(PeriodProductReportModel.KEY_PRODUCT_NAME));
			int timeCount = h.timeViews.length;
			String[] timeTitles = ((PeriodProductReportModel)PeriodProductReport.this.reportModel).getTimeTitles();


			// Column i shows the value keyed by the i-th time title; with 5 titles and 24 columns,
			// columns 5 to 23 are hidden.
			for(int timeIndex = 0; timeIndex < timeCount; timeIndex++){
				if(timeIndex < timeTitles.length){
					String amount = hash.get(timeTitles[timeIndex]);
					h.timeViews[timeIndex].setVisibility(View.VISIBLE);
					((TextView)h.timeViews[timeIndex].getTag()).setText(amount);
				}else{
		        	h.timeViews[timeIndex].setVisibility(View.GONE);
		        }
			}
			
		}
	}
    
	

	@Override
	protected void setOtherParameterForModel(ReportModel model) {
		super.setOtherParameterForModel(model);
		// Casting to Number reads the tag whether it holds the initial Integer or a Long from the
		// dialog.
		int begin = ((Number) business_time_begin.getTag()).intValue();
		int end = ((Number) business_time_end.getTag()).intValue();
		((PeriodProductReportModel)model).setBusinessTime(begin, end);
	}

	@Override
	protected void afterSetData(boolean isFirstPage,ArrayList<HashMap<String, String>> listDate, int beforeLoadListIndex) {
		if(isFirstPage){
			PeriodProductReportModel model = ((PeriodProductReportModel)PeriodProductReport.this.reportModel);
			// With no model yet, the header stays as it was.
			if(model == null){
				return;
			}
			// A new first page resets horizontal scrolling to the left edge.
			headSrcrollView.smoothScrollTo(0, 0);
			
			String[] timeTitles = model.getTimeTitles();
			int timeCount = titleOfTime.length;
			for(int timeIndex = 0; timeIndex < timeCount; timeIndex++){
				if(timeIndex < timeTitles.length){
					titleOfTime[timeIndex].setVisibility(View.VISIBLE);
					((TextView)titleOfTime[timeIndex].getTag()).setText(timeTitles[timeIndex]);
				}else{
					titleOfTime[timeIndex].setVisibility(View.GONE);
				}
			}
			
		}
	}

	@Override
	protected void onDestroy() {
		
		// Only a changed hour is written back to preferences.
		int begin = ((Number) business_time_begin.getTag()).intValue();
		if(begin != businessTimeBegin){
            getIxsaliaPreferenceManager().setBusinessTimeBegin(begin);
		}

		int end = ((Number) business_time_end.getTag()).intValue();
		if(end != businessTimeEnd){
            getIxsaliaPreferenceManager().setBusinessTimeEnd(end);
		}
		
		// The parent's onDestroy runs only after both tags have been read.
		super.onDestroy();
	}
}
