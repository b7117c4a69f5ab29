/*
 * A full-screen dialog for creating or editing an area. showAreaDialog loads either a blank entity
 * or a copy of the given one into AreaDialogViewModel, together with the listener and position,
 * and then shows the dialog. The inflated layout is data-bound to that view model and to
 * AreaDialogClickHandler. The handler's save, save-changes and delete actions run their name and
 * network checks before calling the view model. Toasts are driven by the view model's error
 * LiveData, and loading changes go to AreaDialogVisibilityObserver.
 */
package com.ixsalia.newopentable.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.ixsalia.entity.AreaEntity
import com.ixsalia.opentable.R
import com.ixsalia.opentable.databinding.AreaDialogBinding
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.util.NetworkUtils
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil
import app.order.callbacks.AreaActionListener

class AreaDialog : DialogFragment() {
    /**
     * The factory instance is passed as the lazy initializer, so it is invoked on first access to
     * build the view model.
     */
    private val areaDialogViewModel: AreaDialogViewModel by lazy(AreaDialogViewModelFactory(this))
    private val waitingDialog: WaitingDialog by lazy { WaitingDialog(requireActivity()) }
    private val areaDialogPresenter: AreaDataSource by lazy { AreaRemoteRepository() }
    private var bind: AreaDialogBinding? = null

    // Returns true when the network is unavailable
    private fun checkNetworkOk(): Boolean {
        // The toast is shown here as a side effect, so callers only need to return when this
        // yields true.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtil.showToast(R.string.please_check_network)
            return true
        }
        return false
    }

    private fun observeViewModel() {
        // Observers use viewLifecycleOwner, so they stop when the dialog's view is destroyed and
        // are registered again on each onCreateView.
        areaDialogViewModel.errorMessage.observe(viewLifecycleOwner, Observer { message ->
            if (!StringUtils.isNull(message)) {
                ToastUtil.showToast(message)
            }
        })
        areaDialogViewModel.errorResId.observe(viewLifecycleOwner, Observer { resId ->
            if (resId != 0) {
                ToastUtil.showToast(resId)
            }
        })
        areaDialogViewModel.loading.observe(viewLifecycleOwner, AreaDialogVisibilityObserver(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog window is created, for it to take
        // effect.
        setStyle(STYLE_NO_FRAME, R.style.dialog_fullscreenTranslucent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.area_dialog, container)
        bind = DataBindingUtil.bind(rootView)
        bind?.viewModel = areaDialogViewModel
        bind?.presenter = AreaDialogClickHandler()
        observeViewModel()
        return rootView
    }
    fun showAreaDialog(
        position: Int,
        area: AreaEntity?,
        areaCallBack: AreaActionListener,
        manager: FragmentManager,
        tag: String?,
    ) {
        // LiveData re-delivers its last value to new observers, so clearing errors first keeps a
        // stale message from toasting again when the view observes.
        areaDialogViewModel.resetErrors()
        // A null area means create mode, using areaID -1 and an empty name as the placeholder
        // entity.
        if (area ==null) {
            areaDialogViewModel.isCreate.value = true
            areaDialogViewModel.areaEntity.value = AreaEntity(areaID = -1, areaName = "")
            // bind stays null until the first onCreateView, so on the first show these focus and
            // keyboard steps are skipped.
            bind?.run {
                etAreaName.requestFocus()
                etAreaName.setEnabled(true)
            }
        } else {
            areaDialogViewModel.isCreate.value = false
            // Editing a data-class copy keeps the caller's AreaEntity untouched until a save
            // succeeds.
            areaDialogViewModel.areaEntity.value= area.copy(
                areaID = area.areaID,
            )
            bind?.run {
                ToastUtil.showKeyboard(etAreaName)
            }
        }
        areaDialogViewModel.areaCallback.value = areaCallBack
        areaDialogViewModel.position.value = position
        // All view model values are set before show, so the view binds to the new state when it is
        // created.
        super.show(manager, tag)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class AreaDialogClickHandler {
        fun onDelete() {
            // Delete skips name validation and only requires a network connection.
            if (checkNetworkOk()) {
                return
            }
            areaDialogViewModel.delete()
        }

        fun onCancel() {
            dismiss()
        }

        fun onSave() {
            // Name validation runs before the network check, so an invalid name gives only the
            // name toast.
            if (validateAreaName()) {
                return
            }
            if (checkNetworkOk()) {
                return
            }
            areaDialogViewModel.save()
        }

        fun onSaveChanges() {
            if (validateAreaName()) {
                return
            }
            if (checkNetworkOk()) {
                return
            }
            areaDialogViewModel.saveChanges()
        }

        /**
         * Returns true when the name is rejected, matching checkNetworkOk's convention. For
         * example, "   " fails the trimmed-empty check and "Bob's" fails the quote check.
         */
        private fun validateAreaName(): Boolean {
            val areaName = areaDialogViewModel.areaEntity.value?.areaName.orEmpty()
            if (StringUtils.isNull(areaName) || StringUtils.isNull(areaName.trim())
            ) {
                bind?.etAreaName?.requestFocus()
                ToastUtil.showToast(R.string.pos_product_not_null)
                return true
            }
            if (areaName.contains("'")) {
                bind?.etAreaName?.requestFocus()
                ToastUtil.showToast(R.string.pos_product_name_error)
                return true
            }
            return false
        }
    }


    companion object {
        /**
         * These internal accessors expose the dialog's private lazy presenter and waiting dialog
         * to other code in the same module.
         */
        internal fun getPresenterOf(dialog: AreaDialog) = dialog.areaDialogPresenter

        internal fun getWaitingDialogOf(dialog: AreaDialog) = dialog.waitingDialog
    }
}
