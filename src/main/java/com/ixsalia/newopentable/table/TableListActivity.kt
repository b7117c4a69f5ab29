/*
 * Runs the table management screen: an area list on one RecyclerView and the selected area's
 * tables on another, both fed by a TableListViewModel. onCreate sets the custom title and data
 * binding, then builds both adapters. Only after that does it register the LiveData observers and,
 * when the network is up, ask for areas. Clicking an area selects it and loads its tables, while
 * the edit icon and add buttons open AreaDialog or TableDialog with areaCallBacks or
 * tableCallBacks.
 */
package com.ixsalia.newopentable.table

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.order.callbacks.ItemActionListener
import app.order.callbacks.AreaActionListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ixsalia.entity.AreaEntity
import com.ixsalia.entity.TableEntity as TableEntity2
import com.ixsalia.newopentable.dialog.AreaDialog
import com.ixsalia.newopentable.dialog.TableDialog
import com.ixsalia.opentable.R
import com.ixsalia.opentable.databinding.ActivityTableListBinding
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.util.NetworkUtils
import com.ixsalia.util.ToastUtil

class TableListActivity : ActivityRoot() {

    internal val mainViewModel: TableListViewModel by lazy { TableListViewModel() }
    lateinit var mAreaAdapter: TableListRecyclerViewByAreaAdapter
    lateinit var mTableAdapter: TableListRecyclerViewByTableAdapter

    internal val areaDialog by lazy {
        AreaDialog()
    }

    internal val tableDialog: TableDialog by lazy {
        TableDialog()
    }

    internal val waitingDialog: WaitingDialog by lazy { WaitingDialog(this) }

    /**
     * Built during construction with this activity; AreaCallBacksImpl reads the adapter and
     * dialogs only when a dialog reports back.
     */
    val areaCallBacks: AreaActionListener = AreaCallBacksImpl(this)

    val tableCallBacks: ItemActionListener = TableDialogCallback(this)

    /**
     * @return 返回值为true则表示 网络不正常
     */
    private fun checkNetworkOk(): Boolean {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            ToastUtil.showToast(R.string.please_check_network)
            return true
        }
        return false
    }

    private fun initRVAdapter(mBinding: ActivityTableListBinding) {
        // Adapters are created before initRvDataObserve registers observers and starts loading, so
        // both lateinit fields are set by then.
        initRvArea(ArrayList(), mBinding)
        initRvTable(ArrayList(), mBinding)
        initRvDataObserve()
    }

    private fun initRvArea(articleList: List<AreaEntity>, mBinding: ActivityTableListBinding) {
        mAreaAdapter = TableListRecyclerViewByAreaAdapter(articleList)
        mBinding.rvArea.layoutManager = LinearLayoutManager(this)
        mBinding.rvArea.adapter = mAreaAdapter
        mBinding.rvArea.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                when (view.id) {
                    // The edit icon, wired by addOnClickListener in the area adapter's convert,
                    // opens the area dialog with this row's position and entity, whereas
                    // onAddTypeClick passes -1 and null.
                    R.id.update -> adapter?.getItem(position)?.let {
                        if (it is AreaEntity) {
                            areaDialog.showAreaDialog(position, it, areaCallBacks,
                                    activity.supportFragmentManager, "areaDialog")
                        }
                    }
                }
            }

            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                adapter?.getItem(position)?.let {
                    val areaEntity = it as AreaEntity
                    // Selection is applied before the network check, so when offline the row still
                    // highlights but its tables are not reloaded.
                    mAreaAdapter.selectArea(position, areaEntity)
                    if (checkNetworkOk()) {
                        return
                    }
                    mainViewModel.loadTablesByArea(areaEntity.areaID)
                }
            }
        })
    }

    private fun initRvDataObserve() {
        // Observers are registered before init, so they are attached when the first results are
        // posted; when offline, init is skipped and no areas are requested.
        mainViewModel.areaList.observe(this, AreaListObserver(this))
        mainViewModel.tableList.observe(this, TableListObserver(this))
        mainViewModel.loading.observe(this, WaitingDialogObserver(this))
        if (checkNetworkOk()) return
        mainViewModel.init()
    }

    private fun initRvTable(tableList: List<TableEntity2>, activityTableListBinding: ActivityTableListBinding) {
        mTableAdapter = TableListRecyclerViewByTableAdapter(tableList)
        activityTableListBinding.rvTable.layoutManager = LinearLayoutManager(this)
        activityTableListBinding.rvTable.adapter = mTableAdapter
        mTableAdapter.setHeaderView(LayoutInflater.from(this).inflate(R.layout.new_table_header_item, activityTableListBinding.rvTable, false))
        activityTableListBinding.rvTable.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
            }

            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                adapter?.getItem(position)?.let {
                    if (it is TableEntity2) {
                        // An area must already be selected here, since areaEntity!! throws when it
                        // is null; the area list is cast to ArrayList to hand it to the dialog.
                        tableDialog.showTableDialog(mAreaAdapter.data as ArrayList<AreaEntity>, mAreaAdapter.areaEntity!!, position, it, tableCallBacks, activity.supportFragmentManager, "tableDialog")
                    }
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to run before setContentView, and setFeatureInt after it, for
        // the custom title layout to take effect.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE)
        val mBinding = DataBindingUtil.setContentView<ActivityTableListBinding>(this, R.layout.activity_table_list)
        window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.pos_title)
        setTitleTextView(R.string.table_management)
        mBinding.viewModel = mainViewModel
        mBinding.lifecycleOwner = this
        initRVAdapter(mBinding)

        // The presenter is bound last; its handlers read mAreaAdapter, which initRVAdapter has
        // already set.
        mBinding.presenter = OnClickPresenter()
    }

    inner class OnClickPresenter {
        fun onAddTypeClick() {
            areaDialog.showAreaDialog(-1, null, areaCallBacks,
                    activity.supportFragmentManager, "areaDialog")
        }

        fun onAddButtonClick() {
            // The guard checks both that areas exist and that one is selected, so the !! below
            // cannot fail; -1 and null stand in for a row position and table.
            if (mAreaAdapter.data.isEmpty() || mAreaAdapter.areaEntity == null) {
                ToastUtil.showToast(R.string.please_create_a_zone_first)
                return
            }
            tableDialog.showTableDialog(mAreaAdapter.data as ArrayList<AreaEntity>, mAreaAdapter.areaEntity!!, -1, null,
                    tableCallBacks, activity.supportFragmentManager,
                    "tableDialog")
        }
    }
}
