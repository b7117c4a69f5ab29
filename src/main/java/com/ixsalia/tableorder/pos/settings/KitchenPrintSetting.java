/*
 * Lists product types from ProductTypeDao in a ListView, each row with a checkbox for whether that
 * type is printed in the kitchen. In onCreate the title-bar listeners are wired and the list view
 * is found before initData runs. initData loads the kitchen settings and the saved "NOT_PRINT" id
 * list, then builds the adapter. The adapter snapshots a checked state per row position: unchecked
 * when the row's "_id" is in listNotPrint, checked otherwise. Each row's checkbox gets a
 * PrintCheckedChangeListener that holds the adapter and the row position.
 */
package com.ixsalia.tableorder.pos.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.models.ProductTypeDao;
import com.ixsalia.print.usage.kitchen.data.KitchenContentProvider;
import com.ixsalia.print.usage.kitchen.data.KitchenSettings;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.IxsaliaPreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 厨打设置界面
 */
@Deprecated
public class KitchenPrintSetting extends ActivityRoot {
    private static final String PRINT = "Y", NOT_PRINT = "N";

    private View ui_titlebar_back_btn;
    private Button ui_titlebar_help_btn;
    private ListView lv;

    /**
     * Ids of product types excluded from kitchen printing. It must be filled before the adapter is
     * built, because the adapter reads it only once, in init.
     */
    ArrayList<String> listNotPrint = new ArrayList<String>();
    View.OnClickListener ui_titlebar_back_btn_Lsn = new PrintSettingBackListener(this);
    View.OnClickListener ui_titlebar_help_btn_Lsn = new SaveNotPrintListener(this);
    KitchenSettings mSettings = null;
    KitchenContentProvider manager = null;
    private ArrayList<HashMap<String, String>> dataList;

    /**
     * 初始化数据
     */
    private void initData() {
        manager = KitchenContentProvider.getInstance(this);
        // Settings load through the KitchenContentProvider singleton before the list is built.
        mSettings = manager.loadSettings();

        if (listNotPrint == null) {
            listNotPrint = new ArrayList<String>();
        }
        // Saved by SaveNotPrintListener under "NOT_PRINT"; an unreadable value leaves every product
        // type printed.
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(this);
        listNotPrint.addAll(preferences.getList("NOT_PRINT"));
        preferences.close();

        ProductTypeDao productTypeDao = new ProductTypeDao(this);
        // Each entry is a map read by the adapter under the keys "_id" (compared with
        // listNotPrint) and "sFieldName" (the row text).
        dataList = productTypeDao.getProductTypeList();
        productTypeDao.close();

        // Built last, so listNotPrint already holds the saved ids when the adapter takes its
        // snapshot.
        KitchenPrintAdapter adapter = new KitchenPrintAdapter(this, dataList);
        lv.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.pos_kitchen_print_setting);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        ui_titlebar_back_btn = findViewById(R.id.ui_titlebar_back_btn);
        ui_titlebar_back_btn.setOnClickListener(ui_titlebar_back_btn_Lsn);
        ui_titlebar_help_btn = findViewById(R.id.ui_titlebar_help_btn);
        ui_titlebar_help_btn.setOnClickListener(ui_titlebar_help_btn_Lsn);
        ui_titlebar_help_btn.setVisibility(View.GONE);

        TextView tvTitle = findViewById(R.id.ui_titlebar_txt);
        tvTitle.setText(R.string.printer_usage_kitchen);

        lv = findViewById(R.id.lvKitchenPrint);

        // lv is found before initData because initData sets the adapter on it.
        initData();
    }

    public class KitchenPrintAdapter extends BaseAdapter {
        final KitchenPrintSetting setting = KitchenPrintSetting.this;

        private Context context;
        ArrayList<HashMap<String, String>> dataList;
        /**
         * Checked state by row position. init fills every index from 0 to size-1, so map.get never
         * returns null for a valid row.
         */
        HashMap<Integer, Boolean> map;

        public KitchenPrintAdapter(Context context, ArrayList<HashMap<String, String>> list) {
            this.context = context;
            this.dataList = list;
            init();
        }

        private void init() {
            map = new HashMap<Integer, Boolean>();
            for (int i = 0; i < dataList.size(); i++) {
                if(listNotPrint != null) {
                    if (listNotPrint.contains(dataList.get(i).get("_id"))) {
                        map.put(i, false);
                    } else {
                        map.put(i, true);
                    }
                } else {
                    map.put(i, true);
                }
            }
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            KitchenItemViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.pos_kitchen_print_setting_item, null);
                holder = new KitchenItemViewHolder();
                holder.tvProductType = convertView.findViewById(R.id.tvProductType);
                holder.openProductType = convertView.findViewById(R.id.openProductType);

                convertView.setTag(holder);
            } else {
                holder = (KitchenItemViewHolder) convertView.getTag();
            }

            holder.tvProductType.setText(dataList.get(position).get("sFieldName"));
            // The listener is replaced before setChecked runs, so a recycled row's old listener
            // cannot write this row's state to its former position.
            holder.openProductType.setOnCheckedChangeListener(new PrintCheckedChangeListener(this, position));
            holder.openProductType.setChecked(map.get(position));

            return convertView;
        }

        public class KitchenItemViewHolder {
            TextView tvProductType;
            CheckBox openProductType;
        }

    }
}
