/*
 * Presenter for the shop information form. It holds one ShopInfo plus the selected Province, City
 * and District, fills a ShopInfoView from them, and writes edits back into the ShopInfo. init
 * attaches the view and loads the info from one of two sources: the server, through ShopInfoLoader
 * and ShopInfoHandler while a waiting dialog shows, or the local copy in ShopModel. The setters
 * check and store each field, and address choices cascade down to the lower levels. validate,
 * isChanged, save and the field setters dereference shopInfo directly, so they need it loaded
 * first.
 */
package com.ixsalia.tableorder.pos.settings;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import app.pay.config.AppConfig;
import com.ixsalia.models.AddressProvider;
import com.ixsalia.models.AddressProvider.City;
import com.ixsalia.models.AddressProvider.District;
import com.ixsalia.models.AddressProvider.Province;
import com.ixsalia.models.ShopModel;
import com.ixsalia.models.ShopModel.ShopInfo;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.StringUtils;

public class ShopInfoPresenter {
    ShopInfoView mView;
    Context mContext;
    /**
     * Created on the first showProgress and reused afterwards.
     */
    WaitingDialog progressDialog = null;
    /**
     * Holds the ShopInfoHandler handed to the loader in loadFromServer.
     */
    Handler handler;
    ShopInfo shopInfo;

    /**
     * Resolved from shopInfo's names in showShopInfo and written back to those names by the
     * address setters.
     */
    Province province;
    City city;
    District district;

    public ShopInfoPresenter(Context context) {
        mContext = context;
    }

    /**
     * Does nothing while shopInfo is null.
     */
    final void showShopInfo(ShopInfoView view) {
        if (shopInfo != null) {
            view.setShopName(shopInfo.shopName);
            view.setShopType(shopInfo.shopStatus);
            view.setIndustrys(shopInfo.industry);

            // Each level is looked up by its stored name inside the level above it, and only when
            // that parent is non-null.
            province = AddressProvider.getInstance(mContext).getCountry().getProvinces().get(shopInfo.province);
            if (province != null) {
                city = province.getCities().get(shopInfo.city);
            }

            if (city != null) {
                district = city.getDistricts().get(shopInfo.district);
            }

            view.setProvince(province);
            view.setCity(city);
            view.setDistrict(district);

            view.setDetailedAddress(shopInfo.address);
            view.setTel(shopInfo.contact);
            view.setRocNo(shopInfo.rocNo);
            view.setGstRegNo(shopInfo.gstNo);
            view.setEmail(shopInfo.email);
        }
    }

    /**
     * Copies the names of the selected province, city and district into shopInfo and pushes the
     * three objects to the attached view; all three and mView must be non-null here.
     */
    private void syncAddressToShopInfo() {
        shopInfo.province = province.getName();
        shopInfo.city = city.getName();
        shopInfo.district = district.getName();

        mView.setProvince(province);
        mView.setCity(city);
        mView.setDistrict(district);
    }

    public void attachView(ShopInfoView mView) {
        this.mView = mView;
    }

    public ShopInfoView getView() {
        return this.mView;
    }

