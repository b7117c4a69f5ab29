/*
 * A full-screen dialog for choosing one prefix for a ProductAddon, together with a quantity, and
 * reporting that choice to the caller. The caller opens it through showAttributePrefixes, passing
 * the addon, its prefix list and the CompoundButton that started it. Those are kept in internal
 * fields that the separate click listeners read when clicked. The add and subtract listeners edit
 * the quantity text, and the grid adapter tracks the chosen prefix. Submit passes the button,
 * addon and quantity to submitCallBack, while cancel, the title-bar left view and back press pass
 * the button to cancelCallBack.
 */
package com.ixsalia.mobileopentable.attribute

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ixsalia.opentable.R
import com.ixsalia.product.models.AttributePrefixEntity
import com.ixsalia.product.models.ProductAddon

class AttributePrefixDialog(private val mContext: Context
                            , val submitCallBack: ((CompoundButton, ProductAddon, Int) -> Unit)
                            , val cancelCallBack: ((CompoundButton) -> Unit))
    : Dialog(mContext, R.style.pos_dialog_fullscreen) {
    /**
     * Set by showAttributePrefixes; the submit and cancel paths fire their callbacks only when
     * this is non-null.
     */
    internal var checkedView: CompoundButton? = null
    internal var productAttributeRuleEntity: ProductAddon? = null//选中的属性
    private val mView: Window
    private var recyclerView: RecyclerView? = null
    /**
     * Internal so that SubmitClickListener can read selectedPrefix from it.
     */
    internal var adapter: AttributeRecyclerViewByMobilePrefixAdapter? = null
    internal var subButton: ImageView? = null
    internal var addButton: ImageView? = null
    internal var tvNumber: TextView? = null
    private var tvTitle: TextView? = null
    /**
     * These property initializers run before the init block, so the listeners exist before
     * initViews attaches them; they read the dialog's views only when clicked.
     */
    private var addClickListener: View.OnClickListener = AddQuantityClickListener(this)
    private var subClickListener: View.OnClickListener = SubtractQuantityClickListener(this)
    private var submitClickListener: View.OnClickListener = SubmitClickListener(this)
    private var cancelClickListener: View.OnClickListener = CancelClickListener(this)

    init {
        // Must come before setContentView, or Android throws because window features cannot be
        // requested after content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.select_attribute_prefix)
        // Every view lookup below goes through this window.
        mView = window
        // Tapping outside does nothing, so the dialog closes only through submit, cancel or back,
        // each of which reports to a callback.
        setCanceledOnTouchOutside(false)
        initViews()
    }

    private fun initViews() {
        subButton = mView.findViewById(R.id.sub_btn) as ImageView?
        subButton?.setOnClickListener(subClickListener)
        addButton = mView.findViewById(R.id.add_btn) as ImageView?
        addButton?.setOnClickListener(addClickListener)
        tvNumber = mView.findViewById(R.id.tvNumber) as TextView?
        mView.findViewById<View>(R.id.order_submit).setOnClickListener(submitClickListener)
        mView.findViewById<View>(R.id.ui_titlebar_left).setOnClickListener(cancelClickListener)
        mView.findViewById<View>(R.id.cancel).setOnClickListener(cancelClickListener)
        // This cast is not nullable, so the layout must contain the title view.
        tvTitle = mView.findViewById(R.id.ui_titlebar_txt) as TextView
        initAdapter()
    }

    fun initAdapter() {
        recyclerView = mView.findViewById(R.id.rv_load_attribute_prefix) as RecyclerView?
        adapter = AttributeRecyclerViewByMobilePrefixAdapter(mutableListOf())

        // Prefixes are shown three per row.
        recyclerView?.layoutManager = GridLayoutManager(mContext, 3)
        recyclerView?.adapter = adapter
        (recyclerView!!.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // The adapter registers rl_root as a clickable child in convert, so selection arrives
        // through onItemChildClick and plain item clicks are ignored.
        recyclerView?.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, i: Int) {}

            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                if (view.id == R.id.rl_root) {
                    //连续点击同一item不做任何处理
                    if (this@AttributePrefixDialog.adapter!!.selectedIndex == position)
                        return
                    // Only AttributePrefixEntity items change the selection.
                    val `object` = baseQuickAdapter.getItem(position)
                    if (`object` is AttributePrefixEntity) {
                        this@AttributePrefixDialog.adapter!!.selectItem(position, `object`)
                    }
                }
            }
        })
    }

    /**
     * Back press acts like cancel: the triggering button goes to cancelCallBack before the dialog
     * closes.
     */
    override fun onBackPressed() {
        checkedView?.apply { cancelCallBack.invoke(this) }
        super.onBackPressed()
    }

    /**
     * Shows the dialog first, then fills the views that init already created.
     */
    fun showAttributePrefixes(productAttributeRuleEntity: ProductAddon, prefixEntityList: ArrayList<AttributePrefixEntity>, checkedView: CompoundButton) {
        super.show()
        this.checkedView = checkedView
        this.productAttributeRuleEntity = productAttributeRuleEntity
        tvTitle?.text = productAttributeRuleEntity.name
        // The quantity starts at the addon's qty, or at 1 when qty is zero or negative; for
        // example, qty 0 shows 1 and qty 3 shows 3.
        tvNumber?.text = (if (productAttributeRuleEntity.qty <= 0) 1 else productAttributeRuleEntity.qty).toString()
        // A non-empty list preselects its first prefix so that submit has a selection; an empty
        // list resets the adapter to no selection.
        if (prefixEntityList.size > 0) {
            adapter?.selectedIndex = 0
            adapter?.selectedPrefix = prefixEntityList[0]
        } else {
            adapter?.initData()
        }
        // The selection is set before the data is replaced, so the rebound rows draw the chosen
        // prefix as highlighted.
        adapter?.setNewData(prefixEntityList)
    }
}
