/*
 * Refreshes the table info form whenever the observed order changes, choosing its data source by
 * the view model's tableOrderResult. With no result or a false result it fills the form from
 * tableEntity with one person and an empty note; a true result fills it from tableOrderEntity,
 * including the stored billing times. Every findViewById goes through requireView, which throws if
 * the fragment has no view, so updates must arrive while the view exists. After any branch,
 * keyboard focus is requested.
 */
package com.ixsalia.newopentable.fragment

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.TableOrderEntity
import com.ixsalia.opentable.R

class TableInfoObserver<T>(private val tableInfoFragment: TableInfoFragment) :
    Observer<TableOrderEntity> {
    /**
     * The passed order only gates the update: a null value does nothing, and the fields shown are
     * read from the view model rather than from this argument.
     */
    override fun onChanged(tableOrder: TableOrderEntity?) {
        tableOrder?.let {
            val tableOrderResult: Boolean? =
                tableInfoFragment.viewModel?.tableOrderResult?.value
            // A null result and a false one fill the same fields from tableEntity; they differ
            // only in btnCancel, hidden here and shown in the false branch, and neither touches
            // the start and end time rows or their tags.
            if(tableOrderResult == null){
                tableInfoFragment.viewModel?.tableEntity?.value?.let{
                    // Area and table name are joined with no separator, e.g. area "Hall" and table
                    // "3" show "Hall3".
                    tableInfoFragment.requireView().findViewById<TextView>(R.id.tvTableName).text =
                        it.areaName + it.tableName
                    tableInfoFragment.requireView().findViewById<TextView>(R.id.tvTableMaxPerson).text =
                        it.maxPerson
                    // Party size restarts at one for a table without a stored order.
                    tableInfoFragment.requireView().findViewById<EditText>(R.id.etTablePerson).setText(
                        "1")
                    tableInfoFragment.requireView().findViewById<EditText>(R.id.etHourlyFee).setText(
                        it.hourFee)
                    tableInfoFragment.binding?.tvOrderNote?.text = ""
                    // Row visibility follows the app-wide timer preference here, but the order's
                    // own isOpenTimer in the true branch.
                    tableInfoFragment.setInfoRowsVisible(RootApplication.getIxsaliaPreferenceManager().isOpenTimer())
                    tableInfoFragment.binding?.btnCancel?.visibility = View.GONE

                }
            } else {
                if (!tableOrderResult) {
                    tableInfoFragment.viewModel?.tableEntity?.value?.let {
                        tableInfoFragment.requireView().findViewById<TextView>(R.id.tvTableName).text =
                            it.areaName + it.tableName
                        tableInfoFragment.requireView().findViewById<TextView>(R.id.tvTableMaxPerson).text =
                            it.maxPerson
                        tableInfoFragment.requireView().findViewById<EditText>(R.id.etTablePerson).setText(
                            "1")
                        tableInfoFragment.requireView().findViewById<EditText>(R.id.etHourlyFee).setText(
                            it.hourFee)
                        tableInfoFragment.binding?.tvOrderNote?.text = ""
                        tableInfoFragment.setInfoRowsVisible(RootApplication.getIxsaliaPreferenceManager().isOpenTimer())
                        tableInfoFragment.binding?.btnCancel?.visibility = View.VISIBLE

                    }
                } else {
                    // A true result reads tableOrderEntity instead; if that is null the form is
                    // left as it was, though focus is still requested.
                    tableInfoFragment.viewModel?.tableOrderEntity?.value?.let {
                        tableInfoFragment.requireView().findViewById<TextView>(R.id.tvTableName).text =
                            it.tableEntity.areaName + it.tableEntity.tableName
                        tableInfoFragment.requireView().findViewById<TextView>(R.id.tvTableMaxPerson).text =
                            it.tableEntity.maxPerson
                        tableInfoFragment.requireView().findViewById<EditText>(R.id.etTablePerson).setText(
                            it.person)
                        tableInfoFragment.requireView().findViewById<EditText>(R.id.etHourlyFee).setText(
                            it.hourFee.toString())
                        tableInfoFragment.binding?.tvOrderNote?.text = it.orderNote
                        tableInfoFragment.binding?.btnCancel?.visibility = View.VISIBLE
                        // A zero start time means billing has not started, so the person_info_null
                        // placeholder is shown instead of a formatted time.
                        if (it.billingStartTime == 0L) {
                            tableInfoFragment.binding?.tvStartTime?.text = tableInfoFragment.getString(
                                R.string.person_info_null
                            )
                        } else {
                            // The fragment's shared time object is set to the timestamp and then
                            // formatted with the fragment's format; the end time below reuses and
                            // overwrites the same object.
                            tableInfoFragment.time?.set(it.billingStartTime)
                            tableInfoFragment.binding?.tvStartTime?.text =
                                tableInfoFragment.time?.format(tableInfoFragment.format)
                        }
                        // The same zero rule applies to the end time.
                        if (it.billingEndTime == 0L) {
                            tableInfoFragment.binding?.tvEndTime?.text = tableInfoFragment.getString(
                                R.string.person_info_null
                            )
                        } else {
                            tableInfoFragment.time?.set(it.billingEndTime)
                            tableInfoFragment.binding?.tvEndTime?.text =
                                tableInfoFragment.time?.format(tableInfoFragment.format)
                        }
                        tableInfoFragment.setInfoRowsVisible(it.isOpenTimer)
                        // Tags keep the raw timestamps as strings, so an unset time is stored as
                        // "0" while the text shows the placeholder.
                        tableInfoFragment.binding?.tvStartTime?.tag = it.billingStartTime.toString()
                        tableInfoFragment.binding?.tvEndTime?.tag = it.billingEndTime.toString()
                    }
                }
            }
            // Runs after every branch, including when no entity was available to fill the form.
            tableInfoFragment.requestKeyboardFocus()



        }
    }
}