    /**
     * Checks required fields in order and stops at the first gap, showing a toast that names it.
     * For example, with a name and shop type set but no industry, it shows the industry toast and
     * returns false.
     */
    public boolean validate() {
        if (TextUtils.isEmpty(shopInfo.shopName)) {
            Toast.makeText(mContext, R.string.shop_name_null, Toast.LENGTH_SHORT).show();
            return false;
        }
        // A shopStatus of 0 counts as no shop type chosen.
        if (shopInfo.shopStatus == 0) {
            Toast.makeText(mContext, R.string.shop_type_null, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtils.isNull(shopInfo.industry)) {
            Toast.makeText(mContext, R.string.shop_industry_null, Toast.LENGTH_SHORT).show();
            return false;
        }
        // Province, city, district and street address are required only when AppConfig does not
        // mark the address as optional.
        if(!AppConfig.getInstance().isAddressOptional()){
            if (TextUtils.isEmpty(shopInfo.province)) {
                Toast.makeText(mContext, R.string.shop_province_null, Toast.LENGTH_SHORT).show();
                return false;
            }
            if (TextUtils.isEmpty(shopInfo.city)) {
                Toast.makeText(mContext, R.string.shop_city_null, Toast.LENGTH_SHORT).show();
                return false;
            }
            if (TextUtils.isEmpty(shopInfo.district)) {
                Toast.makeText(mContext, R.string.shop_district_null, Toast.LENGTH_SHORT).show();
                return false;
            }
            if (TextUtils.isEmpty(shopInfo.address)) {
                Toast.makeText(mContext, R.string.shop_detailed_address_null, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Compares the edited shopInfo against a fresh read from ShopModel using ShopInfo.equals, so
     * the result depends on how that equals is defined.
     */
    public boolean isChanged() {
        ShopModel shopModel = new ShopModel(mContext);
        ShopInfo savedInfo = shopModel.getShopInfo();
        return !(shopInfo.equals(savedInfo));
    }

    /**
     * Dismisses only when the dialog exists and is showing, so it can be called before
     * showProgress.
     */
    void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds the waiting dialog once, not cancelled by outside taps; later calls only show it
     * again if it is hidden.
     */
    void showProgress() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog = new WaitingDialog(mContext);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    /**
     * Writes shopInfo as it stands without calling validate and returns ShopModel.saveShop's
     * result.
     */
    public boolean save() {
        ShopModel shopModel = new ShopModel(mContext);
        return shopModel.saveShop(shopInfo);
    }

    public boolean setBusinessHours(String text) {
        shopInfo.businessHours = text;
        return true;
    }

    /**
     * Choosing a city resets district to the first entry of that city's district map, replacing
     * any district picked earlier, and leaves province unchanged. The map must be non-empty, since
     * next() on an empty iterator throws NoSuchElementException.
     */
    public boolean setCity(City item) {
        if (item == null) {
            return false;
        }

        city = item;
        district = city.getDistricts().entrySet().iterator().next().getValue();

        syncAddressToShopInfo();

        return true;
    }

    /**
     * Empty text is refused with false and leaves the stored address unchanged.
     */
    public boolean setDetailedAddress(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        shopInfo.address = text;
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

    public boolean setEmail(String text) {
        shopInfo.email = text;
        return true;
    }

    public boolean setGstRegNo(String text) {
        shopInfo.gstNo = text;
        return true;
    }

    /**
     * Picking a province cascades: city becomes the province's default city and district the first
     * of that city's districts, and then all three names are written to shopInfo.
     */
    public boolean setProvince(Province item) {
        if (item == null) {
            return false;
        }

        province = item;
        city = province.getDefaultCity();
        district = city.getDistricts().entrySet().iterator().next().getValue();

        syncAddressToShopInfo();

        return true;
    }

    public boolean setRocNo(String text) {
        shopInfo.rocNo = text;
        return true;
    }

    /**
     * Empty names are refused, so the stored name can't be blanked through this setter.
     */
    public boolean setShopName(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        shopInfo.shopName = text;
        return true;
    }

    /**
     * Types that fail ShopTypeValidator return false without changing shopInfo or the view; valid
     * ones are also echoed to the view, which requires attachView first.
     */
    public boolean setShopType(int type) {
        if (!ShopModel.ShopTypeValidator.isShopTypeValid(type)) {
            return false;
        }

        shopInfo.shopStatus = type;
        this.getView().setShopType(type);
        return true;
    }

    public boolean setTel(String text) {
        shopInfo.contact = text;
        return true;
    }

    /**
     * Industry is stored without checks and echoed to the view.
     */
    public boolean setIndustry(String text) {
        shopInfo.industry = text;
        this.getView().setIndustrys(text);
        return true;
    }

    public City getCity() {
        return city;
    }

    public Province getProvince() {
        return province;
    }


    /**
     * Attaches the view, then picks a data source based on the is_ShowingIndustry resource.
     */
    public void init(ShopInfoView mView) {
        attachView(mView);
        ShopModel shopModel = new ShopModel(mContext);
        Resources resources = mContext.getResources();
        boolean isIndustry = resources.getBoolean(R.bool.is_ShowingIndustry);

        // Without the industry setting, shop info is fetched from the server when online
        if (!isIndustry){
            final boolean connected = NetworkUtils.isConnected(mContext);
            if (connected) {
                loadFromServer(shopModel, mView);
            } else {
                // Offline, the locally stored shop info is used instead.
                shopInfo = shopModel.getShopInfo();
                showShopInfo(mView);
            }
        }else {
            // With the industry setting shown, only the local copy is read.
            shopInfo = shopModel.getShopInfo();
            showShopInfo(mView);
        }
    }

    /**
     * Passes a ShopInfoHandler bound to this presenter, the model and the view to ShopInfoLoader,
     * then shows the waiting dialog; shopInfo is not assigned in this method.
     */
    public void loadFromServer(final ShopModel shopModel, final ShopInfoView mView) {
        handler = new ShopInfoHandler(this, shopModel, mView);
        new ShopInfoLoader(mContext).loadShopInfo(handler);
        showProgress();
    }
}
