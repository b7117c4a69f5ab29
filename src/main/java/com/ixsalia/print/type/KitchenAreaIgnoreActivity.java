/*
 * Lets the user choose which dining areas the kitchen printer ignores, and hands the chosen area
 * ids back to the caller. A caller builds the launch intent with getStarter, passing the current
 * ignore list. onCreate reads that list back, then setupViews loads every area on a background
 * task and builds an AreaAdapter on the main thread. Each AreaItem's checked flag means the area
 * is ignored. Saving puts the checked ids into a result intent, which getResultAreaIgnoreList
 * unpacks; leaving with unsaved changes first shows a confirm dialog.
 */
package com.ixsalia.print.type;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import async.task.Task;
import async.task.callback.ResultCallback;
import async.task.scheduler.TaskSchedulers;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.eleme.R;
import com.ixsalia.opentable.action.AreaAction;
import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ImageCheckBox;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

public class KitchenAreaIgnoreActivity extends ActivityRoot {

    /**
     * One extra key carries the list both in and out, so getStarter, getIntentData, save and
     * getResultAreaIgnoreList all depend on it.
     */
    private static final String KEY_AREA_IGNORE_LIST = "AREA_IGNORE_LIST";

    private Button ui_titlebar_help_btn;
    private ListView lv;

    /**
     * getIntentData replaces this with the launch list. It then serves as the baseline for
     * isChanged; the adapter only reads it when setting initial flags.
     */
    private ArrayList<Long> areaIgnoreList = new ArrayList<>();
    private ArrayList<String> dataList;
    /**
     * Null until the background area load delivers, and onButtonSaveClick and isChanged treat null
     * as nothing to save and nothing changed.
     */
    AreaAdapter adapter;

    /**
     * Set in onCreate when the preference's table order type equals 2. It chooses the mobile row
     * layout and the extra load delay.
     */
    private boolean isTableOrderMobile;

    private void getIntentData() {
        areaIgnoreList = (ArrayList<Long>) getIntent().getSerializableExtra(KEY_AREA_IGNORE_LIST);
    }

    /**
     * Reads the ids a finished run put in its result; the caller passes the data intent it
     * receives in its activity result callback.
     */
    public static List<Long> getResultAreaIgnoreList(Intent data) {
        return (ArrayList<Long>) data.getSerializableExtra(KEY_AREA_IGNORE_LIST);
    }

    /**
     * The collection is copied into an ArrayList because the extra goes in as a Serializable and
     * is read back with an ArrayList cast.
     */
    public static Intent getStarter(Context packageContext, Collection<Long> areaIgnoreList) {
        final Intent intent = new Intent(packageContext, KitchenAreaIgnoreActivity.class);
        intent.putExtra(KEY_AREA_IGNORE_LIST, new ArrayList<>(areaIgnoreList));
        return intent;
    }

    /**
     * While areas are still loading this does nothing, so an early tap neither sets a result nor
     * closes the screen.
     */
    final void onButtonSaveClick() {
        if (adapter == null) {
            return;
        }
        saveAndFinish(adapter.getCheckedAreaIds());
    }

    /**
     * The RESULT_OK result only reaches the caller once the activity finishes, which is why
     * saveAndFinish pairs this with finish.
     */
    private void save(List<Long> areaIgnoreList) {
        Intent data = new Intent();
        data.putExtra(KEY_AREA_IGNORE_LIST, new ArrayList<>(areaIgnoreList));
        setResult(Activity.RESULT_OK, data);
    }

    final void saveAndFinish(List<Long> areaIgnoreList) {
        save(areaIgnoreList);
        finish();
    }

