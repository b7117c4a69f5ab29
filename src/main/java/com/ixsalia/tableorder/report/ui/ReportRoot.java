package com.ixsalia.tableorder.report.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import pos.report.model.ReportModel;

/**
 * Base of the report screens: a day to report on (with the previous and next day), the show
 * types of the report, a filter row and a header row that the subclass fills, and the list of
 * rows that its ReportModel (getModel) loads page by page on a DataLoadTask. The print button
 * prints the report as shown on the receipt printers.
 */
public abstract class ReportRoot extends ActivityRoot {
    protected ListView listView;
    /** The model of the rows shown; set when a load has finished. */
    protected ReportModel reportModel;
    /** The print button's label and its wait indicator while a print runs (PrintClickListener). */
    TextView printText;
    View printWait;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TextView dateText;
    private long dayStart;
    private int currentShowTypeCode;
    private int otherFilter;
    private int page;
    private boolean loading;
    private boolean lastPageLoaded;
    private int loadGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.pos_report_root);
        listView = findViewById(R.id.report_list);
        dateText = findViewById(R.id.report_date);
        findViewById(R.id.report_pre_day).setOnClickListener(v -> moveDay(-1));
        findViewById(R.id.report_next_day).setOnClickListener(v -> moveDay(1));
        printText = findViewById(R.id.report_print_text);
        printWait = findViewById(R.id.report_print_wait);
        findViewById(R.id.report_print).setOnClickListener(new PrintClickListener(this));
    }

    /** The model that loads this report's rows. */
    protected abstract ReportModel getModel();

    /**
     * Reports on the day daysBack days before today; with showDate false the day row is hidden.
     */
    protected void setFilterDate(int daysBack, boolean showDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        dayStart = dayAfter(calendar.getTimeInMillis(), -daysBack);
        findViewById(R.id.report_date_row).setVisibility(showDate ? View.VISIBLE : View.GONE);
        dateText.setText(DateFormat.format("yyyy-MM-dd", dayStart));
    }

    /** The start of the day days calendar days after the day starting at day (a day of a clock change has 23 or 25 hours). */
    static long dayAfter(long day, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(day);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }

    private void moveDay(int days) {
        dayStart = dayAfter(dayStart, days);
        dateText.setText(DateFormat.format("yyyy-MM-dd", dayStart));
        showData();
    }

    /** Further filters of a report; 0 for none. */
    protected void setFilterOther(int filter) {
        otherFilter = filter;
    }

    protected int getOtherFilter() {
        return otherFilter;
    }

    /** One button a show type; a tap switches to its code unless beforeChangeShowType takes it. */
    protected void setOnClickListenerByShowType(String[] names, int[] codes, int defaultCode) {
        ViewGroup types = findViewById(R.id.report_show_types);
        types.removeAllViews();
        currentShowTypeCode = defaultCode;
        for (int i = 0; i < names.length && i < codes.length; i++) {
            Button button = new Button(this);
            button.setText(names[i]);
            final int code = codes[i];
            button.setOnClickListener(v -> {
                currentShowTypeCode = code;
                if (!beforeChangeShowType()) {
                    showData();
                }
            });
            types.addView(button);
        }
    }

    protected int getCurrentShowTypeCode() {
        return currentShowTypeCode;
    }

    /** True when the subclass has handled a change of show type itself. */
    protected boolean beforeChangeShowType() {
        return false;
    }

    /** Loads the first page again. */
    protected void showData() {
        clearData();
        new DataLoadTask(true).start();
    }

    protected void clearData() {
        loadGeneration++;
        loading = false;
        page = 0;
        lastPageLoaded = false;
        if (listView.getAdapter() instanceof ReportListAdapter) {
            ((ReportListAdapter) listView.getAdapter()).clear();
        }
    }

    /** With load true the next page loads when the list is scrolled to its end. */
    protected void setListViewScrllListener(boolean load) {
        listView.setOnScrollListener(!load ? null : new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (total > 0 && first + visible >= total && !loading && !lastPageLoaded) {
                    new DataLoadTask(false).start();
                }
            }
        });
    }

    /** Passes the chosen day to the model; subclasses add their own filters. */
    protected void setOtherParameterForModel(ReportModel model) {
        model.setTime(dayStart, dayAfter(dayStart, 1));
    }

    /** Called on the main thread after a page is shown. */
    protected void afterSetData(boolean isFirstPage, ArrayList<HashMap<String, String>> listData, int beforeLoadListIndex) {
    }

    /** Loads one page of rows off the main thread and shows it. */
    class DataLoadTask extends Thread {
        private final boolean isFirstPage;
        private final int generation;

        DataLoadTask(boolean isFirstPage) {
            this.isFirstPage = isFirstPage;
            this.generation = loadGeneration;
            loading = true;
        }

        @Override
        public void run() {
            ReportModel model = getModel();
            setOtherParameterForModel(model);
            int pageToLoad = isFirstPage ? 0 : page + 1;
            ArrayList<HashMap<String, String>> rows = model.getData(pageToLoad);
            mainHandler.post(() -> {
                if (generation != loadGeneration) {
                    return;
                }
                reportModel = model;
                page = pageToLoad;
                lastPageLoaded = rows.isEmpty();
                ReportListAdapter adapter = (ReportListAdapter) listView.getAdapter();
                int before = adapter.getCount();
                if (isFirstPage) {
                    adapter.clear();
                }
                adapter.addAll(rows);
                loading = false;
                afterSetData(isFirstPage, rows, before);
            });
        }
    }

    /** Shows the column titles of a ColumnsAdapter report above its rows. */
    protected void showColumnTitles(int... titles) {
        ViewGroup rowTop = findViewById(R.id.row_top);
        rowTop.setVisibility(View.VISIBLE);
        View row = View.inflate(this, R.layout.pos_report_columns_item, null);
        for (int i = 0; i < COLUMN_IDS.length; i++) {
            ((TextView) row.findViewById(COLUMN_IDS[i])).setText(i < titles.length ? getString(titles[i]) : "");
        }
        rowTop.addView(row);
    }

    private static final int[] COLUMN_IDS = {R.id.col_1, R.id.col_2, R.id.col_3};

    /** Rows of up to three columns: each column shows the row's text under its key. */
    class ColumnsAdapter extends ReportListAdapter {
        private final String[] keys;

        ColumnsAdapter(String... keys) {
            super(new ArrayList<>(), R.layout.pos_report_columns_item, keys, COLUMN_IDS);
            this.keys = keys;
        }

        class ColumnsViewHolder extends ReportViewHolder {
            final TextView[] columns = new TextView[COLUMN_IDS.length];
        }

        @Override
        public ReportViewHolder createViewHolder(View view) {
            ColumnsViewHolder holder = new ColumnsViewHolder();
            for (int i = 0; i < COLUMN_IDS.length; i++) {
                holder.columns[i] = view.findViewById(COLUMN_IDS[i]);
            }
            return holder;
        }

        @Override
        public void bindViewHolder(ReportViewHolder vh, View view, HashMap<String, String> hash, int position) {
            TextView[] columns = ((ColumnsViewHolder) vh).columns;
            for (int i = 0; i < columns.length; i++) {
                columns[i].setText(i < keys.length ? hash.get(keys[i]) : "");
            }
        }
    }

    /** Rows of a report, each shown by a ReportViewHolder kept as the row view's tag. */
    abstract class ReportListAdapter extends BaseAdapter {
        private final ArrayList<HashMap<String, String>> listData;
        private final int layout;

        ReportListAdapter(ArrayList<HashMap<String, String>> listData, int layout, String[] from, int[] to) {
            this.listData = listData;
            this.layout = layout;
        }

        class ReportViewHolder {
            HashMap<String, String> item;
        }

        public abstract ReportViewHolder createViewHolder(View view);

        public abstract void bindViewHolder(ReportViewHolder vh, View view, HashMap<String, String> hash, int position);

        void clear() {
            listData.clear();
            notifyDataSetChanged();
        }

        void addAll(ArrayList<HashMap<String, String>> rows) {
            listData.addAll(rows);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public HashMap<String, String> getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ReportViewHolder holder;
            if (view == null) {
                view = View.inflate(ReportRoot.this, layout, null);
                holder = createViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ReportViewHolder) view.getTag();
            }
            holder.item = getItem(position);
            bindViewHolder(holder, view, holder.item, position);
            return view;
        }
    }
}
