/*
 * Edits a list of spend-threshold coupons that the launching intent passes in its "couponList"
 * extra, and hands the list back as the activity result. A GridView shows the list through
 * CouponAdapter, which adds one trailing cell for adding a coupon and re-sorts the shared list on
 * every refresh. Add, update and delete each run as an AsyncTask. Input is checked on the UI
 * thread, a changed copy of the whole list is uploaded through SettingsRepository in the
 * background, and the same change reaches the local list and the grid only after the upload
 * reports "success". Leaving with back always stores the current list as the result.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import app.pay.cancel.CancelPayProgressDialog;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.ToastUtil;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WeshopCouponsActivity extends ActivityRoot {

    /**
     * Working list. The adapter holds this same object, so the adapter's sort and the tasks' edits
     * all act on it directly.
     */
    ArrayList<Coupon> couponList;
    GridView gv;
    TextView tvEmpty;
    CouponAdapter adapter;

    /**
     * One callback shared by every edit dialog that showCouponDialog opens.
     */
    private CouponEditDialog.CouponEditCallback callback = new CouponLocationListener(this);

    /**
     * Adds a coupon locally, without any upload. Only a discount strictly larger than the
     * threshold is refused, so equal values pass. A threshold already in the list is also refused,
     * compared with exact double equality. Each refusal shows a toast and returns false. Example:
     * with a coupon at 100, adding 100/10 is refused while 100.5/10 is accepted.
     */
    private boolean addCoupon(double threshold, double discount) {
        if (discount > threshold) {
            Toast.makeText(this, getString(R.string.weshop_coupon_invalid_value), Toast.LENGTH_SHORT).show();
            return false;
        }

        boolean isDuplicate = false;
        for (Coupon coupon : couponList) {
            if(coupon.getThreshold() == threshold) {
                isDuplicate = true;
                break;
            }
        }

        if(isDuplicate) {
            Toast.makeText(this, getString(R.string.weshop_coupon_duplicate), Toast.LENGTH_SHORT).show();
            return false;
        }

        couponList.add(new Coupon(threshold, discount));
        return true;
    }

    /**
     * Same rules as addCoupon, except the duplicate scan skips the edited coupon by reference, so
     * saving it with its own unchanged threshold is allowed. On success the coupon changes in
     * place, which also changes its entry in couponList.
     */
    private boolean modifyCoupon(Coupon coupon, double threshold, double discount) {

        if (discount > threshold) {
            Toast.makeText(this, getString(R.string.weshop_coupon_invalid_value), Toast.LENGTH_SHORT).show();
            return false;
        }

        boolean isDuplicate = false;
        for (Coupon temp : couponList) {
            if(temp != coupon) {
                if (temp.getThreshold() == threshold) {
                    isDuplicate = true;
                    break;
                }
            }
        }

        if(isDuplicate) {
            Toast.makeText(this, getString(R.string.weshop_coupon_duplicate), Toast.LENGTH_SHORT).show();
            return false;
        }

        coupon.setThreshold(threshold);
        coupon.setDiscount(discount);
        return true;
    }

    /**
     * Reads the list the caller passed in. A missing extra gives a new empty list, so the rest of
     * the class never sees null.
     */
    public ArrayList<Coupon> getCouponList() {
        ArrayList<Coupon> list = (ArrayList<Coupon>) getIntent().getSerializableExtra("couponList");
        if(list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Compares the caller's list with the working list through ArrayList.equals, which checks size
     * and then each element in order with Coupon.equals.
     */
    public boolean isChanged() {
        return !getCouponList().equals(couponList);
    }

    /**
     * Always stores the result before finishing, with no confirmation step here.
     */
    @Override
    public void onBackPressed() {
        save();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_weshop_coupons);
        setTitleTextViewHideRightView(getString(R.string.weshop_coupons_title));

        findViewById(R.id.title_back).setOnClickListener(new CouponsBackClickListener(this));
        gv = findViewById(R.id.gridview);
        tvEmpty = findViewById(R.id.tv_empty);
        gv.setEmptyView(tvEmpty);
        // The adapter must receive this same list object, not a copy, so that later edits to
        // couponList show in the grid.
        couponList = getCouponList();
        adapter = new CouponAdapter(this, couponList);
        gv.setAdapter(adapter);
        // Calls the overridden notifyDataSetChanged, which sorts the list by threshold before the
        // first draw.
        adapter.notifyDataSetChanged();
    }

    /**
     * Puts the whole working list in the result intent under the same "couponList" key it was read
     * from, and always returns true.
     */
    boolean save(){

        Intent intent = new Intent();
        intent.putExtra("couponList", couponList);
        setResult(RESULT_OK, intent);
        return true;
    }

    /**
     * Opens the edit dialog for the given coupon; results come back through the shared callback
     * field.
     */
    public void showCouponDialog(Coupon coupon) {
        CouponEditDialog dialog = new CouponEditDialog(this, coupon);
        dialog.setCallback(callback);
        dialog.show();
    }

    /**
     * Asks whether to save before leaving; CouponsDialogListener handles the choice.
     */
    void showExitingDialog() {

        ConfirmDialog confirmDialog = new ConfirmDialog(this, new CouponsDialogListener(this));
        confirmDialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
        confirmDialog.setMessage(getString(R.string.pos_quit_save_hint_dialog_msg));
        confirmDialog.setPositiveText(getString(R.string.pos_quit_save_hint_dialog_sure));
        confirmDialog.setNegativeText(getString(R.string.pos_quit_save_hint_dialog_cancel));
        confirmDialog.show();
    }

    /**
     * Grid adapter over the activity's coupon list, plus one trailing add cell.
     */
    public class CouponAdapter extends BaseAdapter {

        List<Coupon> coupons;
        Context context;
        final WeshopCouponsActivity activity = WeshopCouponsActivity.this;

        public CouponAdapter(Context context, List<Coupon> coupons) {
            this.context = context;
            this.coupons = coupons;
            // A null list is refused at construction, since getCount and getItem read its size
            // without checks.
            if(this.coupons == null) {
                throw new InvalidParameterException();
            }

        }

        // one extra cell at the end for the "add" button
        @Override
        public int getCount() {
            return this.coupons.size() + 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            CouponViewHolder holder = null;

            // A new cell is inflated once and its holder stored as the view tag; reused cells read
            // the holder back.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_coupon, null);
                holder = new CouponViewHolder(convertView);
                convertView.setTag(holder);

            } else {
                holder = (CouponViewHolder) convertView.getTag();
            }

            // The index equal to the list size is the extra add cell. For 3 coupons, positions 0
            // to 2 bind coupons and position 3 shows the add button. A fresh click listener is set
            // each time because a recycled cell can change role.
            if(position == coupons.size()) {
                holder.showAddButton();
                holder.root.setOnClickListener(new CouponAddClickListener(this));
            } else {
                holder.bind(getItem(position));
                holder.root.setOnClickListener(new CouponItemClickListener(this, position));
            }

            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            // Sorting here keeps the list in CouponThresholdComparator order after every change.
            // Since this is the activity's own couponList, the activity sees the new order too.
            Collections.sort(coupons, new CouponThresholdComparator(this));
            super.notifyDataSetChanged();
        }

        @Override
        public Coupon getItem(int position) {
            // Returns null for the add cell, so callers must check the position before using the
            // result.
            if(position == this.coupons.size())
                return null;
            return this.coupons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class CouponViewHolder {

            public View root;
            public TextView tvAdd;
            public ViewGroup layoutContent;
            public TextView tvValue;

            public CouponViewHolder(View root) {
                this.root = root;
                this.tvAdd = root.findViewById(R.id.tv_add);
                this.layoutContent = root.findViewById(R.id.layout_content);
                this.tvValue = root.findViewById(R.id.tv_value);
            }

            /**
             * showAddButton and bind each set the visibility of both views, so a recycled cell
             * that switches between add and coupon roles shows correctly.
             */
            public void showAddButton() {
                this.tvAdd.setVisibility(View.VISIBLE);
                this.layoutContent.setVisibility(View.GONE);
            }

            public void bind(Coupon coupon) {
                this.tvAdd.setVisibility(View.GONE);
                this.layoutContent.setVisibility(View.VISIBLE);
                // Fills the weshop_coupon_value format with the threshold first and the discount
                // second, each formatted through ToastUtil.formatAmount.
                tvValue.setText(String.format(getString(R.string.weshop_coupon_value),
                        ToastUtil.formatAmount(WeshopCouponsActivity.this, coupon.getThreshold(), false, false),
                        ToastUtil.formatAmount(WeshopCouponsActivity.this, coupon.getDiscount(), false, false)));
            }
        }
    }

    /**
     * Adds a coupon by uploading the full list with the new entry before touching the local list.
     */
    class AddCouponTask extends AsyncTask<Void, Void, String> {
        private Dialog dialog;
        boolean checkPassed = false;
        double threshold;
        double discount;

        AddCouponTask(Dialog dialog, double threshold, double discount) {
            this.dialog = dialog;
            this.threshold = threshold;
            this.discount = discount;
        }

        /**
         * Runs on the UI thread from onPreExecute. Unlike addCoupon, it refuses a discount equal
         * to the threshold. The checks run in order: value rule, duplicate threshold, then network
         * availability, each with its own toast.
         */
        private boolean check() {
            if (discount >= threshold) {
                Toast.makeText(WeshopCouponsActivity.this, getString(R.string.weshop_coupon_invalid_value), Toast.LENGTH_SHORT).show();
                return false;
            }
            boolean isDuplicate = false;
            for (Coupon temp : couponList) {
                if (temp.getThreshold() == threshold) {
                    isDuplicate = true;
                    break;
                }
            }

            if (isDuplicate) {
                Toast.makeText(WeshopCouponsActivity.this, getString(R.string.weshop_coupon_duplicate), Toast.LENGTH_SHORT).show();
                return false;
            }

            if (!NetworkUtils.isNetworkAvailable(WeshopCouponsActivity.this)) {
                Toast.makeText(WeshopCouponsActivity.this, getString(R.string.please_check_network), Toast.LENGTH_SHORT).show();
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(String success) {
            // Progress is always hidden here because onPreExecute always shows it, even when the
            // check fails.
            CancelPayProgressDialog.hideProgress(WeshopCouponsActivity.this);
            // A failed check ends here, since check already showed its toast. A failed upload
            // keeps the dialog open so the input can be corrected or retried.
            if (checkPassed) {
                if ("success".equals(success)) {
                    Toast.makeText(WeshopCouponsActivity.this, getString(R.string.weshop_coupon_add_success), Toast.LENGTH_SHORT).show();
                    // The new coupon joins the local list only now, and notifyDataSetChanged sorts
                    // it into place.
                    couponList.add(new Coupon(threshold, discount));
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                } else {
                    Toast.makeText(WeshopCouponsActivity.this, getString(R.string.weshop_coupon_add_failed), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            CancelPayProgressDialog.showProgress(WeshopCouponsActivity.this);
            // The result is kept in a field so doInBackground and onPostExecute can skip their
            // work when the input was refused.
            checkPassed = check();
        }

        @Override
        protected String doInBackground(Void... voids) {
            if (checkPassed) {
                // The upload uses a copy, so a failed upload leaves couponList as it was. The copy
                // is shallow and holds the same Coupon objects.
                ArrayList<Coupon> cloneConpons = (ArrayList<Coupon>) couponList.clone();
                cloneConpons.add(new Coupon(threshold, discount));
                // onPostExecute compares the returned string with "success"; any other value,
                // including null, counts as failure.
                return SettingsRepository.getInstance(WeshopCouponsActivity.this).uploadCoupons(cloneConpons);
            }
            return null;
        }
    }

    /**
     * Edits a coupon by uploading the full list with that coupon replaced, and applies the edit
     * locally only after success.
     */
    class UpdateCouponTask extends AsyncTask<Void, Void, String> {

        private Dialog dialog;
        boolean checkPassed = false;
        Coupon coupon;
        double threshold;
        double discount;

        UpdateCouponTask(Dialog dialog, Coupon coupon, double threshold, double discount) {
            this.dialog = dialog;
            this.coupon = coupon;
            this.threshold = threshold;
            this.discount = discount;
        }

        /**
         * Same order of checks as AddCouponTask, except the duplicate scan skips the edited coupon
         * by reference.
         */
        private boolean check() {
            if (discount >= threshold) {
                Toast.makeText(WeshopCouponsActivity.this, getString(R.string.weshop_coupon_invalid_value), Toast.LENGTH_SHORT).show();
                return false;
            }
            boolean isDuplicate = false;
            for (Coupon temp : couponList) {
                if(temp != coupon) {
                    if (temp.getThreshold() == threshold) {
                        isDuplicate = true;
                        break;
                    }
                }
            }

            if (isDuplicate) {
                Toast.makeText(WeshopCouponsActivity.this, getString(R.string.weshop_coupon_duplicate), Toast.LENGTH_SHORT).show();
                return false;
            }

            if(!NetworkUtils.isNetworkAvailable(WeshopCouponsActivity.this)) {
                Toast.makeText(WeshopCouponsActivity.this, getString(R.string.please_check_network), Toast.LENGTH_SHORT).show();
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(String success) {
            CancelPayProgressDialog.hideProgress(WeshopCouponsActivity.this);
            if (checkPassed) {
                if ("success".equals(success)) {
                    Toast.makeText(WeshopCouponsActivity.this, getString(R.string.weshop_settings_upload_success), Toast.LENGTH_SHORT).show();
                    // The coupon object changes in place, so its entry in couponList changes with
                    // it, and the next line re-sorts the grid.
                    coupon.setThreshold(threshold);
                    coupon.setDiscount(discount);
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                } else {
                    Toast.makeText(WeshopCouponsActivity.this, getString(R.string.weshop_settings_upload_failed), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            CancelPayProgressDialog.showProgress(WeshopCouponsActivity.this);
            checkPassed = check();
        }

        @Override
        protected String doInBackground(Void... voids) {

            if (checkPassed) {
                ArrayList<Coupon> cloneConpons = (ArrayList<Coupon>) couponList.clone();
                Coupon updateCoupon = null;
                // Finds the matching entry by Coupon.equals; when several match, the loop keeps
                // the last one.
                for (Coupon temp : cloneConpons) {
                    if(coupon.equals(temp)) {
                        updateCoupon = temp;
                    }
                }
                if(updateCoupon != null) {
                    // lastIndexOf also matches by equals, so the last equal entry in the copy is
                    // replaced with a new Coupon, leaving the shared original object untouched. If
                    // nothing matched, null is returned and onPostExecute shows the upload-failed
                    // toast.
                    cloneConpons.set(cloneConpons.lastIndexOf(updateCoupon), new Coupon(threshold, discount));
                    return SettingsRepository.getInstance(WeshopCouponsActivity.this).uploadCoupons(cloneConpons);
                }
            }
            return null;
        }

    }

    /**
     * Deletes a coupon by uploading the list without it, then removes it locally on success.
     */
    class DeleteCouponTask extends AsyncTask<Void, Void, String> {

        private Dialog dialog;
        boolean checkPassed = false;
        Coupon coupon;

        DeleteCouponTask(Dialog dialog, Coupon coupon) {
            this.dialog = dialog;
            this.coupon = coupon;
        }

        /**
         * Only network availability is checked; deleting has no value rules.
         */
        private boolean check() {
            if(!NetworkUtils.isNetworkAvailable(WeshopCouponsActivity.this)) {
                Toast.makeText(WeshopCouponsActivity.this, getString(R.string.please_check_network), Toast.LENGTH_SHORT).show();
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(String success) {
            // Progress is hidden only inside this branch because onPreExecute shows it only when
            // the check passed.
            if(checkPassed) {
                CancelPayProgressDialog.hideProgress(WeshopCouponsActivity.this);
                if ("success".equals(success)) {
                    Toast.makeText(WeshopCouponsActivity.this, getString(R.string.weshop_settings_delete_success), Toast.LENGTH_SHORT).show();
                    // remove matches by Coupon.equals and drops the first equal entry.
                    couponList.remove(coupon);
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                } else {
                    Toast.makeText(WeshopCouponsActivity.this, getString(R.string.weshop_settings_delete_failed), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            checkPassed = check();
            if(checkPassed) {
                CancelPayProgressDialog.showProgress(WeshopCouponsActivity.this);
            }
        }

        @Override
        protected String doInBackground(Void... voids) {

            if (checkPassed) {
                ArrayList<Coupon> cloneConpons = (ArrayList<Coupon>) couponList.clone();
                Coupon deleteCoupon = null;
                for (Coupon temp : cloneConpons) {
                    if(temp.equals(coupon)) {
                        deleteCoupon = temp;
                    }
                }
                if(deleteCoupon != null) {
                    // Removes the first entry equal to the found one. If no entry matched, null is
                    // returned, and onPostExecute treats that as a failed delete.
                    cloneConpons.remove(deleteCoupon);
                    return SettingsRepository.getInstance(WeshopCouponsActivity.this).uploadCoupons(cloneConpons);
                }
            }
            return null;
        }

    }
}
