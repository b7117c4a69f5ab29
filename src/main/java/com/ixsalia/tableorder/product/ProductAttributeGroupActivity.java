/*
 * Shows a product's attribute groups as rows of checkable options, either for picking add-ons
 * (select mode) or for editing the attribute list. The getStarter overloads pack the product name,
 * type id, attribute-group ids, earlier selections (addon id to quantity) and an optional list of
 * portion products into the intent. onCreate reads them in initData, builds the portion picker,
 * then asks AttributePresenter for the groups, which arrive through the AttributeView callbacks
 * loadLayout and loadCreateAttributeLayout. Check listeners keep selectHashMap (group to checked
 * ids) and defaultSelectionMap (id to quantity) in step, and nowSelectedProductId tracks the
 * chosen portion. Confirm and apply-to-all validate with checkAttribute, then return the selection
 * map and chosen product as the result.
 */
package com.ixsalia.tableorder.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsalia.mobileopentable.attribute.AttributePresenter;
import com.ixsalia.mobileopentable.attribute.AttributeUtils;
import com.ixsalia.mobileopentable.attribute.AttributeView;
import com.ixsalia.entity.ProductEntity;
import com.ixsalia.entity.ProductGroupEntity;
import com.ixsalia.product.models.Product;
import com.ixsalia.product.models.ProductAddon;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.FlowParentRadioGroup;
import com.ixsalia.ui.container.TitleBar;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.DensityUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProductAttributeGroupActivity extends ActivityRoot implements AttributeView {
    private static final String TAG = "ProductAttributeGroupActivity";

    /**
     * Extra keys shared by the starters, initData and the result intent; the selection and
     * selected-product keys are read on the way in and written back on confirm.
     */
    public static final String KEY_PRODUCT_NAME = "PRODUCT_NAME";
    public static final String KEY_MULTI_PRODUCT_LIST = "KEY_MULTI_PRODUCT_LIST";
    public static final String KEY_PRODUCT_TYPE_ID = "PRODUCT_TYPE_ID";
    public static final String KEY_PRODUCT_ATTRIBUTE_GROUP_ID = "PRODUCT_ATTRIBUTE_GROUP_IDS";
    public static final String KEY_SELECT_MODE = "SELECT_MODE";
    public static final String KEY_ATTRIBUTE_SELECTION = "ATTRIBUTE_SELECTION";
    public static final String KEY_SELECT_PRODUCT_ID = "SELECT_PRODUCT_ID";

    /**
     * KEY_APPLY_TO_ALL is put in the result intent: false from the confirm button, true from the
     * apply-to-all button.
     */
    public static final String KEY_APPLY_TO_ALL = "APPLY_TO_ALL";
    public static final String KEY_ATTRIBUTE_ENTITIES = "ATTRIBUTE_ENTITIES";

    LayoutHolder content;
    TitleBar titleBar;

    /**
     * Id of the chosen portion product; 0 means none, which checkAttribute refuses when a portion
     * list is present.
     */
    public long nowSelectedProductId = 0;
    /**
     * Portion products from the intent; when non-empty, a radio row is built above the attributes
     * and the apply-to-all button is hidden.
     */
    public ArrayList<ProductEntity> multiProductList = null;
    AttributePresenter presenter;
    WaitingDialog waitingDialog;
    /**
     * Addon id to quantity: the selection this screen edits and returns. initData replaces this
     * empty map with the one carried in the intent.
     */
    HashMap<Long, Integer> defaultSelectionMap = new HashMap<>();
    /**
     * Group id to every addon id of that group, for groups flagged checked; insertion order makes
     * checkAttribute report the first unmet group in load order.
     */
    LinkedHashMap<Long, List<Long>> defaultMandatoryMap = new LinkedHashMap<>();
    /**
     * Group id to display name, used only to fill the toast for a mandatory group with nothing
     * selected.
     */
    HashMap<Long, String> defaultMandatoryNameMap = new HashMap<>();
    /**
     * Group id to the addon ids currently checked in that group; clearSelectAttribute walks it to
     * find buttons to uncheck.
     */
    Map<Long, List<Long>> selectHashMap = new HashMap<>();
    /**
     * Group id to the container holding that group's option rows, filled by showGroupLayout and
     * used to append created options and to find rows by their id tag.
     */
    HashMap<Long, ViewGroup> viewGroupHashMap = new HashMap<>();
    /**
     * Row sizes in pixels, set in onCreate: 161 by 80 dip for quantity rows and for common rows in
     * groups with a required option, 161 by 50 dip for promotion, portion and other common rows.
     */
    ViewGroup.MarginLayoutParams layoutParams = null;
    ViewGroup.MarginLayoutParams normalLayoutParams = null;
    /**
     * True only when started through the starters that take a name; the one-argument starter
     * leaves it false, giving the editing screen.
     */
    boolean enableSelectMode;
    /**
     * Kept as a string because getStarter stores the type id with + "" and initData reads it with
     * getStringExtra.
     */
    String productTypeId;

    /**
     * Full starter; it always turns select mode on. The selection map and product list travel as
     * Serializable extras, which initData casts back to HashMap and ArrayList.
     */
    public static Intent getStarter(Context context,
                                    String productName,
                                    long productTypeId,
                                    String attributeGroups,
                                    HashMap<Long, Integer> selectionMap,
                                    long selectProductId,
                                    ArrayList<ProductEntity> productEntities) {
        Intent intent = new Intent(context, ProductAttributeGroupActivity.class);
        intent.putExtra(KEY_SELECT_MODE, true);
        intent.putExtra(KEY_PRODUCT_NAME, productName);
        // Stored as a string; reading it back with getLongExtra would miss it and return the
        // default.
        intent.putExtra(KEY_PRODUCT_TYPE_ID, productTypeId + "");
        intent.putExtra(KEY_PRODUCT_ATTRIBUTE_GROUP_ID, attributeGroups);
        intent.putExtra(KEY_ATTRIBUTE_SELECTION, selectionMap);
        intent.putExtra(KEY_SELECT_PRODUCT_ID, selectProductId);
        intent.putExtra(KEY_MULTI_PRODUCT_LIST, productEntities);
        return intent;
    }

    /**
     * Starter with nothing preselected: an empty selection, no chosen product (0) and an empty
     * portion list, so no portion row is built and apply-to-all stays visible.
     */
    public static Intent getStarter(Context context,
                                    String productName,
                                    long productTypeId,
                                    String attributeGroups) {
        return getStarter(context, productName, productTypeId, attributeGroups, new HashMap<>(), 0L, new ArrayList<>());
    }

    /**
     * Adapts order models. Each addon's id and qty become one selection entry, e.g. addons (id 7,
     * qty 2) and (id 9, qty 1) give {7=2, 9=1}, and a repeated id keeps the last qty. Portions
     * become ProductEntity with price and stock turned into strings; a null or empty list gives an
     * empty list.
     */
    public static Intent getStarter(Context context,
                                    String productName,
                                    long productTypeId,
                                    long selectProduct,
                                    ArrayList<Product> multipleProducts,
                                    String attributeGroups,
                                    Collection<ProductAddon> selectedAttributes) {
        HashMap<Long, Integer> selectionMap = new HashMap<>();
        for (ProductAddon item : selectedAttributes) {
            selectionMap.put(
                    item.id,
                    item.qty
            );
        }
        ArrayList<ProductEntity> products = new ArrayList<>();
        if (multipleProducts != null && !multipleProducts.isEmpty()) {
            for (Product item : multipleProducts) {
                products.add(
                        new ProductEntity(
                                item.ID,
                                item.name,
                                item.name2,
                                item.getPrice() + "",
                                item.getStockQty() + ""
                        )
                );
            }
        }
        return getStarter(context, productName, productTypeId, attributeGroups, selectionMap, selectProduct, products);
    }

    /**
     * Starter with no extras; KEY_SELECT_MODE then defaults to false, so the screen opens for
     * editing.
     */
    public static Intent getStarter(Context context) {
        return new Intent(context, ProductAttributeGroupActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before content is set, and LayoutHolder.attachTo
        // sets the content two steps later.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        // The params are built before initData, whose portion rows already use normalLayoutParams.
        layoutParams = new ViewGroup.MarginLayoutParams(getDip2size(161), getDip2size(80));
        layoutParams.setMargins(getDip2size(0), getDip2size(0), getDip2size(0), getDip2size(0));

        normalLayoutParams = new ViewGroup.MarginLayoutParams(getDip2size(161), getDip2size(50));
        normalLayoutParams.setMargins(getDip2size(0), getDip2size(0), getDip2size(0), getDip2size(0));

        // The holder and title bar must exist before initData writes into them, and the presenter
        // before initData asks it to load.
        content = LayoutHolder.attachTo(getWindow());
        titleBar = TitleBar.fromWindow(getWindow());
        presenter = new AttributePresenter(this, getApplicationContext());
        initData();
        setupViews();
    }

    /**
     * Reads the extras, sets the title, builds the portion row when portions are present, hides
     * the bottom bar outside select mode, and finally asks the presenter for the attribute groups.
     */
    private void initData() {
        Intent intent = getIntent();
        enableSelectMode = intent.getBooleanExtra(KEY_SELECT_MODE, false);
        String productName = intent.getStringExtra(KEY_PRODUCT_NAME);
        productTypeId = intent.getStringExtra(KEY_PRODUCT_TYPE_ID);
        String attributeGroupId = intent.getStringExtra(KEY_PRODUCT_ATTRIBUTE_GROUP_ID);
        this.nowSelectedProductId = intent.getLongExtra(KEY_SELECT_PRODUCT_ID, 0L);
        this.multiProductList = (ArrayList<ProductEntity>) intent.getSerializableExtra(KEY_MULTI_PRODUCT_LIST);
        this.defaultSelectionMap = (HashMap<Long, Integer>) intent.getSerializableExtra(KEY_ATTRIBUTE_SELECTION);

        titleBar.backButton.titleText.setText(productName);

        // INVISIBLE rather than GONE, so the apply-to-all button keeps its place in the bottom
        // bar.
        if (multiProductList != null && !multiProductList.isEmpty()) {
            content.bottomBar.applyToAllText.setVisibility(View.INVISIBLE);
            loadMultipleProduct();
        } else {
            content.bottomBar.applyToAllText.setVisibility(View.VISIBLE);
        }

        // Emptying the list first leaves only the rows that the presenter callbacks add.
        content.attributeList.removeAllViews();
        if (!enableSelectMode) {
            content.bottomBar.root.setVisibility(View.GONE);
        }


        presenter.loadAttributes(enableSelectMode, "", productTypeId + "", attributeGroupId, true);
    }

    /**
     * Builds the portion picker: a title marked checked, then one radio row per product inside a
     * FlowParentRadioGroup. Changes go to handleProductCommon through
     * checkedProductChangeListener.
     */
    private void loadMultipleProduct() {
        ProductGroupEntity productGroupEntity = new ProductGroupEntity();
        productGroupEntity.setGroupName(getString(R.string.product_portion));
        productGroupEntity.setChecked(true);

        // Index 0 puts the title first in the container; the radio group is appended after it
        // below.
        addTitle(productGroupEntity, false, content.multiProductContainer, 0, true);
        FlowParentRadioGroup flowParentRadioGroup = (FlowParentRadioGroup) LayoutInflater.from(getApplicationContext()).inflate(R.layout.attribute_radio_group_layout_item, null);
        for (ProductEntity item : multiProductList) {
            addProductCommonCheckBox(0, getApplicationContext(), R.layout.attribute_group_radio_button_item, checkedProductChangeListener, normalLayoutParams, item, flowParentRadioGroup);
        }
        content.multiProductContainer.addView(flowParentRadioGroup);
    }

    /**
     * Wires the title bar and bottom bar. Confirm and apply-to-all differ only in the
     * KEY_APPLY_TO_ALL value; outside select mode both simply finish without a result.
     */
    private void setupViews() {
        if (!enableSelectMode) {
            titleBar.backButton.titleText.setText(R.string.pos_product_attribute_rule);
        }
        titleBar.backButton.root.setOnClickListener(v -> onBackPressed());
        // Outside select mode (the main settings' attribute list) the title bar adds an attribute.
        if (!enableSelectMode) {
            titleBar.rightText.setText(R.string.add);
            titleBar.rightText.setOnClickListener(v -> showCreateDialog());
        }
        content.tvNoData.setText(getString(R.string.pos_product_attribute_no_data));
        content.bottomBar.tvClear.setText(R.string.clear_selection);
        content.bottomBar.tvClear.setOnClickListener(v -> clearSelectAttribute());
        content.bottomBar.tvCancel.setText(R.string.cancelButton);
        // Cancel reports RESULT_CANCELED only in select mode, where a caller is waiting for a
        // result.
        content.bottomBar.tvCancel.setOnClickListener(v -> {
            if (enableSelectMode) {
                setResult(Activity.RESULT_CANCELED);
            }
            finish();
        });
        content.bottomBar.confirmText.setText(R.string.pos_confirm);
        content.bottomBar.confirmText.setOnClickListener(v -> {
            if (enableSelectMode) {
                // checkAttribute returns true after showing a toast, so the screen stays open for
                // the user to finish choosing.
                if (checkAttribute()) {
                    return;
                }
                Intent data = new Intent();
                data.putExtra(KEY_ATTRIBUTE_SELECTION, defaultSelectionMap);
                data.putExtra(KEY_APPLY_TO_ALL, false);
                data.putExtra(KEY_SELECT_PRODUCT_ID, nowSelectedProductId);
                setResult(Activity.RESULT_OK, data);
            }
            finish();
        });
        content.bottomBar.applyToAllText.setText(R.string.label_attribute_apply_to_all);
        content.bottomBar.applyToAllText.setOnClickListener(v -> {
            if (enableSelectMode) {
                if (checkAttribute()) {
                    return;
                }
                Intent data = new Intent();
                data.putExtra(KEY_ATTRIBUTE_SELECTION, defaultSelectionMap);
                data.putExtra(KEY_APPLY_TO_ALL, true);
                data.putExtra(KEY_SELECT_PRODUCT_ID, nowSelectedProductId);
                setResult(Activity.RESULT_OK, data);
            }
            finish();
        });
    }

    /**
     * Detaches the bottom-bar and title-bar listeners, empties both containers, drops the maps and
     * listener fields, then closes the presenter before the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        content.multiProductContainer.removeAllViews();
        content.attributeList.removeAllViews();
        this.viewGroupHashMap = null;
        this.selectHashMap = null;
        this.defaultSelectionMap = null;
        titleBar.rightContainer.removeAllViews();
        titleBar.backButton.root.setOnClickListener(null);
        content.bottomBar.confirmText.setOnClickListener(null);
        content.bottomBar.applyToAllText.setOnClickListener(null);
        content.bottomBar.tvClear.setOnClickListener(null);
        content = null;
        titleBar = null;
        defaultMandatoryMap = null;
        defaultMandatoryNameMap = null;
        checkedChangeListener = null;
        radioGroupChangeListener = null;
        clickListener = null;
        waitingDialog = null;
        presenter.close();
        super.onDestroy();
    }

    /**
     * Returns true when the result must not be sent. Each mandatory group, in insertion order,
     * needs at least one of its addon ids as a key of defaultSelectionMap; e.g. a group with
     * addons [11, 12] passes when 12 is selected. The first group with none selected gets a toast
     * naming it.
     */
    private boolean checkAttribute() {
        if (defaultMandatoryMap == null || defaultMandatoryMap.isEmpty()) {
            return false;
        }
        for (Map.Entry<Long, List<Long>> item : defaultMandatoryMap.entrySet()) {
            boolean checkResult = false;
            for (Long id : item.getValue()) {
                if (defaultSelectionMap.containsKey(id)) {
                    checkResult = true;
                    break;
                }
            }
            if (!checkResult) {
                ToastUtil.show(getActivity().getString(R.string.pos_attribute_select, defaultMandatoryNameMap.get(item.getKey())));
                return true;
            }
        }

        // Once every mandatory group has a selection, a non-empty portion list also needs a chosen
        // product with a non-zero id.
        if (multiProductList != null && !multiProductList.isEmpty() && nowSelectedProductId == 0L) {
            ToastUtil.show(getActivity().getString(R.string.select_product_portion));
            return true;
        }

        return false;
    }

    /**
     * For each group with checked ids, finds the rows in its container whose id tag is in the list
     * and unchecks the button stored on each row. Unchecking fires the change listeners, which
     * remove the id from selectHashMap and defaultSelectionMap and dim the text. Portions are
     * never in selectHashMap, so the chosen portion stays.
     */
    private void clearSelectAttribute() {
        Iterator<Map.Entry<Long, List<Long>>> iterator = selectHashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, List<Long>> item = iterator.next();
            List<Long> value = item.getValue();
            if (value.isEmpty()) {
                continue;
            }
            ViewGroup viewGroup = viewGroupHashMap.get(item.getKey());
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = viewGroup.getChildAt(i);
                // Every add* method tags its row with the addon id, so the unboxing here finds a
                // value for each row.
                long childId = (long) child.getTag(R.id.item_attribute_id);
                if (!value.contains(childId)) {
                    continue;
                }
                CompoundButton childView = (CompoundButton) child.getTag(R.id.item_attribute_group_checkbox_view);
                childView.setChecked(false);
            }
            // Radio groups are also set to no checked button (-1).
            if (viewGroup instanceof FlowParentRadioGroup) {
                ((FlowParentRadioGroup) viewGroup).setCheckedRadioButtonId(-1);
            }
        }
    }

    /**
     * Because taste is a long, not an int, Java chooses remove(Object) after boxing, so the id is
     * removed by value, not used as an index. An unknown group is ignored.
     */
    public void removeHashMap(long groupId, long taste) {
        if (!selectHashMap.containsKey(groupId)) {
            return;
        }
        selectHashMap.get(groupId).remove(taste);
    }

    /**
     * Creates the group's list on first use; there is no duplicate check, so adding the same id
     * twice stores it twice.
     */
    public void addHashMap(long groupId, long taste) {
        if (selectHashMap.containsKey(groupId)) {
            selectHashMap.get(groupId).add(taste);
        } else {
            List<Long> list = new ArrayList<>();
            list.add(taste);
            selectHashMap.put(groupId, list);
        }
    }

    /**
     * Finds the container of currentView's group by its group tag, then removes the first row
     * whose id tag equals the number parsed from text; when no row matches, nothing is removed.
     */
    final void deleteAttributeView(String text, View currentView) {
        Long groupId = (Long) currentView.getTag(R.id.item_attribute_group_id);
        ViewGroup viewGroup = viewGroupHashMap.get(groupId);
        int count = viewGroup.getChildCount();
        View findView = null;
        for (int i = 0; i < count; i++) {
            View child = viewGroup.getChildAt(i);
            long id = (long) child.getTag(R.id.item_attribute_id);
            if (StringUtils.parseLong(text) != id) {
                continue;
            }
            findView = child;
            break;
        }
        if (findView != null) {
            viewGroup.removeView(findView);
        }
    }

    /**
     * 显示属性分组
     */
    public void showGroupLayout(ArrayList<ProductGroupEntity> groups, int layoutIndex) {
        // For each group that has a product list, adds its title, then its option container,
        // records its mandatory ids and registers the container. With a non-negative layoutIndex
        // the title goes at that index and the container right after it, and the index moves past
        // both; e.g. starting at 2, the first group uses 2 and 3 and the next uses 4 and 5. With
        // -1 both are appended.
        for (ProductGroupEntity item : groups) {
            ArrayList<ProductAddon> products = item.getProducts();
            if (products == null) {
                continue;
            }
            boolean expanded = item.isExpanded();
            item.getProductCount();
            addTitle(item, expanded, content.attributeList, layoutIndex, true);
            ViewGroup viewGroup = getViewGroup(item, products, expanded);
            if (layoutIndex >= 0) {
                layoutIndex++;
                content.attributeList.addView(viewGroup, layoutIndex);
                layoutIndex++;
            } else {
                content.attributeList.addView(viewGroup);
            }
            saveMandatoryMap(item, products);
            // Registering the container lets loadCreateAttributeLayout add new options into it and
            // lets clearSelectAttribute and deleteAttributeView find its rows; a repeated group id
            // replaces the earlier entry.
            viewGroupHashMap.put(item.getGroupId(), viewGroup);
        }
    }

    /**
     * Groups flagged checked count as mandatory; all their addon ids are stored, so any single
     * selection satisfies checkAttribute.
     */
    private void saveMandatoryMap(ProductGroupEntity item, ArrayList<ProductAddon> products) {
        if (item.isChecked()) {
            List<Long> sonList = new ArrayList<>();
            for (ProductAddon son : products) {
                sonList.add(son.id);
            }
            defaultMandatoryMap.put(item.getGroupId(), sonList);
            defaultMandatoryNameMap.put(item.getGroupId(), item.getGroupName());
        }
    }

    /**
     * Expanded groups get a multi-choice container: typeID 0, and typeID 4 with hidden set, get
     * quantity rows; other typeID 4 addons get common rows; any other type gets a promotion row.
     * Collapsed groups get a FlowParentRadioGroup with quantity rows for hidden addons and common
     * radio rows otherwise. When the group has a required option, common rows use the 80 dip
     * height.
     */
    private ViewGroup getViewGroup(ProductGroupEntity group,
                                   ArrayList<ProductAddon> list,
                                   boolean expanded) {
        ViewGroup viewGroup;
        boolean hasRequired = AttributeUtils.hasRequiredOption(list);
        if (expanded) {
            viewGroup = (ViewGroup) LayoutInflater.from(getApplicationContext()).inflate(R.layout.attribute_group_item, null);
            for (ProductAddon item : list) {
                if (item.typeID == 0) {
                    addMultipleRuleIncreaseCheckBox(group.getGroupId(), getApplicationContext(), R.layout.attribute_qty_checkbox_group_item, checkedChangeListener, layoutParams, item, viewGroup);
                } else if (item.typeID == 4) {
                    if (item.hidden) {
                        addMultipleRuleIncreaseCheckBox(group.getGroupId(), getApplicationContext(), R.layout.attribute_qty_checkbox_group_item, checkedChangeListener, layoutParams, item, viewGroup);
                        continue;
                    }
                    addCommonCheckBox(group.getGroupId(), getApplicationContext(), R.layout.attribute_checkbox_group_item, checkedChangeListener, hasRequired ? layoutParams : normalLayoutParams, item, viewGroup);
                } else {
                    addAttributePromotionCommonCheckBox(group.getGroupId(), getApplicationContext(), R.layout.attribute_rule_taste_checkbox_group_item, checkedChangeListener, normalLayoutParams, item, viewGroup);
                }
            }
        } else {
            viewGroup = (FlowParentRadioGroup) LayoutInflater.from(getApplicationContext()).inflate(R.layout.attribute_radio_group_layout_item, null);
            for (ProductAddon item : list) {
                if (item.hidden) {
                    addMultipleRuleIncreaseCheckBox(group.getGroupId(), getApplicationContext(), R.layout.attribute_qty_group_radio_button_item, checkedChangeListener, layoutParams, item, viewGroup);
                } else {
                    addCommonCheckBox(group.getGroupId(), getApplicationContext(), R.layout.attribute_group_radio_button_item, checkedChangeListener, hasRequired ? layoutParams : normalLayoutParams, item, viewGroup);
                }
            }
        }
        return viewGroup;
    }

    /**
     * Creates the dialog on first use; show is skipped when it is already showing, while dismiss
     * runs on every false call.
     */
    @Override
    public void showLoading(boolean isShowing) {
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(this);
        }
        if (isShowing) {
            if (!waitingDialog.isShowing()) {
                waitingDialog.show();
            }
        }
        if (!isShowing) {
            waitingDialog.dismiss();
        }
    }

    /**
     * Appends every group, then a 24 dip spacer at the bottom; an empty list leaves only the
     * spacer and reveals the no-data text.
     */
    @Override
    public void loadLayout(ArrayList<ProductGroupEntity> groups) {
        showGroupLayout(groups, -1);
        addBottomLine();
        if (groups == null || groups.isEmpty()) {
            content.tvNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the options of the first returned group. When AttributeUtils.isValidType accepts the
     * id, the target becomes the lowest of groups 1, 2 and 3 already on screen; the checks run 3,
     * 2, 1 so the last match wins, e.g. with 2 and 3 present it picks 2. An existing container
     * gets each addon appended by the same rules as an expanded group in getViewGroup.
     */
    @Override
    public void loadCreateAttributeLayout(ArrayList<ProductGroupEntity> groups) {
        if (groups.isEmpty()) {
            return;
        }
        ProductGroupEntity item = groups.get(0);
        ArrayList<ProductAddon> products = item.getProducts();
        if (products.isEmpty()) {
            return;
        }
        long groupId = item.getGroupId();
        if (AttributeUtils.isValidType(groupId)) {
            if (viewGroupHashMap.containsKey(3L)) {
                groupId = 3L;
            }
            if (viewGroupHashMap.containsKey(2L)) {
                groupId = 2L;
            }
            if (viewGroupHashMap.containsKey(1L)) {
                groupId = 1L;
            }
        }
        if (viewGroupHashMap.containsKey(groupId)) {
            boolean hasRequired = AttributeUtils.hasRequiredOption(products);
            for (ProductAddon addon : products) {
                ViewGroup viewGroup = viewGroupHashMap.get(groupId);
                if (addon.typeID == 0) {
                    addMultipleRuleIncreaseCheckBox(
                            groupId,
                            getApplicationContext(),
                            R.layout.attribute_qty_checkbox_group_item,
                            checkedChangeListener,
                            layoutParams,
                            addon,
                            viewGroup
                    );
                } else if (addon.typeID == 4) {
                    if (addon.hidden) {
                        addMultipleRuleIncreaseCheckBox(groupId, getApplicationContext(), R.layout.attribute_qty_checkbox_group_item, checkedChangeListener, layoutParams, addon, viewGroup);
                        continue;
                    }
                    addCommonCheckBox(groupId, getApplicationContext(), R.layout.attribute_checkbox_group_item, checkedChangeListener, hasRequired ? layoutParams : normalLayoutParams, addon, viewGroup);
                } else {
                    addAttributePromotionCommonCheckBox(groupId, getApplicationContext(), R.layout.attribute_rule_taste_checkbox_group_item, checkedChangeListener, normalLayoutParams, addon, viewGroup);
                }
            }
        } else {
            // With no container yet, the group becomes a new section. Group 0 goes at childCount -
            // 1, which puts it before the bottom spacer; group 4 goes at index 2, just after one
            // title-and-container pair, when any of groups 1 to 3 exist, else at the top; other
            // ids go at the top.
            if (groupId == 0) {
                showGroupLayout(groups, content.attributeList.getChildCount() - 1);
            } else if (groupId == 4) {
                if (viewGroupHashMap.containsKey(3L)
                        || viewGroupHashMap.containsKey(2L)
                        || viewGroupHashMap.containsKey(1L)) {
                    showGroupLayout(groups, 2);
                } else {
                    showGroupLayout(groups, 0);
                }
            } else {
                showGroupLayout(groups, 0);
            }
        }
        // The list is no longer empty, so the no-data text is hidden.
        if (content.tvNoData.getVisibility() == View.VISIBLE) {
            content.tvNoData.setVisibility(View.GONE);
        }
    }

    /**
     * In select mode inflates a name-only row. The row is tagged with id, group, type and its
     * button; the button is tagged with its name view, group, id and type, which handlePromotion
     * reads back. Outside select mode the row comes from addOptionView.
     */
    private void addAttributePromotionCommonCheckBox(long groupId,
                                                     Context context,
                                                     int layoutId,
                                                     CompoundButton.OnCheckedChangeListener changeListener,
                                                     ViewGroup.MarginLayoutParams layoutParams,
                                                     ProductAddon addon,
                                                     ViewGroup viewGroup) {
        if (enableSelectMode) {
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(layoutId, null);
            CompoundButton checkBox = relativeLayout.findViewById(R.id.rb_attribute);
            TextView tvAttributeName = relativeLayout.findViewById(R.id.tv_attribute_name);
            tvAttributeName.setText(addon.name);
            relativeLayout.setTag(R.id.item_attribute_id, addon.id);
            relativeLayout.setTag(R.id.item_attribute_group_id, groupId);
            relativeLayout.setTag(R.id.item_attribute_group_type, addon.typeID);
            relativeLayout.setTag(R.id.item_attribute_group_checkbox_view, checkBox);
            // The shared layout id R.id.rb_attribute is replaced with the button's hash code, so
            // inflated buttons stop sharing one id.
            checkBox.setId(checkBox.hashCode());
            checkBox.setTag(R.id.item_attribute_group_name_view, tvAttributeName);
            checkBox.setTag(R.id.item_attribute_group_id, groupId);
            checkBox.setTag(R.id.item_attribute_id, addon.id);
            checkBox.setTag(R.id.item_attribute_group_type, addon.typeID);
            // Preselection is applied before the listener is attached below, so it fires no
            // handler and defaultSelectionMap keeps the quantity passed in; a quantity of 0 or
            // less leaves the row unchecked.
            if (defaultSelectionMap.containsKey(addon.id)) {
                int selectionResult = defaultSelectionMap.get(addon.id);
                if (selectionResult > 0) {
                    checkBox.setChecked(true);
                    addHashMap(groupId, addon.id);
                    tvAttributeName.setTextColor(getResources().getColor(R.color.first_text_color));
                }
            }
            checkBox.setBackgroundResource(R.drawable.pos_updown_thirteenth_state_item_background);
            checkBox.setOnCheckedChangeListener(changeListener);
            viewGroup.addView(relativeLayout, layoutParams);
        } else {
            addOptionView(groupId, context, layoutId, layoutParams, addon, viewGroup);
        }
    }

    /**
     * Same as the promotion row, but with a price view that is tagged on the button so
     * handleCommon can recolor name and price together.
     */
    private void addCommonCheckBox(long groupId,
                                   Context context,
                                   int layoutId,
                                   CompoundButton.OnCheckedChangeListener changeListener,
                                   ViewGroup.MarginLayoutParams layoutParams,
                                   ProductAddon addon,
                                   ViewGroup viewGroup) {

        if (enableSelectMode) {
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(layoutId, null);
            CompoundButton checkBox = relativeLayout.findViewById(R.id.rb_attribute);
            TextView tvAttributeName = relativeLayout.findViewById(R.id.tv_attribute_name);
            TextView tvAttributePrice = relativeLayout.findViewById(R.id.tv_attribute_price);
            tvAttributeName.setText(addon.name);
            tvAttributePrice.setText(addon.priceLabel);
            relativeLayout.setTag(R.id.item_attribute_id, addon.id);
            relativeLayout.setTag(R.id.item_attribute_group_id, groupId);
            relativeLayout.setTag(R.id.item_attribute_group_type, addon.typeID);
            relativeLayout.setTag(R.id.item_attribute_group_checkbox_view, checkBox);
            checkBox.setId(checkBox.hashCode());
            checkBox.setTag(R.id.item_attribute_group_name_view, tvAttributeName);
            checkBox.setTag(R.id.item_attribute_group_price_view, tvAttributePrice);
            checkBox.setTag(R.id.item_attribute_group_id, groupId);
            checkBox.setTag(R.id.item_attribute_id, addon.id);
            checkBox.setTag(R.id.item_attribute_group_type, addon.typeID);
            // Checked before the listener is set, so the preselected quantity in
            // defaultSelectionMap is not overwritten with 1.
            if (defaultSelectionMap.containsKey(addon.id)) {
                int selectionResult = defaultSelectionMap.get(addon.id);
                if (selectionResult > 0) {
                    checkBox.setChecked(true);
                    addHashMap(groupId, addon.id);
                    tvAttributeName.setTextColor(getResources().getColor(R.color.first_text_color));
                    tvAttributePrice.setTextColor(getResources().getColor(R.color.first_text_color));
                }
            }
            checkBox.setBackgroundResource(R.drawable.pos_updown_thirteenth_state_item_background);
            checkBox.setOnCheckedChangeListener(changeListener);
            viewGroup.addView(relativeLayout, layoutParams);
        } else {
            addOptionView(groupId, context, layoutId, layoutParams, addon, viewGroup);
        }
    }

    /**
     * Quantity row. The button carries the quantity TextView and the allow-multi tag set to true,
     * which sends its changes to handleRuleIncrease; a click on the row goes to
     * handleRuleIncreaseAdd. The row has no group or type tag of its own.
     */
    private void addMultipleRuleIncreaseCheckBox(long groupId,
                                                 Context context,
                                                 int layoutId,
                                                 CompoundButton.OnCheckedChangeListener changeListener,
                                                 ViewGroup.MarginLayoutParams layoutParams,
                                                 ProductAddon addon,
                                                 ViewGroup viewGroup) {

        if (enableSelectMode) {
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(layoutId, null);
            CompoundButton checkBox = relativeLayout.findViewById(R.id.rb_attribute);
            TextView tvAttributeName = relativeLayout.findViewById(R.id.tv_attribute_name);
            TextView tvAttributePrice = relativeLayout.findViewById(R.id.tv_attribute_price);
            tvAttributeName.setText(addon.name);
            tvAttributePrice.setText(addon.priceLabel);
            relativeLayout.setTag(R.id.item_attribute_id, addon.id);
            TextView tvProductQty = relativeLayout.findViewById(R.id.tv_attribute_qty);
            checkBox.setId(checkBox.hashCode());
            checkBox.setTag(R.id.item_attribute_group_id, groupId);
            checkBox.setTag(R.id.item_attribute_id, addon.id);
            checkBox.setTag(R.id.item_attribute_group_qty, tvProductQty);
            checkBox.setTag(R.id.item_attribute_group_type, addon.typeID);
            checkBox.setTag(R.id.item_attribute_group_name_view, tvAttributeName);
            checkBox.setTag(R.id.item_attribute_group_price_view, tvAttributePrice);
            // A Boolean true; radioButtonChange accepts any non-null value for type 0 and parses
            // it with toString for type 4.
            checkBox.setTag(R.id.item_attribute_allow_multi, true);
            relativeLayout.setTag(R.id.item_attribute_group_checkbox_view, checkBox);
            relativeLayout.setTag(R.id.item_attribute_group_qty, tvProductQty);
            relativeLayout.setOnClickListener(clickListener);
            // The quantity label is always in the caveat color, whether it is set or empty.
            tvProductQty.setTextColor(getResources().getColor(R.color.caveat_text_color));

            checkBox.setBackgroundResource(R.drawable.pos_round_second_state_item_background);
            relativeLayout.setBackgroundResource(R.drawable.pos_updown_thirteenth_state_item_background);
            // A preselected quantity, e.g. 3, shows the button checked with "x3"; this happens
            // before the listener is attached, so the stored quantity stays 3.
            if (defaultSelectionMap.containsKey(addon.id)) {
                Integer qty = defaultSelectionMap.get(addon.id);
                if (qty != null && qty > 0) {
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setChecked(true);
                    tvProductQty.setText("x" + qty);
                    addHashMap(groupId, addon.id);
                }
            }
            checkBox.setOnCheckedChangeListener(changeListener);
            viewGroup.addView(relativeLayout, layoutParams);
        } else {
            addOptionView(groupId, context, layoutId, layoutParams, addon, viewGroup);
        }
    }

    /**
     * Editing-mode row: the button is hidden and the whole row opens the edit dialog through
     * clickSelectListener. The addon object itself is stored as a tag so the dialog can be filled
     * from it.
     */
    private void addOptionView(long groupId,
                               Context context,
                               int layoutId,
                               ViewGroup.MarginLayoutParams layoutParams,
                               ProductAddon addon,
                               ViewGroup viewGroup) {

        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(layoutId, null);
        CompoundButton checkBox = relativeLayout.findViewById(R.id.rb_attribute);
        TextView tvAttributeName = relativeLayout.findViewById(R.id.tv_attribute_name);
        TextView tvAttributePrice = relativeLayout.findViewById(R.id.tv_attribute_price);
        tvAttributeName.setText(addon.name);
        tvAttributePrice.setText(addon.priceLabel);
        relativeLayout.setTag(R.id.item_attribute_id, addon.id);
        relativeLayout.setTag(R.id.item_attribute_group_id, groupId);
        relativeLayout.setTag(R.id.item_attribute_group_entity, addon);
        relativeLayout.setTag(R.id.item_attribute_group_name_view, tvAttributeName);
        relativeLayout.setTag(R.id.item_attribute_group_price_view, tvAttributePrice);
        relativeLayout.setOnClickListener(clickSelectListener);
        relativeLayout.setBackgroundResource(R.drawable.pos_updown_thirteenth_state_item_background);
        checkBox.setVisibility(View.GONE);
        viewGroup.addView(relativeLayout, layoutParams);
    }

    /**
     * Portion row: tagged with product id, its button and text views, but with no group or type
     * tag, so radioButtonChange would ignore it; its changes go through the listener passed in. It
     * starts checked when its id equals nowSelectedProductId, set before the listener so no
     * handler fires.
     */
    private void addProductCommonCheckBox(long groupId,
                                          Context context,
                                          int layoutId,
                                          CompoundButton.OnCheckedChangeListener changeListener,
                                          ViewGroup.MarginLayoutParams layoutParams,
                                          ProductEntity addon,
                                          ViewGroup viewGroup) {
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(layoutId, null);
        CompoundButton checkBox = relativeLayout.findViewById(R.id.rb_attribute);
        TextView tvAttributeName = relativeLayout.findViewById(R.id.tv_attribute_name);
        TextView tvAttributePrice = relativeLayout.findViewById(R.id.tv_attribute_price);
        tvAttributeName.setText(addon.getProductName());
        tvAttributePrice.setText(addon.getPrice() + "");
        relativeLayout.setTag(R.id.item_attribute_id, addon.getProductId());
        relativeLayout.setTag(R.id.item_attribute_group_checkbox_view, checkBox);
        checkBox.setId(checkBox.hashCode());
        checkBox.setTag(R.id.item_attribute_group_name_view, tvAttributeName);
        checkBox.setTag(R.id.item_attribute_group_price_view, tvAttributePrice);
        checkBox.setTag(R.id.item_attribute_id, addon.getProductId());
        if (nowSelectedProductId == addon.getProductId()) {
            checkBox.setChecked(true);
            tvAttributeName.setTextColor(getResources().getColor(R.color.first_text_color));
            tvAttributePrice.setTextColor(getResources().getColor(R.color.first_text_color));
        }
        checkBox.setBackgroundResource(R.drawable.pos_updown_thirteenth_state_item_background);
        checkBox.setOnCheckedChangeListener(changeListener);
        viewGroup.addView(relativeLayout, layoutParams);
    }

    /**
     * Instance field initializers run before onCreate, so these listeners already exist when the
     * rows are built.
     */
    CompoundButton.OnCheckedChangeListener checkedProductChangeListener = (buttonView, isChecked) -> handleProductCommon(buttonView, isChecked);
    CompoundButton.OnCheckedChangeListener checkedChangeListener = (buttonView, isChecked) -> radioButtonChange(buttonView, isChecked);
    /**
     * Looks up the newly checked button in the group and routes it as if its own change listener
     * had fired.
     */
    FlowParentRadioGroup.OnCheckedChangeListener radioGroupChangeListener = (group, checkedId) -> {
        RadioButton radioButton = group.findViewById(checkedId);
        if (radioButton != null) {
            radioButtonChange(radioButton, radioButton.isChecked());
        }
    };

    View.OnClickListener clickListener = (v) -> handleRuleIncreaseAdd(v);
    /**
     * Opens AttributeEditDialog filled with the addon's fields as strings;
     * AttributeGroupEditCallback receives this activity, the addon and the clicked row.
     */
    View.OnClickListener clickSelectListener = v -> {
        Object tag = v.getTag(R.id.item_attribute_group_entity);
        if (tag != null && tag instanceof ProductAddon) {
            ProductAddon item = (ProductAddon) tag;
            AttributeEditDialog editDialog = new AttributeEditDialog(getActivity());
            editDialog.setCallback(new AttributeGroupEditCallback(ProductAttributeGroupActivity.this, item, v));
            editDialog.show(
                    "" + item.id,
                    item.name,
                    item.groupKey,
                    item.typeID + "",
                    item.value + "",
                    item.attributeText,
                    item.note
            );
        }
    };

    /**
     * Dispatches on the type tag: types 0 and 4 count quantities only when the row set the
     * allow-multi tag; every other type is a promotion. Buttons with no type tag, such
     * as the portion buttons, are ignored.
     */
    private void radioButtonChange(CompoundButton buttonView, boolean isChecked) {
        Object typeDataObject = buttonView.getTag(R.id.item_attribute_group_type);
        if (typeDataObject == null) {
            return;
        }
        if (StringUtils.parseInt(typeDataObject.toString()) == 0) {
            if (buttonView.getTag(R.id.item_attribute_allow_multi) != null) {
                handleRuleIncrease(buttonView, isChecked);
            } else {
                handleCommon(buttonView, isChecked);
            }
        } else if (StringUtils.parseInt(typeDataObject.toString()) == 4) {
            Object allowMulti = buttonView.getTag(R.id.item_attribute_allow_multi);
            if (allowMulti != null && StringUtils.parseBoolean(allowMulti.toString())) {
                handleRuleIncrease(buttonView, isChecked);
            } else {
                handleCommon(buttonView, isChecked);
            }
        } else {
            //属性促销
            handlePromotion(buttonView, isChecked);
        }
    }

    /**
     * Checking highlights name and price, records the id under its group and stores quantity 1;
     * unchecking removes both entries and dims the text. A preselected quantity such as 3
     * therefore becomes 1 once the user turns the option off and on again.
     */
    private void handleCommon(CompoundButton buttonView, boolean isChecked) {
        TextView tv = (TextView) buttonView.getTag(R.id.item_attribute_group_name_view);
        TextView tvAmount = (TextView) buttonView.getTag(R.id.item_attribute_group_price_view);
        Long groupId = (Long) buttonView.getTag(R.id.item_attribute_group_id);
        Long attributeId = (Long) buttonView.getTag(R.id.item_attribute_id);
        if (isChecked) {
            tv.setTextColor(getResources().getColor(R.color.first_text_color));
            tvAmount.setTextColor(getResources().getColor(R.color.first_text_color));
            addHashMap(groupId, attributeId);
            defaultSelectionMap.put(attributeId, 1);
        } else {
            removeHashMap(groupId, attributeId);
            defaultSelectionMap.remove(attributeId);
            tv.setTextColor(getResources().getColor(R.color.second_text_color));
            tvAmount.setTextColor(getResources().getColor(R.color.second_text_color));
        }
    }

    /**
     * Tracks the chosen portion. Unchecking resets the id only when it belonged to the current
     * choice, so when product B is checked and A unchecked the result is B in either event order:
     * A first gives 0 then B, B first gives B and A's uncheck is skipped.
     */
    private void handleProductCommon(CompoundButton buttonView, boolean isChecked) {
        TextView tv = (TextView) buttonView.getTag(R.id.item_attribute_group_name_view);
        TextView tvAmount = (TextView) buttonView.getTag(R.id.item_attribute_group_price_view);
        Long attributeId = (Long) buttonView.getTag(R.id.item_attribute_id);
        if (isChecked) {
            tv.setTextColor(getResources().getColor(R.color.first_text_color));
            tvAmount.setTextColor(getResources().getColor(R.color.first_text_color));
            nowSelectedProductId = attributeId;
        } else {
            tv.setTextColor(getResources().getColor(R.color.second_text_color));
            tvAmount.setTextColor(getResources().getColor(R.color.second_text_color));
            if (nowSelectedProductId == attributeId) {
                nowSelectedProductId = 0;
            }
        }
    }

    /**
     * Like handleCommon, without a price view.
     */
    private void handlePromotion(CompoundButton buttonView, boolean isChecked) {
        TextView tv = (TextView) buttonView.getTag(R.id.item_attribute_group_name_view);
        Long groupId = (Long) buttonView.getTag(R.id.item_attribute_group_id);
        Long attributeId = (Long) buttonView.getTag(R.id.item_attribute_id);
        if (isChecked) {
            tv.setTextColor(getResources().getColor(R.color.first_text_color));
            addHashMap(groupId, attributeId);
            defaultSelectionMap.put(attributeId, 1);
        } else {
            removeHashMap(groupId, attributeId);
            defaultSelectionMap.remove(attributeId);
            tv.setTextColor(getResources().getColor(R.color.second_text_color));
        }
    }

    /**
     * Unchecking clears the "x" label, hides the button and drops the id from both maps. Checking
     * records the id with quantity 1; higher quantities come only from handleRuleIncreaseAdd.
     */
    private void handleRuleIncrease(CompoundButton buttonView, boolean isChecked) {
        Long groupId = (Long) buttonView.getTag(R.id.item_attribute_group_id);
        Long attributeId = (Long) buttonView.getTag(R.id.item_attribute_id);
        if (!isChecked) {
            Object productQtyObj = buttonView.getTag(R.id.item_attribute_group_qty);
            if (productQtyObj != null && productQtyObj instanceof TextView) {
                TextView tvProductQty = (TextView) productQtyObj;
                tvProductQty.setText("");
            }
            buttonView.setVisibility(View.GONE);
            removeHashMap(groupId, attributeId);
            defaultSelectionMap.remove(attributeId);
        } else {
            addHashMap(groupId, attributeId);
            defaultSelectionMap.put(attributeId, 1);
        }
    }

    /**
     * Handles a click on a quantity row through the button stored on the row. Once checked, each
     * click adds one, e.g. "x3" parses to 3 and becomes "x4", and 4 is stored for the addon.
     */
    private void handleRuleIncreaseAdd(View view) {
        Object checkBox = view.getTag(R.id.item_attribute_group_checkbox_view);
        if (checkBox == null || !(checkBox instanceof CompoundButton)) {
            return;
        }
        CompoundButton button = (CompoundButton) checkBox;
        if (button.isChecked()) {
            //确保此类点击事件在原有已经勾选的情况下才可以点击
            Object productQtyObj = view.getTag(R.id.item_attribute_group_qty);
            Long attributeId = (Long) view.getTag(R.id.item_attribute_id);
            if (productQtyObj != null && productQtyObj instanceof TextView) {
                TextView tvProductQty = (TextView) productQtyObj;
                int productQty = StringUtils.parseInt(tvProductQty.getText().toString().replace("x", ""));
                productQty++;
                tvProductQty.setText("x" + productQty);
                defaultSelectionMap.put(attributeId, productQty);
            }
        } else {
            //此类添加到数量的多选框，必须要在点击之后定义数量
            button.performClick();
            button.setVisibility(View.VISIBLE);
            Object productQtyObj = view.getTag(R.id.item_attribute_group_qty);
            if (productQtyObj != null && productQtyObj instanceof TextView) {
                TextView tvProductQty = (TextView) productQtyObj;
                tvProductQty.setText("x" + 1);
            }
        }
    }

    /**
     * 将界面最下端的底部线条绘制出来
     */
    private void addBottomLine() {
        // The spacer is added before its params are read, because addView without params gives it
        // LinearLayout params from the parent.
        TextView tv = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.attribute_textview_item, null);
        content.attributeList.addView(tv);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
        layoutParams.height = getDip2size(24);
        tv.setLayoutParams(layoutParams);
    }

    /**
     * Inserts a header or spacer TextView, using layoutId as a child index when it is non-negative
     * and appending otherwise. Titles are 50 dip high with HTML built by AttributeUtils from the
     * group name, checked flag and expanded flag; non-titles are 24 dip with no text.
     */
    private void addTitle(ProductGroupEntity groupEntity,
                          boolean expanded,
                          LinearLayout viewGroup,
                          int layoutId,
                          boolean isTitle) {

        TextView tv = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.attribute_textview_item, null);
        tv.setTextColor(getResources().getColor(R.color.info_text_color));
        if (layoutId >= 0) {
            viewGroup.addView(tv, layoutId);
        } else {
            viewGroup.addView(tv);
        }
        // The cast holds because the view was added without params and took LinearLayout params
        // from its parent.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
        layoutParams.height = getDip2size(isTitle ? 50 : 24);
        tv.setLayoutParams(layoutParams);
        if (isTitle) {
            tv.setText(Html.fromHtml(AttributeUtils.buildTitleHtml(getApplicationContext(), groupEntity.getGroupName(), groupEntity.isChecked(), expanded)));
        }
    }

    /**
     * Converts a dip size to pixels for this activity's display.
     */
    private int getDip2size(int size) {
        return DensityUtil.dip2px(this, size);
    }

    /**
     * Opens an empty edit dialog for a new attribute; AttributeGroupCallback receives this
     * activity.
     */
    private void showCreateDialog() {
        AttributeEditDialog editDialog = new AttributeEditDialog(this);
        editDialog.setCallback(new AttributeGroupCallback(ProductAttributeGroupActivity.this));
        editDialog.show(null, null, null, null, null, "");
    }

    /**
     * Inflates pos_product_attribute_group_rule and caches its views; the root must be a
     * RelativeLayout for the cast. attachTo also makes the inflated root the window's content.
     */
    private static final class LayoutHolder {
        RelativeLayout root;
        LinearLayout attributeList;
        TextView tvNoData;
        LinearLayout multiProductContainer;
        LayoutHolder.BottomBarHolder bottomBar;

        LayoutHolder(View content) {
            root = (RelativeLayout) content;
            bottomBar = new LayoutHolder.BottomBarHolder(content.findViewById(R.id.layout_bottom));
            tvNoData = content.findViewById(R.id.tv_no_data);
            multiProductContainer = content.findViewById(R.id.multiply_product_list);
            attributeList = content.findViewById(R.id.attribute_list);
        }

        static LayoutHolder inflate(LayoutInflater inflater) {
            return new LayoutHolder(inflater.inflate(R.layout.pos_product_attribute_group_rule, null));
        }

        static LayoutHolder attachTo(Window content) {
            LayoutHolder ret = inflate(LayoutInflater.from(content.getContext()));
            content.setContentView(ret.root);
            return ret;
        }

        /**
         * Caches the clear, cancel, confirm and apply-to-all buttons found in the bottom bar.
         */
        static final class BottomBarHolder {
            RelativeLayout root;
            TextView tvClear;
            TextView tvCancel;
            TextView confirmText;
            TextView applyToAllText;

            BottomBarHolder(View bottomBar) {
                root = (RelativeLayout) bottomBar;
                tvClear = bottomBar.findViewById(R.id.tv_clear);
                confirmText = bottomBar.findViewById(R.id.tv_confirm);
                applyToAllText = bottomBar.findViewById(R.id.tv_apply_to_all);
                tvCancel = bottomBar.findViewById(R.id.tv_cancel);
            }
        }
    }
}
