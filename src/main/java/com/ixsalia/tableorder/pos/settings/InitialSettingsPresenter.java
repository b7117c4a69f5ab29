package com.ixsalia.tableorder.pos.settings;

import android.content.Context;
import android.text.TextUtils;

import app.pay.settings.PosSettings;
import com.ixsalia.models.AddressProvider;
import com.ixsalia.models.AddressProvider.City;
import com.ixsalia.models.AddressProvider.District;
import com.ixsalia.models.AddressProvider.Province;
import com.ixsalia.models.ShopModel;
import com.ixsalia.models.ShopModel.ShopInfo;

/**
 * Presenter behind the first-run setup pages. Edits go into shopInfo, the province, city and
 * district objects are kept in step with the name strings stored in shopInfo, and the settle
 * approach (1 before meal, 2 after meal, -1 not chosen) is kept alongside.
 */
public class InitialSettingsPresenter {
    ShopSettingsView mView;
    Context mContext;
    ShopInfo shopInfo;

    Province province;
    City city;
    District district;

    int settleApproach = -1;

    public InitialSettingsPresenter(Context context) {
        mContext = context;
    }

    /**
     * Loads the saved shop record (or an empty one) and shows what is already filled in.
     */
    public void attachView(ShopSettingsView view) {
        this.mView = view;
        shopInfo = new ShopModel(mContext).getShopInfo();
        if (shopInfo == null) {
            shopInfo = new ShopInfo();
            return;
        }
        if (!TextUtils.isEmpty(shopInfo.shopName)) {
            view.setShopName(shopInfo.shopName);
        }
        view.setShopType(shopInfo.shopStatus);
        if (!TextUtils.isEmpty(shopInfo.industry)) {
            view.setIndustryTypes(shopInfo.industry);
        }

        province = AddressProvider.getInstance(mContext).getCountry().getProvinces().get(shopInfo.province);
        if (province != null) {
            city = province.getCities().get(shopInfo.city);
        }
        if (city != null) {
            district = city.getDistricts().get(shopInfo.district);
        }
        if (province != null) {
            view.setProvince(province);
        }
        if (city != null) {
            view.setCity(city);
        }
        if (district != null) {
            view.setDistrict(district);
        }
        if (!TextUtils.isEmpty(shopInfo.address)) {
            view.setDetailedAddress(shopInfo.address);
        }
    }

    /**
     * Writes the names of whichever address levels are chosen into shopInfo and refreshes the
     * pickers.
     */
    private void syncAddressToShopInfo() {
        shopInfo.province = province == null ? null : province.getName();
        shopInfo.city = city == null ? null : city.getName();
        shopInfo.district = district == null ? null : district.getName();

        mView.setProvince(province);
        mView.setCity(city);
        mView.setDistrict(district);
    }

    /**
     * Saves the shop record; the settle approach goes to PosSettings, where before meal (1) is the
     * quick service mode.
     */
    public boolean save() {
        if (settleApproach != -1) {
            PosSettings.getInstance().setQuickServiceMode(settleApproach == 1);
        }
        ShopModel shopModel = new ShopModel(mContext);
        return shopModel.saveShop(shopInfo);
    }

    public boolean setShopName(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        shopInfo.shopName = text;
        return true;
    }

    public String getShopName() {
        return shopInfo.shopName;
    }

    /**
     * Types that the validator rejects are ignored, and the method returns false.
     */
    public boolean setShopType(int type) {
        if (!ShopModel.ShopTypeValidator.isShopTypeValid(type)) {
            return false;
        }
        shopInfo.shopStatus = type;
        mView.setShopType(type);
        return true;
    }

    public int getShopType() {
        return shopInfo.shopStatus;
    }

    public boolean setIndustryTypes(String industryTypes) {
        shopInfo.industry = industryTypes;
        mView.setIndustryTypes(industryTypes);
        return true;
    }

    /**
     * Picking a province cascades: its default city, then that city's first district.
     */
    public boolean setProvince(Province item) {
        if (item == null) {
            return false;
        }
        province = item;
        city = province.getDefaultCity();
        district = city == null || city.getDistricts().isEmpty() ? null
                : city.getDistricts().entrySet().iterator().next().getValue();
        syncAddressToShopInfo();
        return true;
    }

    /**
     * Picking a city resets the district to the first entry of its map.
     */
    public boolean setCity(City item) {
        if (item == null) {
            return false;
        }
        city = item;
        district = city.getDistricts().isEmpty() ? null
                : city.getDistricts().entrySet().iterator().next().getValue();
        syncAddressToShopInfo();
        return true;
    }

    public boolean setDistrict(District item) {
        if (item == null) {
            return false;
        }
        district = item;
        syncAddressToShopInfo();
        return true;
    }

    public boolean setDetailedAddress(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        shopInfo.address = text;
        return true;
    }

    public Province getProvince() {
        return province;
    }

    public City getCity() {
        return city;
    }

    public District getDistrict() {
        return district;
    }

    public void setSettleApproach(int settle) {
        settleApproach = settle;
        mView.setSettleApproach(settle);
    }

    public int getSettleApproach() {
        return settleApproach;
    }
}
