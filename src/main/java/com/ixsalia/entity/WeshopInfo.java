package com.ixsalia.entity;

import com.ixsalia.util.ObjectUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * The shop's web-shop (WeChat shop) page: name, contact and address come from the shop row; the
 * detailed address, business hours, cover picture, open switch and description are kept as JSON
 * (toJson / fromJson) in the shop row's spare field. The JSON also carries the name and contact,
 * so that the copy sent to the server (weshop_info) is the whole page.
 */
public class WeshopInfo implements Serializable, Cloneable {

    private static final String KEY_DETAILED_ADDRESS = "detailed_address";
    private static final String KEY_BUSINESS_HOURS = "business_hours";
    private static final String KEY_COVER_FIGURE = "cover_figure";
    private static final String KEY_OPEN_SHOP = "is_open";
    private static final String KEY_SHOP_INFO = "shop_info";
    private static final String KEY_SHOP_NAME = "shop_name";
    private static final String KEY_CONTACT = "contact";

    private String shopName;
    private String contact;
    private String address;
    private String detailedAddress;
    private String businessHours;
    private String coverFigure;
    private boolean openShop;
    private String shopinfo;

    public WeshopInfo() {
    }

    /**
     * Reads the JSON fields; absent keys give empty text and a closed shop.
     */
    public static WeshopInfo fromJson(JSONObject json) throws JSONException {
        WeshopInfo info = new WeshopInfo();
        info.detailedAddress = json.optString(KEY_DETAILED_ADDRESS, "");
        info.businessHours = json.optString(KEY_BUSINESS_HOURS, "");
        info.coverFigure = json.optString(KEY_COVER_FIGURE, "");
        info.openShop = json.optBoolean(KEY_OPEN_SHOP, false);
        info.shopinfo = json.optString(KEY_SHOP_INFO, "");
        info.shopName = json.optString(KEY_SHOP_NAME, "");
        info.contact = json.optString(KEY_CONTACT, "");
        return info;
    }

    /**
     * The fields kept as JSON, with the name and contact; the address is a column of the shop row.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(KEY_DETAILED_ADDRESS, detailedAddress == null ? "" : detailedAddress);
        json.put(KEY_BUSINESS_HOURS, businessHours == null ? "" : businessHours);
        json.put(KEY_COVER_FIGURE, coverFigure == null ? "" : coverFigure);
        json.put(KEY_OPEN_SHOP, openShop);
        json.put(KEY_SHOP_INFO, shopinfo == null ? "" : shopinfo);
        json.put(KEY_SHOP_NAME, shopName == null ? "" : shopName);
        json.put(KEY_CONTACT, contact == null ? "" : contact);
        return json;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public void setBusinessHours(String businessHours) {
        this.businessHours = businessHours;
    }

    /** The network path of the cover picture. */
    public String getCoverFigure() {
        return coverFigure;
    }

    public void setCoverFigure(String coverFigure) {
        this.coverFigure = coverFigure;
    }

    public String getCoverFigureUrl() {
        return getCoverFigure();
    }

    public void setCoverFigureUrl(String coverFigureUrl) {
        setCoverFigure(coverFigureUrl);
    }

    public boolean isOpenShop() {
        return openShop;
    }

    public boolean isOpen() {
        return isOpenShop();
    }

    public void setOpenShop(boolean openShop) {
        this.openShop = openShop;
    }

    /** The shop's description shown on the page. */
    public String getShopinfo() {
        return shopinfo;
    }

    public void setShopinfo(String shopinfo) {
        this.shopinfo = shopinfo;
    }

    @Override
    public WeshopInfo clone() {
        try {
            return (WeshopInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof WeshopInfo)) {
            return false;
        }
        WeshopInfo that = (WeshopInfo) object;
        return openShop == that.openShop
                && ObjectUtils.equals(shopName, that.shopName)
                && ObjectUtils.equals(contact, that.contact)
                && ObjectUtils.equals(address, that.address)
                && ObjectUtils.equals(detailedAddress, that.detailedAddress)
                && ObjectUtils.equals(businessHours, that.businessHours)
                && ObjectUtils.equals(coverFigure, that.coverFigure)
                && ObjectUtils.equals(shopinfo, that.shopinfo);
    }

    @Override
    public int hashCode() {
        int result = shopName == null ? 0 : shopName.hashCode();
        result = 31 * result + (contact == null ? 0 : contact.hashCode());
        result = 31 * result + (address == null ? 0 : address.hashCode());
        result = 31 * result + (detailedAddress == null ? 0 : detailedAddress.hashCode());
        result = 31 * result + (businessHours == null ? 0 : businessHours.hashCode());
        result = 31 * result + (coverFigure == null ? 0 : coverFigure.hashCode());
        result = 31 * result + (openShop ? 1 : 0);
        result = 31 * result + (shopinfo == null ? 0 : shopinfo.hashCode());
        return result;
    }
}
