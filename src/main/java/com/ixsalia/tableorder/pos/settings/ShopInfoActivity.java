/*
 * Edits the shop's profile: name, type, industries, address, business hours and, in extended mode,
 * tel, email, ROC No. and GST Reg No. ShopInfoPresenter holds the state; the activity implements
 * ShopInfoView so the presenter can fill the widgets, and small listener classes in this package
 * call back into its package-private handlers. Saving reads each field into the presenter,
 * validates, saves, then uploads and runs SaveTask before finishing. Industries are kept in
 * hashMap as name to code, and getStringBuffer turns that map into the shown name list and the
 * code list in sbValue.
 */
package com.ixsalia.tableorder.pos.settings;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.pay.config.AppConfig;
import com.ixsalia.models.AddressProvider;
import com.ixsalia.models.ShopModel;
import com.ixsalia.opentable.common.SaveTask;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.container.IdViewHolder;
import com.ixsalia.ui.container.PrinterEditItem;
import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopInfoActivity extends ActivityRoot implements ShopInfoView {
    /**
     * Bound to the content root in onCreate; its sub-views cannot be used before container.init
     * runs.
     */
    ShopInfoViews container = new ShopInfoViews(android.R.id.content);
    ViewGroup layoutTitleBack;
    TextView tvTitle;
    Button btnSave;
    /**
     * Created in onCreate; the back, save and choice handlers all dereference it.
     */
    ShopInfoPresenter presenter;
    /**
     * Industry name to code for the current selection; it is handed to the industry dialog and
     * toggled by getsbValue and setIndustrys, so a name appears at most once.
     */
    HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
    /**
     * Comma-joined codes in name order, rebuilt by getStringBuffer; null until that method first
     * runs.
     */
    StringBuffer sbValue;//多选的值
    /**
     * Becomes true when the industry dialog opens; from then on setIndustrys only redraws from
     * hashMap instead of toggling its input codes in.
     */
    boolean isDialog;
    public ConfirmDialog wifiDialog = null;

    @Override
    public void onBackPressed() {
        // With no changes the default back handling closes the screen; otherwise the user chooses
        // between saving and leaving.
        if (presenter.isChanged()) {
            showExitingDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void showExitingDialog() {
        // Confirm goes to ExitDialogListener.onConfirm, which checks the network and then calls
        // save; cancel finishes without saving.
        ConfirmDialog confirmDialog = new ConfirmDialog(this, new ExitDialogListener(this));
        confirmDialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
        confirmDialog.setMessage(getString(R.string.pos_quit_save_hint_dialog_msg));
        confirmDialog.setConfirmText(getString(R.string.pos_quit_save_hint_dialog_sure));
        confirmDialog.setCancelText(getString(R.string.pos_quit_save_hint_dialog_cancel));
        confirmDialog.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the platform rejects the feature request;
        // setFeatureInt then places ui_titlebar in the custom title, which is why the title views
        // are looked up afterwards.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_shop_info);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        // Bound before the presenter exists, since the ShopInfoView setters the presenter may call
        // write into these views.
        container.init(findViewById(container.getId()));
        presenter = new ShopInfoPresenter(this);
        presenter.init(this);

        tvTitle = findViewById(R.id.ui_titlebar_txt);
        layoutTitleBack = findViewById(R.id.ui_titlebar_back_btn);
        // The title bar's help button is reused as the save button.
        btnSave = findViewById(R.id.ui_titlebar_help_btn);

        tvTitle.setText(getString(R.string.shop_info_label));
        btnSave.setText(getString(R.string.save));
        initViewStyle();
        setListeners();
    }

    /**
     * In extended mode the province/city/district selector is hidden, the detailed address row is
     * relabeled as the address, and rounded backgrounds group address/tel/email and ROC No./GST
     * Reg No. as top, middle and bottom pieces; otherwise the four extra rows are hidden. Labels
     * are set in both modes.
     */
    private void initViewStyle() {
        if (AppConfig.getInstance().isExtendedShopInfo()) {
            container.address.addressSelector.getView().setVisibility(View.GONE);
            container.address.detailedAddress.tvLeft.getView().setText(R.string.address);
            container.address.detailedAddress.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_up_click);
            container.tel.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_unupdown_click);
            container.email.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_down_click);
            container.rocNo.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_up_click);
            container.gstRegNo.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_down_click);
        } else {
            container.email.getView().setVisibility(View.GONE);
            container.tel.getView().setVisibility(View.GONE);
            container.gstRegNo.getView().setVisibility(View.GONE);
            container.rocNo.getView().setVisibility(View.GONE);
        }
        container.businessHours.getView().setBackgroundResource(R.anim.selector_rounded_rectangle);
        container.tel.tvLeft.getView().setText("Tel");
        container.tel.rightEditText.getView().setInputType(InputType.TYPE_CLASS_PHONE);
        container.email.tvLeft.getView().setText("Email");
        container.rocNo.tvLeft.getView().setText("ROC No.");
        container.gstRegNo.tvLeft.getView().setText("GST Reg No.");
    }

    /**
     * Each listener keeps this activity and forwards its event to a handler here or to the
     * presenter.
     */
    private void setListeners() {
        btnSave.setOnClickListener(new SaveClickListener(this));
        layoutTitleBack.setOnClickListener(new BackClickListener(this));
        container.basicInfo.shopTitleLayout.rightEditText.getView().addTextChangedListener(new DotRemovalWatcher(this));
        container.basicInfo.shopIndustryLayout.getView().setOnClickListener(new IndustryClickListener(this));
        container.basicInfo.shopTypeLayout.getView().setOnClickListener(new ShopInfoShopTypeClickListener(this));
        container.address.addressSelector.provinceView.getView().setOnClickListener(new ShopInfoProvinceClickListener(this));
        container.address.addressSelector.cityView.getView().setOnClickListener(new ShopInfoCityClickListener(this));
        container.address.addressSelector.districtView.getView().setOnClickListener(new ShopInfoDistrictClickListener(this));
        container.address.detailedAddress.rightEditText.getView().addTextChangedListener(new DetailedAddressWatcher(this));
        container.tel.rightEditText.getView().addTextChangedListener(new TelTextWatcher(this));
        container.email.rightEditText.getView().addTextChangedListener(new EmailTextWatcher(this));
        container.rocNo.rightEditText.getView().addTextChangedListener(new RocNoTextWatcher(this));
        container.gstRegNo.rightEditText.getView().addTextChangedListener(new GstRegNoTextWatcher(this));
    }

    /**
     * Walks the LinkedHashMap in insertion order, so dialog positions line up with this array; the
     * pick listeners then look the name up as a map key, which needs each key to equal its entry's
     * getName().
     */
    private String[] getProvincesName(LinkedHashMap<String, AddressProvider.Province> provinces) {
        List<String> provincesName = new ArrayList<>();
        for (AddressProvider.Province province : provinces.values()) {
            provincesName.add(province.getName());
        }
        return provincesName.toArray(new String[0]);
    }

    /**
     * Same pattern as getProvincesName, for the cities of one province.
     */
    private String[] getCitiesName(LinkedHashMap<String, AddressProvider.City> cities) {
        List<String> citiesName = new ArrayList<>();
        for (AddressProvider.City city : cities.values()) {
            citiesName.add(city.getName());
        }
        return citiesName.toArray(new String[0]);
    }

    /**
     * Same pattern as getProvincesName, for the districts of one city.
     */
    private String[] getDistrictsName(LinkedHashMap<String, AddressProvider.District> districts) {
        List<String> districtsName = new ArrayList<>();
        for (AddressProvider.District district : districts.values()) {
            districtsName.add(district.getName());
        }
        return districtsName.toArray(new String[0]);
    }

    @Override
    public void setShopName(String name) {
        // setText fires DotRemovalWatcher, so any dot in a loaded name is removed.
        container.basicInfo.shopTitleLayout.rightEditText.getView().setText(name);
    }

    @Override
    public void setShopType(int shopType) {
        // Shows the display name that ShopModel gives for the numeric type.
        container.basicInfo.shopTypeLayout.tvRight.getView().setText(ShopModel.getShopTypeName(this, shopType));
    }

    @Override
    public void setProvince(AddressProvider.Province province) {
        this.container.address.setProvince(province);
    }

    @Override
    public void setCity(AddressProvider.City city) {
        this.container.address.setCity(city);
    }

    @Override
    public void setDistrict(AddressProvider.District district) {
        this.container.address.setDistrict(district);
    }

    @Override
    public void setDetailedAddress(String detailedAddress) {
        this.container.address.setDetailedAddress(detailedAddress);
    }

    @Override
    public void setTel(String tel) {
        this.container.tel.rightEditText.getView().setText(tel);
    }

    @Override
    public void setEmail(String email) {
        this.container.email.rightEditText.getView().setText(email);
    }

    @Override
    public void setRocNo(String rocNo) {
        this.container.rocNo.rightEditText.getView().setText(rocNo);
    }

    @Override
    public void setGstRegNo(String gstRegNo) {
        this.container.gstRegNo.rightEditText.getView().setText(gstRegNo);
    }

    public void setBusinessHours(String businessHours) {
        this.container.businessHours.setBusinessHours(businessHours);
    }

    /**
     * Holds the screen's sub-layouts by resource id; each one is resolved when init is given the
     * root view.
     */
    public static class ShopInfoViews extends IdViewHolder<ViewGroup> {
        public BusinessHoursLayout businessHours = new BusinessHoursLayout(R.id.layout_business_hours);
        public ShopInfoContainer basicInfo = new ShopInfoContainer(R.id.layout_basic_info);
        public AddressContainer address = new AddressContainer(R.id.layout_address);
        public PrinterEditItem tel = new PrinterEditItem(R.id.layout_tel);
        public PrinterEditItem email = new PrinterEditItem(R.id.layout_email);
        public PrinterEditItem rocNo = new PrinterEditItem(R.id.layout_roc_no);
        public PrinterEditItem gstRegNo = new PrinterEditItem(R.id.layout_gst_reg_no);

        public ShopInfoViews(int rootViewId) {
            super(rootViewId);
        }
    }

    final void onButtonSaveClick() {
        // Each check returns early with a toast, so nothing is saved until the presenter setters
        // accept the name and detailed address and validate passes.
        if (!presenter.setShopName(container.basicInfo.shopTitleLayout.rightEditText.getView().getText().toString())) {
            Toast.makeText(this, R.string.shop_name_null, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!presenter.setDetailedAddress(container.address.detailedAddress.rightEditText.getView().getText().toString())) {
            Toast.makeText(this, R.string.shop_detailed_address_null, Toast.LENGTH_SHORT).show();
            return;
        }
        // Extended fields are pushed only in extended mode, leaving the presenter's values for
        // hidden rows untouched.
        if (AppConfig.getInstance().isExtendedShopInfo()) {
            presenter.setTel(container.tel.rightEditText.getView().getText().toString());
            presenter.setEmail(container.email.rightEditText.getView().getText().toString());
            presenter.setRocNo(container.rocNo.rightEditText.getView().getText().toString());
            presenter.setGstRegNo(container.gstRegNo.rightEditText.getView().getText().toString());
        }
        presenter.setBusinessHours(container.businessHours.getTimeRange());
        if (!presenter.validate()) {
            return;
        }
        // Saving offline is allowed only when the is_ShowingIndustry flag is set.
        if (NetworkUtils.isNetworkAvailable(this) || getResources().getBoolean(R.bool.is_ShowingIndustry)) {
            if (!presenter.save()) {
                Toast.makeText(this, R.string.pos_toast_save_fail, Toast.LENGTH_SHORT).show();
            } else {
                // Upload and SaveTask run only after a successful local save; then the screen
                // closes.
                ShopInfoLoader shopInfoLoader = new ShopInfoLoader(this);
                shopInfoLoader.uploadShopInfo();
                new SaveTask().execute();
                Toast.makeText(this, R.string.pos_toast_save_suc, Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            Toast.makeText(this, R.string.please_check_network, Toast.LENGTH_SHORT).show();
        }
    }


    final void onProvinceClick() {
        // Lists every province of the provider's country; ProvinceListener maps the pick back to a
        // province.
        AddressProvider addressProvider = AddressProvider.getInstance(this);
        AddressProvider.Country china = addressProvider.getCountry();
        String[] provincesName = getProvincesName(china.getProvinces());
        new ChoiceDialog(this, provincesName, new ProvinceListener(this, provincesName, china)).show();
    }

    final void onCityClick() {
        AddressProvider.Province province = this.presenter.getProvince();
        // City and district dialogs wait for a parent pick: with no province in the presenter the
        // click does nothing.
        if (province == null) {
            return;
        }
        String[] citiesName = getCitiesName(province.getCities());
        new ChoiceDialog(this, citiesName, new CityListener(this, citiesName, province)).show();
    }

    final void onDistrictClick() {
        AddressProvider.City city = this.presenter.getCity();
        // Needs a city in the presenter first; otherwise the click is ignored.
        if (city == null) {
            return;
        }
        String[] districtsName = getDistrictsName(city.getDistricts());
        new ChoiceDialog(this, districtsName, new DistrictListener(this, districtsName, city)).show();
    }

    final void onLayoutShopIndustryClick() {
        // Set before the dialog opens, so later setIndustrys calls stop folding codes into
        // hashMap.
        isDialog = true;
        // With is_ShowingIndustry false the dialog lists 26 industry codes, and with it true it
        // lists 5. The current hashMap object is passed along; getsbValue replaces that object
        // when is_ShowingIndustry is true.
        ChoiceDialog choiceDialog = new ChoiceDialog(this,
                !(getActivity()).getResources().getBoolean(R.bool.is_ShowingIndustry) ?
                        new String[]{ShopModel.getIndustryName(this, 160007), ShopModel.getIndustryName(this, 160008), ShopModel.getIndustryName(this, 160009), ShopModel.getIndustryName(this, 160010), ShopModel.getIndustryName(this, 1600011),
                                ShopModel.getIndustryName(this, 1600012), ShopModel.getIndustryName(this, 1600013), ShopModel.getIndustryName(this, 1600014), ShopModel.getIndustryName(this, 1600015), ShopModel.getIndustryName(this, 1600016),
                                ShopModel.getIndustryName(this, 1600017), ShopModel.getIndustryName(this, 1600018), ShopModel.getIndustryName(this, 1600019), ShopModel.getIndustryName(this, 1600020), ShopModel.getIndustryName(this, 1600021),
                                ShopModel.getIndustryName(this, 1600022), ShopModel.getIndustryName(this, 1600023), ShopModel.getIndustryName(this, 1600024), ShopModel.getIndustryName(this, 1600025), ShopModel.getIndustryName(this, 1600026),
                                ShopModel.getIndustryName(this, 1600027), ShopModel.getIndustryName(this, 1600028), ShopModel.getIndustryName(this, 1600029), ShopModel.getIndustryName(this, 1600030), ShopModel.getIndustryName(this, 1600031), ShopModel.getIndustryName(this, 1600032)} :
                        new String[]{ShopModel.getIndustryName(this, 160001), ShopModel.getIndustryName(this, 160003), ShopModel.getIndustryName(this, 160002), ShopModel.getIndustryName(this, 160004), ShopModel.getIndustryName(this, 160006)},
                new IndustryChoiceListener(this), true, !(getActivity()).getResources().getBoolean(R.bool.is_ShowingIndustry), hashMap);
        choiceDialog.show();

    }

    final void onLayoutShopTypeClick() {
        // Position 0 is type 1 and position 1 is type 2, matching ShopTypeListener.
        ChoiceDialog choiceDialog = new ChoiceDialog(this, new String[]{ShopModel.getShopTypeName(this, 1), ShopModel.getShopTypeName(this, 2)}, new ShopTypeListener(this));
        choiceDialog.show();
    }

    /**
     * 修改保存事件
     */
    final void save() {
        // Same steps as onButtonSaveClick minus the network check, which ExitDialogListener
        // performs before calling here.
        if (!presenter.setShopName(container.basicInfo.shopTitleLayout.rightEditText.getView().getText().toString())) {
            Toast.makeText(this, R.string.shop_name_null, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!presenter.setDetailedAddress(container.address.detailedAddress.rightEditText.getView().getText().toString())) {
            Toast.makeText(this, R.string.shop_detailed_address_null, Toast.LENGTH_SHORT).show();
            return;
        }
        if (AppConfig.getInstance().isExtendedShopInfo()) {
            presenter.setTel(container.tel.rightEditText.getView().getText().toString());
            presenter.setEmail(container.email.rightEditText.getView().getText().toString());
            presenter.setRocNo(container.rocNo.rightEditText.getView().getText().toString());
            presenter.setGstRegNo(container.gstRegNo.rightEditText.getView().getText().toString());

        }
        presenter.setBusinessHours(container.businessHours.getTimeRange());
        if (!presenter.validate()) {
            return;
        }
        if (!presenter.save()) {
            Toast.makeText(this, R.string.pos_toast_save_fail, Toast.LENGTH_SHORT).show();
        } else {
            // Sent as the save button sends it; the form shows the backend's copy when reopened.
            new ShopInfoLoader(this).uploadShopInfo();
            new SaveTask().execute();
            Toast.makeText(this, R.string.pos_toast_save_suc, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Toggles the industry for key and returns text for the caller. With is_ShowingIndustry true
     * the map is replaced first, so only this one industry remains. If StringUtils.isNull reports
     * sbValue's text, the name is added and returned without rebuilding sbValue; otherwise the
     * entry is toggled and the rebuilt code list is returned. Example: map {A:160001}, sbValue
     * "160001", key 160003 named B gives "160001,160003", and picking 160003 again removes it and
     * gives "160001".
     */
    public String getsbValue(int key) {
        if (getResources().getBoolean(R.bool.is_ShowingIndustry)) {
            hashMap = new HashMap<String, Integer>();
        }
        if (StringUtils.isNull(sbValue.toString())) {
            hashMap.put(ShopModel.getIndustryName(this, key), key);
            return ShopModel.getIndustryName(this, key);
        } else {
            if (hashMap.containsKey(ShopModel.getIndustryName(this, key))) {
                hashMap.remove(ShopModel.getIndustryName(this, key));
            } else {
                hashMap.put(ShopModel.getIndustryName(this, key), key);
            }
            getStringBuffer();
        }

        return sbValue.toString();
    }

    /**
     * Sorts entries by name and builds two parallel comma lists: the names are returned and the
     * codes go into a fresh sbValue. Example: {B:160003, A:160001} returns "A,B" and sets sbValue
     * to "160001,160003"; an empty map gives two empty strings.
     */
    @NonNull
    private StringBuffer getStringBuffer() {
        // 将map.entrySet()转换成list
        List<Map.Entry<String, Integer>> list = new ArrayList<Map.Entry<String, Integer>>(hashMap.entrySet());
        // 通过比较器来实现排序
        Collections.sort(list, new EntryKeyComparator(this));
        StringBuffer sb = new StringBuffer();
        sbValue = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            Map.Entry<String, Integer> entry = list.get(i);
            if (i != 0) {
                sb.append(",");
                sbValue.append(",");
            }
            sb.append(entry.getKey());
            sbValue.append(entry.getValue());
        }
        return sb;
    }

    /**
     * Takes comma-separated industry codes. Before the dialog has opened, each code is toggled, so
     * a code listed twice cancels itself; afterwards the input is ignored and the row redraws from
     * hashMap. While isDialog is false, Integer.parseInt throws NumberFormatException on an empty
     * or non-numeric piece, including the single empty piece from splitting an empty string.
     */
    @Override
    public void setIndustrys(String Industry) {
        String[] IndustryS = Industry.split(",");
        if (!isDialog) {
            for (int i = 0; i < IndustryS.length; i++) {
                int key = Integer.parseInt(IndustryS[i]);
                if (hashMap.containsKey(ShopModel.getIndustryName(this, key))) {
                    hashMap.remove(ShopModel.getIndustryName(this, key));
                } else {
                    hashMap.put(ShopModel.getIndustryName(this, key), key);
                }
            }
        }
        // Also refreshes sbValue to match the map.
        StringBuffer sb = getStringBuffer();
        container.basicInfo.shopIndustryLayout.tvRight.getView().setText(sb.toString());
    }
}
