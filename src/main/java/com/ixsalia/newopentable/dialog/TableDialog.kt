/*
 * Presents a full-screen form for creating or editing a table, with the form state held in a
 * lazily obtained view model. showTableDialog fills that view model with either a blank table
 * built from preference defaults or a copy of the given table, plus the callback, position, area
 * and area list, then shows the fragment. onCreateView binds the layout to the view model,
 * installs DialogActions as click handler and subscribes the observers. DialogActions validates,
 * checks the network and hands create, edit or delete to the view model.
 */
package com.ixsalia.newopentable.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.order.callbacks.ItemActionListener
import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.AreaEntity
import com.ixsalia.entity.TableEntity as TableEntity2
import com.ixsalia.opentable.R
import com.ixsalia.opentable.databinding.TableDialogBinding
import com.ixsalia.util.InputFilters
import com.ixsalia.util.NetworkUtils
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil

class TableDialog : DialogFragment() {

    internal val tablePresenter: TableOrderService by lazy { TableRepository() }
    /**
     * Lazy delegates built from provider objects given this fragment, so nothing is created until
     * first access.
     */
    internal val tableDialogViewModel by lazy(TableDialogViewModelProvider(this))
    internal val waitingDialog by lazy(ProgressDialogProvider(this))
    private val selectAreaDialog by lazy(AreaDialogProvider(this))
    /**
     * Null until onCreateView binds the inflated layout, so every use goes through a safe call.
     */
    internal var bind: TableDialogBinding? = null

