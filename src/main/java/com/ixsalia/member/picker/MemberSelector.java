/*
 * Looks up promotion groups for a purchase amount through PromotionDao and reports a member item
 * and group to a registered callback. The promotion-enabled flag is read once, when the selector
 * is built. selectForAmount keeps only the first group found. It picks that group's item directly
 * when there are zero or one items. With more items it opens a dialog, and MemberPickListener then
 * writes the pick back into this object and fires the same callback. Register the callback before
 * selecting, or results go unreported.
 */
package com.ixsalia.member.picker;

import android.content.Context;

import com.ixsalia.entity.ProductItemEntity;
import com.ixsalia.entity.Transaction;
import com.ixsalia.promotion.dao.PromotionDao;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ItemSelectDialog;

import java.util.ArrayList;

public class MemberSelector {
    public Context context;
    private ItemSelectDialog itemDialog;
    /**
     * Read once in the constructor and never refreshed afterwards.
     */
    boolean promotionEnabled;
    MemberSelectCallback mCallback;

    public interface MemberSelectCallback {
        void onMemberSelected(ProductItemEntity selectedMember,
                              Transaction groups);
    }

    /**
     * Written here or by MemberPickListener after a dialog pick. It is left unchanged when no
     * group is found.
     */
    public ProductItemEntity selectedItem;

    Transaction selectedGroup;

    /**
     * Reused across calls and cleared before each load, so it only ever holds the latest lookup.
     */
    ArrayList<Transaction> data = new ArrayList<Transaction>();

    public MemberSelector(Context ctx) {
        this.context = ctx;
        loadPromotionState();
    }

    public boolean isPromotionEnabled() {
        return promotionEnabled;
    }

    void loadPromotionState() {
        PromotionDao promotionDao = new PromotionDao(context);
        promotionEnabled = promotionDao.isEnabled();
        promotionDao.close();
    }

    /**
     * Returns the first group for the amount, or null. With several items the callback fires only
     * after the user picks in the dialog, so this method returns before any item is reported.
     */
    public Transaction selectForAmount(ActivityRoot root, double amount) {
        loadGroups(amount, data);
        // Cleared first, so a group from an earlier call is never returned or reported for this
        // amount.
        selectedGroup = null;
        if (data.size() == 0) {
            if (mCallback != null) {
                mCallback.onMemberSelected(null, selectedGroup);
            }
        } else {
            // Only the first group counts. For example, if three groups come back, the other two
            // are ignored.
            Transaction group = data.get(0);
            if (group == null || group.equals(selectedGroup))
                return selectedGroup;
            selectedGroup = group;
            ArrayList<ProductItemEntity> items = group.items;
            if (items.size() == 0) {
                selectedItem = null;
                if (mCallback != null) {
                    mCallback.onMemberSelected(null, selectedGroup);
                }
            } else if (items.size() == 1) {
                selectedItem = items.get(0);
                if (mCallback != null) {
                    mCallback.onMemberSelected(selectedItem,
                            selectedGroup);
                }
            } else if (items.size() > 1)
                // 多个可选项时由用户在对话框中选择
                showItemDialog(root, items);
        }
        return selectedGroup;
    }

    /**
     * Must be set before selectForAmount. A selection made earlier reports to no one.
     */
    public void setCallback(MemberSelectCallback cb) {
        this.mCallback = cb;
    }

    private void showItemDialog(ActivityRoot root,
                                ArrayList<ProductItemEntity> items) {
        // The listener holds this selector, so the pick lands in selectedItem and goes on to
        // mCallback. Touching outside cannot dismiss the dialog.
        itemDialog = new ItemSelectDialog<ProductItemEntity>(
                root, items, new MemberPickListener(MemberSelector.this));
        itemDialog.setCanceledOnTouchOutside(false);
        itemDialog.show();
    }

    /**
     * Refills the caller's list in place and closes the DAO once the groups are copied.
     */
    private void loadGroups(double amount, ArrayList<Transaction> data) {
        data.clear();
        PromotionDao promotionDao = new PromotionDao(context);
        data.addAll(promotionDao.findGroupsByAmount(amount));
        promotionDao.close();
    }

}
