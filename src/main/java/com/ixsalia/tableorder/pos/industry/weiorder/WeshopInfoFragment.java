/*
 * A fragment that edits a shop's profile: name, contact, address, an optional shop-info text, an
 * open-for-business switch, business hours and a cover image. onCreate builds the presenter, and
 * onCreateView inflates the layout, labels the rows and attaches listeners before handing itself
 * to the presenter as the view through attachAndLoad. Saving copies each edit text into the
 * presenter in a fixed order and stops at the first field it rejects. The cover image goes from a
 * tap, to a camera or album pick (request 11 or 12), to a shared cache file, to a 12:5 crop
 * (request 13), to an upload thread. applyCoverFigure then records the new path on the click
 * listener and in SettingsRepository.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixsalia.entity.WeshopInfo;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.IdViewHolder;
import com.ixsalia.ui.container.BusinessHoursItem;
import com.ixsalia.ui.container.CheckBoxItem;
import com.ixsalia.ui.container.PrinterEditItem;
import com.ixsalia.ui.container.UiTitleBar;
import com.ixsalia.ui.cropper.CropImageActivity;
import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.TimeSelectDialog;
import com.ixsalia.util.BitmapFileUtil;
import com.ixsalia.util.DensityUtil;
import com.ixsalia.util.ImageLoaderUtil;
import com.ixsalia.util.LogUtil;
import com.ixsalia.util.Logger;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.ToastUtil;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;

public class WeshopInfoFragment extends FragmentRoot implements Savable, WeshopInfoView {
    /**
     * Created in onCreate, so it already exists when onCreateView calls attachAndLoad; isChanged
     * still checks it for null.
     */
    WeshopInfoPresenter presenter;
    /**
     * Built in onCreateView; every view callback below reads it, so they only work once the view
     * exists.
     */
    WeshopInfoContent content;
    private TimePickerDialog timePickerDialog = null;
    /**
     * Replaced with a new dialog on every showTimePicker call.
     */
    TimeSelectDialog timePicker;
    /**
     * Created on the first cover tap and reused afterwards; its items and listener are set again
     * on every tap.
     */
    ChoiceDialog uploadPsd;
    int pendingState;
    ConfirmDialog deleteConfirmDialog;
    //面板下方图片路径，初始为空
    String sClickedImageNetPath = "";
    int pendingRequestCode;
    int pendingResultCode;
    int pendingFlags;
    /**
     * Set from the loaded URL in setCoverFigure; the click listener gets its own copy, kept
     * current through applyCoverFigure.
     */
    boolean hasCoverFigure;
    String coverFigureUrl;
    /**
     * Key into arrCachePhoto; the file stored under it is the copy target in copyUriToLocal and
     * the crop save path in startPhotoZoom.
     */
    String cachePhotoKey = "0";
    HashMap<String, File> arrCachePhoto;
    /**
     * Request code 13, used literally in startPhotoZoom and onActivityResult, is the crop result.
     */
    private final int PHOTO_ALBUM = 11;//调用相册信息后返回的requestCode
    private final int PHOTO_GRAPH = 12;//调用照相机后返回的requestCode
    /**
     * Created in setListeners and passed to every rounded cover image load.
     */
    ImageLoadingListener coverImageCallback;
    CoverFigureClickListener coverFigureClickListener;
    UiTitleBar titleBar;

    /**
     * Only on KitKat or later does copyUriToLocal try DocumentsContract document URIs.
     */
    boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    /**
     * Pattern handed to TimeSelectDialog for the business hours labels.
     */
    String format = "HH:mm";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new WeshopInfoPresenter(getActivity());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The content must exist before setupViews and setListeners touch it. Listeners must exist
        // before attachAndLoad, because setCoverFigure leads to applyCoverFigure, which uses
        // coverFigureClickListener and coverImageCallback.
        content = WeshopInfoContent.create(this);
        setupViews();
        setListeners();
        presenter.attachAndLoad(this);
        return content.getView();
    }

    /**
     * Holds the row items, bound by resource id, and the plain views located by the constructor.
     */
    public static class WeshopInfoContent extends IdViewHolder<ViewGroup> {

        public PrinterEditItem shopNameLayout = new PrinterEditItem(R.id.layout_shop_name);
        public PrinterEditItem contactLayout = new PrinterEditItem(R.id.layout_contact);
        public PrinterEditItem addressLayout = new PrinterEditItem(R.id.layout_address);
        public PrinterEditItem shopInfoLayout = new PrinterEditItem(R.id.layout_shop_infomessage);
        public CheckBoxItem openShopLayout = new CheckBoxItem(R.id.layout_open_shop);
        public BusinessHoursItem businessHoursLayout = new BusinessHoursItem(R.id.layout_business_hours);
        public ViewGroup ll_refresh;//加载失败界面
        public ScrollView scrollView;//内容界面
        public ProgressBarCircularIndeterminate ivProgress;//加载界面
        public ViewGroup layout_cover_figure;//封面图
        public ImageView iv_cover_figure;
        public ProgressBarCircularIndeterminate iv_loading;
        public ImageView iv_add_icon;
        public ViewGroup ll_content;

        /**
         * Inflates with no parent, hence the lint suppression, and uses android.R.id.content as
         * the holder id. init(root) then binds the item fields, which the constructor leaves
         * alone.
         */
        public static WeshopInfoContent create(Fragment fragment) {
            @SuppressLint("InflateParams") View root = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.fragment_weshop_info, null);
            WeshopInfoContent content = new WeshopInfoContent(android.R.id.content, root);
            content.init(root);
            return content;
        }

        /**
         * Finds only the plain child views; the row items above are bound later by init in create.
         */
        public WeshopInfoContent(int id, View view) {
            super(id);
            ll_refresh = (ViewGroup) ViewUtils.findChildView(view, R.id.ll_refresh);
            scrollView = (ScrollView) ViewUtils.findChildView(view, R.id.scrollView);
            layout_cover_figure = (ViewGroup) ViewUtils.findChildView(view, R.id.layout_cover_figure);
            ivProgress = (ProgressBarCircularIndeterminate) ViewUtils.findChildView(view, R.id.ivProgress);
            iv_cover_figure = (ImageView) ViewUtils.findChildView(view, R.id.iv_cover_figure);
            iv_loading = (ProgressBarCircularIndeterminate) ViewUtils.findChildView(view, R.id.iv_loading);
            iv_add_icon = (ImageView) ViewUtils.findChildView(view, R.id.iv_add_icon);
            ll_content = (ViewGroup) ViewUtils.findChildView(view, R.id.ll_content);
        }
    }

    private void setupViews() {
        content.shopNameLayout.tvLeft.getView().setText(getString(R.string.pos_shop_info_name));
        content.addressLayout.tvLeft.getView().setText(getString(R.string.pos_shop_info_address));
        // When is_ShowingIndustry is false the shop-info row is shown with its own rounded
        // background; when true it is hidden. setListeners and both save methods test the same
        // flag, so the four checks must stay in step.
        if(!getActivity().getResources().getBoolean(R.bool.is_ShowingIndustry)){
            content.shopInfoLayout.getView().setVisibility(View.VISIBLE);
            content.shopInfoLayout.tvLeft.getView().setText(getString(R.string.pos_shop_info_shopinfo));
            content.shopInfoLayout.getView().setBackgroundResource(R.anim.selector_rounded_rectangle);
        }else{
            content.shopInfoLayout.getView().setVisibility(View.GONE);
        }
        content.contactLayout.tvLeft.getView().setText(getString(R.string.pos_shop_info_contact));
        content.openShopLayout.tvLeft.getView().setText(getString(R.string.pos_shop_open_for_business));
        content.businessHoursLayout.leftLabel.getView().setText(getString(R.string.pos_shop_business_hours));
        content.businessHoursLayout.unit.getView().setText(getString(R.string.pos_shop_to_unit));

        // Top, middle and bottom shapes join name, contact and address into one rounded block, and
        // open-shop with business hours into a second.
        content.shopNameLayout.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_up_click);
        content.contactLayout.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_unupdown_click);
        content.addressLayout.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_down_click);
        content.openShopLayout.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_up_click);
        content.businessHoursLayout.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_down_click);
    }

    private void setListeners() {
        content.ll_refresh.setOnClickListener(new RefreshClickListener(this));
        content.openShopLayout.checkBox.getView().setOnCheckedChangeListener(new OpenShopCheckedListener(this));
        content.shopNameLayout.rightEditText.getView().addTextChangedListener(new ShopNameWatcher(this));
        content.addressLayout.rightEditText.getView().addTextChangedListener(new DetailedAddressWatcher(this));
        if (!getActivity().getResources().getBoolean(R.bool.is_ShowingIndustry)) {
            content.shopInfoLayout.rightEditText.getView().addTextChangedListener(new ShopInfoWatcher(this));
        }
        content.contactLayout.rightEditText.getView().addTextChangedListener(new ContactWatcher(this));
        content.businessHoursLayout.tvLeft.getView().setOnClickListener(new LeftTabClickListener(this));
        content.businessHoursLayout.tvRight.getView().setOnClickListener(new RightTabClickListener(this));
        // The listener copies hasCoverFigure and coverFigureUrl as they are now, before any load
        // (false and null); later values reach it only through its setters.
        coverFigureClickListener = new CoverFigureClickListener(hasCoverFigure, coverFigureUrl);
        content.layout_cover_figure.setOnClickListener(coverFigureClickListener);
        coverImageCallback = new CoverImageLoadListener(this);
    }

    /**
     * Records the new cover path on the click listener, which is what the next tap reads. It also
     * persists the path into the WeshopInfo held by SettingsRepository, even when the path is
     * empty.
     */
    final void applyCoverFigure(String coverFigureNetPath, boolean hasCoverFigure) {
        coverFigureClickListener.setHasCoverFigure(hasCoverFigure);
        coverFigureClickListener.setCoverFigureUrl(coverFigureNetPath);
        SettingsRepository instance = SettingsRepository.getInstance(getActivity());
        WeshopInfo weshopInfo = instance.getWeshopInfo();
        weshopInfo.setCoverFigure(coverFigureNetPath);
        instance.saveWeshopInfo(weshopInfo);
        // A non-empty path loads a rounded image with a 4 dp corner radius. An empty or null path
        // shows the add icon and hides the spinner and image.
        if (coverFigureNetPath != null && !"".equals(coverFigureNetPath)) {
            // DensityUtil needs the activity, so the load is skipped once the fragment is
            // detached.
            if (getActivity() != null)
                ImageLoaderUtil.displayRoundedImage(coverFigureNetPath, content.iv_cover_figure, coverImageCallback, DensityUtil.dp2px(getActivity(), 4f));
        } else {
            content.iv_loading.setVisibility(View.GONE);
            content.iv_cover_figure.setVisibility(View.GONE);
            content.iv_add_icon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProgress() {
        // Each of the four state methods leaves exactly one of spinner, retry panel and content
        // visible; hideProgress and loadSuccess have the same effect.
        content.ivProgress.setVisibility(View.VISIBLE);
        content.ll_refresh.setVisibility(View.GONE);
        content.scrollView.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        content.ivProgress.setVisibility(View.GONE);
        content.ll_refresh.setVisibility(View.GONE);
        content.scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadFail() {
        content.ll_refresh.setVisibility(View.VISIBLE);
        content.scrollView.setVisibility(View.GONE);
        content.ivProgress.setVisibility(View.GONE);
    }

    @Override
    public void loadSuccess() {
        content.scrollView.setVisibility(View.VISIBLE);
        content.ll_refresh.setVisibility(View.GONE);
        content.ivProgress.setVisibility(View.GONE);
    }

    @Override
    public void setShopName(String shopName) {
        content.shopNameLayout.rightEditText.getView().setText(shopName);
    }

    @Override
    public void setContact(String phone) {
        content.contactLayout.rightEditText.getView().setText(phone);
    }

    @Override
    public void setDetailedAddress(String detailedAddress) {
        content.addressLayout.rightEditText.getView().setText(detailedAddress);
    }

    @Override
    public void setShopinfo(String shopinfo) {
        content.shopInfoLayout.rightEditText.getView().setText(shopinfo);
    }

    @Override
    public void setOpenShop(boolean isOpenShop) {
        content.openShopLayout.checkBox.getView().setChecked(isOpenShop);
    }

    @Override
    public void setBusinessHours(String businessHours) {
        // Expects "HH:mm-HH:mm". For "09:30-22:00": start "09:30" gives 9*3600000 + 30*60000 =
        // 34200000 ms, and end "22:00" gives 79200000 ms. These millisecond values are only
        // logged; the labels get the raw strings. Without "-", substring(0, -1) throws
        // StringIndexOutOfBoundsException; non-digit parts make Long.valueOf throw
        // NumberFormatException.
        String businessHours1 = businessHours.substring(0, businessHours.indexOf("-"));
        Long lStartTime = Long.valueOf(businessHours1.substring(0, businessHours1.indexOf(":"))) * 60 * 60 * 1000 + Long.valueOf(businessHours1.substring(businessHours1.indexOf(":") + 1)) * 60 * 1000;
        LogUtil.debug("lStartTime", lStartTime);
        String businessHours2 = businessHours.substring(businessHours.indexOf("-") + 1);
        Long lEndTime = Long.valueOf(businessHours2.substring(0, businessHours2.indexOf(":"))) * 60 * 60 * 1000 + Long.valueOf(businessHours2.substring(businessHours2.indexOf(":") + 1)) * 60 * 1000;
        LogUtil.debug("lEndTime", lEndTime);
        content.businessHoursLayout.tvLeft.getView().setText(businessHours1);
        content.businessHoursLayout.tvRight.getView().setText(businessHours2);
    }

    @Override
    public void setCoverFigure(String coverFigureNetPath) {
        this.coverFigureUrl = coverFigureNetPath;
        // Null and "" both count as no cover, which switches the tap menu to take or select only.
        if (coverFigureUrl != null && !"".equals(coverFigureUrl)) {
            hasCoverFigure = true;
        } else {
            hasCoverFigure = false;
        }
        applyCoverFigure(coverFigureUrl, hasCoverFigure);
    }

    @Override
    public void showSaveProgress() {
        // titleBar is only assigned in save(UiTitleBar), so before that call this and
        // hideSaveProgress do nothing.
        if (titleBar != null) {
            titleBar.rightButton.setVisibility(View.GONE);
            titleBar.ivProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideSaveProgress() {
        if (titleBar != null) {
            titleBar.rightButton.setVisibility(View.VISIBLE);
            titleBar.ivProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtil.show(errorMsg);
    }

    @Override
    public void save(UiTitleBar titleBar) {
        this.titleBar = titleBar;
        // The network check comes first, so offline no field is pushed to the presenter.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.please_check_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // Each presenter setter returns false to reject its field; the toast names that field and
        // nothing after it is pushed. The order is name, address, shop info (only when its row is
        // shown), then contact.
        if (!presenter.setShopName(content.shopNameLayout.rightEditText.getView().getText().toString())) {
            Toast.makeText(getActivity(), R.string.shop_name_null, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!presenter.setDetailedAddress(content.addressLayout.rightEditText.getView().getText().toString())) {
            Toast.makeText(getActivity(), R.string.shop_detailed_address_null, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!getActivity().getResources().getBoolean(R.bool.is_ShowingIndustry)) {
            if (!presenter.setShopinfo(content.shopInfoLayout.rightEditText.getView().getText().toString())) {
                Toast.makeText(getActivity(), R.string.shop_detailed_shopinfo_null, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (!presenter.setContact(content.contactLayout.rightEditText.getView().getText().toString())) {
            Toast.makeText(getActivity(), R.string.shop_contact_null, Toast.LENGTH_SHORT).show();
            return;
        }
        // This failure returns without a toast from this method.
        if (!presenter.validateInput()) {
            return;
        }
        presenter.save();
    }

    /**
     * Unlike save(UiTitleBar) this keeps the stored titleBar, so the save progress methods act on
     * the bar from an earlier save(UiTitleBar) call, or on none.
     */
    @Override
    public void save() {
        // Same checks and order as save(UiTitleBar).
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.please_check_network), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!presenter.setShopName(content.shopNameLayout.rightEditText.getView().getText().toString())) {
            Toast.makeText(getActivity(), R.string.shop_name_null, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!presenter.setDetailedAddress(content.addressLayout.rightEditText.getView().getText().toString())) {
            Toast.makeText(getActivity(), R.string.shop_detailed_address_null, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!getActivity().getResources().getBoolean(R.bool.is_ShowingIndustry)) {
            if (!presenter.setShopinfo(content.shopInfoLayout.rightEditText.getView().getText().toString())) {
                Toast.makeText(getActivity(), R.string.shop_detailed_shopinfo_null, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (!presenter.setContact(content.contactLayout.rightEditText.getView().getText().toString())) {
            Toast.makeText(getActivity(), R.string.shop_contact_null, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!presenter.validateInput()) {
            return;
        }
        presenter.save();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns when the result is not OK and the data is null or the result is cancelled.
        // RESULT_OK always proceeds and RESULT_CANCELED always returns; any other result code
        // proceeds only with non-null data.
        if (resultCode != Activity.RESULT_OK && (data == null || resultCode == Activity.RESULT_CANCELED)) {
            return;
        }

        switch (requestCode) {
            // The picked URI is copied into the cache file, and cropping starts only if that copy
            // succeeded.
            case PHOTO_ALBUM:
                Uri uri = data.getData();
                if (copyUriToLocal(uri))
                    startPhotoZoom();
                break;
            // Cropping starts straight from the cache file; nothing is read from the returned
            // intent.
            case PHOTO_GRAPH:
                startPhotoZoom();
                break;
            // Result of the crop screen started by startPhotoZoom.
            case 13:
                setPicToView(data);
                break;
        }
    }

    private boolean copyUriToLocal(Uri uri) {
        boolean success = false;
        String filename_uri = null;
        // Document URIs on KitKat or later resolve through getPathFromDocumentUri; all others go
        // through getPathFromUri.
        if (isKitKat && DocumentsContract.isDocumentUri(getActivity(), uri)) {
            filename_uri = BitmapFileUtil.getPathFromDocumentUri(getActivity(), uri);
        } else {
            filename_uri = BitmapFileUtil.getPathFromUri(getActivity(), uri);
        }
        LogUtil.debug("filename", "filename_uri->" + filename_uri);
        // A resolved path to an existing file is copied by path. A resolved path whose file is
        // missing leaves success false.
        if (null != filename_uri && new File(filename_uri).exists()) {
            success = BitmapFileUtil.copyFile(filename_uri, arrCachePhoto.get(cachePhotoKey).getAbsolutePath());
        } else {
            // With no path at all, the bytes are streamed from the content resolver instead; a
            // FileNotFoundException is logged and the method returns false.
            if (null == filename_uri) {
                InputStream inputStream;
                try {
                    inputStream = getActivity().getContentResolver().openInputStream(uri);
                    success = BitmapFileUtil.copyStreamToFile(inputStream, arrCachePhoto.get(cachePhotoKey).getAbsolutePath());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }

    /* 跳转照相机截图*/
    private void startPhotoZoom() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), CropImageActivity.class);
        // The crop screen writes back into the same cache file, at a 12:5 aspect ratio, and
        // reports back under request code 13.
        intent.putExtra("PHOTO_CROP_SAVEPATH", arrCachePhoto.get(cachePhotoKey).getAbsolutePath());
        intent.putExtra("ASPECT_RATIO_X", 12);
        intent.putExtra("ASPECT_RATIO_Y", 5);
        startActivityForResult(intent, 13);
    }

    /**
     * 拍照或者相册中选择照片结束
     */
    private void setPicToView(Intent picdata) {
        Logger.info("setPicToView");
        // Proceeds only when the result carries an action or extras; a missing or false
        // PHOTO_CROP_RESULT counts as a failed crop.
        if (picdata.getAction() != null || picdata.getExtras() != null) {//添加图片
            boolean bResult = picdata.getBooleanExtra("PHOTO_CROP_RESULT", false);
            if (!bResult) {
                Toast.makeText(getActivity(), getString(R.string.pos_crop_picture_fails), Toast.LENGTH_SHORT).show();
                return;
            }
            // The spinner replaces the image and add icon while ImageUploadThread runs.
            content.iv_loading.setVisibility(View.VISIBLE);
            content.iv_cover_figure.setVisibility(View.GONE);
            content.iv_add_icon.setVisibility(View.GONE);

            ImageUploadThread uploadThread = new ImageUploadThread(this);
            uploadThread.start();
        }
    }

    @Override
    public boolean isChanged() {
        // Reports no changes before onCreate has created the presenter.
        return presenter != null ? presenter.isChanged() : false;
    }

    @Override
    public boolean isAdd() {
        // Exposes Fragment.isAdded through the view interface.
        return isAdded();
    }

    void showTimePicker(TextView textView) {
        // Each call builds a fresh listener and dialog, bound to the tapped label and the HH:mm
        // format.
        BusinessHoursPickListener timeSelectListener = new BusinessHoursPickListener(this);
        timePicker = new TimeSelectDialog(getActivity(), textView, format);
        timePicker.setOnTimeSelectedListener(timeSelectListener);
    }

    /**
     * Keeps its own copy of the cover state, because it is built in setListeners before the cover
     * is loaded.
     */
    class CoverFigureClickListener implements View.OnClickListener {
        final WeshopInfoFragment fragment = WeshopInfoFragment.this;
        boolean hasCoverFigure;
        String coverFigureUrl;

        public CoverFigureClickListener(boolean hasCoverFigure, String coverFigureUrl) {
            this.hasCoverFigure = hasCoverFigure;
            this.coverFigureUrl = coverFigureUrl;
        }

        public void setHasCoverFigure(boolean hasCoverFigure) {
            this.hasCoverFigure = hasCoverFigure;
        }

        @Override
        public void onClick(View v) {
            if (uploadPsd == null) {
                uploadPsd = new ChoiceDialog(getActivity());
                uploadPsd.setTitle(getString(R.string.wechat_product_photo_title));
            }
            // With a cover, the menu offers take, select, preview and delete; without one, only
            // take and select. The first two entries are the same in both lists, so their
            // positions never shift.
            if (hasCoverFigure) {
                uploadPsd.setItems(new String[]{getString(R.string.wechat_product_photo_take), getString(R.string.wechat_product_photo_sel), getString(R.string.wechat_product_photo_preview), getString(R.string.wechat_product_photo_del)});
            } else {
                uploadPsd.setItems(new String[]{getString(R.string.wechat_product_photo_take), getString(R.string.wechat_product_photo_sel)});
            }
            // A new CoverImageSourceListener is attached on every tap, built from this click
            // listener.
            uploadPsd.setOnItemClickListener(new CoverImageSourceListener(this));

            uploadPsd.show();
        }

        public void setCoverFigureUrl(String coverFigureUrl) {
            this.coverFigureUrl = coverFigureUrl;
        }
    }

    public void showDeleteDialog() {
        DeleteConfirmListener deleteConfirmListener = new DeleteConfirmListener(this);
        // The dialog, its texts and its listener are fixed on the first call; later calls only
        // show it again.
        if (deleteConfirmDialog == null) {
            deleteConfirmDialog = new ConfirmDialog(getActivity(), 1, deleteConfirmListener);
            deleteConfirmDialog.setTitle(getString(R.string.ol_deleteItem));
            deleteConfirmDialog.setContent(getString(R.string.pos_member_delete));
            deleteConfirmDialog.setConfirmText(getString(R.string.lqj_ok));
            deleteConfirmDialog.setCancelText(getString(R.string.pos_sync_cancel));
        }
        deleteConfirmDialog.show();
    }

    /**
     * Created along with the fragment and given the fragment itself.
     */
    Handler showUploadViewHandler = new ShowUploadViewHandler(this);

    // This screen shows no intro, binding type, print preview, QR code, official account or URL
    // rows, so those view calls leave it unchanged.
    @Override
    public void showIntro() {
    }

    @Override
    public void setBindingType(int port) {
    }

    @Override
    public void setPreview(com.ixsalia.print.model.PrintContent printContent, int label) {
    }

    @Override
    public void showPreview() {
    }

    @Override
    public void notifyNoQrcode(int status) {
    }

    @Override
    public void setQrcodeDrawable(android.graphics.drawable.Drawable drawable) {
    }

    @Override
    public void notifySaveFailed(String msg) {
        // Save failures reach the user through the same toast as showError.
        showError(msg);
    }

    @Override
    public void notifyReadQrcodeFailed() {
    }

    @Override
    public void notifyQueryQrcodeSuccess() {
    }

    @Override
    public void notifyQueryQrcodeFailed() {
    }

    @Override
    public void notifySelectPhoto() {
        // Opens the same take/select choice as tapping the cover image.
        coverFigureClickListener.onClick(content.layout_cover_figure);
    }

    @Override
    public void setOfficialAccount(com.ixsalia.tableorder.pos.industry.weiorder.auth.WebPageLauncher officialAccount) {
    }

    @Override
    public void setUrl(String url) {
    }

    @Override
    public void setAppendToReceipt(boolean b) {
    }

}
