/*
 * A dialog with a title, a labelled text field and two text buttons, all taken from one layout
 * that init inflates. Every setter runs through applyBlock and returns the dialog, so calls can be
 * chained, and many public methods are second names for the same views and listeners. Until a
 * caller replaces it, the positive button only dismisses the dialog. Each key or touch event first
 * writes the current time to RootApplication.sStartTime. show focuses the field 100 ms after
 * showing, and dismiss hides the keyboard before closing.
 */
package com.ixsalia.smartorder.common.ui

import android.app.Dialog
import android.content.Context
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ixsalia.basic.RootApplication
import com.ixsalia.eleme.R
import com.ixsalia.util.ToastUtil

open class SimpleInputDialog(context: Context) : Dialog(context, R.style.pos_dialog) {

    /**
     * The finders look views up again on every call instead of caching them, and they resolve
     * against the layout set in init.
     */
    private fun findTitleTextView(): TextView = findViewById(androidx.media.R.id.title)

    fun getInputField() : EditText = findViewById(com.ixsalia.tableorder.R.id.et_field)
    fun getFieldLabel() : TextView = findViewById(com.ixsalia.tableorder.R.id.tv_field)

    private fun findPositiveTextView(): TextView = findViewById(com.ixsalia.tableorder.R.id.tv_positive)
    private fun findNegativeTextView(): TextView = findViewById(com.ixsalia.tableorder.R.id.tv_negative)

    init {
        // The layout has to be set before setPositiveClick on the next lines, because that call
        // looks up the positive button inside this layout.
        setContentView(com.ixsalia.tableorder.R.layout.text_input_dialog)
        setCanceledOnTouchOutside(true)
        // A view keeps one click listener, so a later setPositiveClick, setOnInputClick or
        // setPositiveListener replaces this dismiss, and after that the caller must dismiss the
        // dialog itself.
        setPositiveClick { dismiss() }
    }

    // Runs the block on this dialog and returns the dialog for chaining
    private fun applyBlock(block: (SimpleInputDialog) -> Unit): SimpleInputDialog {
        block(this)
        return this
    }

    fun setContentResId(messageId: Int) = applyBlock { it.findTitleTextView().setText(messageId) }

    override fun dismiss() {
        // This runs before super.dismiss so that the view that currently has focus is still the
        // one passed in.
        ToastUtil.hideKeyboard(context, currentFocus)
        super.dismiss()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The timestamp is written for every key event, and for every touch event below, before
        // normal dispatch.
        RootApplication.sStartTime = System.currentTimeMillis()
        return super.dispatchKeyEvent(event)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        RootApplication.sStartTime = System.currentTimeMillis()
        return super.dispatchTouchEvent(event)
    }

    fun setPositiveClick(onClick: (View?) -> Unit): SimpleInputDialog = applyBlock { it.findPositiveTextView().setOnClickListener { view -> onClick(view) } }

    fun setNegativeClick(onClick: (View?) -> Unit): SimpleInputDialog = applyBlock { it.findNegativeTextView().setOnClickListener { view -> onClick(view) } }

    fun setOnInputClick(onClick: (View, Dialog, String) -> Unit) : SimpleInputDialog = applyBlock {
        // The callback gets the dialog itself and the field text as read at click time, not when
        // the listener is set.
        it.findPositiveTextView().setOnClickListener { view -> onClick(view, this, getInputField().text.toString()) }
    }

    fun configure(block: (SimpleInputDialog) -> Unit): SimpleInputDialog = applyBlock { block(it) }

    // Callers that bind the dialog in one block (hint, text, title, confirm action) use these names.
    fun setBinder(block: (SimpleInputDialog) -> Unit): SimpleInputDialog = configure(block)

    fun getEditText(): EditText = getInputField()

    fun setTitleResource(titleId: Int): SimpleInputDialog = setContentResId(titleId)

    fun setOnConfirmListener(onConfirm: (View, Dialog, String) -> Unit): SimpleInputDialog = setOnInputClick(onConfirm)

    fun setMessage(text: CharSequence): SimpleInputDialog = applyBlock { it.findTitleTextView().text = text }

    // Names used by the binder helpers (FirstButtonBinder, SimpleConfirmButtonBinder ...).
    // The first button is the left one in the layout (negative), the second the right one (positive).
    fun getFirstButton(): TextView = findNegativeTextView()

    fun getSecondButton(): TextView = findPositiveTextView()

    fun getFieldInput(): EditText = getInputField()

    fun getTitleView(): TextView = findTitleTextView()

    fun setTitleText(text: CharSequence): SimpleInputDialog = setMessage(text)

    /**
     * This works like setPositiveClick, but the callback takes a non-null View.
     */
    fun setPositiveListener(onClick: (View) -> Unit): SimpleInputDialog = applyBlock { it.findPositiveTextView().setOnClickListener { view -> onClick(view) } }

    override fun show() {
        super.show()
        // The runnable looks up the field again when it fires, 100 ms after the dialog is shown.
        getInputField().postDelayed({ getInputField().requestFocus() }, 100)
    }
}
