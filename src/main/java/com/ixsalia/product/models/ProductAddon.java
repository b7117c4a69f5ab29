/*
 * Models one addon of a product; its typeID decides how value changes the price. Types 0 and 4 add
 * value times qty, 1 subtracts it, 2 replaces the price and 3 scales it by a percentage.
 * sortByOrder and applyAddons turn a selection into a price change. appendNames and joinNames
 * build labels from entries with nonzero qty, while syncQuantities and copyNonZero carry
 * selections between lists.
 */
package com.ixsalia.product.models;

import androidx.annotation.NonNull;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;
import com.ixsalia.product.pricing.AttributePriceRuleSet;
import com.ixsalia.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class ProductAddon implements Cloneable, Serializable {
    public long id;
    public String name;
    public int qty;
    public long typeID;
    public double value;
    public String attributeText;
    public String groupKey;
    public long groupId;
    public String priceLabel;
    public boolean isDefault;
    public boolean selectable;
    public boolean hidden;

    /**
     * priceLabel reflects only the typeID and value given here, so buildPriceLabel must run again
     * after either changes.
     */
    public ProductAddon(long id, String name, int qty, long typeID, double value, String attributeText) {
        this.attributePrefixId = 0;
        this.attributePrefixName = "";
        this.secondAttributePrefixName = "";
        this.isDefault = false;
        this.selectable = true;
        this.hidden = false;
        this.note = "";
        this.id = id;
        this.name = name;
        this.qty = qty;
        this.typeID = typeID;
        this.value = value;
        this.attributeText = attributeText;
        buildPriceLabel();
    }

    /**
     * Sorts a copy and leaves the caller's list as it is. Rule 0 puts typeID 3 last, rule 1 puts
     * it first, and any other value keeps the input order.
     */
    public static ArrayList<ProductAddon> sortByOrder(ArrayList<ProductAddon> arrayList, @NonNull AttributePriceRuleSet value) {
        ArrayList<ProductAddon> orderedList = new ArrayList<>(arrayList);
        switch (value.getValue()) {
            case 0://非折扣方式优先
            {
                Collections.sort(orderedList, new NonDiscountFirstComparator());
            }
            break;
            case 1://折扣方式优先
            {
                Collections.sort(orderedList, new DiscountFirstComparator());
            }
            break;
        }
        return orderedList;
    }

    /**
     * Returns the change to productPrice, not the new price, and 0 for a null or empty list.
     * Example with price 10, a type-0 addon of value 2 at qty 2, and a type-3 addon of value 90 at
     * qty 1 (conversion flag off): rule 0 gives 14 then 12.6, a change of 2.6; rule 1 gives 9 then
     * 13, a change of 3. A type-2 addon discards the adjustments applied before it.
     */
    public static double applyAddons(double productPrice, ArrayList<ProductAddon> addons, @NonNull AttributePriceRuleSet rule) {
        if (addons == null || addons.isEmpty()) return 0;

        double price = productPrice;
        for (ProductAddon addon : sortByOrder(addons, rule)) {
            if (addon.qty == 0) {
                continue;
            }

            if (addon.typeID == 4 || addon.typeID == 0) {
                price += addon.value * addon.qty;
            } else if (addon.typeID == 1) {
                price -= addon.value * addon.qty;
            } else if (addon.typeID == 2) {
                price = addon.value;
            } else if (addon.typeID == 3) {
                // With is_DiscountConvertion set, value is the percentage taken off, so 10 means
                // 90%. qty repeats the factor, and the result is rounded through the amount
                // formatter.
                double dPercent = RootApplication.getApplication().getResources().getBoolean(R.bool.is_DiscountConvertion) ? 100.0 - addon.value : addon.value;
                price *= Math.pow(dPercent / 100.0, addon.qty);
                price = ToastUtil.parseDouble(ToastUtil.formatAmount(price));
            }
        }

        // A negative total is clamped so that the final price is 0.
        if (price < 0) {
            return -productPrice;
        } else {
            return price - productPrice;
        }
    }

    /**
     * Clears and reuses builder, or creates one when it is null. Entries with qty 0 are skipped
     * and raw names are used, e.g. "Cheesex2/Salt".
     */
    public static StringBuilder appendNames(StringBuilder builder, ArrayList<ProductAddon> options) {
        if (builder == null) {
            builder = new StringBuilder();
        } else {
            builder.setLength(0);
        }

        if (options != null && !options.isEmpty()) {
            for (ProductAddon addon : options) {
                if (addon.qty != 0) {
                    builder.append(addon.name);
                    builder.append(addon.qty == 1 ? "" : "x" + addon.qty);
                    builder.append("/");
                }
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
        }

        return builder;
    }

    /**
     * Each dest addon takes the qty of the first source addon with the same id, or 0 when none
     * matches or source is null.
     */
    public static void syncQuantities(ArrayList<ProductAddon> dest, ArrayList<ProductAddon> source) {
        for (ProductAddon addon : dest) {
            boolean found = false;
            if (source != null) {
                for (ProductAddon selected : source) {
                    if (selected.id == addon.id) {
                        addon.qty = selected.qty;
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                addon.qty = 0;
            }
        }
    }

    /**
     * Sums only the fixed added amounts of types 0 and 4.
     */
    public static double sumAddonPrice(ArrayList<ProductAddon> options) {
        double total = 0;
        for (ProductAddon option : options) {
            if (option.typeID == 0 || option.typeID == 4) {
                total += option.value * option.qty;
            }
        }
        return total;
    }

    public static String joinWithSlash(ArrayList<ProductAddon> options) {
        return joinNames(options, "/");
    }

    /**
     * Clones only addons with positive qty, so edits to the copies do not reach the source items.
     */
    public static ArrayList<ProductAddon> copyNonZero(ArrayList<ProductAddon> source) {
        ArrayList<ProductAddon> result = new ArrayList<>();
        for (ProductAddon item : source) {
            if (item.qty > 0) {
                result.add(item.clone());
            }
        }
        return result;
    }

    public static final String[] ALL_TYPES = new String[]{"0", "1", "2", "3"};
    public static final String[] ADD_TYPES = new String[]{"0", "4", "3"};

    public long attributePrefixId;
    public String attributePrefixName;
    public String secondAttributePrefixName;
    public boolean enabled;
    public String note;

    /**
     * Like appendNames, but with display names and any separator; the trailing separator is
     * removed by its full length.
     */
    public static String joinNames(ArrayList<ProductAddon> options, String separator) {
        if (options == null || options.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        for (ProductAddon item : options) {
            if (item.qty != 0) {
                sb.append(item.getDisplayName());
                sb.append(item.qty == 1 ? "" : "x" + item.qty);
                sb.append(separator);
            }
        }
        if (sb.length() > 0) {
            sb.setLength(sb.length() - separator.length());
        }
        return sb.toString();
    }

    /**
     * Types 0 and 4 get "+" and the money symbol, 1 gets "-", 2 the bare value and 3 a trailing
     * "%". Any other type leaves priceLabel unchanged.
     */
    public void buildPriceLabel() {
        String sign = RootApplication.getMoneySymbol();
        String valueText = ToastUtil.formatPrice(null, this.value, true, false);
        if (this.typeID == 0L) {
            this.priceLabel = "+" + sign + valueText;
        } else if (this.typeID == 1L) {
            this.priceLabel = "-" + sign + valueText;
        } else if (this.typeID == 2L) {
            this.priceLabel = valueText;
        } else if (this.typeID == 3L) {
            this.priceLabel = valueText + "%";
        } else if (this.typeID == 4L) {
            this.priceLabel = "+" + sign + valueText;
        }
    }

    public String getDisplayName() {
        if (isDefault && attributePrefixId > 0) {
            return attributePrefixName + " " + name;
        }
        return name;
    }

    /**
     * An unselected addon of any type goes to qty 1, but an already selected one can rise further
     * only for type 0; returns whether qty changed.
     */
    public boolean incrementQty() {
        if (qty == 0) {
            qty++;
            return true;
        } else if (typeID == 0L) {
            qty++;
            return true;
        }
        return false;
    }

    /**
     * Treats value as a percentage of basePrice for types 0 and 4, e.g. base 20, value 5 and qty 2
     * give 2.0; other types give 0.
     */
    public double addonAmount(double basePrice) {
        if (typeID == 0L || typeID == 4L) {
            return basePrice * value / 100.0 * qty;
        }
        return 0;
    }

    public double addonUnitAmount(double basePrice) {
        if (typeID == 0L || typeID == 4L) {
            return basePrice * value / 100.0;
        }
        return 0;
    }

    @Override
    public ProductAddon clone() {
        try {
            return (ProductAddon) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
