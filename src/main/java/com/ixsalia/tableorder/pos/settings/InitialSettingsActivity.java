/*
 * Runs a first-launch shop setup wizard whose three pages sit in a ViewFlipper: shop info,
 * address, then settle approach. The activity is the view for InitialSettingsPresenter. Page
 * inputs are pushed into the presenter, and the presenter's stored values come back through the
 * set* methods to refresh widgets. Next validates the current page with saveCache before moving
 * on. On the last page it saves, uploads shop info and opens the main activity. curPosition moves
 * in step with the flipper. When AppConfig skips the address step, both Next and Back jump over
 * page 1. Picked industries live in hashMap and are joined into comma-separated names and codes by
 * getStringBuffer.
 */
package com.ixsalia.tableorder.pos.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.ixsalia.common.init.AppInitializer;
import com.ixsalia.models.AddressProvider;
import com.ixsalia.models.ShopModel;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.container.IdViewHolder;
import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.util.StringUtils;
import app.pay.config.AppConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 初始化设置页面
 */
public class InitialSettingsActivity extends ActivityRoot implements ShopSettingsView {

    /**
     * Page indices; they match both the flipper child order and the cases in saveCache.
     */
    public static final int SHOP_INFO = 0;    // 店铺信息
    public static final int ADDRESS = 1;   // 店铺地址
    public static final int SETTLE_APPROACH = 2;  // 结算方式
    /**
     * Kept equal to the flipper's displayed child: Next and Back change both together, including
     * the double step when the address page is skipped.
     */
    int curPosition = 0;  // 当前在第几页

    /**
     * Maps an industry display name from ShopModel.getIndustryName to its numeric code. Adding a
     * name that is already present removes it instead, so each pick toggles. The same map is
     * passed to ChoiceDialog when the industry dialog opens.
     */
    HashMap<String,Integer> hashMap=new HashMap<String,  Integer>();;
    /**
     * Becomes true once the industry dialog has been opened. After that, setIndustryTypes stops
     * toggling hashMap and only re-renders it.
     */
    boolean isDialog;
    ViewGroup layoutTitleBack;
    InitialSettingsPresenter mPresenter;
    /**
     * Comma-joined industry codes, kept parallel to the names getStringBuffer returns. It is
     * replaced on every getStringBuffer call and stays null until the first call, which getsbValue
     * relies on having happened.
     */
    StringBuffer sbValue;

    TextView tvTitle;  // 标题栏标题

    /**
     * Bound to the activity's content view in onCreate through container.init; every nested holder
     * is read through getView only after that.
     */
    ShopSetupContainer container = new ShopSetupContainer(android.R.id.content);

