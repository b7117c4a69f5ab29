/*
 * Shows one table's order inside a table-list dialog: a horizontal strip of table numbers, a
 * product list with a header view, and a row of bottom actions whose set depends on the order
 * status. The view model is taken from the grandparent TableListDialog in onCreate, and the click
 * handlers here send their actions through it. onCreateView builds both lists, wires the click
 * listeners and then observes tableOrderEntity with TableDataObserver bound to the view lifecycle;
 * the internal wrappers lower down expose the private layout, selection and popup steps to such
 * helpers. Two popups are built lazily and reused, and operationAllowed, set by the layout
 * methods, decides whether the confirm-clear popup and move mode may open. onDestroyView dismisses
 * the popups and clears every view-related field.
 */
package com.ixsalia.newopentable.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.TableNumberEntity as TableNumberEntity2
import com.ixsalia.entity.TableOrderEntity
import com.ixsalia.newopentable.dialog.TableListDialog
import com.ixsalia.newopentable.dialog.TableListDialogViewModel
import com.ixsalia.opentable.R
import com.ixsalia.opentable.databinding.TableOrderHeaderItemBinding
import com.ixsalia.opentable.databinding.TableOrderInfoFragmentBinding
import com.ixsalia.pos.hold.PendingFullOrderDetail
import com.ixsalia.util.ActivityUtil
import app.order.callbacks.OrderInfoCallback
import com.ixsalia.util.ToastUtil
import java.text.SimpleDateFormat
import java.util.Date

class TableOrderInfoFragment : Fragment() {

    /**
     * Nulled in onDestroyView; every access below uses a safe call, so a callback that fires after
     * the view is gone does nothing.
     */
    private var bind: TableOrderInfoFragmentBinding? = null
    /**
     * Binding of the header view added to the order adapter; code in the same module can read it,
     * but only this class assigns it.
     */
    internal var headerBinding: TableOrderHeaderItemBinding? = null
        private set
    /**
     * Created only by getOperatePopup; the update-info toggle shows it only if it already exists.
     */
    private var operatePopup: PopupWindow? = null
    private var confirmPopup: PopupWindow? = null
    /**
     * Gate for the confirm-clear popup and move mode; updateBottomLayout resets it to the
     * permission flag, and showClearTableLayout forces it to true.
     */
    private var operationAllowed = false
    /**
     * Read once in onCreate, so a permission change while the fragment lives is not seen.
     */
    private var hasMainSettingPermission = false
    internal var viewModel: TableListDialogViewModel? = null
        private set

    /**
     * Package-internal accessors for helpers that receive this fragment.
     */
    internal fun peekViewModel() = viewModel

    internal fun peekConfirmPopup() = confirmPopup

    internal fun peekOperatePopup() = operatePopup