    // Returns true when the network is unavailable.
    private fun checkNetworkOk(): Boolean {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtil.showToast(R.string.please_check_network)
            return true
        }
        return false
    }

    /**
     * Observers are scoped to viewLifecycleOwner, so they stop with the view; this runs from
     * onCreateView once the binding exists.
     */
    private fun observeViewModel() {
        tableDialogViewModel.errorMessage.observe(viewLifecycleOwner, ToastMessageObserver)
        tableDialogViewModel.errorResId.observe(viewLifecycleOwner, ToastIntObserver)
        tableDialogViewModel.isLoading.observe(viewLifecycleOwner, TableDialogVisibilityObserver(this))

    }

    fun clearData() {
        tableDialogViewModel.clearError()
        // Hour fee text depends on isHourFeeEnabled: with it on and everyHourFee 12 the entity
        // gets formatDouble(12.0), otherwise the literal "0".
        tableDialogViewModel.tableEntity.value = TableEntity2(
            -1,
            0,
            "",
            "",
            if (RootApplication.getIxsaliaPreferenceManager().isHourFeeEnabled) ToastUtil.formatDouble(RootApplication.getIxsaliaPreferenceManager().everyHourFee.toDouble()) else "0",
            RootApplication.getIxsaliaPreferenceManager().defaultMaxPerson,
            "",
            "",
            0,
            0,
            "",
            "",
            false,
            0

        )

        // Field edits run only when the view exists; etAreaName receives the hour-fee text, the
        // same field checkHourFee focuses.
        bind?.let {
            it.etTableName.setText("")
            it.maxPerson.setText("")
            it.etAreaName.setText(if (RootApplication.getIxsaliaPreferenceManager().isHourFeeEnabled) ToastUtil.formatDouble(RootApplication.getIxsaliaPreferenceManager().everyHourFee.toDouble()) else "0")
            it.etTableName.requestFocus()
            it.etTableName.setEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because the style must be chosen before the dialog window is created.
        setStyle(STYLE_NO_FRAME, R.style.dialog_fullscreenTranslucent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.table_dialog, container)
        // Binds the already inflated view; the layout then reads the view model and sends clicks
        // to a fresh DialogActions.
        bind = DataBindingUtil.bind<TableDialogBinding>(view)
        bind?.setViewModel(tableDialogViewModel)
        bind?.onClickPresenter = DialogActions()

        observeViewModel()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Fills the view model before calling super.show; a null table selects create mode.
     */
    fun showTableDialog(
        arrayEntities: ArrayList<AreaEntity>,
        areaEntity: AreaEntity,
        position: Int,
        table: TableEntity2?,
        tableCallBack: ItemActionListener,
        manager: FragmentManager,
        tag: String?
    ) {
        tableDialogViewModel.clearError()
        // Unlike clearData, the hour fee here is always formatted from everyHourFee, whatever
        // isHourFeeEnabled says.
        if (table == null) {
            tableDialogViewModel.tableEntity.value = TableEntity2(
                -1,
                0,
                "",
                "",
                ToastUtil.formatDouble(RootApplication.getIxsaliaPreferenceManager().everyHourFee.toDouble()),
                RootApplication.getIxsaliaPreferenceManager().defaultMaxPerson,
                "",
                "",
                0,
                0,
                "",
                "",
                false,
                0
            )
            bind?.let {
                it.etTableName.requestFocus()
                it.etTableName.setEnabled(true)
                it.etAreaName.setFilters(InputFilters.maxLength(99))

            }
            tableDialogViewModel.isCreate.value = true
        } else {
            // Edit mode stores a copy, so the view model does not hold the caller's table
            // instance.
            tableDialogViewModel.tableEntity.value =
                table.copy(tableID = table.tableID)
            bind?.let {
                ToastUtil.showKeyboard(it.etTableName)
                it.etAreaName.setFilters(InputFilters.maxLength(99))

            }
            tableDialogViewModel.isCreate.value = false
        }

        tableDialogViewModel.resultEvent.value = tableCallBack
        tableDialogViewModel.position.value = position
        tableDialogViewModel.areaEntity.value = areaEntity.copy()

        tableDialogViewModel.areaList.value = arrayEntities
        super.show(manager, tag)

    }

    /**
     * Click handlers reached through the binding's onClickPresenter. Each check returns true on
     * failure after focusing the offending field and showing a toast.
     */
    inner class DialogActions {
        private fun checkHourFee(): Boolean {
            val hourFee =tableDialogViewModel.tableEntity.value?.hourFee?:""

            if (StringUtils.isNull(hourFee)) {
                bind?.etAreaName?.requestFocus()
                ToastUtil.showToast(R.string.pos_hour_free_not_null)
                return true
            }
            return false
        }

        private fun checkMaxPerson(): Boolean {
            val maxPerson =tableDialogViewModel.tableEntity.value?.maxPerson?:""
            if (StringUtils.isNull(maxPerson)) {
                bind?.maxPerson?.requestFocus()
                ToastUtil.showToast(R.string.pos_person_not_null)
                return true
            }
            // Present values that parse to zero or less, such as "0" or "-2", get a separate
            // message.
            if (StringUtils.parseInt(maxPerson) <= 0) {
                bind?.maxPerson?.requestFocus()
                ToastUtil.showToast(R.string.pos_opentable_max_person)
                return true
            }
            return false
        }

        private fun validateInput(): Boolean {
            // Short-circuit order is name, max person, hour fee: with both name and max person
            // empty, only the name error appears.
            if (checkTableName() || checkMaxPerson() || checkHourFee()) {
                return true
            }
            return false
        }

        private fun checkTableName(): Boolean {
            val tableName =tableDialogViewModel.tableEntity.value?.tableName?:""

            // Both the raw and the trimmed name must pass, so a name made of spaces is judged by
            // its trimmed form.
            if (StringUtils.isNull(tableName) || StringUtils.isNull(tableName.trim())) {
                bind?.etTableName?.requestFocus()
                ToastUtil.showToast(R.string.pos_product_not_null)
                return true
            }
            if (tableName.contains("'")) {
                bind?.etTableName?.requestFocus()
                ToastUtil.showToast(R.string.pos_product_name_error)
                return true
            }
            return false
        }

        fun onConfirm() {
            // Validation runs before the network check, so bad input shows its own toast without
            // the network toast.
            if (validateInput()) return
            if (checkNetworkOk()) return
            tableDialogViewModel.editTable()
        }

        fun onDelete() {
            if (checkNetworkOk()) return
            tableDialogViewModel.deleteTable()
        }

        fun onSaveAndOpen() {
            if (validateInput()) return

            if (checkNetworkOk()) return
            tableDialogViewModel.createTableAndAdd()
        }

        fun onOpenTable() {
            if (checkNetworkOk()) return
            tableDialogViewModel.createTable()
        }


        fun onCancel() {
            this@TableDialog.dismiss()
        }

        fun onSelectArea() {
            selectAreaDialog.setItems(tableDialogViewModel.getAreaNames())
            selectAreaDialog.show()
        }

    }


}