    /**
     * When save fails, a toast is shown and the user stays on this page. The shop info upload
     * runs only after a successful save.
     */
    private void finishSetUp() {
        if (mPresenter.save()) {
            new ShopInfoLoader(this).uploadShopInfo();
        } else {
            Toast.makeText(this, R.string.pos_toast_save_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only after a successful save; finish() ends the wizard once the main activity
        // has been started.
        Class app = AppInitializer.getMainActivityClass(this);
        startActivity(new Intent(this, app));
        finish();
    }

    /**
     * Names come out in the HashMap's iteration order, not sorted. onCityClick hands this same
     * array to both the dialog and its listener, so both see one order.
     */
    private String[] getCitiesName(HashMap<String, AddressProvider.City> map) {
        ArrayList<String> list = new ArrayList<>();
        for(AddressProvider.City city : map.values()) {
            list.add(city.getName());
        }
        return list.toArray(new String[0]);
    }

    /**
     * Same approach as getCitiesName, applied to a city's districts.
     */
    private String[] getDistrictsName(HashMap<String, AddressProvider.District> map) {
        ArrayList<String> list = new ArrayList<>();
        for(AddressProvider.District district : map.values()) {
            list.add(district.getName());
        }
        return list.toArray(new String[0]);
    }

    /**
     * Same approach as getCitiesName, applied to the country's provinces.
     */
    private String[] getProvincesName(HashMap<String, AddressProvider.Province> map) {
        ArrayList<String> list = new ArrayList<>();
        for(AddressProvider.Province province : map.values()) {
            list.add(province.getName());
        }
        return list.toArray(new String[0]);
    }
    @NonNull
    private StringBuffer getStringBuffer() {
        // Entries are sorted with InitialSettingsEntryKeyComparator, then keys go into the returned buffer and
        // values into sbValue at matching positions. For example, {A=3, B=7} sorted as A, B gives
        // "A,B" and sets sbValue to "3,7".
        List<HashMap.Entry<String,Integer>> l  = new ArrayList<HashMap.Entry<String, Integer>>(hashMap.entrySet());

        Collections.sort(l, new InitialSettingsEntryKeyComparator(this));

        StringBuffer sb = new StringBuffer();
        // A fresh buffer on each call stops codes from earlier joins from piling up.
        sbValue = new StringBuffer();
        for(int i=0;i<l.size();i++)   {

            HashMap.Entry<String, Integer> entry=l.get(i);

            // A separator goes before every entry except the first, so there are no leading or
            // trailing commas; an empty map leaves both strings empty.
            if(i!=0){
                sb.append(",");
                sbValue.append(",");
            }
            sb.append(entry.getKey());
            sbValue.append(entry.getValue());
        }
        return sb;
    }

    @Override
    public void setCity(AddressProvider.City city) {
        container.addressSection.setCity(city);
    }

    @Override
    public void setDetailedAddress(String detailedAddress) {
        container.addressSection.detailedAddress.editText.getView().setText(detailedAddress);
    }

    @Override
    public void setDistrict(AddressProvider.District district) {
        container.addressSection.setDistrict(district);
    }

    @Override
    public void setIndustryTypes(String industry_types) {
        // The argument is a comma-separated list of numeric codes, each parsed with
        // Integer.parseInt. Because each code toggles, a code listed twice cancels out:
        // "160001,160001" leaves no entry for it.
        String[] industryType = industry_types.split(",");
        if (!isDialog) {
            for (int i = 0; i < industryType.length; i++) {
                int i1 = Integer.parseInt(industryType[i]);
                if (hashMap.containsKey(ShopModel.getIndustryName(this,i1))) {
                    hashMap.remove(ShopModel.getIndustryName(this,i1));
                } else {
                    hashMap.put(ShopModel.getIndustryName(this,i1),i1);
                }
            }
        }
        // The shown text is the sorted, comma-joined names, so it stays in line with sbValue.
        StringBuffer sb = getStringBuffer();
        container.shopInfoSection.shopIndustryLayout.tvRight.getView().setText(sb.toString());
    }

    @Override
    public void setProvince(AddressProvider.Province province) {
        container.addressSection.setProvince(province);
    }

    @Override
    public void setSettleApproach(int settle) {
        // 2 is after-meal and 1 is before-meal, the values sent by onLayoutAfterMealClick and
        // onLayoutBeforeMealClick. Any other value, such as the -1 that saveCache treats as unset,
        // leaves both check marks as they are.
        if (settle == 2) {
            container.settleApproachSection.afterMealLayout.ivRight.getView().setVisibility(View.VISIBLE);
            container.settleApproachSection.beforeMealLayout.ivRight.getView().setVisibility(View.INVISIBLE);
        } else if (settle == 1) {
            container.settleApproachSection.afterMealLayout.ivRight.getView().setVisibility(View.INVISIBLE);
            container.settleApproachSection.beforeMealLayout.ivRight.getView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setShopName(String shopName) {
        container.shopInfoSection.shopTitleLayout.editText.getView().setText(shopName);
    }

    @Override
    public void setShopType(int shopType) {
        // 1 is single and 2 is serial, in the same order as the onLayoutShopTypeClick choices; any
        // other value leaves the text unchanged.
        if (shopType == 1) {
            container.shopInfoSection.shopTypeLayout.tvRight.getView().setText(R.string.shop_type_single);
        } else if (shopType == 2) {
            container.shopInfoSection.shopTypeLayout.tvRight.getView().setText(R.string.shop_type_serial);
        }
    }

    /**
     * 布局样式
     */
    private void initViewStyle() {
        container.nextButton.getView().setBackgroundResource(R.drawable.red_button_round);

        container.shopInfoSection.shopTitleLayout.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_up);
        container.shopInfoSection.shopTypeLayout.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_unupdown_click);
        container.shopInfoSection.shopIndustryLayout.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_down_click);

        container.addressSection.detailedAddress.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_down);

        container.settleApproachSection.afterMealLayout.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_down_click);
        container.settleApproachSection.beforeMealLayout.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_up_click);

        // 下一步文字框
        container.nextButton.getView().setText(getString(R.string.next_step));

        // Hides the address step in the header, matching the navigation that skips page 1.
        if (AppConfig.getInstance().shouldSkipAddressStep()) {
            container.header.addressIcon.getView().setVisibility(View.GONE);
            container.header.addressLabel.getView().setVisibility(View.GONE);
        }
    }

    /**
     * 选择行业类型点击事件
     */
    final void onLayoutShopIndustryClick() {

        // Set before the dialog opens so that later setIndustryTypes calls stop toggling hashMap.
        isDialog = true;
        ChoiceDialog dialog;

        // The boolean resource is_ShowingIndustry picks the list: false gives the long list, true
        // gives the five-entry list. Both variants pass the negated flag and hashMap to
        // ChoiceDialog.
        if (!getResources().getBoolean(R.bool.is_ShowingIndustry)) {
            dialog  = new ChoiceDialog(this,
                    new String[]{
                            ShopModel.getIndustryName(this,160007), ShopModel.getIndustryName(this,160008),ShopModel.getIndustryName(this,160009),ShopModel.getIndustryName(this,160010),ShopModel.getIndustryName(this,1600011),
                            ShopModel.getIndustryName(this,1600012), ShopModel.getIndustryName(this,1600013),ShopModel.getIndustryName(this,1600014),ShopModel.getIndustryName(this,1600015),ShopModel.getIndustryName(this,1600016),
                            ShopModel.getIndustryName(this,1600017), ShopModel.getIndustryName(this,1600018),ShopModel.getIndustryName(this,1600019),ShopModel.getIndustryName(this,1600020),ShopModel.getIndustryName(this,1600021),
                            ShopModel.getIndustryName(this,1600022), ShopModel.getIndustryName(this,1600023),ShopModel.getIndustryName(this,1600024),ShopModel.getIndustryName(this,1600025),ShopModel.getIndustryName(this,1600026),
                            ShopModel.getIndustryName(this,1600027), ShopModel.getIndustryName(this,1600028),ShopModel.getIndustryName(this,1600029),ShopModel.getIndustryName(this,1600030),ShopModel.getIndustryName(this,1600031),
                            ShopModel.getIndustryName(this,1600032)}, new IndustryPickListener(this), true,!getActivity().getResources().getBoolean(R.bool.is_ShowingIndustry), hashMap);
        } else {
            dialog  = new ChoiceDialog(this,
                    new String[]{ShopModel.getIndustryName(this,160001), ShopModel.getIndustryName(this,160003),ShopModel.getIndustryName(this,160002),ShopModel.getIndustryName(this,160004),ShopModel.getIndustryName(this,160006)},
                    new IndustryPickListener(this), true,!getActivity().getResources().getBoolean(R.bool.is_ShowingIndustry), hashMap);
        }
        dialog.show();
    }


    /**
     * 获取选择的行业类型 转换行业中文
     */

    public String getsbValue(int i){
        // When is_ShowingIndustry is true the map is replaced on each call, so only the newest
        // pick survives (single choice). Otherwise picks toggle and build up.
        if(getResources().getBoolean(R.bool.is_ShowingIndustry)){
            hashMap = new HashMap<>();
        }

        // With no codes joined yet, the pick is stored and its display name is returned directly,
        // without going through getStringBuffer.
        if(StringUtils.isNull(sbValue.toString())){
            hashMap.put(ShopModel.getIndustryName(this,i),i);
            return ShopModel.getIndustryName(this,i) ;
        }
        // Toggle: a pick already in the map is removed. For example, stored codes "160001,160003"
        // followed by a pick of 160001 leave "160003".
        if (hashMap.containsKey(ShopModel.getIndustryName(this,i))) {
            hashMap.remove(ShopModel.getIndustryName(this,i));
        }else {
            hashMap.put(ShopModel.getIndustryName(this,i),i);
        }

        // Called only to rebuild sbValue; the returned names buffer is discarded, and the result
        // is the codes in comparator order.
        getStringBuffer();

        return sbValue.toString();
    }

    final void onButtonNextClick() {
        // On the last page, Next finishes setup once saveCache accepts that page's inputs.
        if (container.flipper.getView().getDisplayedChild() == container.flipper.getView().getChildCount() - 1) {
            if (saveCache(curPosition)) {
                finishSetUp();
            }
        } else {
            // Earlier pages advance only when saveCache accepts the current page's inputs.
            if (saveCache(curPosition)) {
                container.flipper.getView().showNext();
                curPosition++;
                // After landing on the address page, a second showNext moves to page 2 so
                // curPosition still matches the flipper. In this mode saveCache never runs for
                // ADDRESS.
                if (AppConfig.getInstance().shouldSkipAddressStep() && curPosition == 1) {
                    container.flipper.getView().showNext();
                    curPosition = 2;
                }
                updateCurrentPage(curPosition);
            }
        }
    }

    final void onCityClick() {
        AddressProvider.Province province = mPresenter.getProvince();
        // The city list comes from the province held by the presenter, so a province must be
        // picked first.
        if (province == null) {
            Toast.makeText(this, R.string.shop_province_null, Toast.LENGTH_SHORT).show();
            return;
        }
        final HashMap<String, AddressProvider.City> cities = province.getCities();
        String[] names = getCitiesName(cities);
        new ChoiceDialog(this, names, new InitialCityListener(this, names, province)).show();
    }

    final void onDistrictClick() {
        AddressProvider.City city = mPresenter.getCity();
        // Districts need the presenter's city, just as cities need a province.
        if (city == null) {
            Toast.makeText(this, R.string.shop_city_null, Toast.LENGTH_SHORT).show();
            return;
        }
        final HashMap<String, AddressProvider.District> districts = city.getDistricts();
        String[] names = getDistrictsName(districts);
        new ChoiceDialog(this, names, new InitialDistrictListener(this, names, city)).show();
    }

    final void onLayoutAfterMealClick() {
        mPresenter.setSettleApproach(2);
    }

    final void onLayoutBeforeMealClick() {
        mPresenter.setSettleApproach(1);
    }

    final void onLayoutShopTypeClick() {
        final ChoiceDialog choices = new ChoiceDialog(this, new String[]{
                        ShopModel.getShopTypeName(this,1),
                        ShopModel.getShopTypeName(this,2)},
                new ShopTypePickListener(this));
        choices.show();
    }

    final void onLayoutTitleBackClick() {
        // Page 0 has nowhere to go back to; updateCurrentPage also hides the back button there.
        if (curPosition == 0) {
        } else {
            container.flipper.getView().showPrevious();
            curPosition--;
            // Mirrors the skip in onButtonNextClick: stepping back onto page 1 continues to page
            // 0.
            if (AppConfig.getInstance().shouldSkipAddressStep() && curPosition == 1) {
                container.flipper.getView().showPrevious();
                curPosition = 0;
            }
            updateCurrentPage(curPosition);
        }
    }

    final void onProvinceClick() {
        // Provinces come from the AddressProvider country, with no prior selection needed.
        AddressProvider.Country country = AddressProvider.getInstance(this).getCountry();
        final HashMap<String, AddressProvider.Province> provinces = country.getProvinces();
        String[] names = getProvincesName(provinces);
        new ChoiceDialog(this, names, new ProvincePickerListener(this, names, country)).show();
    }

    // 判断填写值
    private boolean saveCache(int curPosition) {
        // Checks run in order and stop at the first failure with its toast, so only one problem is
        // reported per press. Unknown page values pass.
        switch (curPosition) {
            case SHOP_INFO:
                // The presenter's setShopName both stores the name and reports by its return value
                // whether it was accepted.
                if (!mPresenter.setShopName(container.shopInfoSection.shopTitleLayout.editText.getView().getText().toString())) {
                    Toast.makeText(this, R.string.shop_name_null, Toast.LENGTH_SHORT).show();
                    return false;
                }
                // Shop type 0 means none has been chosen yet.
                if (mPresenter.getShopType() == 0) {
                    Toast.makeText(this, R.string.shop_type_null, Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (StringUtils.isNull(mPresenter.getShopName())) {
                    Toast.makeText(this, R.string.shop_type_null, Toast.LENGTH_SHORT).show();
                    return false;
                }
                break;

            case ADDRESS:
                // Province, city and district must all be set before the detailed address is
                // stored.
                if (mPresenter.getProvince() == null) {
                    Toast.makeText(this, R.string.shop_province_null, Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (mPresenter.getCity() == null) {
                    Toast.makeText(this, R.string.shop_city_null, Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (mPresenter.getDistrict() == null) {
                    Toast.makeText(this, R.string.shop_district_null, Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (!mPresenter.setDetailedAddress(container.addressSection.detailedAddress.editText.getView().getText().toString())) {
                    Toast.makeText(this, R.string.shop_detailed_address_null, Toast.LENGTH_SHORT).show();
                    return false;
                }
                break;

            case SETTLE_APPROACH:
                // -1 means no settle approach has been chosen.
                if (mPresenter.getSettleApproach() == -1) {
                    Toast.makeText(this, "请选择结算方式", Toast.LENGTH_SHORT).show();
                    return false;
                }
                break;
        }
        return true;
    }

    private void setListeners() {
        // Needs container.init and layoutTitleBack to be done first, as onCreate does before
        // calling this.
        layoutTitleBack.setOnClickListener(new TitleBackClickListener(this));
        container.nextButton.getView().setOnClickListener(new ButtonNextClickListener(this));
        container.shopInfoSection.shopIndustryLayout.getView().setOnClickListener(new ShopIndustryClickListener(this));
        container.shopInfoSection.shopTypeLayout.getView().setOnClickListener(new InitialShopTypeClickListener(this));
        container.addressSection.addressSelector.provinceView.getView().setOnClickListener(new InitialProvinceClickListener(this));
        container.addressSection.addressSelector.cityView.getView().setOnClickListener(new InitialCityClickListener(this));
        container.addressSection.addressSelector.districtView.getView().setOnClickListener(new InitialDistrictClickListener(this));
        container.settleApproachSection.beforeMealLayout.getView().setOnClickListener(new InitialBeforeMealClickListener(this));
        container.settleApproachSection.afterMealLayout.getView().setOnClickListener(new LayoutAfterMealClickListener(this));
    }

    /**
     * 更新页面
     */
    private void updateCurrentPage(int curPosition) {
        // Exactly one header step is highlighted; positions other than 0 to 2 change no header
        // state.
        switch (curPosition) {
            case 0:
                container.header.showShopInfoStep();
                break;
            case 1:
                container.header.showAddressStep();
                break;
            case 2:
                container.header.showSettleApproachStep();
                break;
        }
        if (curPosition == 0) {
            layoutTitleBack.setVisibility(View.GONE);
        } else {
            layoutTitleBack.setVisibility(View.VISIBLE);
        }
        // On the last flipper child the button reads "done", which is the same condition
        // onButtonNextClick uses to finish setup.
        if (curPosition == container.flipper.getView().getChildCount()-1) {
            container.nextButton.getView().setText(getString(R.string.init_settings_done));
        } else {
            container.nextButton.getView().setText(getString(R.string.next_step));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView and setFeatureInt after it,
        // so this order is fixed.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_initial_settings);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        // The container is bound before the presenter is created and attached, so any setter the
        // presenter calls finds bound views.
        container.init(findViewById(container.getId()));
        mPresenter = new InitialSettingsPresenter(this);
        mPresenter.attachView(this);
        findViewById(R.id.ui_titlebar_help_btn).setVisibility(View.GONE);
        layoutTitleBack = findViewById(R.id.ui_titlebar_back_btn);
        tvTitle = findViewById(R.id.ui_titlebar_txt);
        // The title-bar back button acts as the previous-step control, so its title text reads as
        // such.
        tvTitle.setText(getString(R.string.prev_step));
        initViewStyle();
        curPosition = 0;

        updateCurrentPage(curPosition);
        setListeners();
    }

    /**
     * Groups view holders by layout id: the three section containers, the header, the flipper and
     * the Next button. All of them become usable once init is given the content view.
     */
    public static class ShopSetupContainer extends IdViewHolder<ViewGroup> {

        public AddressContainer addressSection = new AddressContainer(R.id.layout_shop_address);
        public HeaderContainer header = new HeaderContainer(R.id.layout_header);
        public IdViewHolder<ViewFlipper> flipper = new IdViewHolder<>(R.id.flipper);
        public ShopInfoContainer shopInfoSection = new ShopInfoContainer(R.id.layout_shop_info);
        public SettleHintContainer settleApproachSection = new SettleHintContainer(R.id.layout_settle_approach);
        public IdViewHolder<Button> nextButton = new IdViewHolder<>(R.id.btn_next);

        public ShopSetupContainer(@IdRes int id) {
            super(id);
        }

        /**
         * Each step has an icon and a label. Every show*Step call enables its own pair and
         * disables the other two.
         */
        public static class HeaderContainer extends IdViewHolder<ViewGroup> {

            public IdViewHolder<ImageView> shopInfoIcon = new IdViewHolder<>(R.id.iv_label_shop_info);
            public IdViewHolder<ImageView> addressIcon = new IdViewHolder<>(R.id.iv_label_address);
            public IdViewHolder<ImageView> settleApproachIcon = new IdViewHolder<>(R.id.iv_label_settle_approach);

            public IdViewHolder<TextView> shopInfoLabel = new IdViewHolder<>(R.id.tv_label_shop_info);
            public IdViewHolder<TextView> addressLabel = new IdViewHolder<>(R.id.tv_label_address);
            public IdViewHolder<TextView> settleApproachLabel = new IdViewHolder<>(R.id.tv_label_settle_approach);

            public HeaderContainer(@IdRes int id) {
                super(id);
            }

            public void showAddressStep() {
                addressIcon.getView().setEnabled(true);
                addressLabel.getView().setEnabled(true);
                shopInfoIcon.getView().setEnabled(false);
                shopInfoLabel.getView().setEnabled(false);
                settleApproachIcon.getView().setEnabled(false);
                settleApproachLabel.getView().setEnabled(false);
            }

            public void showSettleApproachStep() {
                settleApproachIcon.getView().setEnabled(true);
                settleApproachLabel.getView().setEnabled(true);
                addressIcon.getView().setEnabled(false);
                addressLabel.getView().setEnabled(false);
                shopInfoIcon.getView().setEnabled(false);
                shopInfoLabel.getView().setEnabled(false);
            }

            public void showShopInfoStep() {
                shopInfoIcon.getView().setEnabled(true);
                shopInfoLabel.getView().setEnabled(true);
                addressIcon.getView().setEnabled(false);
                addressLabel.getView().setEnabled(false);
                settleApproachIcon.getView().setEnabled(false);
                settleApproachLabel.getView().setEnabled(false);
            }

            @Override
            public void init(View view) {
                super.init(view);
            }
            
        }
    }
}
