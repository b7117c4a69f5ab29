/*
 * Edits table details in a nested fragment that borrows viewModel2 from its grandparent
 * TableListDialog, so it must sit exactly two fragment levels below that dialog. onCreate has to
 * run before onCreateView, because the observer registration reads viewModel. onCreateView
 * inflates the binding, wires each input to a small listener class that holds this fragment, and
 * observes tableOrderEntity. Those listeners call back into the internal helpers for row
 * visibility, pickers, messages and focus. View-bound fields are cleared in onDestroyView and
 * fragment-bound ones in onDestroy.
 */
package com.ixsalia.newopentable.fragment

import android.os.Bundle
import android.text.format.Time
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.ixsalia.newopentable.dialog.TableListDialogViewModel
import com.ixsalia.opentable.R
import com.ixsalia.opentable.databinding.TableInfoFragmentBinding
import com.ixsalia.ui.dialog.DateTimeDialog
import com.ixsalia.ui.dialog.EditTextDialog
import com.ixsalia.ui.keybord.SoftKeyboard
import com.ixsalia.util.ActivityUtil

/**
 * 桌台信息编辑页：inflate `table_info_fragment`，为输入框配置 SoftKeyboard，
 * 与祖父级 [com.ixsalia.newopentable.dialog.TableListDialog] 共用同一个 ViewModel。
 */
class TableInfoFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so the !! reads below are valid only
     * inside that window.
     */
    internal var binding: TableInfoFragmentBinding? = null
        private set

    /**
     * Created on first picker use and dropped with the view, so a later view builds a fresh
     * dialog.
     */
    private var dateTimeDialog: DateTimeDialog? = null

    internal var time: Time? = null
        private set
    /**
     * strftime-style pattern handed to DateTimeDialog: four-digit year, month, day, then 24-hour
     * hour and minute.
     */
    internal val format: String = "%Y-%m-%d %H:%M"

    /**
     * Shared with the grandparent dialog rather than owned here. It is set in onCreate and
     * released in onDestroy.
     */
    internal var viewModel: TableListDialogViewModel? = null
        private set

    internal fun viewModel() = viewModel

    internal fun binding() = binding

    /**
     * Created on the first displayMessage call and reused for every later message.
     */
    private var messageDialog: EditTextDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        time = Time()
        // 取父 Fragment 的父 Fragment（TableListDialog）的 ViewModel。
        viewModel = (requireParentFragment().requireParentFragment() as com.ixsalia.newopentable.dialog.TableListDialog).viewModel2
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.table_info_fragment, container, false)
        initView()
        // The observer is tied to viewLifecycleOwner, so it is removed with each view rather than
        // living as long as the fragment.
        observeOrderEntity()
        // binding was assigned just above, so the !! holds here.
        return binding!!.root
    }

    override fun onDestroy() {
        // time and viewModel are set only in onCreate, so they go with the fragment, not its view.
        time = null
        viewModel = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        binding = null
        dateTimeDialog = null
        super.onDestroyView()
    }

    private fun observeOrderEntity() {
        viewModel?.tableOrderEntity?.observe(viewLifecycleOwner, TableInfoObserver<Any>(this))
    }

    /**
     * INVISIBLE keeps the rows' layout space, so the fields around them do not shift when they are
     * hidden.
     */
    private fun hideInfoRows() {
        binding?.llHourlyFee?.visibility = View.INVISIBLE
        binding?.llStartTime?.visibility = View.INVISIBLE
        binding?.llEndTime?.visibility = View.INVISIBLE
    }

    private fun showInfoRows() {
        binding?.llHourlyFee?.visibility = View.VISIBLE
        binding?.llStartTime?.visibility = View.VISIBLE
        binding?.llEndTime?.visibility = View.VISIBLE
    }

    internal fun setInfoRowsVisible(visible: Boolean) {
        if (visible) showInfoRows() else hideInfoRows()
    }

    internal fun showDateTimePicker(textView: TextView) {
        // The listener is attached only when the dialog is created, so it is not stacked on
        // repeated calls.
        if (dateTimeDialog == null) {
            dateTimeDialog = DateTimeDialog(requireActivity(), format)
            dateTimeDialog?.setOnDateTimeSelectedListener(DateTimeSelectListener())
        }
        // The same dialog serves every time field; each call passes the TextView that asked for
        // it.
        dateTimeDialog?.bindAndShow(textView)
    }

    internal fun displayMessage(message: String) {
        if (messageDialog == null) {
            messageDialog = EditTextDialog(requireActivity())
            messageDialog?.setOnEditConfirmListener(OrderNoteListener(this))
        }
        // The content is replaced on every call, even while the dialog is already visible.
        messageDialog?.setContent(messageDialog?.getSpannableStringBuilder(message))
        // show() runs only when the dialog is not already on screen, so repeated calls just
        // refresh its text.
        if (!messageDialog!!.isShowing) {
            messageDialog!!.show()
        }
    }

    private fun initView() {
        // initView is called only from onCreateView after binding is set, so the non-null local is
        // valid.
        val binding = binding!!
        val keyboard = SoftKeyboard.create(binding.root)
        // Both numeric inputs that get SoftKeyboard focus listeners also have disableSoftInput
        // applied.
        activity?.window?.let { ActivityUtil.disableSoftInput(it, binding.etTablePerson) }
        activity?.window?.let { ActivityUtil.disableSoftInput(it, binding.etHourlyFee) }
        binding.etTablePerson.onFocusChangeListener =
            KeyboardFocusListener(keyboard)
        binding.etHourlyFee.onFocusChangeListener =
            HourlyFeeFocusListener(keyboard)
        binding.tvStartTime.setOnClickListener(PickTimeClickListener(binding.tvStartTime, this))
        binding.ivStartTime.setOnClickListener(
            ClearTextClickListener(
                binding.tvStartTime,
                this
            )
        )
        binding.tvEndTime.setOnClickListener(PickDateClickListener(binding.tvEndTime, this))
        binding.ivEndTime.setOnClickListener(
            ClearDateClickListener(
                binding.tvEndTime,
                this
            )
        )
        binding.llOrderNote.setOnClickListener(TrimOrderNoteClickListener(this))
        binding.btnSure.setOnClickListener(TableInfoConfirmClickListener(this))
        binding.btnCancel.setOnClickListener(TableStateClickListener(this))
        // Focus goes to the person-count field only after this wiring is done.
        showKeyboardDelayed()
    }

    /**
     * 延后 50ms 让 etTablePerson 获取焦点。
     */
    internal fun requestKeyboardFocus() {
        binding?.etTablePerson?.postDelayed(FocusPersonInputRunnable(this), 50)
    }

    private fun showKeyboardDelayed() {
        binding?.etTablePerson?.postDelayed({
            // binding is read again when the post runs; if the view was destroyed within the 50
            // ms, the focus request is skipped.
            val b = binding ?: return@postDelayed
            b.etTablePerson.requestFocus()
        }, 50)
    }
}