    private void setupViews() {
        ui_titlebar_help_btn = (Button) findViewById(R.id.ui_titlebar_help_btn);
        findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(new AreaIgnoreBackClickListener(this));

        ui_titlebar_help_btn.setText(getString(R.string.save));
        ui_titlebar_help_btn.setOnClickListener(new AreaIgnoreSaveClickListener(this));

        ((TextView) findViewById(R.id.ui_titlebar_txt))
                .setText(com.ixsalia.vip.R.string.kitchen_print_range_title);
        final ListView lvProductType = findViewById(com.ixsalia.tableorder.R.id.lvKitchenPrint);
        lvProductType.setEmptyView(findViewById(android.R.id.empty));
        // Separate spacer views serve as header and footer; their minimum height is in pixels.
        View header = new View(this);
        header.setMinimumHeight(24);
        View footer = new View(this);
        footer.setMinimumHeight(24);
        lvProductType.addHeaderView(header);
        lvProductType.addFooterView(footer);
        // The area list is read off the main thread and the adapter is set on the main thread, as
        // Android requires for view changes. The AreaAction is closed right after the read.
        Task
                .fromCallable((Callable<ArrayList<AreaEntity>>) () -> {
                    AreaAction areaAction = new AreaAction(KitchenAreaIgnoreActivity.this);
                    ArrayList<AreaEntity> areaList = areaAction.getAreaList();
                    areaAction.close();

                    if (isTableOrderMobile) {
                        // Hold the result for a second on the mobile layout
                        Thread.sleep(1000L);
                    }

                    return areaList;
                })
                .runOn(TaskSchedulers.background())
                .deliverOn(AndroidSchedulers.mainThread())
                .subscribe((ResultCallback<ArrayList<AreaEntity>>) areaList -> {
                    // The launch ignore list only decides each item's starting checked flag; later
                    // toggles change the items, not this list.
                    adapter = new AreaAdapter(this, isTableOrderMobile, areaList, areaIgnoreList);
                    lvProductType.setAdapter(adapter);
                });
    }

