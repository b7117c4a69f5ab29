/*
 * Shows the move-table message panel tied to TableListDialogViewModel, switching between four
 * modes that decide which section is visible and how the target table label reads. Observers on
 * selectedTable and isMoveTable are given this fragment, and applySectionState and
 * applyTableInfoState are the module-visible entry points for switching modes. Cancel and confirm
 * taps go to their own listeners. All view access goes through the nullable binding, so any update
 * made while it is null is silently skipped.
 */
package com.ixsalia.newopentable.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.ixsalia.newopentable.dialog.TableListDialogViewModel
import com.ixsalia.opentable.R
import com.ixsalia.opentable.databinding.TableMessageFragmentBinding

/**
 * Modes 1–4 follow isMoveTable and the table picked in move mode. Checkout shows clEmptyTable,
 * assign shows clChangeTable, and change and occupied both show clChange.
 */
class TableMessageFragment : Fragment() {

    private val modeCheckout = 1
    private val modeAssign = 2
    private val modeChangeTable = 3
    private val modeOccupied = 4

    /**
     * Created on first access by using ParentViewModelProvider(this) as the lazy initializer, so
     * nothing is resolved until observeViewModel runs.
     */
    internal val tableListDialogViewModel: TableListDialogViewModel by lazy(ParentViewModelProvider(this))
    /**
     * Only the assign, change and occupied modes are exposed; checkout has no internal alias.
     */
    internal val assignState = modeAssign
    internal val changeState = modeChangeTable
    internal val occupiedState = modeOccupied

    internal fun applySectionState(state: Int) = updateSections(state)

    internal fun applyTableInfoState(state: Int) = updateTableInfo(state)
    private var binding: TableMessageFragmentBinding? = null

    private fun observeViewModel() {
        // A table picked in move mode shows where the order goes (free, or occupied and shared);
        // entering move mode shows the assign section.
        tableListDialogViewModel.selectedTable.observe(viewLifecycleOwner, MessageStateObserver<Any>(this))
        tableListDialogViewModel.isMoveTable.observe(viewLifecycleOwner, MoveTableStateObserver<Any>(this))
    }

    private fun updateTableInfo(state: Int) {
        // 更新目标台桌信息
        binding?.let {
            // The occupied mode marks clChange as activated; every other mode clears it.
            it.clChange?.let { view ->
                view.isActivated = (state == modeOccupied)
            }
        }

        if (state == modeChangeTable) {
            binding?.let {
                it.tvChangeTableError?.let { view ->
                    val table = tableListDialogViewModel.selectedTable.value
                    view.text = table?.let { t ->
                        "${t.tableName}（${t.maxPerson}${getString(R.string.person_unit)}）"
                    }
                }
            }
            // A plain table change hides the occupied warning.
            binding?.let {
                it.tvChangeTableOccupy?.let { view ->
                    view.visibility = View.GONE
                }
            }
        } else if (state == modeOccupied) {
            // With no selected table, the occupied mode leaves the label and warning as they were;
            // only the activation above applies.
            tableListDialogViewModel.selectedTable.value?.let {
                binding?.let { b ->
                    b.tvChangeTableError?.let { view ->
                        view.text = "${it.tableName}（${it.maxPerson}${getString(R.string.person_unit)}）"
                    }
                }
                // The warning text is set first and then made visible below.
                binding?.let { b ->
                    b.tvChangeTableOccupy?.let { view ->
                        view.text = "此位置已占用，切换后此位置上会多一张不同的订单"
                    }
                }
                binding?.let { b ->
                    b.tvChangeTableOccupy?.let { view ->
                        view.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private fun updateSections(state: Int) {
        // For modes 1 to 4 exactly one of the three sections is flagged visible; any other value
        // flags none.
        binding?.clEmptyTable?.visibility = VisibilityMapper(state == modeCheckout)
        binding?.clChangeTable?.visibility = VisibilityMapper(state == modeAssign)
        binding?.clChange?.let {
            it.visibility = VisibilityMapper(state == modeChangeTable || state == modeOccupied)
            // Repeats the activation set in updateTableInfo, so the section is styled right even
            // when only this method runs.
            it.isActivated = (state == modeOccupied)
        }
    }

    private fun setListener() {
        binding?.let {
            // tvCancel and tvConfirm are reached without null checks, so the layout must contain
            // both.
            it.tvCancel.setOnClickListener(CancelMoveClickListener(this))
        }
        binding?.let {
            it.tvConfirm.setOnClickListener(MoveTableClickListener(this))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the returned root is added to the container by the fragment
        // framework.
        val root = inflater.inflate(R.layout.table_message_fragment, container, false)
        root?.let {
            // binding is set before observers and listeners are wired, since both only act through
            // it.
            binding = DataBindingUtil.bind(it)
        }
        // Observers use viewLifecycleOwner, so they are removed when the view is destroyed.
        observeViewModel()
        setListener()
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
