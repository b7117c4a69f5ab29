/*
 * Value type for an order channel, holding a fixed id, a display name and an enabled flag. Static
 * helpers map the three known ids to a localized name, a numeric code and an id string. Each
 * mapper has its own fallback for other ids: an empty name, code 9, or "86005". The car and table
 * factories create disabled entries, while the two-argument constructor defaults to enabled.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.tableorder.R;

import java.util.ArrayList;

public class OrderType {
    private final long id;
    private String name;
    private boolean enabled;

    public OrderType(long id, String name) {
        this(id, name, true);
    }

    public long getId() {
        return id;
    }

    public static String getNameForType(long id) {
        if (id == 86001) {
            return RootApplication.getApplication().getString(R.string.pos_telephone_order);
        } else if (id == 86002) {
            return RootApplication.getApplication().getString(R.string.pos_car_order);
        } else if (id == 86003) {
            return RootApplication.getApplication().getString(R.string.pos_table_order);
        } else {
            return "";
        }
    }

    /**
     * Null input returns an empty list rather than null. The names keep the order of the input
     * list.
     */
    public static ArrayList<String> getNames(ArrayList<OrderType> data) {
        ArrayList<String> strings = new ArrayList<>();
        if (null != data) {
            for (OrderType orderType : data) {
                strings.add(orderType.getName());
            }
        }
        return strings;
    }

    public static OrderType createCarOrder() {
        return new OrderType(86002, RootApplication.getApplication().getString(R.string.pos_car_order), false);
    }

    public static OrderType createTableOrder() {
        return new OrderType(86003, RootApplication.getApplication().getString(R.string.pos_table_order), false);
    }

    public String getName() {
        return name;
    }

    public long getTypeCode() {
        return OrderType.typeToCode(this.id);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public OrderType(long id, String name, boolean enabled) {
        this.id = id;
        this.name = name;
        this.enabled = enabled;
    }

    /**
     * 将id转换为code
     */
    public static long typeToCode(long id) {
        // For example, id 86002 returns 8, and any id outside the three known ones, including 0,
        // returns 9.
        if (id == 86001) {//86001 电话外卖 5
            return 5;
        } else if (id == 86002) {//86002 车载外卖     8
            return 8;
        } else if (id == 86003) {//86003 餐桌点菜
            return 0;
        } else {
            return 9;
        }
    }

    /**
     * 把id转化成code的String
     */
    public static String idToCodeString(long id) {

        // Zero is the only id that yields null. Every other unknown id falls back to "86005", so
        // 12345 gives "86005".
        if (id == 0) {
            return null;
        } else if (id == 86002) {//86002 车载外卖
            return "86002";
        } else if (id == 86003) {//86003 餐桌点菜
            return "86003";
        } else if (id == 86001) {//86001 电话外卖
            return "86001";
        } else {
            return "86005";
        }
    }
}
