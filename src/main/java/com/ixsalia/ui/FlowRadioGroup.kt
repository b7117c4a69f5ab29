/*
 * Lays out a RadioGroup's children in wrapping rows, left to right, starting a new row whenever
 * the next child would cross the right padding edge. onMeasure measures every child, then runs the
 * same row walk to find the widest row and the sum of row heights, plus padding. onLayout repeats
 * that walk with the final width to place each child. Both passes cast child params to
 * MarginLayoutParams. Checked-state handling is inherited from RadioGroup.
 */
package com.ixsalia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup

class FlowRadioGroup : RadioGroup {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs:AttributeSet) : super(context, attrs)

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val childCount = childCount
        var left = paddingLeft
        var top = paddingTop
        var lineHeight = 0

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) {
                continue
            }
            val lp = child.layoutParams as ViewGroup.MarginLayoutParams
            // r - l is this view's width. With width 300, padding 10, left 200 and margins 5+5, an
            // 80-wide child gives 300 and stays on the row; an 81-wide child wraps.
            if ((left + lp.leftMargin + child.measuredWidth + lp.rightMargin + paddingRight > r - l)) {
                left = paddingLeft
                top += lineHeight
                // The new row's height starts from this child alone, not from the previous row.
                lineHeight = getChildAt(i).measuredHeight + lp.topMargin + lp.bottomMargin
            } else {
                lineHeight = Math.max(lineHeight, child.measuredHeight + lp.topMargin + lp.bottomMargin)
            }
            val leftChild = lp.leftMargin + left
            val topChild = lp.topMargin + top
            val rightChild = leftChild + child.measuredWidth
            val bottomChild = topChild + child.measuredHeight
            child.layout(leftChild, topChild, rightChild, bottomChild)
            left += lp.leftMargin + child.measuredWidth + lp.rightMargin
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Get width and height and mode
        val sizeWidth = MeasureSpec.getSize(widthMeasureSpec)
        val modeWidth = MeasureSpec.getMode(widthMeasureSpec)
        val sizeHeight = MeasureSpec.getSize(heightMeasureSpec)
        val modeHeight = MeasureSpec.getMode(heightMeasureSpec)

        // Wrap children
        measureChildren(widthMeasureSpec, heightMeasureSpec)

        // Store the total width and total height
        var totalWidth = 0
        var totalHeight = 0

        // Store the maximum width
        var maxWidth = 0

        // Assist variables
        var left = 0
        var line = 0

        for (i in 0 until childCount) {
            val child=getChildAt(i)
            val lp = child.layoutParams as ViewGroup.MarginLayoutParams
            // Make child measurements to variables
            val gone = child.visibility == View.GONE
            val childWidth = if (gone) 0 else child.measuredWidth + lp.leftMargin + lp.rightMargin
            val childHeight = if (gone) 0 else child.measuredHeight + lp.topMargin + lp.bottomMargin

            // Here left excludes paddingLeft, so both paddings are added. In UNSPECIFIED width
            // mode nothing wraps, and all children form one row. GONE children count as zero size
            // and never start a row.
            if (!gone && modeWidth != MeasureSpec.UNSPECIFIED && left + childWidth + paddingLeft+paddingRight > sizeWidth) {
                maxWidth = Math.max(left, maxWidth)
                totalHeight += line
                left = childWidth
                line = childHeight
            } else {
                left += childWidth
                line = Math.max(line, childHeight)
            }

            // The last child closes the final row, even when it is GONE. With no children, only
            // the padding is reported.
            if (i == childCount - 1) {
                totalHeight += line
                maxWidth = Math.max(left, maxWidth)
            }
        }
        // Check the mode of spec
        totalWidth = maxWidth+paddingLeft+paddingRight
        totalHeight += paddingTop+paddingBottom
        // EXACTLY keeps the size it was given; any other mode reports the wrapped totals.
        setMeasuredDimension(if (modeWidth == MeasureSpec.EXACTLY) sizeWidth else totalWidth, if (modeHeight == MeasureSpec.EXACTLY) sizeHeight else totalHeight)
    }
}
