/*
 * Builds a product options dialog. It shows a radio row of product portions, then attribute groups
 * laid out as rows of checkable items, and keeps track of which attributes are picked and in what
 * quantity. initLayout sizes the items, fills the portion row, asks an AttributePresenter for
 * attribute groups and binds text watchers; groups come back through loadLayout or
 * loadCreateAttributeLayout, which build rows with getViewGroup and the add*CheckBox helpers. Each
 * row stores its attribute, its group id and its sibling views in view tags, so the click and
 * checked handlers read everything back from tags. A pick is recorded twice: in selectHashMap
 * (group id to attribute ids) and in either defaultSelectionMap or prefixSelectionMap, chosen by
 * isPrefixMode. putSelection and removeSelection both re-run reloadSelection, which queries the
 * DAO and hands the result to AttributeSummaryConsumer.
 */
package com.ixsalia.mobileopentable.attribute

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import app.pay.config.AppConfig
import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.ProductGroupEntity
import com.ixsalia.models.AttributePrefixModel
import com.ixsalia.opentable.R
import com.ixsalia.product.models.AttributeDao
import com.ixsalia.product.models.AttributePrefixSelectEntity
import com.ixsalia.product.models.Product
import com.ixsalia.product.models.ProductAddon
import com.ixsalia.product.usecase.AttributeGroupRequest
import com.ixsalia.ui.FlowParentRadioGroup
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.util.DensityUtil
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil

/**
 * The container and input fields below are nullable vars that no method here assigns, so they have
 * to be set before initLayout runs: showGroupLayout and loadMultipleProduct dereference the
 * containers with !!. themeResId goes straight to the Dialog constructor.
 */
