/*
 * Shows and edits the shop name, detailed address and contact, acting as the view side of
 * WeshopInfoPresenter. The presenter loads the stored values and pushes them in through the setter
 * callbacks. Saving reads each field back, hands it to the presenter, and stops at the first value
 * the presenter refuses, with a toast naming that field. Back asks for confirmation only when the
 * presenter reports changes. Callbacks for data this screen has no views for are left empty.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.container.IdViewHolder;
import com.ixsalia.ui.container.PrinterEditItem;
import com.ixsalia.ui.container.UiTitleBar;
import com.ixsalia.ui.dialog.ConfirmDialog;

public class WeshopInfoActivity extends ActivityRoot implements WeshopInfoView {


    ShopInfoContent content;
    UiTitleBar titleBar;
    WeshopInfoPresenter presenter;

    /**
     * Binds the three label-and-field rows and the preview title by view id inside the inflated
     * layout.
     */
    public static class ShopInfoContent extends IdViewHolder<ViewGroup> {
        public PrinterEditItem shopNameLayout = new PrinterEditItem(R.id.layout_shop_name);
        public PrinterEditItem contactLayout = new PrinterEditItem(R.id.layout_contact);
        public PrinterEditItem addressLayout = new PrinterEditItem(R.id.layout_address);
        public IdViewHolder<TextView> previewTitle = new IdViewHolder<>(R.id.tv_preview_title);

        /**
         * Inflates the layout, makes it the activity content, then binds the holder to that view.
         * Because it calls setContentView, any window feature must be requested before it runs.
         */
        public static ShopInfoContent create(Activity a) {
            View v = LayoutInflater.from(a).inflate(R.layout.activity_weshop_info, null);
            a.setContentView(v);
            ShopInfoContent rtn = new ShopInfoContent(android.R.id.content);
            rtn.init(v);
            return rtn;
        }
        public ShopInfoContent(int id) {
            super(id);
        }
    }

    private void initViewStyle(){
        titleBar.tvTitle.setText(getString(R.string.pos_shop_setting));
        titleBar.saveButton.setText(getString(R.string.save));
        titleBar.rightButton.setVisibility(View.GONE);

        content.shopNameLayout.tvLeft.getView().setText(getString(R.string.pos_shop_info_name));
        content.addressLayout.tvLeft.getView().setText(getString(R.string.pos_shop_info_address));
        content.contactLayout.tvLeft.getView().setText(getString(R.string.pos_shop_info_contact));

        content.previewTitle.getView().setText(getString(R.string.weshop_info_preview_title));
    }

    final void onButtonSaveClick(){
        save();
    }

    /**
     * Checks run in order: name, address, contact, then presenter.validateInput. The first refusal
     * stops the save, and presenter.save runs only when all pass. A refusal from validateInput
     * shows no toast here.
     */
    final void save(){
        if(! presenter.setShopName(content.shopNameLayout.rightEditText.getView().getText().toString())){
            Toast.makeText(this, R.string.shop_name_null, Toast.LENGTH_SHORT).show();
            return;
        }

        if(!presenter.setDetailedAddress(content.addressLayout.rightEditText.getView().getText().toString())){
            Toast.makeText(this, R.string.shop_detailed_address_null, Toast.LENGTH_SHORT).show();
            return;
        }

        if(!presenter.setContact(content.contactLayout.rightEditText.getView().getText().toString())){
            Toast.makeText(this, R.string.shop_contact_null, Toast.LENGTH_SHORT).show();
            return;
        }

        if(!presenter.validateInput()){
            return;
        }
        presenter.save();
    }

    private void setListeners(){
        titleBar.saveButton.setOnClickListener(new WeshopInfoSaveClickListener(this));
        titleBar.btnBack.setOnClickListener(new WeshopInfoBackClickListener(this));
    }

    private void showExitingDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, new WeshopInfoDialogListener(this));
        confirmDialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
        confirmDialog.setMessage(getString(R.string.pos_quit_save_hint_dialog_msg));
        confirmDialog.setPositiveText(getString(R.string.pos_quit_save_hint_dialog_sure));
        confirmDialog.setNegativeText(getString(R.string.pos_quit_save_hint_dialog_cancel));
        confirmDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Unchanged data leaves at once; changed data goes through the confirmation dialog
        // instead.
        if(presenter.isChanged()) {
            showExitingDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before ShopInfoContent.create, because Android accepts window features only
        // before content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        content = WeshopInfoActivity.ShopInfoContent.create(this);
        titleBar = UiTitleBar.create(this);
        presenter = new WeshopInfoPresenter(this);
        // initViewStyle runs after loading starts but sets only labels and titles, so it never
        // overwrites values the load writes into the edit fields.
        presenter.attachAndLoad(this);
        initViewStyle();
        setListeners();
    }

    @Override
    public void loadSuccess() {

    }

    @Override
    public void loadFail() {

    }

    @Override
    public void setShopName(String shopName) {
        content.shopNameLayout.rightEditText.getView().setText(shopName);
    }

    @Override
    public void setBusinessHours(String businessHours) {
    }

    @Override
    public void setDetailedAddress(String detailedAddress) {
        content.addressLayout.rightEditText.getView().setText(detailedAddress);
    }

    @Override
    public void setContact(String contact) {
        content.contactLayout.rightEditText.getView().setText(contact);
    }

    @Override
    public void setShopinfo(String shopinfo) {
    }

    @Override
    public void setCoverFigure(String coverFigureUrl) {
    }

    @Override
    public void setOpenShop(boolean isOpenShop) {

    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void showSaveProgress() {
    }

    @Override
    public void hideSaveProgress() {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    /**
     * Reports true until the activity starts finishing.
     */
    @Override
    public boolean isAdd() {
        return !isFinishing();
    }
}