    var orderAdapter: TableOrderAdapter? = null
        private set
    private var orderLayoutManager: LinearLayoutManager? = null
    /**
     * Created in onCreate and cleared in onDestroyView; sdf returns null outside that span.
     */
    private var dateFormat: SimpleDateFormat? = null
    internal val sdf get() = dateFormat
    internal val binding get() = bind
    var tableNumberAdapter: TableNumberAdapter? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireParentFragment throws if either parent level is missing, and the cast throws if
        // the grandparent is not a TableListDialog.
        viewModel = (requireParentFragment().requireParentFragment() as TableListDialog).viewModel2
        hasMainSettingPermission = RootApplication.getIxsaliaPreferenceManager().hasMainSettingPermission()
        // The time pattern comes from a string resource rather than being fixed in code.
        dateFormat=SimpleDateFormat(RootApplication.getAppResources().getString(R.string.pos_pos_SimpleDateFormatHHMMSS))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        bind = DataBindingUtil.inflate(inflater, R.layout.table_order_info_fragment, container, false)
        bind?.run{
            setupViews(bind!!)
        }
        // Lists and the header binding are built before observing, so the observer finds the
        // adapters in place; LiveData delivers the current value only once the view lifecycle
        // reaches started.
        bindClickListeners()
        observeTableModel()
        return bind?.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Must run before viewModel is nulled, since it reads tableOrderEntity through it.
        removeModelObservers()
        headerBinding = null
        // Popups are dismissed so their windows do not outlive the view they were anchored to.
        operatePopup?.dismiss()
        operatePopup = null
        confirmPopup?.dismiss()
        confirmPopup = null
        tableNumberAdapter = null
        orderAdapter = null
        orderLayoutManager = null
        dateFormat = null
        viewModel = null
        bind = null
        super.onDestroyView()
    }

    private fun setupViews(bind:TableOrderInfoFragmentBinding) {
        // Both lists start empty; rows arrive later through the adapters.
        initTableNumberList(ArrayList<TableNumberEntity2>(),bind)
        initOrderList(ArrayList<PendingFullOrderDetail.OrderProduct>(),bind)
    }

    private fun initTableNumberList(tableNumberEntity2List: MutableList<TableNumberEntity2>, bind: TableOrderInfoFragmentBinding) {
        tableNumberAdapter = TableNumberAdapter(tableNumberEntity2List)
        bind.rvTableNumber .run{
            layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
            // The library's OnItemClickListener is a touch listener on the RecyclerView, so it is
            // added to the view, not set on the adapter.
            addOnItemTouchListener(object : OnItemClickListener() {
                override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                    adapter?.let {
                        val item = it.getItem(position)
                        // Returns on positions that yield no item or an item of another type.
                        if (item == null || item !is TableNumberEntity2) return
                        // tableInfo is set before reloading, so syncTableNumberSelection can match
                        // the chosen serial number when the reloaded order arrives.
                        viewModel?.tableInfo?.value = item
                        tableNumberAdapter?.selectPosition(position, item)
                        viewModel?.reloadOrderInRange(item.tableID, item.tableSerialNumber)
                    }
                }

                // Child-view clicks in the number strip are ignored.
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                }
            })

            setAdapter(tableNumberAdapter)
        }
    }

    private fun initOrderList(orderProductList: MutableList<PendingFullOrderDetail.OrderProduct>, bind: TableOrderInfoFragmentBinding) {
        orderAdapter = TableOrderAdapter(orderProductList)
        orderLayoutManager = LinearLayoutManager(requireActivity())
        bind.orderInfoList.run{
            layoutManager = orderLayoutManager
            // Inflated with no parent and bound afterwards, so headerBinding holds the same view
            // instance the adapter shows.
            val header =View.inflate(requireActivity(),R.layout.table_order_header_item,null)
            headerBinding = DataBindingUtil.bind(header)
            // The header icon toggles the billing-time rows through headerCancelListener.
            headerBinding?.printIcon?.setOnClickListener(headerCancelListener)
            // Header is added before the adapter is attached to the list.
            orderAdapter?.addHeaderView(header)
            adapter = orderAdapter
            // No-op listener; taps on order rows trigger nothing here.
            addOnItemTouchListener(object : OnItemClickListener() {
                override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                }

                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                }
            })
        }
    }

    private fun observeTableModel() {
        // Bound to viewLifecycleOwner, so LiveData drops this observer itself when the view is
        // destroyed.
        viewModel?.tableOrderEntity?.observe(viewLifecycleOwner, TableDataObserver(this))
    }

    // 点击表头图标切换计费时间行的显隐
    private val headerCancelListener = View.OnClickListener {
        headerBinding?.let { header ->
            header.setBillingTimeRowsVisibility(header.billingStartTimeTitleLayout.visibility != VISIBLE)
        }
    }

    private fun bindClickListeners() {
        //加减商品 的点击事件
        bind?.llAddOrSubtractItem?.setOnClickListener {
            // Also returns when viewModel is null, because the first check is then true; status 3
            // blocks adding or removing items.
            if (viewModel?.tableOrderEntity == null || viewModel?.tableOrderEntity?.value?.orderStatus == 3) {
                return@setOnClickListener
            }
            // Calls confirmTableOrder only when the LiveData holds a value.
            viewModel?.tableOrderEntity?.value?.let { viewModel?.confirmTableOrder(it) }
        }
        //结算 点击事件
        bind?.btSettlement?.setOnClickListener(SettlementClickListener(this))
        // Set once here; none of the layout methods change this view's selected state.
        bind?.llSettlementAndClearTable?.isSelected = true
        // 结算、清空台位 的点击监听事件
        bind?.llSettlementAndClearTable?.setOnClickListener {
            // Status 3 is skipped, so in the status-3 layout, where this button shows the cancel
            // text, this listener makes no view-model call.
            viewModel?.tableOrderEntity?.value?.let { value ->
                if (value.orderStatus != 3) {
                    viewModel?.updateTableOrder(value, 1)
                }
            }
        }
        // more 的点击监听事件
        bind?.newTableLabel?.setOnClickListener {
            // Despite its name, showOperateMenu opens the confirm-clear popup, anchored at the
            // more button.
            bind?.btMore?.let { showOperateMenu(it) }
        }
        //作废台位 点击事件
        bind?.llClear?.setOnClickListener(ClearClickListener(this))
        //修改台位信息 点击事件
        bind?.llUpdateTableInfo?.setOnClickListener {
            // state is the value before the toggle: unselected to selected shows the operate
            // popup, selected to unselected dismisses it.
            val state = bind?.llUpdateTableInfo?.isSelected ?: return@setOnClickListener
            bind?.llUpdateTableInfo?.isSelected = !state
            if (!state) {
                bind?.llAddOrSubtractItem?.let { addOrSubtractItem ->
                    if (addOrSubtractItem.visibility == VISIBLE) {
                        // Nothing appears unless the more button has already built the popup.
                        operatePopup?.let {
                            if (!it.isShowing) {
                                // The popup is sized WRAP_CONTENT, so width is -2 and not > 0;
                                // measuring the content gives its real width.
                                it.contentView.measure(
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                                )
                                val popupWidth = if (it.width > 0) it.width else it.contentView.measuredWidth
                                // The negative x offset lines up the right edges: popup width 200
                                // px and anchor width 120 px give -(200 - 120) = -80.
                                it.showAsDropDown(addOrSubtractItem, -(popupWidth - addOrSubtractItem.width), 0)
                            }
                        }
                    }
                }
            } else {
                operatePopup?.let {
                    if (it.isShowing) {
                        it.dismiss()
                    }
                }
            }
        }
        //换台 点击事件
        bind?.llChangTable?.setOnClickListener {
            // Move mode: the next table tapped in the dialog is the target (TableMessageFragment).
            if (operationAllowed) {
                // Sets the move flag only when operationAllowed permits it.
                viewModel?.isMoveTable?.value = true
            }
        }
        // Anchored directly under the more button with no offset.
        bind?.btMore?.setOnClickListener { getOperatePopup().showAsDropDown(it) }
    }

    private fun removeModelObservers() {
        // Removes only this view owner's observers, and only when some observer is active.
        if (viewModel?.tableOrderEntity?.hasActiveObservers() == true) {
            viewModel?.tableOrderEntity?.removeObservers(viewLifecycleOwner)
        }
    }

    /**
     * 显示确认下单并清台按钮
     */
    private fun showConfirmOrderLayout() {
        // Layout for status 10001: only the confirm-and-clear button and the move-table action
        // stay visible.
        bind?.llSettlementAndClearTable?.visibility = VISIBLE
        val value = viewModel?.tableOrderEntity?.value
        bind?.tvSettlementAndClearTable?.text = getString(R.string.confirm_order_and_clear)
        bind?.vSettlementLine?.visibility = GONE
        bind?.btSettlement?.visibility = GONE
        bind?.vAddOrSubtractItemLine?.visibility = GONE
        bind?.llAddOrSubtractItem?.visibility = GONE
        bind?.llClear?.visibility = GONE
        bind?.vClearLine?.visibility = GONE
        bind?.btMore?.visibility = GONE
        bind?.vMoreLine?.visibility = GONE
        bind?.llUpdateTableInfo?.visibility = GONE
        bind?.vUpdateTableInfoLine?.visibility = GONE
        bind?.llChangTable?.visibility = VISIBLE
        bind?.vChangTableLine?.visibility = VISIBLE
    }

    /**
     * Built once and reused; the confirm button dismisses the popup first, then asks the view
     * model to clear the order currently held in tableOrderEntity.
     */
    private fun getConfirmClearPopup(): PopupWindow {
        if (confirmPopup == null) {
            val confirmView = View.inflate(requireActivity(), R.layout.pos_confirm_hint, null)
            val tvMsg = confirmView.findViewById<TextView>(R.id.tvMsg)
            tvMsg.setText(R.string.confirm_to_close_the_current_order)
            confirmView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(PopupDismissClickListener(this))
            confirmView.findViewById<View>(R.id.tv_confirm).setOnClickListener {
                confirmPopup?.dismiss()
                viewModel?.tableOrderEntity?.value?.let { value -> viewModel?.clearTableOrder(value) }
            }
            val application = RootApplication.getApplication()
            // Sized 160 by 130 dp and focusable, so it takes input while shown.
            confirmPopup = PopupWindow(
                confirmView,
                ActivityUtil.dpToPx(application.applicationContext, 160f),
                ActivityUtil.dpToPx(application.applicationContext, 130f),
                true
            )
            // A background together with isOutsideTouchable lets a touch outside the popup close
            // it.
            confirmPopup?.setBackgroundDrawable(ColorDrawable())
            confirmPopup?.isOutsideTouchable = true
        }
        // Non-null here because the branch above assigns it whenever it was null.
        return confirmPopup!!
    }

    /**
     * 显示结算并清台按钮、加减商品及更多按钮
     */
    private fun showSettlementLayout() {
        // Default layout: settle-and-clear, add/remove items and the more button.
        bind?.llSettlementAndClearTable?.visibility = VISIBLE
        if (viewModel?.tableOrderEntity != null) {
            val value = viewModel?.tableOrderEntity?.value
            value?.let {
                // Two-line label: the money symbol and the formatted merged total first, then the
                // settle-and-clear text.
                bind?.tvSettlementAndClearTable?.text =
                    RootApplication.getMoneySymbol() + ToastUtil.formatAmount(it.merge().total) + "\n" + getString(
                        R.string.settlement_order_and_clear
                    )
            }
        }
        bind?.vSettlementLine?.visibility = GONE
        bind?.btSettlement?.visibility = GONE
        bind?.vAddOrSubtractItemLine?.visibility = VISIBLE
        // Reset to the unselected look that showUpdateLayout replaces with the selected one.
        bind?.llAddOrSubtractItem?.let {
            it.visibility = VISIBLE
            bind?.llAddOrSubtractItem?.isSelected = false
            it.setBackgroundResource(R.drawable.pos_tenth_state_item_background)
        }
        bind?.tvAddOrSubtractItem?.setTextColor(resources.getColor(R.color.main_text_color))
        bind?.icAddOrSubtractItem?.setTextColor(resources.getColor(R.color.main_text_color))
        // Hidden, but restored to the cancel-table text and colours in case showClearTableLayout
        // styled it.
        bind?.llClear?.let {
            it.visibility = GONE
            it.isSelected = false
            it.setBackgroundResource(R.drawable.pos_tenth_state_item_background)
        }
        bind?.tvClear?.let {
            it.text = getString(R.string.cancel_table)
            it.setTextColor(resources.getColor(R.color.main_text_color))
        }
        bind?.icClear?.setTextColor(resources.getColor(R.color.main_text_color))
        bind?.vClearLine?.visibility = GONE
        bind?.btMore?.visibility = VISIBLE
        bind?.vMoreLine?.visibility = VISIBLE
        bind?.llUpdateTableInfo?.visibility = GONE
        bind?.vUpdateTableInfoLine?.visibility = GONE
        bind?.llChangTable?.visibility = GONE
        bind?.vChangTableLine?.visibility = GONE
        operationAllowed = hasMainSettingPermission
    }

    /**
     * Layout for status 4: only the selected clear-table button and the move action are shown.
     */
    private fun showClearTableLayout() {
        bind?.llSettlementAndClearTable?.visibility = GONE
        bind?.btSettlement?.visibility = GONE
        bind?.vSettlementLine?.visibility = GONE
        bind?.llAddOrSubtractItem?.visibility = GONE
        bind?.vAddOrSubtractItemLine?.visibility = GONE
        bind?.llClear?.let {
            it.visibility = VISIBLE
            it.isSelected = true
            it.setBackgroundResource(R.drawable.pos_updown_second_state_item_background)
        }
        bind?.tvClear?.let {
            it.text = getString(R.string.clear_table_state)
            it.setTextColor(resources.getColor(R.color.keyboard_font_selected_10500))
        }
        bind?.icClear?.setTextColor(resources.getColor(R.color.keyboard_font_selected_10500))
        bind?.vClearLine?.visibility = GONE
        bind?.btMore?.visibility = GONE
        bind?.vMoreLine?.visibility = GONE
        bind?.llUpdateTableInfo?.visibility = GONE
        bind?.vUpdateTableInfoLine?.visibility = GONE
        bind?.llChangTable?.visibility = VISIBLE
        bind?.vChangTableLine?.visibility = VISIBLE
        // Granted whatever the permission, so a status-4 table can be cleared or moved without
        // main-setting access.
        operationAllowed = true
    }
    /**
     * 更多按钮弹出菜单
     */
    private fun getOperatePopup(): PopupWindow {
        // Built once; each item dismisses the menu before acting so it does not stay over the next
        // popup.
        if (operatePopup == null) {
            val operateView = View.inflate(requireActivity(), R.layout.pos_table_operate, null)
            operateView.findViewById<View>(R.id.rlChangePositions)
                .setOnClickListener {
                    operatePopup?.dismiss()
                    // performClick runs the bottom button's own listener, so its gate and toggle
                    // apply here too.
                    bind?.llChangTable?.performClick()
                }
            operateView.findViewById<View>(R.id.rlUpdate)
                .setOnClickListener {
                    operatePopup?.dismiss()
                    bind?.llUpdateTableInfo?.performClick()
                }
            operateView.findViewById<View>(R.id.rlSettlement).setOnClickListener {
                operatePopup?.dismiss()
                onSettlementClicked()
            }
            operateView.findViewById<View>(R.id.rlClear).setOnClickListener {
                operatePopup?.dismiss()
                // Opens the confirm-clear popup anchored at the clear button.
                bind?.llClear?.let { showOperateMenu(it) }
            }
            // WRAP_CONTENT sizing is why callers that need the width measure the content first.
            operatePopup = PopupWindow(operateView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true)
            operatePopup?.setBackgroundDrawable(ColorDrawable())
            operatePopup?.isOutsideTouchable = true
        }
        return operatePopup!!
    }

    /**
     * 台位信息更新
     *      清空台位
     *      修改台位信息
     *      移到
     */
    private fun showUpdateLayout() {
        // Update layout: add/remove items and clear-table are shown unselected or selected as set
        // here, with update-info and move also visible.
        bind?.llSettlementAndClearTable?.visibility = GONE
        bind?.vSettlementLine?.visibility = GONE
        bind?.btSettlement?.visibility = GONE
        bind?.vAddOrSubtractItemLine?.visibility = GONE
        // Shown in its selected colours, the reverse of showSettlementLayout.
        bind?.llAddOrSubtractItem?.let {
            it.visibility = VISIBLE
            bind?.llAddOrSubtractItem?.isSelected = true
            it.setBackgroundResource(R.drawable.pos_updown_second_state_item_background)
        }
        bind?.tvAddOrSubtractItem?.setTextColor(resources.getColor(R.color.first_text_color))
        bind?.icAddOrSubtractItem?.setTextColor(resources.getColor(R.color.first_text_color))
        bind?.llClear?.let {
            it.visibility = VISIBLE
            it.isSelected = false
            it.setBackgroundResource(R.drawable.pos_tenth_state_item_background)
        }
        bind?.tvClear?.let {
            it.text = getString(R.string.cancel_table)
            it.setTextColor(resources.getColor(R.color.main_text_color))
        }
        bind?.icClear?.setTextColor(resources.getColor(R.color.main_text_color))

        bind?.vClearLine?.visibility = GONE
        bind?.btMore?.visibility = GONE
        bind?.vMoreLine?.visibility = GONE
        bind?.llUpdateTableInfo?.visibility = VISIBLE
        bind?.vUpdateTableInfoLine?.visibility = VISIBLE
        bind?.llChangTable?.visibility = VISIBLE
        bind?.vChangTableLine?.visibility = VISIBLE
        operationAllowed = hasMainSettingPermission
    }


    /**
     * 订单状态为 3 时的底部按钮
     */
    private fun showCancelSettlementLayout() {
        // Only the cancel-settlement button and the move action remain; operationAllowed keeps the
        // value updateBottomLayout gave it.
        bind?.llSettlementAndClearTable?.visibility = VISIBLE
        bind?.vSettlementLine?.visibility = GONE
        bind?.btSettlement?.visibility = GONE
        bind?.vAddOrSubtractItemLine?.visibility = GONE
        bind?.llAddOrSubtractItem?.visibility = GONE
        bind?.llClear?.visibility = GONE
        bind?.vClearLine?.visibility = GONE
        bind?.btMore?.visibility = GONE
        bind?.vMoreLine?.visibility = GONE
        bind?.llUpdateTableInfo?.visibility = GONE
        bind?.vUpdateTableInfoLine?.visibility = GONE
        bind?.llChangTable?.visibility = VISIBLE
        bind?.vChangTableLine?.visibility = VISIBLE
        bind?.tvSettlementAndClearTable?.setText(R.string.pos_activity_settlement_dialog_cancel)
    }

    /**
     * 点击跳转到结账界面
     */
    private fun onSettlementClicked() {
        viewModel?.tableOrderEntity?.value?.let {
            // Status 10001 settles with argument 3 and shows loading until the callback arrives;
            // any other status calls updateTableOrder with 1, like the bottom button.
            if (it.orderStatus == 10001) {
                viewModel?.setLoading(true)
                viewModel?.settleTableOrder(
                    it,
                    3,
                    object : OrderInfoCallback {
                        override fun back(orderInfoDetail: PendingFullOrderDetail, isSubmit: Boolean) {
                            // Loading is cleared only inside this callback.
                            viewModel?.setLoading(false)
                        }
                    })
            } else {
                viewModel?.updateTableOrder(
                    it, 1
                )
            }
        }
    }

    /**
     * Internal wrappers that let helper classes run the private steps below.
     */
    internal fun showOperatePopupAt(anchor: View) = showOperateMenu(anchor)

    internal fun showOperatePopup(anchor: View) = showOperateMenu(anchor)

    internal fun getOperatePopupFor() = getOperatePopup()

    internal fun runSettlement() = onSettlementClicked()

    internal fun updateTableNumbers(value: TableOrderEntity) = syncTableNumberSelection(value)

    internal fun applyTableStateFor(isUpdateTable: Boolean, status: Int) = updateBottomLayout(isUpdateTable, status)

    internal fun setHeaderBillingVisible(header: TableOrderHeaderItemBinding, isVisible: Boolean) =
        header.setBillingTimeRowsVisibility(isVisible)

    /**
     * Without operationAllowed only a no-access toast appears.
     */
    private fun showOperateMenu(anchor: View) {
        if (operationAllowed) {
            val location = IntArray(2)
            anchor.getLocationOnScreen(location)
            val confirmPopup = getConfirmClearPopup()
            // Offset -38 dp when the more button is visible, -20 dp otherwise.
            confirmPopup.showAsDropDown(anchor,
                ActivityUtil.dpToPx(
                    RootApplication.getApplication().applicationContext,
                    if (bind?.btMore?.visibility == VISIBLE) -38f else -20f
                ), 0
            )
        } else {
            ToastUtil.show(getString(R.string.pos_no_access_mainSetting))
        }
    }

    /**
     * 按订单状态切换底部按钮
     */
    private fun updateBottomLayout(isUpdateTable: Boolean, status: Int) {
        // Reset first, so only the layouts that change it move it off the permission value.
        operationAllowed = hasMainSettingPermission
        // Status takes precedence over the update flag: status 3 with isUpdateTable true still
        // gets the cancel layout; the update layout appears only for statuses other than 4, 3 and
        // 10001.
        if (status == 4) {
            showClearTableLayout()
        } else if (status == 3) {
            showCancelSettlementLayout()
        } else if (status == 10001) {
            showConfirmOrderLayout()
        } else if (isUpdateTable) {
            showUpdateLayout()
        } else {
            showSettlementLayout()
        }
    }

    /**
     * 按当前台位的桌号列表恢复桌号选中状态
     */
    private fun syncTableNumberSelection(value: TableOrderEntity) {
        // With no adapter selection, the stored tableInfo is matched against the new order; with a
        // selection, it is cleared only when tableInfo became null.
        if (tableNumberAdapter?.selectedNumber == null) {
            if (viewModel?.tableInfo?.value == null) {
                // tableInfo is null here, so this restores an empty selection.
                tableNumberAdapter?.restoreSelection(viewModel?.tableInfo?.value, -1)
            } else {
                val tableInfo = viewModel?.tableInfo?.value
                if (tableInfo != null && tableInfo.tableID == value.tableEntity.tableID) {
                    var needSelectTableNumber: TableNumberEntity2? = null
                    var selectedPosition = -1
                    // The last entry with the same serial number wins: serial numbers 1, 2, 3 and
                    // a stored 2 give position 1.
                    value.tableNumberList.forEachIndexed { index, numberItem ->
                        val selectedInfo = viewModel?.tableInfo?.value
                        if (selectedInfo != null && numberItem.tableSerialNumber == selectedInfo.tableSerialNumber) {
                            needSelectTableNumber = numberItem
                            selectedPosition = index
                        }
                    }
                    if (selectedPosition < 0) {
                        // A stored serial number missing from the new list also clears tableInfo,
                        // and the adapter gets null and -1.
                        viewModel?.tableInfo?.value = null
                    }
                    tableNumberAdapter?.restoreSelection(needSelectTableNumber, selectedPosition)
                    return
                }
                // Stored info belongs to another table, so it is passed with position -1.
                tableNumberAdapter?.restoreSelection(viewModel?.tableInfo?.value, -1)
            }
        } else {
            if (viewModel?.tableInfo?.value == null) {
                tableNumberAdapter?.restoreSelection(null, -1)
            }
        }
    }

    /**
     * 显示账期时间模块
     */
    private fun showBillingTimeRows(bind: TableOrderHeaderItemBinding) {
        bind.billingStartTimeTitleLayout.visibility = VISIBLE
        bind.billingEndTimeTitleLayout.visibility = VISIBLE
        bind.hourlyRateTitleLayout.visibility = VISIBLE
    }

    /**
     * 隐藏账期时间模块
     */
    private fun hideBillingTimeRows(bind: TableOrderHeaderItemBinding) {
        bind.billingStartTimeTitleLayout.visibility = GONE
        bind.billingEndTimeTitleLayout.visibility = GONE
        bind.hourlyRateTitleLayout.visibility = GONE
    }

    /**
     * 控制账期时间模块显隐
     */
    private fun TableOrderHeaderItemBinding.setBillingTimeRowsVisibility(isVisible: Boolean) {
        if (isVisible) {
            showBillingTimeRows(this)
        } else {
            hideBillingTimeRows(this)
        }
    }
}
