package com.ixsalia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class FlowViewGroup : ViewGroup {
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?) : super(context)

    /**
     * Both layout passes cast every child's params to MarginLayoutParams, so children must carry
     * them; XML children get them from here, children added in code without params from the default.
     */
    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        var left : Int = paddingLeft
        var top : Int = paddingTop

        val maxWidth = measuredWidth
        val maxHeight = measuredHeight
        val childCount = childCount
        var lineMaxHeight = 0
        for (i in 0..childCount - 1) {
            val child = getChildAt(i)

            if (child.visibility == View.GONE) {
                continue
            }
            val layoutParams = child.layoutParams as MarginLayoutParams

            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight

            val width = childWidth + layoutParams.leftMargin + layoutParams.rightMargin

            // Wrap to the next line when the child does not fit
            if (left + width > maxWidth - paddingRight) {
                // A child wider than the row is still placed; on the first line it wraps with no
                // height added and overflows the right edge.
                left = paddingLeft
                top += lineMaxHeight
                lineMaxHeight = 0
            }

            val cl = left + layoutParams.leftMargin
            val ct = top + layoutParams.topMargin
            val cr = cl + childWidth
            val cb = ct + childHeight
            child.layout(cl, ct, cr, cb)

            left += width
            // The line height is the tallest margin box so far; it moves top down only at the next
            // wrap.
            lineMaxHeight = Math.max(lineMaxHeight, childHeight + layoutParams.topMargin + layoutParams.bottomMargin)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        val sizeWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val sizeHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        var width: Int = 0
        var height = 0

        // When both dimensions are exact, the specs are used as given and the flow size is not
        // computed; the children are still measured for onLayout.
        if (widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
            measureChildren(widthMeasureSpec, heightMeasureSpec)
            width = sizeWidth
            height = sizeHeight
        } else {
            var lineWidth = 0
            var lineHeight = 0
            val childCount = childCount
            for (i in 0..childCount - 1) {
                val child = getChildAt(i)
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
                val layoutParams = child.layoutParams as MarginLayoutParams

                // A gone child takes no room, as onLayout skips it.
                val gone = child.visibility == View.GONE
                val childWidth = if (gone) 0 else child.measuredWidth + layoutParams.leftMargin + layoutParams.rightMargin
                val childHeight = if (gone) 0 else child.measuredHeight + layoutParams.topMargin + layoutParams.bottomMargin

                // Rows wrap inside the padding, as in onLayout. Example: 300 inside the padding
                // and children 120 wide including margins: 120+120=240 fits, the third makes 360
                // and wraps, giving width 240 and two lines of height.
                if (lineWidth + childWidth > sizeWidth - paddingLeft - paddingRight) {
                    width = Math.max(width, lineWidth)
                    height += lineHeight
                    lineHeight = childHeight
                    lineWidth = childWidth

                } else {
                    lineHeight = Math.max(lineHeight, childHeight)
                    lineWidth += childWidth
                }

                // The last child closes the open line; with no children only the padding is left.
                if (i == childCount - 1) {
                    width = Math.max(width, lineWidth)
                    height += lineHeight
                }

            }
        }

        // An exact dimension is kept as given; a measured one adds the padding.
        setMeasuredDimension(if (widthMode == View.MeasureSpec.EXACTLY) sizeWidth else width + paddingLeft + paddingRight,
                if (heightMode == View.MeasureSpec.EXACTLY) sizeHeight else height + paddingTop + paddingBottom)
    }
}
