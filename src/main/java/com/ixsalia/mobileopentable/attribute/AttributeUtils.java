/*
 * Static helpers for attribute option pickers. They gather the selected options from grouped
 * entities, test a flag across a list of options, and build HTML-styled title and hint text from
 * string resources.
 */
package com.ixsalia.mobileopentable.attribute;

import android.content.Context;

import com.ixsalia.entity.ProductGroupEntity;
import com.ixsalia.opentable.R;
import com.ixsalia.product.models.ProductAddon;

import java.util.ArrayList;

public class AttributeUtils {
    /**
     * Returns clones of every option whose selectable flag is set, in group order. A null or empty
     * input gives a new empty list.
     */
    public static ArrayList<ProductAddon> collectSelectedOptions(ArrayList<ProductGroupEntity> productGroupEntities) {
        if (productGroupEntities != null && !productGroupEntities.isEmpty()) {
            ArrayList<ProductAddon> selectedOptions = new ArrayList<>();
            for (ProductGroupEntity group : productGroupEntities) {
                for (ProductAddon option : group.getProducts()) {
                    if (option.selectable) {
                        selectedOptions.add(option.clone());
                    }
                }
            }
            return selectedOptions;
        }
        return new ArrayList<>();
    }

    /**
     * Returns true as soon as any option has hidden set; a null or empty list gives false.
     */
    public static boolean hasRequiredOption(ArrayList<ProductAddon> selectedOptions) {
        if (selectedOptions != null && !selectedOptions.isEmpty()) {
            for (ProductAddon option : selectedOptions) {
                if (option.hidden) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The result is name followed by a parenthesised choice label. When required is set, the
     * required label is wrapped in a red font tag, so the caller must render the text as HTML.
     */
    public static String buildTitleHtml(Context context, String name, boolean required, boolean multiple) {
        if (required) {
            if (multiple) {
                return name + " (" + "<font color=\"#DF554A\">" + context.getString(R.string.meal_set_required) + "</font> " + context.getString(R.string.multiple_choice) + ")";
            } else {
                return name + " (" + "<font color=\"#DF554A\">" + context.getString(R.string.meal_set_required) + "</font> " + context.getString(R.string.single_choice) + ")";
            }
        } else {
            if (multiple) {
                return name + " (" + context.getString(R.string.multiple_choice) + ")";
            } else {
                return name + " (" + context.getString(R.string.single_choice) + ")";
            }
        }
    }

    public static String buildHintHtml(Context context, boolean required, boolean multiple, boolean longPressRemove) {
        // longPressRemove wins over required, and when neither is set the hint is an empty string.
        if (longPressRemove) {
            return "(" + context.getString(R.string.long_press_to_clear) + ")";
        } else {
            if (required) {
                return String.format("<font color=\"#333333\">(%s</font><font color=\"#DF554A\">*</font><font color=\"#333333\">)</font>", context.getString(R.string.meal_set_required));
            } else {
                return "";
            }
        }
    }

    public static boolean isValidType(long type) {
        // Only types 1, 2 and 3 pass; any other value, including 0 or a negative number, gives
        // false.
        return type == 3 || type == 2 || type == 1;
    }
}
