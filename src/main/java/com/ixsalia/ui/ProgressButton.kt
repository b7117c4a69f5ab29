/*
 * Shows a button that swaps its text label for a progress view while work runs. The constructor
 * inflates the progress_button layout into itself, then reads the styled attributes to set the
 * background, the label and the progress size. showProgress and hideProgress toggle the two
 * inflated children.
 */
package com.ixsalia.ui

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixsalia.infrastructure.R
import com.ixsalia.util.DensityUtils

class ProgressButton : RelativeLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        // Must come before applyAttributes, which reaches both children through findViewById and
        // finds them only once this layout is attached.
        LayoutInflater.from(context).inflate(R.layout.progress_button, this, true)
        context.obtainStyledAttributes(attr, R.styleable.ProgressButton).applyAttributes()
    }

    private fun TypedArray?.applyAttributes() = this?.run {
        val background = getResourceId(R.styleable.ProgressButton_pb_background, R.drawable.progress_button_bg)
        val textSize = getDimension(R.styleable.ProgressButton_pb_text_size, 20f)
        val textColor = getColor(R.styleable.ProgressButton_pb_text_color, resources.getColor(R.color.text_color_white))
        val text = getText(R.styleable.ProgressButton_pb_text)
        // The fallback is 32 dp turned into pixels; it is used as both the width and the height of
        // the progress view.
        val progressSize = getDimension(R.styleable.ProgressButton_pb_progress_size, DensityUtils.dpToPx(32f, resources).toFloat())

        setBackgroundResource(background)

        with(textView) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            setTextColor(textColor)
            setText(text)
        }

        with(progressBar) {
            layoutParams = layoutParams.apply {
                width = progressSize.toInt()
                height = progressSize.toInt()
            }
        }

        recycle()
    }

    /**
     * Each access looks the view up again; it is not cached.
     */
    val progressBar: View
        get() = findViewById(R.id.progress_bar) as View

    val textView: TextView
        get() = findViewById(R.id.text) as TextView

    /**
     * INVISIBLE rather than GONE keeps the space of both children, so the button keeps its size
     * when toggled.
     */
    fun hideProgress() {
        progressBar.visibility = View.INVISIBLE
        textView.visibility = View.VISIBLE
    }

    fun showProgress() {
        progressBar.visibility = View.VISIBLE
        textView.visibility = View.INVISIBLE
    }
}