open class AttributeSelectView(
    val mContext: Context,
    //当前商品实体类
    val productEntity: Product,
    private val themeResId: Int
) : Dialog(mContext, themeResId), AttributeView {

    /**
     * Queries the DAO by product type id and product name, with an empty first argument and a true
     * flag, and returns only what AttributeUtils.collectSelectedOptions picks out. A failed query,
     * a null result or an empty result all give an empty list, never an exception.
     */
    fun loadAttributes(productTypeID: String, productName: String?): ArrayList<ProductAddon> {
        val addonList: ArrayList<ProductAddon> = ArrayList()
        // Despite the name, this is the application object handed to the DAO as its context.
        val view = RootApplication.getApplication()
        val products: ArrayList<ProductGroupEntity>? = try {
            // use closes the DAO after the query, including when the query throws.
            AttributeDao(view).use { attributeDao ->
                attributeDao.queryAttributes("", productTypeID, productName, true)
            }
        } catch (e: Exception) {
            // Any failure is printed and replaced by an empty list, so the emptiness check below
            // skips collection.
            e.printStackTrace()
            ArrayList()
        }
        if (products != null && products.isNotEmpty()) {
            addonList.addAll(AttributeUtils.collectSelectedOptions(products))
        }
        return addonList
    }

    //选中的规格属性
    val selectedAttributes = ArrayList<ProductAddon>()

    //默认选中的规格属性
    var defaultSelectionMap = HashMap<Long, Int>()

    //默认方案属性选择---商品作法
    var prefixSelectionMap = HashMap<Long, AttributePrefixSelectEntity>()

    // 默认选中的必选属性map ，key 分组id  ，value 选中的属性id
    var defaultMandatoryMap = LinkedHashMap<Long, List<Long>>()

    // 默认选中的必选属性维护名称map ，key 分组id  ，value 名称
    val defaultMandatoryNameMap = HashMap<Long, String>()

    //选中属性map,key 属性分组id  value 属性id
    val selectHashMap = HashMap<Long, MutableList<Long>>()

    //属性分组视图，key 分组id
    val viewGroupHashMap = HashMap<Long, ViewGroup>()

    // 是否启用选择方案模式
    private val enableSelectMode = true

    //间距
    private val spacingDp = 5

    //高度
    private val itemHeightDp = 40

    //属性规格容器
    var attributeContainer: LinearLayout? = null

    //商品份数容器
    var multipleProductContainer: LinearLayout? = null

    var summaryView: TextView? = null

    //商品数量
    var quantityInput: EditText? = null

    //规格属性的单价
    var productPrice: EditText? = null

    var titleView: TextView? = null

    //选择的商品id
    var selectedProductId = 0L
    //商品列表
    private var productList: ArrayList<Product>? = null


    //加载对话框
    private var waitingDialog: WaitingDialog? = null

    /**
     * Recreated on every initLayout call; only the latest instance is kept.
     */
    private var presenter: AttributePresenter? = null

    //商品单位类型布局属性
    private var itemWidth = 0
    /**
     * Set only in initLayout. Width is itemWidth plus two spacings and there is no right margin,
     * so a radio item takes the same row width as a grid item with its right margin. It is used
     * for visible radio items and for portion items.
     */
    private var radioLayoutParams: MarginLayoutParams? = null
    /**
     * Set only in initLayout and null before it. addCommonCheckBox dereferences it with !!, so no
     * common grid row can be built before initLayout has run.
     */
    private var layoutParams: MarginLayoutParams? = null

    /**
     * Created on first access, which happens only when a default attribute with stored prefixes is
     * toggled in handleRuleIncrease or handleCommon.
     */
    val prefixSelectAttributeDialog: AttributePrefixDialog by lazy {
        AttributeAdapterProvider(this@AttributeSelectView)()
    }

    /*多份商品选择回调*/
    private val checkedProductChangeListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            handleProductCommon(buttonView, isChecked)
        }

    /*规格选择回调*/
    private val checkedChangeListener: CompoundButton.OnCheckedChangeListener = RuleCheckedChangeForwarder(this)

    /***规则属性和数量增减的监听set*/
    private val radioGroupChangeListener: FlowParentRadioGroup.OnCheckedChangeListener = AttributeRadioCheckListener(this)

    /**
     * Attached only to quantity rows in addMultipleRuleIncreaseCheckBox; a click on such a row
     * increases its quantity through handleClick.
     */
    private val clickListener: View.OnClickListener = ViewClickDelegate(this)

    /**
     * Attached to the same quantity rows; a long press asks whether the row's quantity should be
     * cleared.
     */
    private val longClickListener: View.OnLongClickListener = ViewLongClickDelegate(this)

    /** Callbacks of the extracted listeners (ViewClickDelegate, ViewLongClickDelegate, the checked-change forwarders). */
    internal fun handleClick(view: View) = handleRuleIncreaseAdd(view)

    /**
     * showClearConfirm always returns true, so every long press counts as consumed, even when no
     * dialog is shown.
     */
    internal fun handleLongClick(view: View) = showClearConfirm(view)

    /**
     * Entry point for item toggles; the type tag on the button decides which handler runs.
     */
    internal fun handleRadioChanged(buttonView: CompoundButton, isChecked: Boolean) = radioButtonChange(buttonView, isChecked)

    internal fun handleProductChecked(buttonView: CompoundButton, isChecked: Boolean) = radioButtonChange(buttonView, isChecked)

    /**
     * Adds a group that loads after the first layout. Its items are appended to an existing group
     * container when one is registered for the group id; otherwise a new title and container are
     * inserted at a position chosen by the group id.
     */
    override fun loadCreateAttributeLayout(specificationAttributesEntities: ArrayList<ProductGroupEntity>?) {
        if (specificationAttributesEntities == null || specificationAttributesEntities.isEmpty()) {
            return
        }
        // Only the first entity is used; any further entities in the list are ignored.
        val entity = specificationAttributesEntities[0]
        val specificationAttributeEntities = entity.products
        if (specificationAttributeEntities.isEmpty()) {
            return
        }
        var keyMap = entity.groupId
        // 未知的数据类型，需要根据已经有的类型，依次向上加载下一个规则
        if (!AttributeUtils.isValidType(keyMap)) {
            // The checks run 3, then 2, then 1, and each match overwrites the last, so the lowest
            // registered id wins. With groups 1 and 3 registered, keyMap ends as 1. With none of
            // them registered, keyMap keeps its unknown id and goes to the insertion branch below.
            if (viewGroupHashMap.containsKey(3L)) {
                keyMap = 3L
            }
            if (viewGroupHashMap.containsKey(2L)) {
                keyMap = 2L
            }
            if (viewGroupHashMap.containsKey(1L)) {
                keyMap = 1L
            }
        }
        // The container is looked up again for every item, but its key does not change inside the
        // loop.
        if (viewGroupHashMap.containsKey(keyMap)) {
            for (tmp in specificationAttributeEntities) {
                //拿到父类的容器对象
                val viewGroup = viewGroupHashMap[keyMap]
                //是否加载基础数据类型
                if (isBasicType(tmp.typeID)) {
                    // Type 0 counts as basic only when prefix mode is off, and it gets a quantity
                    // row with click-to-increment.
                    addMultipleRuleIncreaseCheckBox(
                        keyMap,
                        mContext,
                        R.layout.attribute_qty_checkbox_group_item,
                        checkedChangeListener,
                        layoutParams,
                        tmp,
                        viewGroup
                    )
                } else if (isMultiType(tmp.typeID)) {
                    // Hidden multi-type items still get the quantity layout, which also marks them
                    // allow-multi so they route to handleRuleIncrease.
                    if (tmp.hidden) {
                        addMultipleRuleIncreaseCheckBox(
                            keyMap,
                            mContext,
                            R.layout.attribute_qty_checkbox_group_item,
                            checkedChangeListener,
                            layoutParams,
                            tmp,
                            viewGroup
                        )
                    } else {
                        addCommonCheckBox(
                            keyMap,
                            mContext,
                            R.layout.attribute_checkbox_group_item,
                            checkedChangeListener,
                            layoutParams,
                            tmp,
                            viewGroup
                        )
                    }
                } else {
                    // Every type that is neither basic nor multi is built as a name-only row with
                    // no price view.
                    addAttributePromotionCommonCheckBox(
                        keyMap,
                        mContext,
                        R.layout.attribute_rule_taste_checkbox_group_item,
                        checkedChangeListener,
                        layoutParams,
                        tmp,
                        viewGroup
                    )
                }
            }
        } else { //需要新增属性
            // childCount - 1 puts the new group just before the last child. After loadLayout that
            // child is the spacer from addBottomLine. With 5 children the title goes in at 4 and
            // the container at 5, and the spacer moves to 6. If the container is empty the index
            // is -1, and showGroupLayout then appends.
            if (keyMap == 0L) { //基础数据类型，搜索上一个插入的位置
                showGroupLayout(
                    specificationAttributesEntities,
                    attributeContainer!!.childCount - 1
                )
            } else if (keyMap == 4L) {
                // Index 2 is just after the first title and container pair, so group 4 follows the
                // first group when any of groups 1 to 3 exists, and otherwise goes to the top.
                if (viewGroupHashMap.containsKey(3L) || viewGroupHashMap.containsKey(2L) || viewGroupHashMap.containsKey(
                        1L
                    )
                ) {
                    showGroupLayout(specificationAttributesEntities, 2)
                } else {
                    showGroupLayout(specificationAttributesEntities, 0)
                }
            } else {
                // Every other new group id goes in at the very top.
                showGroupLayout(specificationAttributesEntities, 0)
            }
        }
    }


    /**
     * 使用 存储的 数量加载 选择的
     */
    fun loadDefaultSelection() {
        // Recomputes the summary for non-prefix mode. It fetches the attributes whose ids are the
        // keys of defaultSelectionMap, copies them into an ArrayList, sets each one's qty from the
        // map (0 if absent) and passes the list to AttributeSummaryConsumer.
        val selectionMap = defaultSelectionMap
        val dao = AttributeDao(mContext)
        AttributeGroupRequest(dao)
            .withIds(AttributeGroupRequest.IdList.of(selectionMap.keys))
            .mapWith { attributes -> ArrayList(attributes) }
            .mapWith { attributes -> attributes.onEach { it.qty = selectionMap[it.id] ?: 0 } }
            .subscribe(AttributeSummaryConsumer(this))
    }

    /**
     * Prefix-mode version of loadDefaultSelection. The quantity is looked up in the entry's
     * attributeQtyMap under the same attribute id. putSelection stores exactly that single key, so
     * the lookup finds it, and an entry without it gives 0.
     */
    fun loadPrefixSelection() {
        val selectionMap = prefixSelectionMap
        val dao = AttributeDao(mContext)
        AttributeGroupRequest(dao)
            .withIds(AttributeGroupRequest.IdList.of(selectionMap.keys))
            .mapWith { attributes -> ArrayList(attributes) }
            .mapWith { attributes ->
                attributes.onEach { it.qty = selectionMap[it.id]?.attributeQtyMap?.get(it.id) ?: 0 }
            }
            .subscribe(AttributeSummaryConsumer(this))
    }

    /**
     * Inflates a group header and inserts it at index, or appends it when index is negative. When
     * whether is true the header is 30dp tall, shows the padded group name and an HTML hint built
     * from the group's isChecked and the ischecked flag, and shows the line view. When it is false
     * the header is a 10dp strip with blank texts and the line hidden.
     */
    private fun addTitle(
        entity: ProductGroupEntity,
        ischecked: Boolean,
        viewGroup: LinearLayout,
        index: Int,
        whether: Boolean
    ) {
        // Inflated without a parent; setTitleStyle below edits the layout params of the inner
        // TextViews, which come from the layout file.
        val convertView =
            LayoutInflater.from(mContext).inflate(R.layout.attribute_textview_mobile_item, null)
        val viewTitle = convertView.findViewById<TextView>(R.id.title)
        val viewHint = convertView.findViewById<TextView>(R.id.hint)
        viewTitle.setTextColor(mContext.resources.getColor(R.color.main_text_color))
        viewHint.setTextColor(mContext.resources.getColor(R.color.info_text_color))
        if (index >= 0) {
            viewGroup.addView(convertView, index)
        } else {
            viewGroup.addView(convertView)
        }
        // Runs after addView; it changes only the height and margins of the two text views.
        setTitleStyle(viewTitle, whether)
        setTitleStyle(viewHint, whether)
        val add = convertView.findViewById<TextView>(R.id.line)
        add.visibility = if (whether) View.VISIBLE else View.GONE
        if (whether) {
            // The spaces pad the group name on both sides.
            viewTitle.text = " " + entity.groupName + " "
            viewHint.text = Html.fromHtml(
                AttributeUtils.buildHintHtml(
                    mContext, entity.isChecked, ischecked,
                    false
                )
            )
        }
    }


    /**基础属性   带加减数量*/
    private fun addMultipleRuleIncreaseCheckBox(
        key: Long,
        mContext: Context,
        layoutId: Int,
        checkedChangeListener: CompoundButton.OnCheckedChangeListener,
        layoutParams: MarginLayoutParams?,
        tmp: ProductAddon,
        multipleRuleContainer: ViewGroup?
    ) {
        // enableSelectMode is a constant true, so the body always runs.
        if (enableSelectMode) {
            val convertView = LayoutInflater.from(mContext).inflate(layoutId, null)
            val layout = convertView as RelativeLayout
            val itemCheckbox = layout.findViewById<CompoundButton>(R.id.rb_attribute)

            val tvName = layout.findViewById<TextView>(R.id.tv_attribute_name)
            val tvPrice = layout.findViewById<TextView>(R.id.tv_attribute_price)
            tvName.text = tmp.name
            tvPrice.text = tmp.priceLabel
            // The row and its checkbox each carry their own tags. handleRuleIncreaseAdd and
            // showClearConfirm read the row's tags, and radioButtonChange and handleRuleIncrease
            // read the checkbox's, so removing a tag from either set breaks a cast there.
            layout.setTag(R.id.item_attribute_id, tmp.id)
            layout.setTag(R.id.item_attribute, tmp)
            val tvQuantity = layout.findViewById<TextView>(R.id.tv_attribute_qty)
            // Replaces the id shared by every inflated copy of the layout with a value unique to
            // this button instance.
            itemCheckbox.id = itemCheckbox.hashCode()
            itemCheckbox.setTag(R.id.item_attribute_group_id, key)
            itemCheckbox.setTag(R.id.item_attribute_id, tmp.id)
            itemCheckbox.setTag(R.id.item_attribute, tmp)
            itemCheckbox.setTag(R.id.item_attribute_name, tmp.name)
            itemCheckbox.setTag(R.id.item_attribute_group_qty, tvQuantity)
            itemCheckbox.setTag(R.id.item_attribute_group_type, tmp.typeID)
            itemCheckbox.setTag(R.id.item_attribute_group_name_view, tvName)
            itemCheckbox.setTag(R.id.item_attribute_group_price_view, tvPrice)
            // Only this builder sets allow_multi. For a multi-type item it makes radioButtonChange
            // pick handleRuleIncrease (quantity handling) over handleCommon.
            itemCheckbox.setTag(R.id.item_attribute_allow_multi, true)
            layout.setTag(R.id.item_attribute_group_checkbox_view, itemCheckbox)
            layout.setTag(R.id.item_attribute_group_qty, tvQuantity)
            layout.setTag(R.id.item_attribute_group_name_view, tvName)
            layout.setTag(R.id.item_attribute_group_price_view, tvPrice)
            layout.setOnClickListener(clickListener)
            layout.setOnLongClickListener(longClickListener)
            itemCheckbox.setBackgroundResource(R.drawable.pos_round_second_state_item_background)
            // Every row starts unselected; the restore step below may then mark it selected.
            setItemSelected(layout, tvName, tvPrice, false)
            // Restores an earlier pick. A stored quantity above 0 hides the checkbox, marks the
            // row selected, shows the quantity as "x3" for 3, and registers the id in
            // selectHashMap. The two maps are used in the same way: prefixSelectionMap when prefix
            // mode is on, defaultSelectionMap when it is off.
            if (isPrefixMode()) {
                if (prefixSelectionMap.containsKey(tmp.id)) {
                    val prefixAttrEntity = prefixSelectionMap[tmp.id]!!
                    val qty = prefixAttrEntity.attributeQtyMap[tmp.id]
                    if (qty != null && qty > 0) {
                        itemCheckbox.visibility = View.GONE
                        setItemSelected(layout, tvName, tvPrice, true)
                        val prefixAttrEntity0 = prefixSelectionMap[tmp.id]!!
                        // In prefix mode the restored label puts the chosen prefix name in front
                        // of the attribute name (see buildPrefixName).
                        val name = buildPrefixName(
                            tmp.isDefault,
                            tmp.name,
                            prefixAttrEntity0.attributePrefixId,
                            prefixAttrEntity0.attributePrefixName
                        )
                        tvName.text = name
                        // Checked before the listener is attached, so restoring state does not run
                        // the handlers or call putSelection again.
                        itemCheckbox.isChecked = true
                        tvQuantity.text = "x$qty"
                        addHashMap(key, tmp.id)
                    }
                }
            } else {
                if (defaultSelectionMap.containsKey(tmp.id)) {
                    val qty = defaultSelectionMap[tmp.id]
                    if (qty != null && qty > 0) {
                        itemCheckbox.visibility = View.GONE
                        setItemSelected(layout, tvName, tvPrice, true)
                        itemCheckbox.isChecked = true
                        tvQuantity.text = "x$qty"
                        addHashMap(key, tmp.id)
                    }
                }
            }
            // Attached last so that only user toggles reach the handlers.
            itemCheckbox.setOnCheckedChangeListener(checkedChangeListener)
            // With a null container the row is built but never shown.
            multipleRuleContainer?.addView(layout, layoutParams)
        }
    }


    /**公用属性（单选 多选）*/
    private fun addCommonCheckBox(
        key: Long,
        mContext: Context,
        layoutId: Int,
        checkedChangeListener: CompoundButton.OnCheckedChangeListener,
        layoutParams: MarginLayoutParams?,
        tmp: ProductAddon,
        multipleRuleContainer: ViewGroup?
    ) {
        // Builds a plain single or multi choice item. A pick is shown only by checked state and
        // highlight colours, not by the row's selected state. The group id and type are also
        // tagged on the row itself.
        if (enableSelectMode) {
            val convertView = LayoutInflater.from(mContext).inflate(layoutId, null)
            val layout = convertView as RelativeLayout
            val itemCheckbox = layout.findViewById<CompoundButton>(R.id.rb_attribute)

            val tvName = layout.findViewById<TextView>(R.id.tv_attribute_name)
            val tvPrice = layout.findViewById<TextView>(R.id.tv_attribute_price)
            tvName.text = tmp.name
            tvPrice.text = tmp.priceLabel
            layout.setTag(R.id.item_attribute_id, tmp.id)
            layout.setTag(R.id.item_attribute, tmp)
            itemCheckbox.id = itemCheckbox.hashCode()
            itemCheckbox.setTag(R.id.item_attribute_group_id, key)
            itemCheckbox.setTag(R.id.item_attribute_id, tmp.id)
            itemCheckbox.setTag(R.id.item_attribute, tmp)
            itemCheckbox.setTag(R.id.item_attribute_group_type, tmp.typeID)

            itemCheckbox.setTag(R.id.item_attribute_group_name_view, tvName)
            itemCheckbox.setTag(R.id.item_attribute_group_price_view, tvPrice)
            layout.setTag(R.id.item_attribute_group_checkbox_view, itemCheckbox)
            layout.setTag(R.id.item_attribute_group_type, tmp.typeID)

            layout.setTag(R.id.item_attribute_group_id, key)

            if (isPrefixMode()) {
                if (prefixSelectionMap.containsKey(tmp.id)) {
                    val prefixAttrEntity = prefixSelectionMap[tmp.id]!!
                    // The !! relies on each prefixSelectionMap entry holding its own attribute id
                    // in attributeQtyMap, which putSelection ensures.
                    val qty = prefixAttrEntity.attributeQtyMap[tmp.id]!!
                    if (qty > 0) {
                        // Set before the listener is attached further down, so the restore does
                        // not trigger handleCommon.
                        itemCheckbox.isChecked = true
                        addHashMap(key, tmp.id)
                        val prefixAttrEntity0 = prefixSelectionMap[tmp.id]!!
                        val name = buildPrefixName(
                            tmp.isDefault,
                            tmp.name,
                            prefixAttrEntity0.attributePrefixId,
                            prefixAttrEntity0.attributePrefixName
                        )
                        tvName.text = name
                        tvName.setTextColor(
                            mContext.resources.getColor(R.color.caveat_text_color)
                        )
                        tvPrice.setTextColor(
                            mContext.resources.getColor(R.color.caveat_text_color)
                        )
                    }
                }
            } else {
                if (defaultSelectionMap.containsKey(tmp.id)) {
                    val qty = defaultSelectionMap[tmp.id]!!
                    if (qty > 0) {
                        itemCheckbox.isChecked = true
                        addHashMap(key, tmp.id)
                        tvName.setTextColor(
                            mContext.resources.getColor(R.color.caveat_text_color)
                        )
                        tvPrice.setTextColor(
                            mContext.resources.getColor(R.color.caveat_text_color)
                        )
                    }
                }
            }
            itemCheckbox.setBackgroundResource(R.drawable.pos_updown_thirteenth_state_mobile_item_background)
            itemCheckbox.setOnCheckedChangeListener(checkedChangeListener)
            // In radio groups getViewGroup passes radioLayoutParams here, which is just as null
            // until initLayout has run.
            multipleRuleContainer?.addView(layout, layoutParams!!)
        }
    }

    /**作法*/
    private fun addAttributePromotionCommonCheckBox(
        key: Long,
        mContext: Context,
        layoutId: Int,
        checkedChangeListener: CompoundButton.OnCheckedChangeListener,
        layoutParams: MarginLayoutParams?,
        tmp: ProductAddon,
        multipleRuleContainer: ViewGroup?
    ) {
        // Name-only item for "作法" style attributes. No price view is tagged, which is why
        // handlePromotion reads only the name view.
        if (enableSelectMode) {
            val convertView = LayoutInflater.from(mContext).inflate(layoutId, null)
            val layout = convertView as RelativeLayout
            val itemCheckbox = layout.findViewById<CompoundButton>(R.id.rb_attribute)

            val tvName = layout.findViewById<TextView>(R.id.tv_attribute_name)
            tvName.text = tmp.name
            layout.setTag(R.id.item_attribute_id, tmp.id)
            layout.setTag(R.id.item_attribute, tmp)
            layout.setTag(R.id.item_attribute_group_id, key)
            itemCheckbox.id = itemCheckbox.hashCode()
            itemCheckbox.setTag(R.id.item_attribute_group_id, key)
            itemCheckbox.setTag(R.id.item_attribute_id, tmp.id)
            itemCheckbox.setTag(R.id.item_attribute, tmp)
            itemCheckbox.setTag(R.id.item_attribute_group_type, tmp.typeID)
            itemCheckbox.setTag(R.id.item_attribute_group_name_view, tvName)
            layout.setTag(R.id.item_attribute_group_checkbox_view, itemCheckbox)
            layout.setTag(R.id.item_attribute_group_type, tmp.typeID)
            if (isPrefixMode()) {
                if (prefixSelectionMap.containsKey(tmp.id)) {
                    val prefixAttrEntity = prefixSelectionMap[tmp.id]!!
                    // Same invariant as in addCommonCheckBox: the entry always maps the
                    // attribute's own id to a quantity.
                    val qty = prefixAttrEntity.attributeQtyMap[tmp.id]!!
                    if (qty > 0) {
                        itemCheckbox.isChecked = true
                        addHashMap(key, tmp.id)
                        val prefixAttrEntity0 = prefixSelectionMap[tmp.id]!!
                        val name = buildPrefixName(
                            tmp.isDefault,
                            tmp.name,
                            prefixAttrEntity0.attributePrefixId,
                            prefixAttrEntity0.attributePrefixName
                        )
                        tvName.text = name
                        tvName.setTextColor(
                            mContext.resources.getColor(R.color.caveat_text_color)
                        )
                    }
                }
            } else {
                if (defaultSelectionMap.containsKey(tmp.id)) {
                    val qty = defaultSelectionMap[tmp.id]!!
                    if (qty > 0) {
                        itemCheckbox.isChecked = true
                        addHashMap(key, tmp.id)
                        tvName.setTextColor(
                            mContext.resources.getColor(R.color.caveat_text_color)
                        )
                    }
                }
            }
            itemCheckbox.setBackgroundResource(R.drawable.pos_updown_thirteenth_state_mobile_item_background)
            itemCheckbox.setOnCheckedChangeListener(checkedChangeListener)
            // A null container means the row is dropped without being shown.
            multipleRuleContainer?.addView(layout, layoutParams)
        }
    }

    /**添加底部line */
    private fun addBottomLine() {
        val convertView =
            LayoutInflater.from(mContext).inflate(R.layout.attribute_textview_mobile_item, null)
        attributeContainer?.addView(convertView)
        val viewTitle = convertView.findViewById<TextView>(R.id.title)
        val add = convertView.findViewById<TextView>(R.id.line)
        add.visibility = View.GONE
        val mParam = viewTitle.layoutParams as LinearLayout.LayoutParams //取控件textView当前的布局参数
        mParam.height = getDip2size(12) // 控件的高强制设成12
        viewTitle.layoutParams = mParam
    }

    /**
     * Builds one radio item per portion. It shows name, price and a stock or status label, and
     * enables the item only when that portion can be sold. The key argument is not read.
     */
    private fun addProductCheckBox(
        key: Long,
        mContext: Context,
        layoutId: Int,
        checkedChangeListener: CompoundButton.OnCheckedChangeListener,
        layoutParams: MarginLayoutParams?,
        tmp: Product,
        multipleRuleContainer: ViewGroup
    ) {
        val convertView = LayoutInflater.from(mContext).inflate(layoutId, null)
        val layout: RelativeLayout = convertView as RelativeLayout
        val itemCheckbox = layout.findViewById<CompoundButton>(R.id.rb_attribute)
        val name = layout.findViewById<TextView>(R.id.tv_attribute_name)
        val price = layout.findViewById<TextView>(R.id.tv_attribute_price)
        val stock = layout.findViewById<TextView>(R.id.tv_attribute_qty)
        name.text = tmp.name
        price.text = tmp.priceText
        var available = true
        // For stock-tracked portions, a quantity of 0 or less shows the sold-off label and
        // disables the item. Otherwise the label shows the formatted stockQuantity.
        if (tmp.isStockTracked) {
            stock.visibility = View.VISIBLE
            if (tmp.quantity <= 0) {
                stock.setText(R.string.pos_sell_off_status_title)
                available = false
            } else {

                val quantity = ToastUtil.formatQuantity(null, tmp.stockQuantity, false, false)
                stock.text = mContext.getString(R.string.pos_sell_off_stock_title2) + quantity
            }
        } else {
            // For untracked portions, the hidden flag means available with no label. Without it
            // the label shows sold out, off shelf or inactive, checked in that order, and the item
            // is disabled.
            if (tmp.hidden) {
                stock.visibility = View.GONE
            } else {
                stock.visibility = View.VISIBLE
                if (tmp.isSoldOut) {
                    stock.setText(R.string.pos_sell_out)
                } else if (tmp.isOffShelf) {
                    stock.setText(R.string.pos_off_shelf)
                } else {
                    stock.setText(R.string.pos_product_status_inactive)
                }
                available = false
            }
        }
        layout.setTag(R.id.item_attribute_id, tmp.id)
        layout.setTag(R.id.item_attribute_group_checkbox_view, itemCheckbox)
        itemCheckbox.id = itemCheckbox.hashCode()
        itemCheckbox.setTag(R.id.item_attribute_group_name_view, name)
        itemCheckbox.setTag(R.id.item_attribute_group_price_view, price)
        itemCheckbox.setTag(R.id.item_attribute_group_qty, stock)
        itemCheckbox.setTag(R.id.item_attribute_id, tmp.id)
        // Set before the listener is attached, so restoring the chosen portion does not call
        // handleProductCommon.
        if (selectedProductId == tmp.id) {
            itemCheckbox.isChecked = true
            name.setTextColor(mContext.resources.getColor(R.color.caveat_text_color))
            price.setTextColor(mContext.resources.getColor(R.color.caveat_text_color))
            stock.setTextColor(mContext.resources.getColor(R.color.caveat_text_color))
        }
        itemCheckbox.setBackgroundResource(R.drawable.pos_updown_thirteenth_state_mobile_item_background) //绑定背景
        // 商品状态是否可用
        if (available) {
            itemCheckbox.isEnabled = true
            itemCheckbox.setOnCheckedChangeListener(checkedChangeListener)
        } else {
            itemCheckbox.isEnabled = false
            // Disabled items get no listener, so they never change selectedProductId.
            itemCheckbox.setOnCheckedChangeListener(null)
        }
        multipleRuleContainer.addView(layout, layoutParams)
    }

    /**
     * Visible headers are 30dp tall and hidden ones 10dp; all four margins are reset to zero
     * either way.
     */
    private fun setTitleStyle(viewHint: TextView, whether: Boolean) {
        val mParam = viewHint.layoutParams as LinearLayout.LayoutParams //取控件textView当前的布局参数
        mParam.height = if (whether) getDip2size(30) else getDip2size(10)
        mParam.setMargins(
            getDip2size(0),
            getDip2size(0),
            getDip2size(0),
            getDip2size(0)
        )
        viewHint.layoutParams = mParam
    }

    /**
     * ischecked picks the container: a plain grid layout filled by item type, or a
     * FlowParentRadioGroup. In the radio group, hidden items get the quantity radio layout and all
     * others the common radio layout. radioButtonChange still dispatches by type tag when an item
     * is toggled.
     */
    private fun getViewGroup(
        entity: ProductGroupEntity,
        specificationAttributeEntities: ArrayList<ProductAddon>,
        ischecked: Boolean
    ): ViewGroup {
        val key = entity.groupId
        val viewGroup: ViewGroup
        if (ischecked) {
            viewGroup = LayoutInflater.from(mContext).inflate(
                R.layout.attribute_group_item,
                null
            ) as ViewGroup
            for (tmp in specificationAttributeEntities) {
                //是否加载基础数据类型
                if (isBasicType(tmp.typeID)) {
                    // 基础类型    添加带加减数量的多选框
                    addMultipleRuleIncreaseCheckBox(
                        key,
                        mContext,
                        R.layout.attribute_qty_checkbox_group_item,
                        checkedChangeListener,
                        layoutParams,
                        tmp,
                        viewGroup
                    )
                } else if (isMultiType(tmp.typeID)) {
                    // 多选类型
                    if (tmp.hidden) {
                        addMultipleRuleIncreaseCheckBox(
                            key,
                            mContext,
                            R.layout.attribute_qty_checkbox_group_item,
                            checkedChangeListener,
                            layoutParams,
                            tmp,
                            viewGroup
                        )
                    } else { //普通添加checkbox
                        addCommonCheckBox(
                            key,
                            mContext,
                            R.layout.attribute_checkbox_group_item,
                            checkedChangeListener,
                            layoutParams,
                            tmp,
                            viewGroup
                        )
                    }
                } else {
                    // 作法类型
                    addAttributePromotionCommonCheckBox(
                        key,
                        mContext,
                        R.layout.attribute_rule_taste_checkbox_group_item,
                        checkedChangeListener,
                        layoutParams,
                        tmp,
                        viewGroup
                    )
                }
            }
        } else {
            viewGroup = LayoutInflater.from(mContext).inflate(
                R.layout.attribute_radio_group_layout_item,
                null
            ) as FlowParentRadioGroup
            //循环添加数据到当前view中
            for (tmp in specificationAttributeEntities) {
                // Hidden radio items use the grid layoutParams, not radioLayoutParams.
                if (tmp.hidden) {
                    addMultipleRuleIncreaseCheckBox(
                        key,
                        mContext,
                        R.layout.attribute_qty_group_radio_button_item,
                        checkedChangeListener,
                        layoutParams,
                        tmp,
                        viewGroup
                    )
                } else {
                    // Visible radio items are the only ones sized with radioLayoutParams.
                    addCommonCheckBox(
                        key,
                        mContext,
                        R.layout.attribute_group_radio_button_item,
                        checkedChangeListener,
                        radioLayoutParams,
                        tmp,
                        viewGroup
                    )
                }
            }
        }
        return viewGroup
    }

    /**
     * A group with isChecked set is recorded as mandatory: all of its attribute ids are stored
     * with its name for checkAttribute. A group saved again under the same id replaces its earlier
     * entry.
     */
    private fun saveMandatoryMap(
        entity: ProductGroupEntity,
        specificationAttributes: ArrayList<ProductAddon>
    ) {
        if (entity.isChecked) {
            val ids = ArrayList<Long>()
            for (e in specificationAttributes) {
                ids.add(e.id)
            }
            defaultMandatoryMap[entity.groupId] = ids
            defaultMandatoryNameMap[entity.groupId] = entity.groupName
        }
    }

    /**
     * Type 0 is basic only when prefix mode is off.
     */
    private fun isBasicType(typeID: Long): Boolean {
        return !isPrefixMode() && typeID == 0L
    }

    /**
     * With prefix mode on, types 0 and 4 are both multi; with it off, only 4 is. Any other type is
     * handled as "作法" in radioButtonChange.
     */
    private fun isMultiType(typeID: Long): Boolean {
        return if (isPrefixMode()) {
            typeID == 4L || typeID == 0L
        } else {
            typeID == 4L
        }
    }

    /**
     * Called for long presses on quantity rows. Only those rows have the long-click listener, so
     * the casts below find their tags. An empty quantity text means nothing to clear, and no
     * dialog is shown.
     */
    private fun showClearConfirm(view: View): Boolean {
        val numView = view.getTag(R.id.item_attribute_group_qty) as TextView
        //数量为空时不提示
        if (!StringUtils.isNull(numView.text.toString())) { //当前的已经输入了数字
            val itemCheckbox = view.getTag(R.id.item_attribute_group_checkbox_view) as CompoundButton
            val tvName = view.getTag(R.id.item_attribute_group_name_view) as TextView
            val tvPrice = view.getTag(R.id.item_attribute_group_price_view) as TextView
            val confirmDialog = ConfirmDialog(
                mContext, object : ConfirmDialog.ConfirmDialogListener {
                    override fun onConfirm() {
                        // On confirm the item is cleared (quantity text emptied, button hidden,
                        // removed from both maps, summary refreshed) and the row is drawn
                        // unselected.
                        clearItem(
                            itemCheckbox,
                            itemCheckbox.getTag(R.id.item_attribute_group_id) as Long,
                            itemCheckbox.getTag(R.id.item_attribute_id) as Long
                        )
                        setItemSelected(view, tvName, tvPrice, false)
                    }

                    override fun onCancel() {
                    }
                }
            )
            confirmDialog.setTitle(mContext.getString(R.string.lqj_exit_all))
            confirmDialog.setMessage(
                mContext.getString(
                    R.string.do_you_want_to_clear,
                    itemCheckbox.getTag(R.id.item_attribute_name)
                )
            )
            confirmDialog.setPositiveButton(mContext.getString(R.string.pos_alipay_yes))
            confirmDialog.setNegativeButton(mContext.getString(R.string.pos_alipay_no))
            confirmDialog.show()
        }
        return true
    }

    /**
     * Appends without checking for duplicates; adding the same id twice leaves it in the list
     * twice.
     */
    fun addHashMap(key: Long, id: Long) {
        if (selectHashMap.containsKey(key)) {
            selectHashMap[key]?.add(id)
        } else {
            val idList: MutableList<Long> = ArrayList()
            idList.add(id)
            selectHashMap[key] = idList
        }
    }

    /**
     * MutableList.remove removes only the first matching id, and an emptied list stays in the map
     * under its group key.
     */
    fun removeHashMap(key: Long, id: Long) {
        if (selectHashMap.containsKey(key)) {
            selectHashMap[key]?.remove(id)
        }
    }

    /**
     * 未选商品份数或必选分组未选时提示
     * @return 需要提示时为true
     */
    fun checkAttribute(): Boolean {
        // When portions exist and none is selected, a toast asks for one and true is returned
        // before any mandatory check runs.
        if (productList != null && !productList!!.isEmpty() && selectedProductId == 0L) {
            ToastUtil.show(mContext.getString(R.string.select_product_portion))
            return true
        }
        //有必选分组的情况下才能通行
        if (defaultMandatoryMap.isNotEmpty()) {
            if (isPrefixMode()) {
                mandatoryLabel@ for ((key, value) in defaultMandatoryMap) {
                    for (s in value) {
                        if (prefixSelectionMap.containsKey(s)) {
                            continue@mandatoryLabel
                        }
                    }
                    ToastUtil.show(
                        mContext.getString(
                            R.string.pos_attribute_select,
                            defaultMandatoryNameMap[key]
                        )
                    )
                    return true
                }
            } else {
                mandatoryLabel@ for ((key, value) in defaultMandatoryMap) {
                    for (s in value) {
                        if (defaultSelectionMap.containsKey(s)) {
                            continue@mandatoryLabel
                        }
                    }
                    ToastUtil.show(
                        mContext.getString(
                            R.string.pos_attribute_select,
                            defaultMandatoryNameMap[key]
                        )
                    )
                    return true
                }
            }
        }
        return false
    }

    /**
     * Replaces defaultSelectionMap with a new map of id to qty. A later duplicate id overwrites an
     * earlier one. Rows built after this call restore these picks; rows built before it are not
     * updated.
     */
    fun initDefaultSelection(selectedAttrs: Collection<ProductAddon>) {
        val map = HashMap<Long, Int>()
        for (attr in selectedAttrs) {
            map[attr.id] = attr.qty
        }
        defaultSelectionMap = map
    }

    /**
     * Buttons without a type tag, such as portion items, are ignored. The tag is turned into a
     * Long through its string form.
     */
    private fun radioButtonChange(buttonView: CompoundButton, isChecked: Boolean) {
        val tag = buttonView.getTag(R.id.item_attribute_group_type) ?: return
        if (isBasicType(StringUtils.parseLong(tag.toString()))) { //基础数据类型  走数量选择控件
            handleRuleIncrease(buttonView, isChecked)
        } else if (isMultiType(StringUtils.parseLong(tag.toString()))) { //多选
            // Multi-type items take quantity handling only when built by
            // addMultipleRuleIncreaseCheckBox, the only builder that sets this tag.
            val isAllow = buttonView.getTag(R.id.item_attribute_allow_multi)
            if (isAllow != null && StringUtils.parseBoolean(isAllow.toString())) {
                handleRuleIncrease(buttonView, isChecked)
            } else {
                handleCommon(buttonView, isChecked)
            }
        } else { //作法
            handlePromotion(buttonView, isChecked)
        }
    }

    /***
     * 加载分组数据,带加减，输入框数量，单价的
     */
    private fun handleRuleIncrease(buttonView: CompoundButton, isChecked: Boolean) {
        val tvName = buttonView.getTag(R.id.item_attribute_group_name_view) as TextView
        val tvPrice = buttonView.getTag(R.id.item_attribute_group_price_view) as TextView
        val key = buttonView.getTag(R.id.item_attribute_group_id) as Long
        val id = buttonView.getTag(R.id.item_attribute_id) as Long
        val tmpName = buttonView.getTag(R.id.item_attribute_name) as String?
        val tmp = buttonView.getTag(R.id.item_attribute) as ProductAddon
        if (!isChecked) { //未选中复选框，清空输入框数据
            if (tmp.isDefault) {
                // The prefix model is opened and closed around this single query.
                val model = AttributePrefixModel(context)
                val prefixEntityList = model.queryAttributePrefixes(id.toString())
                model.close()
                if (prefixEntityList.isNotEmpty()) {
                    prefixSelectAttributeDialog.showAttributePrefixes(tmp, prefixEntityList, buttonView)
                    return
                }
            }
            clearItem(buttonView, key, id)
            if (buttonView is RadioButton) {
                // Only radio buttons reset their parent row here; checkbox rows are reset by their
                // callers.
                setItemSelected(buttonView.parent as View, tvName, tvPrice, false)
            }
        } else {
            addHashMap(key, id)
            putSelection(tmp, 1, tvName)
        }
    }

    /**
     * Empties the quantity text and hides the button, then removes the id from selectHashMap and
     * from the active selection map. That last step also refreshes the summary.
     */
    private fun clearItem(buttonView: CompoundButton, key: Long, id: Long) {
        //未选中复选框，清空输入框数据
        val viewQty = buttonView.getTag(R.id.item_attribute_group_qty)
        if (viewQty != null && viewQty is TextView) {
            viewQty.text = ""
        }
        buttonView.visibility = View.GONE
        removeHashMap(key, id)
        removeSelection(id)
    }

    /**
     * Row click. If the item is already checked, "x2" is stripped of every x, parsed as 2 and
     * raised to 3, shown as "x3" and stored through putSelection. If it is not checked,
     * performClick checks the button, and its listener records quantity 1 through
     * handleRuleIncrease; the button is then hidden, the row highlighted and "x1" shown.
     */
    private fun handleRuleIncreaseAdd(parentView: View) {
        val view = parentView.getTag(R.id.item_attribute_group_checkbox_view) //拿到checkbox
        val tvName = parentView.getTag(R.id.item_attribute_group_name_view) as TextView
        if (view != null && view is CompoundButton) { //判空
            val itemCheckbox = view
            //是否选中checkbox
            if (itemCheckbox.isChecked) {
                val viewQty = parentView.getTag(R.id.item_attribute_group_qty)
                val id = parentView.getTag(R.id.item_attribute_id) as Long
                val tmp = parentView.getTag(R.id.item_attribute) as ProductAddon
                if (viewQty is TextView) { //判断类型
                    val textViewQuantity = viewQty
                    val quantity = StringUtils.parseInt(
                        textViewQuantity.text.toString().replace("x", "")
                    )
                    val qty = quantity + 1

                    //拿到输入框的数字，每次点击  数字加1
                    textViewQuantity.text = "x$qty"
                    putSelection(tmp, qty, tvName)
                }
            } else {
                val tvPrice = parentView.getTag(R.id.item_attribute_group_price_view) as TextView
                // This goes through the checked-change listener, so the item's selection is
                // recorded before the quantity text is set below.
                itemCheckbox.performClick()
                itemCheckbox.visibility = View.GONE
                setItemSelected(parentView, tvName, tvPrice, true)
                //设置数量框为1
                val viewQtyTmp = parentView.getTag(R.id.item_attribute_group_qty)
                if (viewQtyTmp != null && viewQtyTmp is TextView) {
                    viewQtyTmp.text = "x1"
                }
            }
        }
    }

    /***
     * 规则类型 - 普通公用类型
     */
    private fun handleCommon(buttonView: CompoundButton, isChecked: Boolean) {
        val tvName = buttonView.getTag(R.id.item_attribute_group_name_view) as TextView
        val tvPrice = buttonView.getTag(R.id.item_attribute_group_price_view) as TextView
        val key = buttonView.getTag(R.id.item_attribute_group_id) as Long
        val id = buttonView.getTag(R.id.item_attribute_id) as Long
        val attributeItem = buttonView.getTag(R.id.item_attribute) as ProductAddon
        if (isChecked) {
            if (attributeItem.isDefault) {
                val model = AttributePrefixModel(context)
                val prefixEntityList = model.queryAttributePrefixes(id.toString())
                model.close()
                if (prefixEntityList.isNotEmpty()) {
                    prefixSelectAttributeDialog.showAttributePrefixes(
                        attributeItem,
                        prefixEntityList,
                        buttonView
                    )
                    //弹出选择窗口了,直接跳转出去吧
                    return
                }
            }
            applySelectionColors(tvName, tvPrice, key, id, attributeItem, 1)
        } else {
            removeHashMap(key, id)
            removeSelection(id)
            // Resets the label to the bare attribute name, dropping any prefix that putSelection
            // added.
            tvName.text = attributeItem.name
            tvName.setTextColor(mContext.resources.getColor(R.color.main_text_color))
            tvPrice.setTextColor(mContext.resources.getColor(R.color.info_text_color))
        }
    }

    /**
     * 规则类型 - 商品份数的选取
     */
    private fun handleProductCommon(buttonView: CompoundButton, isChecked: Boolean) {
        val tvName = buttonView.getTag(R.id.item_attribute_group_name_view) as TextView
        val tvPrice = buttonView.getTag(R.id.item_attribute_group_price_view) as TextView
        val tvStock = buttonView.getTag(R.id.item_attribute_group_qty) as TextView
        val id = buttonView.getTag(R.id.item_attribute_id) as Long
        if (isChecked) {
            tvName.setTextColor(mContext.resources.getColor(R.color.caveat_text_color))
            tvPrice.setTextColor(mContext.resources.getColor(R.color.caveat_text_color))
            tvStock.setTextColor(mContext.resources.getColor(R.color.caveat_text_color))
            selectedProductId = id
            val product = productEntity.portions!!.first { it.id == id }
            productPrice?.setText(product.price.toString())
        } else {
            tvName.setTextColor(mContext.resources.getColor(R.color.second_text_color))
            tvPrice.setTextColor(mContext.resources.getColor(R.color.info_text_color))
            // Clears the id only when it still belongs to this item. When switching from A to B,
            // if B's check arrives before A's uncheck, B stays selected.
            if (selectedProductId == id) {
                selectedProductId = 0
            }
        }
    }

    /***
     * 作法类型的规则  - 涉及属性增减（未选中复选框）
     */
    private fun handlePromotion(buttonView: CompoundButton, isChecked: Boolean) {
        val tvName = buttonView.getTag(R.id.item_attribute_group_name_view) as TextView
        val key = buttonView.getTag(R.id.item_attribute_group_id) as Long
        val id = buttonView.getTag(R.id.item_attribute_id) as Long
        val entity = buttonView.getTag(R.id.item_attribute) as ProductAddon
        if (isChecked) {
            tvName.setTextColor(mContext.resources.getColor(R.color.caveat_text_color))
            addHashMap(key, id)
            putSelection(entity, 1, tvName)
        } else { //未选中checkbox  //清空数据
            removeHashMap(key, id)
            removeSelection(id)
            val propertyName = entity.name
            tvName.text = propertyName
            tvName.setTextColor(mContext.resources.getColor(R.color.main_text_color))
        }
    }

    /**
     * 根据传入的dp值转成密度适配的值
     */
    private fun getDip2size(pxValue: Int): Int {
        return DensityUtil.dip2px(mContext, pxValue.toFloat())
    }

    /**
     * Read from the AppConfig singleton on every call, so each branch between the two selection
     * maps follows the setting at that moment.
     */
    fun isPrefixMode(): Boolean = AppConfig.getInstance().isPrefixSelectEnabled

    /**
     * The prefix name goes in front only for default attributes with a positive prefix id. For
     * example, ("Tea", id 5, "Hot") gives "Hot Tea", while id 0 or a non-default attribute gives
     * just "Tea". Open so subclasses can change the label.
     */
    open fun buildPrefixName(
        isDefault: Boolean,
        defaultName: String,
        id: Long,
        name: String
    ): String {
        return if (isDefault && id > 0) {
            name + " " + defaultName
        } else {
            defaultName
        }
    }

    // 属性加载完成，组装完毕的 属性列表
    override fun loadLayout(allAttributeList: ArrayList<ProductGroupEntity>) {
        // Appends every group, then the spacer; loadCreateAttributeLayout depends on that spacer
        // being last.
        showGroupLayout(allAttributeList, -1)
        addBottomLine()
    }

    /**
     * Adds a title and a container for each group, then records the group's mandatory ids and its
     * container. With index 0, the first title goes to 0 and its container to 1, and the next
     * title starts at 2. A negative index appends everything.
     */
    fun showGroupLayout(
        specificationAttributesEntities: ArrayList<ProductGroupEntity>,
        index: Int
    ) {
        // A local copy so the insertion position can move forward as each pair is added.
        var index = index
        //加载每个属性分组数据
        for (entity in specificationAttributesEntities) {
            // Groups with null products are skipped completely: no title and no registration.
            val specificationAttributes = entity.products ?: continue
            // isExpanded selects the grid layout over the radio group in getViewGroup and is
            // passed to the header hint.
            val type = entity.isExpanded
            val count = entity.productCount
            //添加分组标题
            addTitle(entity, type, attributeContainer!!, index, true)
            val viewGroup = getViewGroup(entity, specificationAttributes, type)
            if (index >= 0) {
                // ++index places the container right after its title, and the second increment
                // moves past it for the next title.
                attributeContainer?.addView(viewGroup, ++index)
                index++
            } else {
                attributeContainer?.addView(viewGroup)
            }

            // 记录每一个分组的必选属性列表
            saveMandatoryMap(entity, specificationAttributes)
            // Registers the container so later loads can append to it. A repeated group id
            // replaces the entry, and the older view stays in the layout.
            viewGroupHashMap[entity.groupId] = viewGroup
        }
    }

    /**
     * One WaitingDialog is created on first use and reused. It is shown only when it is not
     * already showing, and it is dismissed on any false call.
     */
    override fun showLoading(show: Boolean) {
        if (waitingDialog == null) {
            waitingDialog = WaitingDialog(mContext)
        }
        if (show) {
            if (!waitingDialog!!.isShowing) {
                waitingDialog!!.show()
            }
        }
        if (!show) {
            waitingDialog!!.dismiss()
        }
    }

    // 计算布局尺寸并加载商品份数和属性数据
    fun initLayout(mView: AttributeView) {
        val windowManager = (mContext as Activity).windowManager
        val defaultDisplay = windowManager.defaultDisplay
        itemWidth = (defaultDisplay.width - getDip2size(24) - getDip2size(24) - getDip2size(20)) / 3
        layoutParams = MarginLayoutParams(itemWidth, getDip2size(itemHeightDp))
        layoutParams!!.setMargins(0, getDip2size(spacingDp), getDip2size(spacingDp * 2), getDip2size(spacingDp))
        radioLayoutParams = MarginLayoutParams(itemWidth + getDip2size(spacingDp) * 2, getDip2size(itemHeightDp))
        radioLayoutParams!!.setMargins(0, getDip2size(spacingDp), 0, getDip2size(spacingDp))
        // Both containers are emptied before being filled, so calling this again rebuilds the rows
        // without duplicating them.
        multipleProductContainer?.removeAllViews()
        productList = productEntity.portions
        if (!productList.isNullOrEmpty()) {
            loadMultipleProduct()
        }
        attributeContainer?.removeAllViews()
        // Results come back through mView's AttributeView callbacks. When mView is this dialog,
        // loadLayout builds the groups.
        presenter = AttributePresenter(mView, mContext)
        presenter!!.loadAttributes(true, "", productEntity.typeID.toString(), productEntity.attributeIds, true)
        bindTextWatchers()
    }

    // 加载多份属性数据
    fun loadMultipleProduct() {
        val entity = ProductGroupEntity()
        entity.groupName = mContext.getString(R.string.product_portion)
        entity.isChecked = true

        addTitle(entity, false, multipleProductContainer!!, 0, true)
        val viewGroup: ViewGroup = LayoutInflater.from(mContext)
            .inflate(R.layout.attribute_radio_group_layout_item, null) as FlowParentRadioGroup
        // Every portion gets a button, but disabled ones have no listener and cannot be chosen.
        for (product in productList!!) {
            addProductCheckBox(
                0,
                mContext,
                R.layout.attribute_group_radio_button_item,
                checkedProductChangeListener,
                radioLayoutParams!!,
                product,
                viewGroup
            )
        }
        multipleProductContainer?.addView(viewGroup)
    }


    /**
     * Any edit to the quantity or price field reloads the summary. That includes the price written
     * by handleProductCommon.
     */
    fun bindTextWatchers() {
        quantityInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                refreshSelection()
            }
        })
        productPrice?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                refreshSelection()
            }
        })

    }

    fun refreshSelection() {
        reloadSelection()
    }

    /**
     * Rebuilds the summary from whichever selection map prefix mode selects.
     */
    fun reloadSelection() {
        if (isPrefixMode()) {
            loadPrefixSelection()
        } else {
            loadDefaultSelection()
        }
    }

    /**
     * Replaces any existing entry for the id, so a quantity is set rather than added: a row
     * showing x2 that is clicked stores 3 in place of 2. In prefix mode the label is also rebuilt
     * and the entry holds the prefix data plus a single id-to-quantity pair.
     */
    fun putSelection(productAttributeRuleEntity: ProductAddon, qty: Int, tvName: TextView) {
        if (isPrefixMode()) {
            tvName.text = buildPrefixName(
                    productAttributeRuleEntity.isDefault,
                    productAttributeRuleEntity.name,
                    productAttributeRuleEntity.attributePrefixId,
                    productAttributeRuleEntity.attributePrefixName
            )
            prefixSelectionMap[productAttributeRuleEntity.id] = AttributePrefixSelectEntity(
                productAttributeRuleEntity.attributePrefixId,
                productAttributeRuleEntity.attributePrefixName,
                productAttributeRuleEntity.secondAttributePrefixName,
                hashMapOf(productAttributeRuleEntity.id to qty)
            )
        } else {
            defaultSelectionMap[productAttributeRuleEntity.id] = qty
        }
        refreshSelection()
    }

    /**
     * Removing an id that is not present is a no-op, but the summary is still refreshed.
     */
    fun removeSelection(id: Long) {
        if (isPrefixMode()) {
            prefixSelectionMap.remove(id)
        } else {
            defaultSelectionMap.remove(id)
        }
        refreshSelection()
    }

    /**
     * Sets the row's selected state and switches both texts between the highlight colour and their
     * default colours.
     */
    internal fun setItemSelected(convertView: View, tvName: TextView, tvPrice: TextView, flag: Boolean) {
        convertView.isSelected = flag
        if (flag) {
            tvName.setTextColor(mContext.resources.getColor(R.color.caveat_text_color))
            tvPrice.setTextColor(mContext.resources.getColor(R.color.caveat_text_color))
        } else {
            tvName.setTextColor(mContext.resources.getColor(R.color.main_text_color))
            tvPrice.setTextColor(mContext.resources.getColor(R.color.info_text_color))
        }
    }

    /**
     * Highlights the item, registers it in its group and records the quantity, which also
     * refreshes the summary.
     */
    private fun applySelectionColors(
        tvName: TextView,
        tvPrice: TextView,
        key: Long,
        id: Long,
        attributeItem: ProductAddon,
        quantity: Int
    ) {
        tvName.setTextColor(mContext.resources.getColor(R.color.caveat_text_color))
        tvPrice.setTextColor(mContext.resources.getColor(R.color.caveat_text_color))
        addHashMap(key, id)
        putSelection(attributeItem, quantity, tvName)
    }

    /** The context the dialog was built with, for the prefix dialog it opens. */
    val appContext: Context
        get() = mContext

    /**
     * Entry points for the prefix dialog's callbacks (AttributeCheckedHandler), which act on this
     * view's private selection state.
     */
    companion object {
        /**
         * Code in a companion object may call the class's private members, which is why these
         * wrappers take the view as a parameter and forward to it.
         */
        fun handleRadioChanged(view: AttributeSelectView, buttonView: CompoundButton, isChecked: Boolean) =
            view.radioButtonChange(buttonView, isChecked)

        /**
         * Follows the current prefix mode in the same way as isMultiType.
         */
        fun checkMultiType(view: AttributeSelectView, typeID: Long): Boolean = view.isMultiType(typeID)

        fun checkBasicType(view: AttributeSelectView, typeID: Long): Boolean = view.isBasicType(typeID)

        /**
         * Same effects as the private clearItem, including the summary refresh.
         */
        fun clearItem(view: AttributeSelectView, buttonView: CompoundButton, key: Long, id: Long) {
            view.clearItem(buttonView, key, id)
        }

        fun applySelectionColors(
            view: AttributeSelectView,
            tvName: TextView,
            tvPrice: TextView,
            key: Long,
            id: Long,
            attributeItem: ProductAddon,
            quantity: Int
        ) {
            // Leaves the item highlighted and recorded with the given quantity.
            view.applySelectionColors(tvName, tvPrice, key, id, attributeItem, quantity)
        }
    }
}
