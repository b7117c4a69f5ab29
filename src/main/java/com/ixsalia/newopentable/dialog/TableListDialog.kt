/*
 * Shows a full-screen dialog for picking an area and then a table, either to view that table or,
 * in move mode, to choose where an order moves. showDialog clears the dialog's own ViewModelStore,
 * shows the fragment and, when online, starts the new view model. onCreateView binds the layout,
 * builds the area list and the three-column table grid, and subscribes observers to the view
 * model's LiveData. Row clicks write the chosen area or table back into that LiveData and start
 * loads, while navigateByStatus swaps the four status pages in the nested nav host.
 */
package com.ixsalia.newopentable.dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.navigation.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.AreaEntity
import com.ixsalia.entity.CartItem
import com.ixsalia.entity.TableEntity as TableEntity2
import com.ixsalia.network.LqkDataResponse
import com.ixsalia.opentable.R
import com.ixsalia.opentable.databinding.TableListDialogBinding
import com.ixsalia.pos.hold.PendingFullOrderDetail
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.ui.recycleview.SpaceGridItemDecoration
import com.ixsalia.util.NetworkUtils
import com.ixsalia.util.ToastUtil

import app.order.callbacks.TableActionListener

import java.util.ArrayList

class TableListDialog(private val activity: Activity, val operateTableCallBack: TableActionListener) :
    DialogFragment() {


    /**
     * Null until onCreateView binds the inflated layout; every use goes through ?. so a missing
     * binding leaves the lists and close button unwired.
     */
    private var bind: TableListDialogBinding? = null

    /**
     * Both adapters are assigned in initViews, called from onCreateView; reading either earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mAreaAdapter: TableListDialogRecyclerViewByAreaAdapter
    lateinit var mTableAdapter: TableListDialogRecyclerViewByTableAdapter
    /**
     * Source of the NavController used by navigateByStatus; while null, navigation calls do
     * nothing.
     */
    private var navHostView: View? = null
    /**
     * Set to true by showDialog only after the network check passes, just before the view model's
     * init runs.
     */
    var isStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_FRAME,
            R.style.dialog_fullscreenTranslucent
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflate = inflater.inflate(R.layout.table_list_dialog, container)
        navHostView = inflate.findViewById<View>(R.id.nav_host_fragment)
        bind = DataBindingUtil.bind(inflate)
        bind?.let { initViews(it) }
        bind?.ivClose?.setOnClickListener(
            OpenTableClickListener(this)
        )

        dialog?.setOnKeyListener(BackKeyListener)
        // A new view starts at status 0 and a table count of 0, set after initViews has registered
        // the observers so they receive it once the view is active.
        currentMode = 0
        viewModel.getTableCount().value = 0
        return inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    private fun selectTable(it: TableEntity2) {
        this.viewModel.reloadOrderInRange(it.tableID)
    }

    private fun initRvDataObserve() {
        // Observers are tied to viewLifecycleOwner, so each recreated view subscribes afresh and
        // the old subscriptions end with the old view.
        viewModel.getAreaList().observe(viewLifecycleOwner, AreaListObserver(this))
        viewModel.getSubmitting().observe(viewLifecycleOwner, TableStateObserver(this))

        viewModel.getTableList().observe(viewLifecycleOwner, TableListObserver(this))
        viewModel.getTableCount().observe(viewLifecycleOwner, TableIndexObserver(this))
        viewModel.isMoveTable.observe(viewLifecycleOwner, TableLoadingObserver(this))
        viewModel.getSelectedTable().observe(viewLifecycleOwner, TableEntityObserver(this))

        viewModel.getLoadingState().observe(this, DialogVisibilityObserver(this))
    }

    internal var currentMode = 0

    // 状态：0 空桌台，1 桌台信息，2 订单信息，3 桌台消息
    internal fun navigateByStatus(oldStatus: Int, status: Int) {
        var nav: Int? = null
        when (oldStatus) {
            0 -> {
                when (status) {
                    1 -> {
                        nav = R.id.action_tableEmpty_to_tableInfo
                    }

                    3 -> {
                        nav = R.id.action_tableEmpty_to_tableMessage
                    }

                    2 -> {
                        nav = R.id.action_tableEmpty_to_tableOrderInfo
                    }
                }
            }

            1 -> {
                when (status) {
                    0 -> {
                        nav = R.id.action_tableInfo_to_tableEmpty
                    }

                    3 -> {
                        nav = R.id.action_tableInfo_to_tableMessage
                    }

                    2 -> {
                        nav = R.id.action_tableInfo_to_tableOrderInfo
                    }
                }
            }

            3 -> {
                when (status) {
                    0 -> {
                        nav = R.id.action_tableMessage_to_tableEmpty
                    }

                    1 -> {
                        nav = R.id.action_tableMessage_to_tableInfo
                    }

                    2 -> {
                        nav = R.id.action_tableMessage_to_tableOrderInfo
                    }
                }
            }

            2 -> {
                when (status) {
                    0 -> {
                        nav = R.id.action_tableOrderInfo_to_tableEmpty
                    }

                    1 -> {
                        nav = R.id.action_tableOrderInfo_to_tableInfo
                    }

                    3 -> {
                        nav = R.id.action_tableOrderInfo_to_tableMessage
                    }
                }
            }
        }
        (nav ?: return)?.let { navHostView?.findNavController()?.navigate(it) }
    }

    /**
     * Created on first use and then reused for the life of this dialog object.
     */
    internal val presenter: OpenTableRemoteRepository by lazy { OpenTableRemoteRepository() }
    internal val waitingDialog: WaitingDialog by lazy(LoadingDialogFactory(this))

    /**
     * Both aliases read the same store-backed view model as viewModel.
     */
    internal val viewModel2 get() = viewModel
    internal val tableListDialogViewModel get() = viewModel

    /** Holds the view model of the last showing; cleared when the dialog is shown again. */
    private val viewModels = ViewModelStore()

    /**
     * Kept past the dismiss: the table order taken into the cart is still there to be sent
     * (loadPendingOrder). A new showing starts a new one, so no last move or clear is replayed.
     */
    val viewModel: TableListDialogViewModel
        get() = ViewModelProvider(viewModels, TableListDialogViewModelFactory(this)).get(TableListDialogViewModel::class.java)

    /**
     * The grid shows three tables per row; the same spacing value of 10 is passed as both spacing
     * arguments of the item decoration.
     */
    private val spanCount = 3
    private val itemSpacing = 10
    private fun setupTableList(
        list: MutableList<TableEntity2>,
        binding: TableListDialogBinding
    ) {
        mTableAdapter = TableListDialogRecyclerViewByTableAdapter(list)
        mTableAdapter.setEmptyView(getEmptyView())
        binding.rvTable.layoutManager = GridLayoutManager(context, spanCount)
        binding.rvTable.addItemDecoration(
            SpaceGridItemDecoration(
                context, itemSpacing,
                itemSpacing, spanCount
            )
        )
        binding.rvTable.adapter = mTableAdapter
        binding.rvTable.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View,
                position: Int
            ) {
                val item = adapter?.getItem(position)
                val tableEntity2 = item as? TableEntity2
                tableEntity2?.also {
                    // The move flag is read fresh on every click and pushed to the adapter before
                    // the click is handled.
                    val moveMode = viewModel.isMoveTable.value == true
                    mTableAdapter.setMoveMode(moveMode)
                    // In move mode the tapped table becomes the target; tapping the table the
                    // order is already on only shows a toast, and this comparison needs a current
                    // table entity, since !! throws when it is null.
                    if (moveMode) {
                        // 移台模式下，点击的桌台作为目标桌台
                        if (it.tableID == viewModel.getTableEntity().value!!.tableID) {
                            ToastUtil.showToast(R.string.order_is_already_at_the_current_table_number)
                            return
                        }


                        (viewModel.getSelectedTable() as MutableLiveData<TableEntity2>).value = it
                        // Marks the target row as pending while the current table stays as it was.
                        mTableAdapter.setPendingTable(position, it)
                    } else {
                        // 设置新的当前桌台
                        (viewModel.getTableEntity() as MutableLiveData<TableEntity2>).value = it
                        // Outside move mode the tapped table becomes current; the old table info
                        // is cleared to null before selectTable asks the view model to reload that
                        // table's orders by tableID.
                        mTableAdapter.setSelectedTable(position, it)
                        viewModel.getTableInfo().value = null
                        selectTable(it)
                    }
                }
            }

            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View,
                position: Int
            ) {
            }
        })
    }

    /**
     * Both adapters start with empty lists and are assigned before initRvDataObserve, so the
     * lateinit adapters are set before any observer is registered.
     */
    private fun initViews(binding: TableListDialogBinding) {
        setupAreaList(ArrayList(), binding)
        setupTableList(ArrayList(), binding)
        initRvDataObserve()
    }

    private fun setupAreaList(
        list: MutableList<AreaEntity>,
        binding: TableListDialogBinding
    ) {
        mAreaAdapter = TableListDialogRecyclerViewByAreaAdapter(list)
        mAreaAdapter.setEmptyView(getEmptyView())
        binding.rvArea.layoutManager = LinearLayoutManager(getActivity())
        binding.rvArea.adapter = mAreaAdapter
        binding.rvArea.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View,
                position: Int
            ) {


                // Outside move mode, picking another area resets the table count to 0; in move
                // mode the count is kept.
                val isMoveTable = viewModel.isMoveTable.value == true
                if (!isMoveTable) {
                    viewModel.getTableCount().value = 0
                }
                val item = adapter?.getItem(position)
                val areaEntity = item as? AreaEntity
                areaEntity?.also {
                    (viewModel.getAreaEntity() as MutableLiveData<AreaEntity>).value = it
                    mAreaAdapter.setSelectedArea(position, it)
                    // checkNetworkOk returns true when offline, so the tapped area is still
                    // highlighted and stored, but its detail is not loaded.
                    if (checkNetworkOk()) return
                    viewModel.loadAreaDetail(it)
                }
            }

            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View,
                position: Int
            ) {
            }
        })
    }


    /**
     * Inflated with no parent, so its layout params are set by hand to fill the list; each call
     * builds a new view because one View cannot be the empty view of two lists.
     */
    private fun getEmptyView(): View {
        val emptyView = layoutInflater.inflate(R.layout.rv_empty, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        emptyView.findViewById<TextView>(R.id.tv_empty_message).setText(R.string.pos_product_attribute_no_data)
        return emptyView
    }

    /**
     * Returns true, after showing a toast, when the network is unavailable, and false when it is
     * available.
     */
    private fun checkNetworkOk(): Boolean {
        if (!NetworkUtils.isNetworkAvailable(RootApplication.getApplication())) {
            ToastUtil.showToast(R.string.please_check_network)
            return true
        }
        return false
    }

    fun showDialog(tag: String, manager: FragmentManager, message: String?) {
        // The store is cleared first so the old view model is dropped and viewModel below creates
        // a new one; when offline the dialog is still shown, but init is not called and isStarted
        // keeps its value.
        viewModels.clear()
        showFragment(manager, message)
        // 检测网络
        if (checkNetworkOk()) return
        isStarted = true
        viewModel.init()
    }

    /**
     * message serves as the fragment tag: any fragment already under it is removed in a committed
     * transaction, then show commits the add under the same tag, so the removal is queued first.
     */
    private fun showFragment(manager: FragmentManager, message: String?) {
        // 先移除同 tag 的旧 Fragment，再显示
        val beginTransaction = manager.beginTransaction()
        manager.findFragmentByTag(message)?.also {
            beginTransaction.remove(it)
        }
        beginTransaction.commit()

        show(manager, message)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Delegates to editPendingOrder; editCallBack receives the response for the edited order.
     */
    fun loadPendingOrder(
        order: PendingFullOrderDetail,
        products: ArrayList<CartItem>,
        editCallBack: ((LqkDataResponse<PendingFullOrderDetail.OrderModifyEntry>) -> Unit)
    ) = viewModel.editPendingOrder(order, products,editCallBack)

}