    final void showExitingDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, new AreaIgnoreExitDialogListener(this));
        confirmDialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
        confirmDialog.setMessage(getString(R.string.pos_quit_save_hint_dialog_msg));
        confirmDialog.setConfirmText(getString(R.string.pos_quit_save_hint_dialog_sure));
        confirmDialog.setCancelText(getString(R.string.pos_quit_save_hint_dialog_cancel));
        confirmDialog.show();
    }

    /**
     * Reports a change when any item's flag differs from whether its id was in the launch list.
     * For example, a launch list of [3] with area 3 now unchecked gives true. Before loading it
     * returns false, so back exits without asking.
     */
    boolean isChanged() {
        if (adapter == null) {
            return false;
        }
        for (AreaAdapter.AreaItem item : adapter.items) {
            if (item.checked != areaIgnoreList.contains(item.area.getId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (isChanged()) {
            showExitingDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, and setFeatureInt after it, for
        // the custom title bar layout to apply.
        isTableOrderMobile = RootApplication.getIxsaliaPreferenceManager().getTableOrderType() == 2;
        ToastUtil.prepareActivity(this);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(com.ixsalia.tableorder.R.layout.activity_kitchen_print_range);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        // Reading the intent before setupViews ensures the load callback builds the adapter from
        // the launch ignore list.
        getIntentData();
        setupViews();
    }

    public static class AreaAdapter extends BaseAdapter {

        private final List<AreaItem> items = new ArrayList<>();
        private Context context;
        private boolean isTableOrderMobile;

        /**
         * An item is checked exactly when its area id is in the ignore list. Ids in the list with
         * no matching area get no item, so getCheckedAreaIds drops them on save.
         */
        AreaAdapter(Context context, boolean isTableOrderMobile, List<AreaEntity> allAreaList, List<Long> areaIgnoreList) {
            this.context = context;
            this.isTableOrderMobile = isTableOrderMobile;
            for (AreaEntity areaEntity : allAreaList) {
                AreaItem newItem = new AreaItem(areaEntity);
                if (areaIgnoreList.contains(areaEntity.getId())) {
                    newItem.checked = true;
                } else {
                    newItem.checked = false;
                }
                items.add(newItem);
            }
        }

        public static class AreaItem {
            final AreaEntity area;
            boolean checked = false;

            public AreaItem(AreaEntity area) {
                this.area = area;
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public AreaItem getItem(int position) {
            return items.get(position);
        }

        /**
         * The row position doubles as the id, so ids are stable only while the item list is
         * unchanged.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Chooses a rounded background by position. A lone row is fully rounded, the first row has
         * a rounded top, the last a rounded bottom, and the others square sides; with three rows,
         * positions 0, 1 and 2 get up, unupdown and down. Padding is saved before setBackground
         * and restored after it, because a new background drawable can replace the view's padding.
         */
        private void applyItemBackground(ViewHolder viewHolder, int position) {
            final Drawable background;
            if (getCount() == 1) {
                background = context.getResources().getDrawable(com.ixsalia.vip.R.drawable.selector_rounded_rectangle);
            } else if (position == 0) {
                background = context.getResources().getDrawable(com.ixsalia.vip.R.drawable.selector_rounded_rectangle_up);
            } else if (position == getCount() - 1) {
                background = context.getResources().getDrawable(com.ixsalia.vip.R.drawable.selector_rounded_rectangle_down);
            } else {
                background = context.getResources().getDrawable(com.ixsalia.vip.R.drawable.selector_rounded_rectangle_unupdown);
            }
            int[] padding = com.ixsalia.util.PaddingUtil.getPadding(viewHolder.container);
            // 加载背景图片
            viewHolder.container.setBackground(background);
            com.ixsalia.util.PaddingUtil.setPadding(viewHolder.container, padding);
            if (position != 0) {
                //noinspection EmptyCatchBlock
                try {
                    ViewGroup.LayoutParams temp = viewHolder.container.getLayoutParams();
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) temp;
                    //负margin，后一条的上沿为前一条的下沿
                    params.setMargins(0, -1, 0, 0);
                } catch (Exception e) {
                }
            }
        }

        public class ViewHolder {
            ViewGroup container;
            TextView tvProductType;
            ImageCheckBox openProductType;
        }

        /**
         * Rows are recycled through the ViewHolder kept in the view's tag. Both listeners are
         * rebuilt on every bind, so a recycled row acts on the item it now shows.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(isTableOrderMobile ? com.ixsalia.tableorder.R.layout.item_kitchen_print_range_mobile : com.ixsalia.tableorder.R.layout.item_kitchen_print_range, null);
                viewHolder = new ViewHolder();
                viewHolder.container = convertView.findViewById(com.ixsalia.tableorder.R.id.item_container);
                viewHolder.tvProductType = convertView.findViewById(com.ixsalia.tableorder.R.id.tvProductType);
                viewHolder.openProductType = convertView.findViewById(com.ixsalia.tableorder.R.id.openProductType);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            applyItemBackground(viewHolder, position);
            final AreaItem item = getItem(position);
            viewHolder.tvProductType.setText(item.area.getAreaName());
            viewHolder.openProductType.setOnCheckedChangeListener(new AreaCheckedChangeListener(this, item));
            // The switch shows the inverse of checked, so an ignored area appears switched off and
            // a printed area switched on.
            viewHolder.openProductType.setChecked(!item.checked);
            //点击整个条目，开关打开/关闭
            viewHolder.container.setOnClickListener(new AreaItemClickListener(this, viewHolder));
            return convertView;
        }

        /**
         * Collects the ids of the items currently marked ignored, in area list order; the list is
         * empty when none are checked.
         */
        List<Long> getCheckedAreaIds() {
            ArrayList<Long> areaIdList = new ArrayList<>();
            for (AreaItem item : items) {
                if (item.checked) {
                    areaIdList.add(item.area.getId());
                }
            }
            return areaIdList;
        }
    }
}
