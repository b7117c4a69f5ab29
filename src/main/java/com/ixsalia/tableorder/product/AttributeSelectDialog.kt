/*
 * Runs a full-screen dialog for choosing a product's portion (one of its sub products) and its
 * attribute options, with a per-option quantity on some rows. A show call resets the selection
 * state from the caller's product and preselected addons, rebuilds the portion list, asks the
 * AttributePresenter to load attribute groups and then shows the dialog; loaded groups come back
 * through loadLayout or loadCreateAttributeLayout, which inflate a title and an option container
 * for each group. Every option row carries its ids and helper views as view tags, and check or tap
 * events go through those tags into defaultSelectionMap (attribute id to quantity) and
 * selectedAttributeId. checkAttribute checks the portion and the mandatory groups, and
 * confirmSelection passes defaultSelectionMap to a request pipeline. attachView must run before
 * any show call, and the constructor makes sure it does.
 */
package com.ixsalia.tableorder.product

import android.app.Activity
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.ProductGroupEntity
import com.ixsalia.mobileopentable.attribute.AttributePresenter
import com.ixsalia.mobileopentable.attribute.AttributeUtils
import com.ixsalia.mobileopentable.attribute.AttributeView
import com.ixsalia.product.usecase.AttributeGroupRequest
import com.ixsalia.product.models.AttributeDao
import com.ixsalia.product.models.Product
import com.ixsalia.product.models.ProductAddon
import com.ixsalia.tableorder.R
import com.ixsalia.ui.FlowParentRadioGroup
import com.ixsalia.ui.dialog.LayoutDialog
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.util.DensityUtil
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil

/**
 * Holds the calling activity, which is used for inflation, resources, toasts and the waiting
 * dialog, and the AttributeCallback that getCallBack exposes. The dialog implements AttributeView,
 * so the presenter it creates in attachView can push loaded groups back into it.
 */
