/*
 * Lets the user choose the areas in an ignore list. The starting ids come in the intent, and the
 * area list is fetched through TableOrderHelper on an IO thread. Each area becomes a row whose
 * stored checked flag means its id is ignored. Save returns the flagged ids with RESULT_OK under
 * the same extra key, so callers pair getStarter with getResultAreaIgnoreList. Leaving by either
 * back path first asks isChanged, and a confirm dialog offers the same save. The adapter stays
 * null until a fetch succeeds, and save, isChanged and the back handling all check for that.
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

import app.order.internal.TableOrderHelper;

import io.reactivex.Observable;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.AreaEntity;
import com.ixsalia.network.LqkDataResponse;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ImageCheckBox;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.PaddingUtil;
import com.ixsalia.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

public class KitchenNewAreaIgnoreActivity extends ActivityRoot {

    /**
     * The same extra key carries the list in and the result back out.
     */
    private static final String KEY_AREA_IGNORE_LIST = "NEW_AREA_IGNORE_LIST";
    private ListView lv;
    private Button ui_titlebar_help_btn;
    private ArrayList<String> dataList;
    private WaitingDialog mWaitingDialog = null;
    /**
     * Incoming ignored ids. getIntentData replaces this empty initial list, and afterwards it is
     * only read, so isChanged can compare the rows against it.
     */
    private ArrayList<Long> areaIgnoreList = new ArrayList<>();
    /**
     * True for client mode 2, which picks the mobile row layout and adds a one-second delay before
     * the fetch.
     */
    private boolean isTableOrderMobile;
    /**
     * Kept so onDestroy can cancel a fetch still in flight.
     */
    private Disposable loadDisposable;

    /**
     * Copies the ids into an ArrayList, which is Serializable, so any Collection can be passed and
     * later changes to it do not reach the intent.
     */
    public static Intent getStarter(Context context, Collection<Long> areaIgnoreList) {
        Intent starter = new Intent(context, KitchenNewAreaIgnoreActivity.class);
        starter.putExtra(KEY_AREA_IGNORE_LIST, new ArrayList<>(areaIgnoreList));
        return starter;
    }

    /**
     * Reads the ids written by save(); returns null if the intent has no such extra.
     */
    public static List<Long> getResultAreaIgnoreList(Intent data) {
        return (ArrayList<Long>) data.getSerializableExtra(KEY_AREA_IGNORE_LIST);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTableOrderMobile = RootApplication.getIxsaliaPreferenceManager().getClientMode() == 2;
        ToastUtil.setupScreen(this);

        // The custom title must be requested before setContentView, and its layout set with
        // setFeatureInt after it, or the window rejects the request.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_kitchen_print_range);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, com.ixsalia.eleme.R.layout.ui_titlebar);

        // Intent data is read before setupViews, because setupViews starts the fetch whose rows
        // are checked against areaIgnoreList.
        getIntentData();
        setupViews();
    }

    private void getIntentData() {
        // Relies on the extra that getStarter always puts; without it the list becomes null and
        // the adapter's contains check would throw.
        areaIgnoreList = (ArrayList<Long>) getIntent().getSerializableExtra(KEY_AREA_IGNORE_LIST);
    }

    private void setupViews() {
        ui_titlebar_help_btn = (Button) findViewById(com.ixsalia.eleme.R.id.ui_titlebar_help_btn);

        // Same rule as onBackPressed: ask to save only when a row differs from the incoming list.
        findViewById(com.ixsalia.eleme.R.id.ui_titlebar_back_btn).setOnClickListener(view -> {
            if (isChanged()) {
                showExitingDialog();
            } else {
                finish();
            }
        });

        ui_titlebar_help_btn.setText(getString(com.ixsalia.eleme.R.string.save));
        ui_titlebar_help_btn.setOnClickListener(view -> onButtonSaveClick());

        ((TextView) findViewById(com.ixsalia.eleme.R.id.ui_titlebar_txt))
                .setText(R.string.printer_edit_area_print_range);

        lv = findViewById(R.id.lvKitchenPrint);
        View emptyView = findViewById(android.R.id.empty);
        lv.setEmptyView(emptyView);
        // Empty header and footer views of at least 24 pixels pad the top and bottom of the list.
        View headerView = new View(this);
        headerView.setMinimumHeight(24);
        lv.addHeaderView(headerView);
        View footerView = new View(this);
        footerView.setMinimumHeight(24);
        lv.addFooterView(footerView);
        // Started last, once lv is set, since the success handler puts the adapter on it.
        loadAreaEntities();
    }

    /**
     * Shows a toast and returns false when offline, so loadAreaEntities stops and the adapter
     * stays null.
     */
    private boolean checkNetwork() {
        boolean hasNetwork = NetworkUtils.isNetworkAvailable(this);
        if (!hasNetwork){
            ToastUtil.showToast(R.string.pos_um_edit_no_network);
        }
        return hasNetwork;
    }

    private void loadAreaEntities() {
        // When offline nothing is fetched: save then returns the incoming list and isChanged
        // reports no change.
        if (!checkNetwork()) return;

        showProgress();
        // The fetch runs on an IO thread and its result is handled on the main thread, where views
        // may be touched. In mobile mode the worker first sleeps 1000 ms.
        loadDisposable = Observable.fromCallable((Callable<LqkDataResponse>) () -> {
            if (isTableOrderMobile) Thread.sleep(1000);
            return TableOrderHelper.INSTANCE.fetchAreaList();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hideProgress();
                    // The response data is cast to List<AreaEntity>; the adapter constructor sets
                    // each area's flag from areaIgnoreList.
                    adapter = new AreaAdapter(this, isTableOrderMobile, (List<AreaEntity>) response.getData(), areaIgnoreList);
                    lv.setAdapter(adapter);
                }, throwable -> {
                    // On failure the progress dialog closes and the error message is shown,
                    // leaving the adapter null.
                    hideProgress();
                    ToastUtil.showMessage(throwable.getMessage());
                });
    }

    /**
     * Null until a fetch succeeds; onButtonSaveClick and isChanged fall back to the incoming list
     * while it is null.
     */
    AreaAdapter adapter;

    final void onButtonSaveClick() {
        // Without an adapter the incoming list is returned as is, so saving still finishes with
        // RESULT_OK and an unchanged list.
        List<Long> checkedAreaIds = adapter == null ? areaIgnoreList : adapter.getCheckedAreaIds();
        saveAndFinish(checkedAreaIds);
    }

    private void save(List<Long> checkedAreaIds) {
        Intent data = new Intent();
        // Copied into an ArrayList so the extra is Serializable and the cast in
        // getResultAreaIgnoreList holds.
        data.putExtra(KEY_AREA_IGNORE_LIST, new ArrayList<>(checkedAreaIds));
        setResult(Activity.RESULT_OK, data);
    }

    /**
     * The result is set before finish so the caller receives it.
     */
    final void saveAndFinish(List<Long> checkedAreaIds) {
        save(checkedAreaIds);
        finish();
    }

    final void showExitingDialog() {
        // The dialog gets onButtonSaveClick as its action, the same path as the save button.
        ConfirmDialog quitDlg = new ConfirmDialog(this, () -> onButtonSaveClick());
        quitDlg.setTitle(getString(com.ixsalia.eleme.R.string.pos_quit_save_hint_dialog_title));
        quitDlg.setMessageText(getString(com.ixsalia.eleme.R.string.pos_quit_save_hint_dialog_msg));
        quitDlg.setSureButtonText(getString(com.ixsalia.eleme.R.string.pos_quit_save_hint_dialog_sure));
        quitDlg.setCancelButtonText(getString(com.ixsalia.eleme.R.string.pos_quit_save_hint_dialog_cancel));
        quitDlg.show();
    }

    private void showProgress() {
        // One dialog is reused while it exists; hideProgress nulls it, so the next call builds a
        // new one.
        if (mWaitingDialog == null) {
            mWaitingDialog = new WaitingDialog(this);
        }
        // Not cancelable, so the user cannot dismiss it while the fetch runs.
        mWaitingDialog.setCancelable(false);
        if (!mWaitingDialog.isShowing()) {
            mWaitingDialog.show();
        }
    }

    private void hideProgress() {
        // Dismisses and drops the dialog; a second call finds null and does nothing, which lets
        // onDestroy call it after a result handler already has.
        if (mWaitingDialog != null) {
            mWaitingDialog.dismiss();
            mWaitingDialog = null;
        }
    }

    /**
     * Holds one CheckableAreaItem per fetched area, in server order, and binds each to a row. The
     * stored flag is the inverse of the box, so a ticked box means the area is not ignored.
     */
    public static class AreaAdapter extends BaseAdapter {
        private final List<CheckableAreaItem> items = new ArrayList<>();
        private Context context;

        AreaAdapter(Context context, boolean isTableOrderMobile, List<AreaEntity> areaEntities, List<Long> areaIgnoreList) {
            this.context = context;
            this.isTableOrderMobile = isTableOrderMobile;
            for (AreaEntity areaEntity : areaEntities) {
                CheckableAreaItem checkableAreaItem = new CheckableAreaItem(areaEntity);
                // Example: ignore list [3] and areas 1, 3, 5 give flags false, true, false, shown
                // as ticked, unticked and ticked boxes.
                if (areaIgnoreList.contains(areaEntity.getAreaID())) {
                    checkableAreaItem.checked = true;
                } else {
                    checkableAreaItem.checked = false;
                }
                items.add(checkableAreaItem);
            }
        }

        private boolean isTableOrderMobile;
        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            final AreaItemHolder holder;
            // A new row inflates the layout for the mode and caches its views in a holder tag; a
            // recycled row reuses that holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(isTableOrderMobile?R.layout.item_kitchen_print_range_mobile:R.layout.item_kitchen_print_range, null);

                holder = new AreaItemHolder();
                holder.itemContainer = convertView.findViewById(R.id.item_container);
                holder.tvProductType = convertView.findViewById(R.id.tvProductType);
                holder.openProductType = convertView.findViewById(R.id.openProductType);
                convertView.setTag(holder);
            } else {
                holder = (AreaItemHolder) convertView.getTag();
            }

            bindItemBackground(holder, position);

            final CheckableAreaItem item = getItem(position);
            holder.tvProductType.setText(item.areaEntity.getAreaName());
            // The listener is replaced before setChecked so a recycled row stops writing to its
            // previous item; if setChecked notifies it, it writes back the same flag.
            holder.openProductType.setOnCheckedChangeListener((imgCheckBox, checked) -> item.checked = !checked);
            holder.openProductType.setChecked(!item.checked);
            // Tapping anywhere on the row clicks the box, so the whole row toggles.
            holder.itemContainer.setOnClickListener(view -> holder.openProductType.performClick());

            return convertView;
        }

        /**
         * Picks the row shape from its position: a lone row gets the fully rounded drawable, the
         * first row the top one, the last row the bottom one and the rest the middle one. With
         * three rows that is up, unupdown, down.
         */
        private void bindItemBackground(AreaItemHolder holder, int position) {
            final Drawable itemDrawable;
            if (getCount() == 1) {
                itemDrawable = context.getResources().getDrawable(com.ixsalia.vip.R.drawable.selector_rounded_rectangle);
            } else if (position == 0) {
                itemDrawable = context.getResources().getDrawable(com.ixsalia.vip.R.drawable.selector_rounded_rectangle_up);
            } else if (position == getCount() - 1) {
                itemDrawable = context.getResources().getDrawable(com.ixsalia.vip.R.drawable.selector_rounded_rectangle_down);
            } else {
                itemDrawable = context.getResources().getDrawable(com.ixsalia.vip.R.drawable.selector_rounded_rectangle_unupdown);
            }

            // setBackground can replace the view's padding with the drawable's, so the padding is
            // saved first and restored after.
            int[] padding = PaddingUtil.getPadding(holder.itemContainer);
            holder.itemContainer.setBackground(itemDrawable);
            PaddingUtil.setPadding(holder.itemContainer, padding);

            // Rows after the first get a -1 top margin so neighbouring borders overlap. If the
            // container's layout params are missing or not LinearLayout.LayoutParams, the
            // exception is swallowed and the margin is left as is.
            if (position != 0) {
                try {
                    LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) holder.itemContainer.getLayoutParams();
                    itemParams.setMargins(0, -1, 0, 0);
                } catch (Exception exception) {
                }
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public CheckableAreaItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        /**
         * Ids come out in row order, which is the order the server returned.
         */
        List<Long> getCheckedAreaIds() {
            // Returns a new list, empty when no row is flagged.
            ArrayList<Long> checkedAreaIds = new ArrayList<>();
            for (CheckableAreaItem item : items) {
                if (item.checked) {
                    checkedAreaIds.add(item.areaEntity.getAreaID());
                }
            }
            return checkedAreaIds;
        }

        /**
         * Pairs an area with its ignore flag; the flag starts from the incoming list and is then
         * changed only by the row's box listener.
         */
        public static class CheckableAreaItem {
            final AreaEntity areaEntity;
            boolean checked = false;

            public CheckableAreaItem(AreaEntity areaEntity) {
                this.areaEntity = areaEntity;
            }
        }

        /**
         * Views of one inflated row, kept in its tag so recycled rows skip findViewById.
         */
        public class AreaItemHolder {
            ImageCheckBox openProductType;
            TextView tvProductType;
            ViewGroup itemContainer;
        }
    }


    /**
     * Returns true at the first row whose flag differs from its membership in the incoming list;
     * incoming ids with no matching area are never compared. Example: incoming [3], the user ticks
     * area 3's box, its flag becomes false while the list holds 3, so the result is true.
     */
    boolean isChanged() {
        // no list was loaded (e.g. no network), so nothing can have changed
        if (adapter == null) {
            return false;
        }
        for (AreaAdapter.CheckableAreaItem item : adapter.items) {
            if (item.checked != areaIgnoreList.contains(item.areaEntity.getAreaID())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // The hardware back key uses the same change check as the title-bar back button.
        if (isChanged()) {
            showExitingDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing keeps the result handlers from touching a destroyed activity's views, and
        // hideProgress closes a dialog still showing.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        hideProgress();
        super.onDestroy();
    }
}