class AttributeSelectDialog(
    private val mContext: Activity,
    internal val callBack: AttributeCallback
) : LayoutDialog(mContext, R.layout.pos_activity_selected_attribute_mandatory_dialog, R.style.dialog_fullscreenTranslucent), AttributeView {

    /**
     * Opaque caller value that can only be set by showAttributeDialog; the overloads that take no
     * extra reset it to null.
     */
    var extra: Any? = null
        private set

    /**
     * Created in attachView; showAttributeDialog dereferences it with !!, so it must exist before
     * any show call.
     */
    private var presenter: AttributePresenter? = null
    /**
     * Set by showAttributeDialog to the type id written as a decimal string, and read back through
     * getProductTypeId.
     */
    private var productTypeId: String? = null
    /**
     * Id of the chosen portion; 0 means none, and checkAttribute rejects that whenever sub
     * products exist.
     */
    internal var selectedAttributeId: Long = 0
    /**
     * Pixel width of every row, a fifth of 676dp, computed in attachView.
     */
    private var itemWidth: Int = 0
    /**
     * Params for plain rows: itemWidth wide, 50dp tall.
     */
    private var normalLayoutParams: ViewGroup.MarginLayoutParams? = null
    /**
     * Params for quantity rows, and for plain rows in groups that have a required option:
     * itemWidth plus margin wide, 80dp tall.
     */
    private var layoutParams: ViewGroup.MarginLayoutParams? = null
    /**
     * Sub products shown as portions; null or empty means no portion list and no portion check.
     */
    private var productList: ArrayList<Product>? = null
    /**
     * Set only by showProduct and showProductWithFlag, so direct showAttributeDialog callers keep
     * the previous value; getProduct exposes it.
     */
    internal var product: Product? = null
    private var promotionFlag: Boolean = false


    private lateinit var title: TextView
    private var tvNoData: TextView? = null
    private var multipleProductLayout: LinearLayout? = null
    private var waitingDialog: WaitingDialog? = null
    private var attributeLayout: LinearLayout? = null
    /**
     * Attribute id to chosen quantity. Seeded from selectedAttrs, it is updated by the check
     * handlers (1 on check, removed on uncheck) and by row taps on quantity rows, and read by
     * checkAttribute and confirmSelection. An option counts as selected when its key is present,
     * whatever the quantity.
     */
    private var defaultSelectionMap: HashMap<Long, Int> =
        HashMap()

    /**
     * Group id to every attribute id of a mandatory group. Insertion order is kept, so
     * checkAttribute reports the first unmet group in the order the groups were shown.
     */
    private var defaultMandatoryMap: LinkedHashMap<Long, MutableList<Long>> =
        LinkedHashMap()

    /**
     * Group id to display name, filled only for mandatory groups and used in the missing-selection
     * toast.
     */
    private var defaultMandatoryNameMap: HashMap<Long, String> =
        HashMap()


    /**
     * Group id to the ids checked in that group, kept in step with the check handlers; it is a
     * list, so an id added twice appears twice.
     */
    private var selectHashMap: HashMap<Long, ArrayList<Long>> =
        HashMap()

    /**
     * Group id to the container built for that group; loadCreateAttributeLayout appends rows to a
     * container found here, and deleteAttributeView searches one.
     */
    private val viewGroupHashMap =
        HashMap<Long, ViewGroup>()
    /**
     * Fixed to true, so the row builders always take their selectable branch.
     */
    private val enableSelectMode = true
    private val margin = 0
    private val attributeList = ArrayList<ProductAddon>()
    /**
     * Heights in dp, converted to pixels in attachView.
     */
    private val normalItemHeight = 50
    private val itemHeight = 80

    /**
     * Used only on portion buttons; handleProductCommon keeps selectedAttributeId.
     */
    private val checkedProductChangeListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            handleProductCommon(buttonView, isChecked)
        }
    /**
     * Shared by every attribute option button; radioButtonChange picks the handler from the
     * button's tags.
     */
    private val checkedChangeListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            radioButtonChange(buttonView, isChecked)
        }

    @Suppress("UNUSED_PARAMETER")
    private val radioGroupChangeListener = object : FlowParentRadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(group: FlowParentRadioGroup?, checkedId: Int) {
        }
    }

    /**
     * Set on quantity rows, so tapping the row area adds one to that option.
     */
    private val clickListener = View.OnClickListener { v ->
        handleRuleIncreaseAdd(v)
    }

    private var clickSelectListener = View.OnClickListener { v ->

    }

    /**
     * initView must come first, because attachView clears the layouts that initView finds and
     * creates the presenter with this dialog as its view.
     */
    init {
        initView()
        attachView(this)
    }

    /**
     * Static forwarders that let callers outside the class, including Java code through JvmStatic,
     * reach private members such as deleteAttributeView, handleRuleIncreaseAdd and the two check
     * handlers; each passes its arguments through unchanged.
     */
    companion object {
        @JvmStatic
        fun removeAttributeView(
            dialog: AttributeSelectDialog,
            attributeId: String,
            view: View
        ) {
            dialog.deleteAttributeView(attributeId, view)
        }

        @JvmStatic
        fun handleRuleIncreaseAddClick(
            dialog: AttributeSelectDialog,
            view: View
        ) {
            dialog.handleRuleIncreaseAdd(view)
        }

        @JvmStatic
        fun handleProductCommonChange(
            dialog: AttributeSelectDialog,
            button: CompoundButton,
            isChecked: Boolean
        ) {
            dialog.handleProductCommon(button, isChecked)
        }

        @JvmStatic
        fun radioButtonChanged(
            dialog: AttributeSelectDialog,
            button: CompoundButton,
            isChecked: Boolean
        ) {
            dialog.radioButtonChange(button, isChecked)
        }

        @JvmStatic
        fun getProduct(dialog: AttributeSelectDialog): Product? = dialog.product

        @JvmStatic
        fun getSelectedAttributeId(dialog: AttributeSelectDialog): Long = dialog.selectedAttributeId
    }

    /**
     * Adds a name-only row for an option whose type is neither 0 nor 4. The row and its button
     * both carry the attribute id, group id and type as tags, and the button also carries its name
     * view; radioButtonChange reads the type from the button and sends these rows to
     * handlePromotion, which needs only the name view.
     */
    private fun addAttributePromotionCommonCheckBox(
        groupTypeID: Long,
        mContext: Context,
        layoutId: Int,
        attributeChangeListener: CompoundButton.OnCheckedChangeListener,
        layoutParams: ViewGroup.MarginLayoutParams,
        attribute: ProductAddon,
        viewGroup: ViewGroup
    ) {
        val itemFdLayout: RelativeLayout
        val itemView: View
        if (enableSelectMode) {
            itemView = LayoutInflater.from(mContext).inflate(layoutId, null)
            itemFdLayout = itemView as RelativeLayout
            val rADisplay = itemView
                .findViewById<View>(R.id.rb_attribute) as CompoundButton
            val attributeName = itemView
                .findViewById<View>(R.id.tv_attribute_name) as TextView
            attributeName.text = attribute.name

            itemFdLayout.setTag(R.id.item_attribute_id, attribute.id)
            itemFdLayout.setTag(
                R.id.item_attribute_group_id,
                groupTypeID
            )
            itemFdLayout.setTag(R.id.item_attribute_group_type, attribute.typeID)
            itemFdLayout.setTag(R.id.item_attribute_group_checkbox_view, rADisplay)

            // All inflated rows share the rb_attribute id, so each button gets its own runtime id
            // from its hash code.
            rADisplay.id = rADisplay.hashCode()
            rADisplay.setTag(R.id.item_attribute_group_name_view, attributeName)
            rADisplay.setTag(
                R.id.item_attribute_group_id,
                groupTypeID
            )
            rADisplay.setTag(R.id.item_attribute_id, attribute.id)
            rADisplay.setTag(R.id.item_attribute_group_type, attribute.typeID)
            // A preset count above 0 checks the button before the listener is attached, so no
            // handler fires; addHashMap records the group entry here instead, and
            // defaultSelectionMap already holds the count.
            if (defaultSelectionMap.containsKey(attribute.id)) {
                if (defaultSelectionMap[attribute.id]!! > 0) {
                    rADisplay.isChecked = true

                    addHashMap(
                        groupTypeID,
                        attribute.id
                    )
                    attributeName.setTextColor(mContext.resources.getColor(R.color.first_text_color))
                }
            }
            rADisplay.setBackgroundResource(R.drawable.pos_updown_thirteenth_state_item_background)
            // Attached only after the preset above, so later user changes reach radioButtonChange.
            rADisplay.setOnCheckedChangeListener(attributeChangeListener)

            viewGroup.addView(itemFdLayout, layoutParams)
        } else {
            addOptionView(
                groupTypeID,
                mContext,
                layoutId,
                layoutParams,
                attribute,
                viewGroup
            )
        }
    }

    /**
     * Appends a blank 24dp text row at the end of attributeLayout; loadCreateAttributeLayout
     * inserts group 0 at childCount - 1, which places it just before this row.
     */
    private fun addBottomLine() {
        val itemView: View =
            LayoutInflater.from(mContext).inflate(R.layout.attribute_textview_item, null)
        val textView = itemView as TextView
        // The view was inflated without a parent, so it has no layout params until addView gives
        // it LinearLayout defaults; only after that can they be cast and resized.
        attributeLayout?.addView(textView)
        val layoutParams = textView.layoutParams
        val params1 = layoutParams as LinearLayout.LayoutParams
        params1.height = getDip2size(24)
        textView.layoutParams = params1
    }

    /**
     * Adds a row with name and price for a single-pick option. It is used for non-hidden type 4
     * options in quantity groups and for every non-hidden option in radio groups. The tags match
     * the name-only row plus the price view, which handleCommon recolors. No allow-multi tag is
     * set, so radioButtonChange sends a type 4 row built here to handleCommon.
     */
    private fun addCommonCheckBox(
        groupTypeID: Long,
        mContext: Context,
        layoutId: Int,
        attributeChangeListener: CompoundButton.OnCheckedChangeListener,
        layoutParams: ViewGroup.MarginLayoutParams,
        attribute: ProductAddon,
        viewGroup: ViewGroup
    ) {
        val itemFdLayout: RelativeLayout
        val itemView: View
        if (enableSelectMode) {
            itemView = LayoutInflater.from(mContext).inflate(layoutId, null)
            itemFdLayout = itemView as RelativeLayout
            val rADisplay = itemView
                .findViewById<View>(R.id.rb_attribute) as CompoundButton
            val attributeName = itemView
                .findViewById<View>(R.id.tv_attribute_name) as TextView
            val attributePrice = itemView
                .findViewById<View>(R.id.tv_attribute_price) as TextView
            attributeName.text = attribute.name
            attributePrice.text = attribute.priceLabel

            itemFdLayout.setTag(R.id.item_attribute_id, attribute.id)
            itemFdLayout.setTag(
                R.id.item_attribute_group_id,
                groupTypeID
            )
            itemFdLayout.setTag(R.id.item_attribute_group_type, attribute.typeID)
            itemFdLayout.setTag(R.id.item_attribute_group_checkbox_view, rADisplay)

            rADisplay.id = rADisplay.hashCode()
            rADisplay.setTag(R.id.item_attribute_group_name_view, attributeName)
            rADisplay.setTag(R.id.item_attribute_group_price_view, attributePrice)
            rADisplay.setTag(
                R.id.item_attribute_group_id,
                groupTypeID
            )
            rADisplay.setTag(R.id.item_attribute_id, attribute.id)
            rADisplay.setTag(R.id.item_attribute_group_type, attribute.typeID)
            // Same preset rule as the name-only row: the button is checked before its listener is
            // attached and the group entry is recorded by hand, with the price view recolored as
            // well.
            if (defaultSelectionMap.containsKey(attribute.id)) {
                if (defaultSelectionMap[attribute.id]!! > 0) {
                    rADisplay.isChecked = true
                    addHashMap(
                        groupTypeID,
                        attribute.id
                    )
                    attributeName.setTextColor(mContext.resources.getColor(R.color.first_text_color))
                    attributePrice.setTextColor(mContext.resources.getColor(R.color.first_text_color))
                }
            }
            rADisplay.setBackgroundResource(R.drawable.pos_updown_thirteenth_state_item_background)
            rADisplay.setOnCheckedChangeListener(attributeChangeListener)

            viewGroup.addView(itemFdLayout, layoutParams)
        } else {
            addOptionView(
                groupTypeID,
                mContext,
                layoutId,
                layoutParams,
                attribute,
                viewGroup
            )
        }
    }

    /**
     * Adds a quantity row. Tapping the row raises the count through clickListener, while the
     * button toggles the selection. The button carries allow_multi true, which makes
     * radioButtonChange treat even a type 4 option as a quantity option, plus the qty label that
     * handleRuleIncrease clears. The row carries the button and the label, which
     * handleRuleIncreaseAdd needs.
     */
    private fun addMultipleRuleIncreaseCheckBox(
        groupTypeID: Long,
        mContext: Context,
        layoutId: Int,
        attributeChangeListener: CompoundButton.OnCheckedChangeListener,
        layoutParams: ViewGroup.MarginLayoutParams,
        attribute: ProductAddon,
        viewGroup: ViewGroup
    ) {
        val itemFdLayout: RelativeLayout
        val itemView: View
        if (enableSelectMode) {
            itemView = LayoutInflater.from(mContext).inflate(layoutId, null)
            itemFdLayout = itemView as RelativeLayout
            val rADisplay = itemView
                .findViewById<View>(R.id.rb_attribute) as CompoundButton
            val attributeName = itemView
                .findViewById<View>(R.id.tv_attribute_name) as TextView
            val attributePrice = itemView
                .findViewById<View>(R.id.tv_attribute_price) as TextView
            attributeName.text = attribute.name
            attributePrice.text = attribute.priceLabel
            itemFdLayout.setTag(R.id.item_attribute_id, attribute.id)
            val attributeQty = itemView
                .findViewById<View>(R.id.tv_attribute_qty) as TextView

            rADisplay.id = rADisplay.hashCode()
            rADisplay.setTag(
                R.id.item_attribute_group_id,
                groupTypeID
            )
            rADisplay.setTag(R.id.item_attribute_id, attribute.id)
            rADisplay.setTag(R.id.item_attribute_group_qty, attributeQty)
            rADisplay.setTag(R.id.item_attribute_group_type, attribute.typeID)
            rADisplay.setTag(R.id.item_attribute_group_name_view, attributeName)
            rADisplay.setTag(R.id.item_attribute_group_price_view, attributePrice)
            rADisplay.setTag(R.id.item_attribute_allow_multi, true)

            itemFdLayout.setTag(R.id.item_attribute_group_checkbox_view, rADisplay)
            itemFdLayout.setTag(R.id.item_attribute_group_qty, attributeQty)
            itemFdLayout.setOnClickListener(clickListener)

            attributeQty.setTextColor(mContext.resources.getColor(R.color.caveat_text_color))
            rADisplay.setBackgroundResource(R.drawable.pos_round_second_state_item_background)
            itemFdLayout.setBackgroundResource(R.drawable.pos_updown_thirteenth_state_item_background)
            // A preset count is shown as x followed by the number, so 3 becomes x3. The button is
            // checked before its listener is attached, so handleRuleIncrease does not run and
            // replace the count with 1.
            if (defaultSelectionMap.containsKey(attribute.id)) {
                val count =
                    defaultSelectionMap[attribute.id]
                if (count != null && count > 0) {
                    rADisplay.visibility = View.VISIBLE
                    rADisplay.isChecked = true
                    attributeQty.text = "x$count"
                    addHashMap(
                        groupTypeID,
                        attribute.id
                    )
                }
            }
            rADisplay.setOnCheckedChangeListener(attributeChangeListener)

            viewGroup.addView(itemFdLayout, layoutParams)
        } else {
            addOptionView(
                groupTypeID,
                mContext,
                layoutId,
                layoutParams,
                attribute,
                viewGroup
            )
        }
    }

    /**
     * Builds a row whose button is hidden and whose whole area takes the click. The full
     * ProductAddon and its name and price views are tagged on the row rather than on a button.
     */
    private fun addOptionView(
        groupTypeID: Long,
        mContext: Context,
        layoutId: Int,
        layoutParams: ViewGroup.MarginLayoutParams,
        attribute: ProductAddon,
        viewGroup: ViewGroup
    ) {
        val itemView =
            LayoutInflater.from(mContext).inflate(layoutId, null)
        val itemFdLayout = itemView as RelativeLayout
        val rADisplay = itemView
            .findViewById<View>(R.id.rb_attribute) as CompoundButton
        val attributeName = itemView
            .findViewById<View>(R.id.tv_attribute_name) as TextView
        val attributePrice = itemView
            .findViewById<View>(R.id.tv_attribute_price) as TextView
        attributeName.text = attribute.name
        attributePrice.text = attribute.priceLabel

        itemFdLayout.setTag(R.id.item_attribute_id, attribute.id)
        itemFdLayout.setTag(
            R.id.item_attribute_group_id,
            groupTypeID
        )
        itemFdLayout.setTag(R.id.item_attribute_group_entity, attribute)
        itemFdLayout.setTag(R.id.item_attribute_group_name_view, attributeName)
        itemFdLayout.setTag(R.id.item_attribute_group_price_view, attributePrice)
        itemFdLayout.setOnClickListener(clickSelectListener)
        itemFdLayout.setBackgroundResource(R.drawable.pos_updown_thirteenth_state_item_background)

        rADisplay.visibility = View.GONE


        viewGroup.addView(itemFdLayout, layoutParams)
    }

    /**
     * Inserts a group title into viewGroup at postion, or appends it when postion is negative.
     * With isSelect the row is 50dp tall and shows HTML that AttributeUtils builds from the group
     * name, its isChecked flag and isChildLayout; without isSelect it is an empty 24dp gap.
     */
    private fun addTitle(
        attributeGroup: ProductGroupEntity,
        isChildLayout: Boolean,
        viewGroup: LinearLayout,
        postion: Int,
        isSelect: Boolean
    ) {
        val itemView: View =
            LayoutInflater.from(mContext).inflate(R.layout.attribute_textview_item, null)
        val textView = itemView as TextView
        textView.setTextColor(mContext.resources.getColor(R.color.info_text_color))
        if (postion >= 0) {
            viewGroup.addView(textView, postion)
        } else {
            viewGroup.addView(textView)
        }
        // Layout params exist only after addView, because the view was inflated without a parent.
        val layoutParams = textView.layoutParams
        val params1 = layoutParams as LinearLayout.LayoutParams
        params1.height = getDip2size(if (isSelect) 50 else 24)
        textView.layoutParams = params1
        if (isSelect) {
            textView.text = Html.fromHtml(
                AttributeUtils.buildTitleHtml(
                    mContext,
                    attributeGroup.groupName,
                    attributeGroup.isChecked,
                    isChildLayout
                )
            )
        }
    }

    /**
     * Removes the first row in the group container whose attribute id tag equals attributeID
     * parsed as a long. The group id is read from attributeFdView's tags, so that view must be one
     * built here, and the group must have a container or the !! throws. Every child needs a Long
     * attribute id tag for the cast. Only the view is removed; defaultSelectionMap and
     * selectHashMap keep their entries.
     */
    private fun deleteAttributeView(attributeID: String, attributeFdView: View) {
        val count: Int
        var attributeView: View? = null
        val tempGroupID =
            attributeFdView.getTag(R.id.item_attribute_group_id) as Long
        val maps: ViewGroup? =
            viewGroupHashMap[tempGroupID]
        count = maps!!.childCount
        for (i in 0 until count) {
            val view = maps.getChildAt(i)
            val tempAttrId =
                view.getTag(R.id.item_attribute_id) as Long
            if (StringUtils.parseLong(attributeID) == tempAttrId) {
                attributeView = view
                break
            }
        }
        if (attributeView != null) maps.removeView(attributeView)

    }

    /**
     * Converts dp to pixels for this activity through DensityUtil.
     */
    private fun getDip2size(dp: Int): Int {
        return DensityUtil.dip2px(mContext, dp.toFloat())
    }

    /**
     * Builds one group's container and adds a row for each attribute. If isAllQuantityRule (the
     * group's isExpanded flag) is set, the container is a plain layout and each row follows its
     * typeID: 0 gives a quantity row, 4 gives a quantity row when hidden is set and a priced row
     * otherwise, and any other type gives a name-only row. If it is not set, the container is a
     * FlowParentRadioGroup with quantity radio rows for hidden options and priced radio rows for
     * the rest.
     */
    private fun getViewGroup(
        attributeGroup: ProductGroupEntity,
        attributes: ArrayList<ProductAddon>,
        isAllQuantityRule: Boolean
    ): ViewGroup {
        val viewGroup: ViewGroup
        // When AttributeUtils reports a required option, priced rows take the 80dp layoutParams
        // instead of the 50dp normalLayoutParams.
        val hasRequiredOption = AttributeUtils.hasRequiredOption(attributes)
        if (isAllQuantityRule) {
            viewGroup =
                LayoutInflater.from(mContext).inflate(R.layout.attribute_group_item, null) as ViewGroup
            for (a in attributes) {
                when {
                    a.typeID == 0L -> {
                        addMultipleRuleIncreaseCheckBox(
                            attributeGroup.groupId,
                            mContext,
                            R.layout.attribute_qty_checkbox_group_item,
                            checkedChangeListener,
                            layoutParams!!,
                            a,
                            viewGroup
                        )
                    }

                    a.typeID == 4L -> {
                        when {
                            a.hidden -> {
                                addMultipleRuleIncreaseCheckBox(
                                    attributeGroup.groupId,
                                    mContext,
                                    R.layout.attribute_qty_checkbox_group_item,
                                    checkedChangeListener,
                                    layoutParams!!,
                                    a,
                                    viewGroup
                                )
                            }

                            else -> {
                                addCommonCheckBox(
                                    attributeGroup.groupId,
                                    mContext,
                                    R.layout.attribute_checkbox_group_item,
                                    checkedChangeListener,
                                    if (hasRequiredOption) layoutParams!! else normalLayoutParams!!,
                                    a,
                                    viewGroup
                                )
                            }
                        }
                    }

                    else -> {
                        addAttributePromotionCommonCheckBox(
                            attributeGroup.groupId,
                            mContext,
                            R.layout.attribute_rule_taste_checkbox_group_item,
                            checkedChangeListener,
                            normalLayoutParams!!,
                            a,
                            viewGroup
                        )
                    }
                }
            }
        } else {
            // Radio rows go into a FlowParentRadioGroup, so their check changes arrive through the
            // same checkedChangeListener as the plain rows.
            viewGroup =
                LayoutInflater.from(mContext).inflate(R.layout.attribute_radio_group_layout_item, null) as FlowParentRadioGroup

            for (r in attributes) {
                when {
                    r.hidden -> {

                        addMultipleRuleIncreaseCheckBox(
                            attributeGroup.groupId,
                            mContext,
                            R.layout.attribute_qty_group_radio_button_item,
                            checkedChangeListener,
                            layoutParams!!,
                            r,
                            viewGroup
                        )
                    }

                    else -> {
                        addCommonCheckBox(
                            attributeGroup.groupId,
                            mContext,
                            R.layout.attribute_group_radio_button_item,
                            checkedChangeListener,
                            if (hasRequiredOption) layoutParams!! else normalLayoutParams!!,
                            r,
                            viewGroup
                        )

                    }
                }
            }
        }

        return viewGroup
    }

    /**
     * Applies a check change to a priced option. Checking darkens the name and price and records
     * the option with quantity 1; unchecking removes it from both maps and greys the text. It
     * reads the name, price, group and id tags that addCommonCheckBox sets, and the casts fail on
     * a button that lacks them.
     */
    private fun handleCommon(
        mCurrentCheckedView: CompoundButton,
        fIsCheck: Boolean
    ) {
        val attributeName = mCurrentCheckedView
            .getTag(R.id.item_attribute_group_name_view) as TextView
        val attributePrice = mCurrentCheckedView
            .getTag(R.id.item_attribute_group_price_view) as TextView
        val groupTypeID =
            mCurrentCheckedView.getTag(R.id.item_attribute_group_id) as Long
        val tempAttrId =
            mCurrentCheckedView.getTag(R.id.item_attribute_id) as Long
        if (fIsCheck) {
            attributeName.setTextColor(mContext.resources.getColor(R.color.first_text_color))
            attributePrice.setTextColor(
                mContext.resources.getColor(
                    R.color.first_text_color
                )
            )

            addHashMap(groupTypeID, tempAttrId)
            defaultSelectionMap[tempAttrId] = 1
        } else {
            removeHashMap(groupTypeID, tempAttrId)

            defaultSelectionMap.remove(tempAttrId)

            attributeName.setTextColor(
                mContext.resources.getColor(
                    R.color.second_text_color
                )
            )
            attributePrice.setTextColor(
                mContext.resources.getColor(
                    R.color.second_text_color
                )
            )
        }

    }

    /**
     * Tracks the chosen portion. A check stores the sub product id. An uncheck clears
     * selectedAttributeId only when it still holds this button's id, so unchecking another portion
     * never wipes the current choice, whatever the order of events. Colors come from the
     * application context, not the activity.
     */
    private fun handleProductCommon(
        mCurrentCheckedView: CompoundButton,
        fIsCheck: Boolean
    ) {
        val attributeName = mCurrentCheckedView.getTag(R.id.item_attribute_group_name_view) as TextView
        val attributePrice = mCurrentCheckedView.getTag(R.id.item_attribute_group_price_view) as TextView
        val attributeQty = mCurrentCheckedView.getTag(R.id.item_attribute_group_qty) as TextView
        val tempAttrId = mCurrentCheckedView.getTag(R.id.item_attribute_id) as Long
        if (fIsCheck) {
            attributeName.setTextColor(RootApplication.getApplication().getColor(R.color.first_text_color))
            attributePrice.setTextColor(RootApplication.getApplication().getColor(R.color.first_text_color))
            attributeQty.setTextColor(RootApplication.getApplication().getColor(R.color.first_text_color))
            selectedAttributeId = tempAttrId
        } else {
            attributeName.setTextColor(RootApplication.getApplication().getColor(R.color.second_text_color))
            attributePrice.setTextColor(RootApplication.getApplication().getColor(R.color.second_text_color))
            if (selectedAttributeId == tempAttrId) {
                selectedAttributeId = 0
            }
        }
    }

    /**
     * Works like handleCommon but recolors only the name, because name-only rows have no price
     * tag.
     */
    private fun handlePromotion(
        mCurrentCheckedView: CompoundButton,
        fIsCheck: Boolean
    ) {
        val attributeName =
            mCurrentCheckedView.getTag(R.id.item_attribute_group_name_view) as TextView
        val groupTypeID =
            mCurrentCheckedView.getTag(R.id.item_attribute_group_id) as Long
        val tempAttrId =
            mCurrentCheckedView.getTag(R.id.item_attribute_id) as Long
        if (fIsCheck) {
            attributeName.setTextColor(mContext.resources.getColor(R.color.first_text_color))
            addHashMap(groupTypeID, tempAttrId)
            defaultSelectionMap[tempAttrId] = 1

        } else {
            removeHashMap(groupTypeID, tempAttrId)

            defaultSelectionMap.remove(tempAttrId)
            attributeName.setTextColor(
                mContext.resources.getColor(
                    R.color.second_text_color
                )
            )
        }

    }

    /**
     * Applies a check change to a quantity option. Unchecking empties the qty label, hides the
     * button and drops the option from both maps. Checking records quantity 1, and when the check
     * comes from a row tap, handleRuleIncreaseAdd then writes x1 to the label.
     */
    private fun handleRuleIncrease(
        mCurrentCheckedView: CompoundButton,
        fIsCheck: Boolean
    ) {
        val groupTypeID =
            mCurrentCheckedView.getTag(R.id.item_attribute_group_id) as Long
        val tempAttrId =
            mCurrentCheckedView.getTag(R.id.item_attribute_id) as Long
        if (!fIsCheck) {
            val tempAddView =
                mCurrentCheckedView.getTag(R.id.item_attribute_group_qty)
            if (tempAddView != null && tempAddView is TextView) {


                tempAddView.text = ""
                mCurrentCheckedView.visibility = View.GONE
            }
            removeHashMap(groupTypeID, tempAttrId)

            defaultSelectionMap.remove(tempAttrId)


        } else {
            addHashMap(groupTypeID, tempAttrId)

            defaultSelectionMap[tempAttrId] = 1

        }
    }

    /**
     * Handles a tap on a quantity row. If the button is already checked, the count is parsed from
     * the label with x stripped, increased and stored: x2 becomes x3 and the map holds 3.
     * Otherwise the tap becomes a button click, the button is shown and the label reads x1.
     */
    private fun handleRuleIncreaseAdd(view: View) {
        val mCheckBox =
            view.getTag(R.id.item_attribute_group_checkbox_view)
        if (mCheckBox != null && mCheckBox is CompoundButton) {
            val rb = mCheckBox
            if (rb.isChecked) {
                val mAdd =
                    view.getTag(R.id.item_attribute_group_qty)
                val tempAttrId = view.getTag(R.id.item_attribute_id) as Long
                if (mAdd is TextView) {
                    var count =
                        StringUtils.parseInt(mAdd.text.toString().replace("x", ""))
                    count++
                    mAdd.text = "x$count"

                    defaultSelectionMap[tempAttrId] =
                        count
                }
            } else {
                // performClick toggles the button and fires checkedChangeListener, so both maps
                // are updated before the label is set.
                rb.performClick()
                rb.visibility = View.VISIBLE
                val mAdd =
                    view.getTag(R.id.item_attribute_group_qty)
                if (mAdd != null && mAdd is TextView) {
                    mAdd.text = "x1"

                }
            }
        }
    }

    /**
     * Finds the title, portion area, attribute area and no-data label in the dialog layout, and
     * connects cancel and confirm in the bottom bar to listener objects that receive this dialog.
     */
    private fun initView() {
        title = mView.findViewById<View>(R.id.title) as TextView
        multipleProductLayout = mView.findViewById<View>(R.id.multiply_product_list) as LinearLayout?
        attributeLayout = mView.findViewById<View>(R.id.attribute_list) as LinearLayout?
        tvNoData = mView.findViewById<View>(
            R.id.tv_no_data
        ) as TextView?
        tvNoData?.text = mContext.getString(R.string.pos_product_attribute_no_data)
        val bottom = mView.findViewById<View>(R.id.bottom)
        bottom.findViewById<View>(R.id.canal).setOnClickListener(AttributeSelectCancelClickListener(this))
        val sure = bottom.findViewById<View>(R.id.sure)
        sure.isSelected = true
        sure.setOnClickListener(ConfirmClickListener(this))
    }

    /**
     * Routes a check change by the type tag on the button. Type 0 always goes to
     * handleRuleIncrease. Type 4 goes to handleRuleIncrease when allow_multi is true, which only
     * quantity rows set, and to handleCommon otherwise. Any other type goes to handlePromotion. A
     * button with no type tag is ignored.
     */
    private fun radioButtonChange(
        buttonView: CompoundButton,
        fIsCheck: Boolean
    ) {
        val tempType = buttonView.getTag(R.id.item_attribute_group_type)
        if (tempType != null) {
            if (StringUtils.parseInt(tempType.toString()) == 0) {
                handleRuleIncrease(buttonView, fIsCheck)
            } else if (StringUtils.parseInt(tempType.toString()) == 4) {
                val allowMult =
                    buttonView.getTag(R.id.item_attribute_allow_multi)
                if (allowMult != null && StringUtils.parseBoolean(allowMult.toString())) {
                    handleRuleIncrease(buttonView, fIsCheck)
                } else {
                    handleCommon(buttonView, fIsCheck)
                }
            } else {
                handlePromotion(buttonView, fIsCheck)
            }
        }
    }

    /**
     * A group with isChecked set counts as mandatory: all its attribute ids and its name are
     * recorded, so checkAttribute can require at least one of them. A second call for the same
     * group id replaces the earlier list.
     */
    private fun saveMandatoryMap(
        attributeGroup: ProductGroupEntity,
        attributes: ArrayList<ProductAddon>
    ) {
        if (attributeGroup.isChecked) {
            val idList = mutableListOf<Long>().apply {
                attributes.forEach { attribute ->
                    add(attribute.id)
                }
            }
            defaultMandatoryMap[attributeGroup.groupId] = idList
            defaultMandatoryNameMap[attributeGroup.groupId] = attributeGroup.groupName
        }
    }

    fun getCallBack(): AttributeCallback {
        return callBack
    }

    fun getProductTypeId(): String? {
        return productTypeId
    }

    /**
     * Appends tempAttrId to the group's list, creating the list for the first id of a group;
     * duplicates are not filtered.
     */
    fun addHashMap(
        groupTypeID: Long,
        tempAttrId: Long
    ) {
        if (selectHashMap.containsKey(groupTypeID)) {
            selectHashMap[groupTypeID]?.add(tempAttrId)
        } else {
            val ids = ArrayList<Long>()
            ids.add(tempAttrId)
            selectHashMap[groupTypeID] = ids
        }
    }


    /**
     * Returns true when the selection must not go ahead, after a toast for the first problem
     * found. With sub products present a portion must be chosen; after that, each mandatory group,
     * in insertion order, needs at least one of its ids present in defaultSelectionMap. For
     * example, a mandatory group with ids 5 and 6 passes if the map holds 6 with any quantity.
     */
    fun checkAttribute(): Boolean {
        if (!productList.isNullOrEmpty()) {
            if (selectedAttributeId == 0L) {
                ToastUtil.show(mContext.getString(R.string.select_product_portion))
                return true
            }
        }
        if (defaultMandatoryMap.isNotEmpty()) {
            defaultMandatoryMap.forEach { entry ->
                if (!entry.value.any { defaultSelectionMap.containsKey(it) }) {
                    ToastUtil.show(
                        mContext.getString(
                            R.string.pos_attribute_select,
                            defaultMandatoryNameMap[entry.key]
                        )
                    )
                    // forEach is inline, so this return leaves checkAttribute itself and stops at
                    // the first failing group.
                    return true
                }
            }
        }

        return false
    }

    fun getActivity(): Activity {
        return mContext
    }

    fun getPresenter(): AttributePresenter? {
        return presenter
    }

    /**
     * Adds newly loaded options and uses only the first entry of attributeGroups; it does nothing
     * when that list or the group's products is empty. If a container already exists for the
     * resolved group id, the new rows are appended to it with the quantity-group type rules.
     * Otherwise showGroupLayout inserts a new title and container at a position chosen from the
     * group id.
     */
    override fun loadCreateAttributeLayout(attributeGroups: ArrayList<ProductGroupEntity>) {
        if (attributeGroups.isEmpty()) return
        val attributeGroup = attributeGroups[0]
        val attributes = attributeGroup.products
        if (attributes.isEmpty()) return

        var tempGroupTypeID = attributeGroup.groupId
        // For group ids that AttributeUtils accepts, an existing container for 1, 2 or 3 takes the
        // rows. The checks run 3, 2, 1, so the lowest present id wins: with containers 2 and 3
        // present, the rows go to 2.
        if (AttributeUtils.isValidType(tempGroupTypeID)) {
            if (viewGroupHashMap.containsKey(3L)) {
                tempGroupTypeID = 3L
            }
            if (viewGroupHashMap.containsKey(2L)) {
                tempGroupTypeID = 2L
            }
            if (viewGroupHashMap.containsKey(1L)) {
                tempGroupTypeID = 1L
            }
        }

        if (viewGroupHashMap.containsKey(tempGroupTypeID)) {
            val hasRequiredOption = AttributeUtils.hasRequiredOption(attributes)
            // The rows are tagged with tempGroupTypeID, so later check changes update the group
            // they were appended to, not the loaded group's own id.
            for (a in attributes) {
                val attributeContent =
                    viewGroupHashMap[tempGroupTypeID]
                when {
                    a.typeID == 0L -> {
                        addMultipleRuleIncreaseCheckBox(
                            tempGroupTypeID,
                            mContext,
                            R.layout.attribute_qty_checkbox_group_item,
                            checkedChangeListener,
                            layoutParams!!,
                            a, (attributeContent!!)
                        )
                    }

                    a.typeID == 4L -> {
                        when {
                            a.hidden -> {
                                addMultipleRuleIncreaseCheckBox(
                                    tempGroupTypeID,
                                    mContext,
                                    R.layout.attribute_qty_checkbox_group_item,
                                    checkedChangeListener,
                                    layoutParams!!,
                                    a, (attributeContent!!)
                                )
                            }

                            else -> {
                                addCommonCheckBox(
                                    tempGroupTypeID,
                                    mContext,
                                    R.layout.attribute_checkbox_group_item,
                                    checkedChangeListener,
                                    if (hasRequiredOption) layoutParams!! else normalLayoutParams!!,
                                    a, (attributeContent!!)
                                )

                            }
                        }
                    }

                    else -> {
                        addAttributePromotionCommonCheckBox(
                            tempGroupTypeID,
                            mContext,
                            R.layout.attribute_rule_taste_checkbox_group_item,
                            checkedChangeListener,
                            normalLayoutParams!!,
                            a, (attributeContent!!)
                        )
                    }
                }
            }
        } else {
            when {
                // Group 0 goes just before the last child of attributeLayout, which is the bottom
                // spacer once loadLayout has run.
                tempGroupTypeID == 0L -> {
                    showGroupLayout(
                        attributeGroups,
                        attributeLayout!!.childCount - 1
                    )
                }

                // Group 4 goes in at index 2, after one title and container pair, when a container
                // for 1, 2 or 3 exists, and at the top otherwise.
                tempGroupTypeID == 4L -> {
                    if (viewGroupHashMap.containsKey(3L) ||
                        viewGroupHashMap.containsKey(2L) ||
                        viewGroupHashMap.containsKey(1L)
                    ) {
                        showGroupLayout(attributeGroups, 2)
                    } else {
                        showGroupLayout(attributeGroups, 0)
                    }
                }

                else -> {
                    showGroupLayout(attributeGroups, 0)
                }
            }
        }
        // Hides the no-data label only if it is currently visible, since options now exist.
        tvNoData?.visibility?.takeIf { View.VISIBLE == it }?.let {
            tvNoData?.visibility = View.GONE
        }
    }

    /**
     * Handles a full load: appends every group, then the bottom spacer, and shows the no-data
     * label if no group came back. An empty list still gets the spacer.
     */
    override fun loadLayout(attributeGroups: ArrayList<ProductGroupEntity>) {

        showGroupLayout(attributeGroups, -1)
        addBottomLine()
        if (attributeGroups.isEmpty()) {
            tvNoData?.visibility = View.VISIBLE
        }

    }

    /**
     * Fills the portion area with a title at index 0, then a radio group that has one row per sub
     * product. productList must be non-null and normalLayoutParams set; both callers check the
     * list, and attachView sets the params first.
     */
    fun loadMultipleProduct() {
        val attributeGroup = ProductGroupEntity()
        attributeGroup.groupName = mContext.getString(R.string.product_portion)
        // isChecked is passed to buildTitleHtml; attribute groups use the same flag to mark
        // themselves as mandatory.
        attributeGroup.isChecked = true
        addTitle(attributeGroup, false, multipleProductLayout!!, 0, true)
        val viewGroup = LayoutInflater.from(mContext)
            .inflate(R.layout.attribute_radio_group_layout_item, null) as FlowParentRadioGroup
        for (p in productList!!) {
            addProductCheckBox(
                0,
                mContext,
                R.layout.attribute_group_radio_button_item,
                checkedProductChangeListener,
                normalLayoutParams!!,
                p,
                viewGroup
            )
        }

        multipleProductLayout?.addView(viewGroup)
    }

    /**
     * Removes the first occurrence of tempAttrId from the group's list; an unknown group is left
     * alone.
     */
    fun removeHashMap(
        groupTypeID: Long,
        tempAttrId: Long
    ) {
        if (selectHashMap.containsKey(groupTypeID)) {
            selectHashMap[groupTypeID]?.remove(tempAttrId)
        }
    }


    /**
     * Passes the ids of defaultSelectionMap to an AttributeGroupRequest backed by AttributeDao.
     * The result goes through ResponseAttributesMapper, then QuantityAssignMapper, which gets the
     * same map for quantities, and AttributesSubmitConsumer receives this dialog. No validation
     * runs here; checkAttribute is a separate call.
     */
    fun confirmSelection() {
        // The same map object, not a copy; a later show call replaces the field but not this
        // reference.
        val selectedMap = defaultSelectionMap
        AttributeGroupRequest(
            AttributeDao(mContext)
        ).execute(
            AttributeGroupRequest.IdList.of(selectedMap.keys)
        ).map(ResponseAttributesMapper)
            .map(QuantityAssignMapper(selectedMap))
            .subscribe(AttributesSubmitConsumer(this))
    }

    /**
     * 显示产品属性和规则，并设置规则和属性ID以及分类ID为关键字的HashMap
     */
    fun showGroupLayout(
        attributeGroups: ArrayList<ProductGroupEntity>,
        defaultAddPostion: Int
    ) {
        // A negative start appends titles and containers in order. Otherwise each group puts its
        // title at the current index and its container right after it, then moves on by two:
        // starting at 0, the first group fills 0 and 1 and the next title goes to 2.
        var addPostion = defaultAddPostion
        var attributes: ArrayList<ProductAddon>?
        for (attributeGroup in attributeGroups) {
            attributes = attributeGroup.products
            // A group with null products is skipped entirely: no title, no container and no
            // mandatory entry.
            if (attributes != null) {
                // isExpanded picks the plain quantity layout over the radio layout in getViewGroup
                // and also styles the title as a child layout.
                val isAllQuantityRule = attributeGroup.isExpanded
                val productCount = attributeGroup.productCount
                addTitle(attributeGroup, isAllQuantityRule, attributeLayout!!, addPostion, true)
                val view = getViewGroup(attributeGroup, attributes, isAllQuantityRule)
                if (addPostion >= 0) {
                    attributeLayout?.addView(view, ++addPostion)
                    addPostion++
                } else {
                    attributeLayout?.addView(view)
                }
                saveMandatoryMap(attributeGroup, attributes)
                // Registering the container lets loadCreateAttributeLayout append to it later; a
                // repeated group id replaces the map entry, but the older container stays in the
                // layout.
                viewGroupHashMap[attributeGroup.groupId] = view
            }
        }
    }

    /**
     * Creates the waiting dialog on first use. It is shown only when not already showing and
     * dismissed whenever isShow is false.
     */
    override fun showLoading(isShow: Boolean) {
        if (waitingDialog == null) {
            waitingDialog = WaitingDialog(mContext)
        }
        if (isShow && null != waitingDialog && !waitingDialog!!.isShowing) {
            waitingDialog!!.show()
        }
        if (!isShow) {
            waitingDialog?.dismiss()
        }
    }

    /**
     * Computes row sizes, clears both content areas and creates the presenter with the given view.
     * For example, if dip2px gives 1352 for 676dp, itemWidth is 270 by integer division; with
     * margin 0, every margin is 0 and layoutParams is also 270 wide. The portion list is rebuilt
     * only when productList is already set, which is not yet the case when the constructor calls
     * this.
     */
    fun attachView(mView: AttributeView) {
        itemWidth = getDip2size(676) / 5
        normalLayoutParams =
            ViewGroup.MarginLayoutParams(itemWidth, getDip2size(normalItemHeight))
        normalLayoutParams?.setMargins(
            0,
            getDip2size(margin),
            getDip2size(margin),
            getDip2size(margin)
        )
        layoutParams =
            ViewGroup.MarginLayoutParams(itemWidth + getDip2size(margin), getDip2size(itemHeight))
        layoutParams?.setMargins(
            0,
            getDip2size(margin),
            getDip2size(margin),
            getDip2size(margin)
        )
        multipleProductLayout?.removeAllViews()
        if (!productList.isNullOrEmpty()) {

            loadMultipleProduct()
        }

        attributeLayout?.removeAllViews()
        // Each call creates a new presenter and drops the previous one.
        presenter = AttributePresenter(mView, mContext)
    }

    /**
     * Adds one portion row and decides whether it can be picked. A stock-tracked product is
     * sellable only with quantity above 0, and then shows its stock figure; at 0 or below it shows
     * the sold-off label. An untracked product is sellable only when hidden is set, in which case
     * its label is hidden. Otherwise it shows sold out, off shelf or inactive, checked in that
     * order, and cannot be picked.
     */
    private fun addProductCheckBox(
        groupTypeID: Long,
        mContext: Context,
        layoutId: Int,
        attributeChangeListener: CompoundButton.OnCheckedChangeListener,
        mLayoutParams: ViewGroup.MarginLayoutParams,
        product: Product,
        viewGroup: ViewGroup
    ) {
        val itemFdLayout: RelativeLayout
        val itemView: View
        itemView = LayoutInflater.from(mContext).inflate(layoutId, null)
        itemFdLayout = itemView as RelativeLayout
        val rADisplay = itemView
            .findViewById<View>(R.id.rb_attribute) as CompoundButton
        val attributeName = itemView
            .findViewById<View>(R.id.tv_attribute_name) as TextView
        val attributePrice = itemView
            .findViewById<View>(R.id.tv_attribute_price) as TextView
        val attributeQty = itemView.findViewById<TextView>(R.id.tv_attribute_qty)
        attributeName.text = product.name
        attributePrice.text = product.getPriceText()
        var bCanSell: Boolean
        if (product.isStockTracked) {
            attributeQty.visibility = View.VISIBLE
            if (product.quantity <= 0) {
                attributeQty.setText(R.string.pos_sell_off_status_title)
                bCanSell = false
            } else {
                val strStockQuantity = ToastUtil.formatNumber(
                    null,
                    product.getStockQuantity(),
                    false,
                    false,
                )
                attributeQty.text =
                    mContext.getString(R.string.pos_sell_off_stock_title2) + strStockQuantity
                bCanSell = true
            }
        } else {
            if (!product.hidden) {
                attributeQty.visibility = View.VISIBLE
                if (product.isSoldOut) {
                    attributeQty.setText(R.string.pos_sell_out)
                } else if (product.isOffShelf) {
                    attributeQty.setText(R.string.pos_off_shelf)
                } else {
                    attributeQty.setText(R.string.pos_product_status_inactive)
                }
                bCanSell = false
            } else {
                attributeQty.visibility = View.GONE
                bCanSell = true
            }
        }
        itemFdLayout.setTag(R.id.item_attribute_id, product.getID())
        itemFdLayout.setTag(R.id.item_attribute_group_checkbox_view, rADisplay)

        rADisplay.id = rADisplay.hashCode()
        rADisplay.setTag(R.id.item_attribute_group_name_view, attributeName)
        rADisplay.setTag(R.id.item_attribute_group_price_view, attributePrice)
        rADisplay.setTag(R.id.item_attribute_group_qty, attributeQty)
        rADisplay.setTag(R.id.item_attribute_id, product.getID())
        // The current portion is checked before any listener is attached, so handleProductCommon
        // does not run for it; selectedAttributeId already holds this id.
        if (selectedAttributeId == product.getID()) {
            rADisplay.isChecked = true

            attributeName.setTextColor(RootApplication.getApplication().getColor(R.color.first_text_color))
            attributePrice.setTextColor(RootApplication.getApplication().getColor(R.color.first_text_color))
            attributeQty.setTextColor(RootApplication.getApplication().getColor(R.color.first_text_color))
        }
        rADisplay.setBackgroundResource(R.drawable.pos_updown_thirteenth_state_item_background)
        // Rows that cannot be sold are disabled and get no listener, so they never change
        // selectedAttributeId.
        if (bCanSell) {
            rADisplay.isEnabled = true
            rADisplay.setOnCheckedChangeListener(attributeChangeListener)
        } else {
            rADisplay.isEnabled = false
            rADisplay.setOnCheckedChangeListener(null)
        }
        viewGroup.addView(itemFdLayout, mLayoutParams)
    }

    /**
     * Stores the product for getProduct and opens the dialog with its name, type, selected id and
     * sub products; extra becomes null.
     */
    fun showProduct(
        product: Product,
        productAttributeGroupIDs: String,
        selectedAttrs: Collection<ProductAddon>,
    ) {
        this.product = product
        showAttributeDialog(
            product.name,
            product.typeID,
            product.getSelectedId(),
            product.getSubProducts(),
            productAttributeGroupIDs,
            selectedAttrs,
        )
    }

    /**
     * Works like showProduct, and also stores promotionFlag and passes extra through to the
     * dialog.
     */
    fun showProductWithFlag(
        product: Product,
        productAttributeGroupIDs: String,
        selectedAttrs: Collection<ProductAddon>,
        promotionFlag: Boolean,
        extra: Any?
    ) {
        this.product = product
        this.promotionFlag = promotionFlag
        showAttributeDialog(
            product.name,
            product.typeID,
            product.getSelectedId(),
            product.getSubProducts(),
            productAttributeGroupIDs,
            selectedAttrs,
            extra
        )
    }

    /**
     * Overload that opens the dialog with extra set to null.
     */
    fun showAttributeDialog(
        productName: String,
        typeId: Long,
        selectedId: Long,
        subProducts: ArrayList<Product>?,
        productAttributeGroupIDs: String,
        selectedAttrs: Collection<ProductAddon>
    ) {
        showAttributeDialog(
            productName = productName,
            typeId = typeId,
            selectedId = selectedId,
            subProducts = subProducts,
            productAttributeGroupIDs = productAttributeGroupIDs,
            selectedAttrs = selectedAttrs,
            extra = null
        )
    }


    /**
     * Resets all selection state for a new product and opens the dialog. The mandatory maps,
     * selectHashMap and viewGroupHashMap start empty. defaultSelectionMap is rebuilt from
     * selectedAttrs as id to qty, so a later duplicate id overwrites an earlier one. The portion
     * list is rebuilt only for a non-empty subProducts, the attribute area is cleared, and the
     * presenter is asked to load attributes for the type id and the given group ids.
     */
    fun showAttributeDialog(
        productName: String,
        typeId: Long,
        selectedId: Long,
        subProducts: ArrayList<Product>?,
        productAttributeGroupIDs: String,
        selectedAttrs: Collection<ProductAddon>,
        extra: Any?
    ) {
        this.extra = extra
        defaultMandatoryMap = LinkedHashMap()
        defaultMandatoryNameMap = HashMap()
        // Seeds the portion choice; addProductCheckBox checks the row whose id matches.
        selectedAttributeId = selectedId
        productList = subProducts
        val selectedAttrMap: HashMap<Long, Int> = HashMap()
        if (selectedId > 0) {
            selectedAttrMap[selectedId] = 1
        }
        selectHashMap = HashMap()
        defaultSelectionMap = selectedAttrs.map {
            Pair(it.id, it.qty)
        }.toMap(HashMap())
        title.text = productName
        productTypeId = "$typeId"
        multipleProductLayout?.removeAllViews()
        if (!subProducts.isNullOrEmpty()) {

            loadMultipleProduct()
        }
        attributeLayout?.removeAllViews()
        // Cleared so loadCreateAttributeLayout cannot append rows to the previous product's
        // containers.
        viewGroupHashMap.clear()

        presenter!!.loadAttributes(
            true,
            "",
            "$typeId",
            productAttributeGroupIDs,
            true
        )
        // The dialog is shown after the load request, so groups may arrive while it is already
        // visible.
        super.show()
    }


    /**
     * Result hook supplied at construction and exposed through getCallBack; its single method
     * takes a product, an attribute list, a type id and the caller's extra.
     */
    interface AttributeCallback {
        fun onAttributeSelected(
            product: Product?,
            attributes: ArrayList<ProductAddon>,
            productTypeId: Long,
            extra: Any?
        )
    }
}
