package com.ixsalia.ui

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton

/**
 * A LinearLayout that flows its children into wrapping rows and keeps a single
 * selection among the RadioButtons it contains, including nested ones.
 */
class FlowParentRadioGroup : LinearLayout {
    // holds the checked id; the selection is empty by default
    private var checkedRadioButtonId = View.NO_ID
    // radio buttons collected from the added children
    private var radioButtons: ArrayList<RadioButton>? = null
    // listener for radiobutton checked-state change.
    private var mOnCheckedChangeListener: OnCheckedChangeListener? = null

    // listener for the purposes of keeping track of radio buttons in this group.
    private var hierarchyListener: HierarchyChangeListener? = null

    // a flag used to indicate that the child change is caused by ourselves.
    private var updatingChecked = false

    // listener for the purposes of getting click of a radio button
    private var clickListener: View.OnClickListener? = null

    constructor(context: Context?) : super(context) {
        orientation = VERTICAL
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    /**
     * Registers every RadioButton at any depth and lets the last pre-checked one become the
     * selection.
     */
    private fun collectRadioButtons(rootLayout:ViewGroup) {
        for (i in 0 until rootLayout.childCount) {
            if (rootLayout.getChildAt(i) is RadioButton) {
                radioButtons!!.add(rootLayout.getChildAt(i) as RadioButton)
                val button = rootLayout.getChildAt(i) as RadioButton
                // If the radiobutton that has been checked before adding in this RadioGroup.
                if (button.isChecked) {
                    updatingChecked = true
                    // If the RadioGroup have already got a checked RadioButton
                    if (checkedRadioButtonId != View.NO_ID) {
                        setCheckedStateForView(checkedRadioButtonId, false)
                    }
                    updatingChecked = false
                    if (button.id == View.NO_ID) {
                        button.id = button.hashCode()
                    }
                    setCheckedId(button.id)
                }
            } else if(rootLayout.getChildAt(i) is ViewGroup) {
                collectRadioButtons(rootLayout.getChildAt(i) as ViewGroup)
            }
        }
    }

    private fun init() {
        clickListener = RadioClickListener()

        hierarchyListener = HierarchyChangeListener()
        // Goes to super directly because the override below only stores a user listener inside
        // hierarchyListener.
        super.setOnHierarchyChangeListener(hierarchyListener)

        radioButtons = arrayListOf()
    }

    /**
     * Notifies on every call, even when the id is unchanged.
     */
    private fun setCheckedId(id: Int) {
        checkedRadioButtonId = id
        mOnCheckedChangeListener?.onCheckedChanged(this, checkedRadioButtonId)
    }

    /**
     * Does nothing when the id is not found in this view's tree or is not a RadioButton. The
     * listener fires only on a real state change, so unchecking an already unchecked button stays
     * silent.
     */
    private fun setCheckedStateForView(viewId: Int, checked: Boolean) {
        val checkedView = findViewById<View>(viewId)
        if (null != checkedView && checkedView is RadioButton) {
            val changed = checkedView.isChecked != checked
            checkedView.isChecked = checked
            if (null != mOnCheckedChangeListener && changed) {
                mOnCheckedChangeListener!!.onCheckedChanged(this, checkedView.id)
            }
        }
    }

    /**
     * A pre-checked button added later takes over the selection: the earlier one is unchecked
     * first, so the listener hears the old id and then the new one. This runs before
     * super.addView, while the earlier button is still found by findViewById.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        if (child is RadioButton) {
            radioButtons!!.add(child)
            val button = child as RadioButton
            // If the radiobutton that has been checked before adding in this RadioGroup.
            if (button.isChecked) {
                updatingChecked = true
                // If the RadioGroup have already got a checked RadioButton
                if (checkedRadioButtonId != View.NO_ID) {
                    setCheckedStateForView(checkedRadioButtonId, false)
                }
                updatingChecked = false
                if (button.id == View.NO_ID) {
                    button.id = button.hashCode()
                }
                setCheckedId(button.id)
            }
        } else if (child is ViewGroup) {
            collectRadioButtons(child)
        }

        super.addView(child, index, params)
    }

    override fun checkLayoutParams(p: ViewGroup.LayoutParams): Boolean {
        return p is LayoutParams
    }

    /**
     * Stores the checked id without changing any button or notifying the listener.
     *
     * @param id the id to store as checked
     *
     * @see .getCheckedRadioButtonId
     */
    fun setCheckedRadioButtonId(id: Int) {
        this.checkedRadioButtonId = id
    }

    fun getCheckedRadioButtonId(): Int {
        return checkedRadioButtonId
    }

    /**
     * The id is set here only if a checked child was added during inflation or the setter was
     * called. Its button is rechecked and the listener notified once inflation ends.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        // checks the appropriate radio button as requested in the XML file
        if (checkedRadioButtonId != View.NO_ID) {
            updatingChecked = true
            setCheckedStateForView(checkedRadioButtonId, true)
            updatingChecked = false
            setCheckedId(checkedRadioButtonId)
        }
    }

    /**
     * <p>Interface definition for a callback to be invoked when the checked
     * radio button changed in this group.</p>
     */
    interface OnCheckedChangeListener {
        /**
         * <p>Called when the checked radio button has changed.</p>
         *
         * @param group     the group in which the checked radio button has changed
         * @param checkedId the unique identifier of the radio button whose checked state changed
         */
        fun onCheckedChanged(group: FlowParentRadioGroup?, checkedId: Int)
    }

    /**
     * <p>This set of layout parameters defaults the width and the height of
     * the children to {@link #WRAP_CONTENT} when they are not specified in the
     * XML file. Otherwise, this class used the value read from the XML file.</p>
     */
    class LayoutParams : LinearLayout.LayoutParams {
        constructor(c: Context?, attrs: AttributeSet?) : super(c, attrs)

        constructor(w: Int, h: Int) : super(w, h)

        /**
         * A missing layout_width or layout_height falls back to WRAP_CONTENT instead of failing
         * inflation.
         */
        override fun setBaseAttributes(a: TypedArray, widthAttr: Int, heightAttr: Int) {
            width = if (a.hasValue(widthAttr)) {
                a.getLayoutDimension(widthAttr, "layout_width")
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
            height = if (a.hasValue(heightAttr)) {
                a.getLayoutDimension(heightAttr, "layout_height")
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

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
            // This cast holds because checkLayoutParams accepts only LayoutParams, which extends
            // LinearLayout.LayoutParams.
            val lp = child.layoutParams as MarginLayoutParams
            // Wraps when the child's margin box plus right padding would pass the width r - l. For
            // example, with width 300, both paddings 10, left 200 and a child 80 wide with margins
            // 5 and 5: 200 + 90 + 10 = 300 is not greater, so the child stays on the row.
            if ((left + lp.leftMargin + child.measuredWidth + lp.rightMargin + paddingRight > r - l)) {
                left = paddingLeft
                top += lineHeight
                // The new row starts from this child's height alone. The finished row's height has
                // already been added to top.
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
            val lp = child.layoutParams as MarginLayoutParams
            // Make child measurements to variables
            val gone = child.visibility == View.GONE
            val childWidth = if (gone) 0 else child.measuredWidth + lp.leftMargin + lp.rightMargin
            val childHeight = if (gone) 0 else child.measuredHeight + lp.topMargin + lp.bottomMargin

            // An oversized first child trips this test with left 0, which adds an empty row of 0
            // and then gives the child its own row.
            if (!gone && modeWidth != MeasureSpec.UNSPECIFIED && left + childWidth + paddingLeft+paddingRight > sizeWidth) {
                maxWidth = Math.max(left, maxWidth)
                totalHeight += line
                left = childWidth
                line = childHeight
            } else {
                left += childWidth
                line = Math.max(line, childHeight)
            }

            // The loop only closes a row when the next child wraps, so the last row's height and
            // width are added here. With no children, both stay 0 and only padding is reported.
            if (i == childCount - 1) {
                totalHeight += line
                maxWidth = Math.max(left, maxWidth)
            }
        }
        // Check the mode of spec
        totalWidth = maxWidth+paddingLeft+paddingRight
        totalHeight += paddingTop+paddingBottom
        // In any mode other than EXACTLY, the wrapped content size is reported.
        setMeasuredDimension(if (modeWidth == MeasureSpec.EXACTLY) sizeWidth else totalWidth, if (modeHeight == MeasureSpec.EXACTLY) sizeHeight else totalHeight)
    }

    /**
     * Sets the on-hierarchy-change listener for direct children. Overrides the
     * existing [ViewGroup.OnHierarchyChangeListener] listener, if there
     * was one. Will not be called for grandchildren.
     *
     * @param listener the hierarchy-change listener to set
     */
    override fun setOnHierarchyChangeListener(listener: ViewGroup.OnHierarchyChangeListener?) {
        // the user listener is delegated to our pass-through listener
        hierarchyListener?.mOnHierarchyChangeListener = listener
    }

    private fun attachClickListenersTo(rootLayout:ViewGroup){
        for (i in 0 until rootLayout.childCount) {
            if (rootLayout.getChildAt(i) is RadioButton) {
                val button = rootLayout.getChildAt(i) as RadioButton
                if (button.id == View.NO_ID) {
                    // the user didn't specify a radio button id, so we need to
                    // give it a new id to make it work with RadioButtonGroup
                    button.id = button.hashCode()
                }
                button.setOnClickListener(clickListener)
            } else if (rootLayout.getChildAt(i) is ViewGroup) {
                attachClickListenersTo(rootLayout.getChildAt(i) as ViewGroup)
            }
        }
    }

    private fun detachClickListenersFrom(rootLayout: ViewGroup) {
        for (i in 0 until rootLayout.childCount) {
            val child = rootLayout.getChildAt(i)
            if (child is RadioButton) {
                child.setOnClickListener(null)
                radioButtons!!.remove(child)
            } else if (child is ViewGroup) {
                detachClickListenersFrom(child)
            }
        }
    }

    /**
     * @return a new set of layout parameters with a default size, a default
     *         baseline offset, and no weight.
     */
    override fun generateDefaultLayoutParams(): LinearLayout.LayoutParams {
        // Returns this class's LayoutParams so the result passes checkLayoutParams.
        return LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return LayoutParams(context, attrs)
    }

    private inner class HierarchyChangeListener : ViewGroup.OnHierarchyChangeListener {
        var mOnHierarchyChangeListener: ViewGroup.OnHierarchyChangeListener? = null
        /**
         * Only direct children are reported here. RadioButtons inside an added ViewGroup get their
         * ids and click listener from attachClickListenersTo.
         */
        override fun onChildViewAdded(parent: View, child: View) {
            if (parent === this@FlowParentRadioGroup && child is RadioButton) {
                var id = child.id

                // generates an id if it's missing
                if (id == View.NO_ID) {
                    // An id is needed so that setCheckedStateForView can find the button by
                    // findViewById.
                    id = child.hashCode()
                    child.setId(id)
                }
                child.setOnClickListener(clickListener)
            } else if (parent === this@FlowParentRadioGroup && child is ViewGroup) {
                attachClickListenersTo(child)
            }

            // The user listener runs after the group has set up the child.
            mOnHierarchyChangeListener?.onChildViewAdded(parent, child)
        }

        override fun onChildViewRemoved(parent: View, child: View) {
            if (parent === this@FlowParentRadioGroup && child is RadioButton) {
                child.setOnClickListener(null)
                radioButtons!!.remove(child)
            } else if (parent === this@FlowParentRadioGroup && child is ViewGroup) {
                val radioButton = findRadioButton(child)
                detachClickListenersFrom(child)
            }

            mOnHierarchyChangeListener?.onChildViewRemoved(parent, child)
        }
    }

    private inner class RadioClickListener : View.OnClickListener {
        /**
         * CompoundButton.performClick toggles the button before calling this, so the clicked
         * button is already checked. Only the previous one needs unchecking. A RadioButton never
         * toggles itself off, which is why a repeat click is cleared here.
         */
        override fun onClick(view: View?) {
            // Ignores clicks that arrive while the group itself is changing a button's state.
            if (updatingChecked) {
                return
            }
            val isRepeatClick: Boolean
            updatingChecked = true

            if (view is RadioButton) {
                if (getCheckedRadioButtonId() != View.NO_ID) {
                    // clicking the checked button again clears the selection
                    isRepeatClick = view.id == getCheckedRadioButtonId()
                    // A repeat click leaves no selection. The listener is told the cleared id only
                    // through setCheckedStateForView, and setCheckedId is not called.
                    if (isRepeatClick) {
                        setCheckedStateForView(getCheckedRadioButtonId(), false)
                        setCheckedRadioButtonId(View.NO_ID)
                    } else {
                        // unselect all first
                        setCheckedStateForView(getCheckedRadioButtonId(), false)
                    }
                } else {
                    isRepeatClick = false
                }
                updatingChecked = false
                if (!isRepeatClick && view is CompoundButton) {
                    setCheckedId(view.id)
                }
            } else {
                if (getCheckedRadioButtonId() != View.NO_ID) {
                    setCheckedStateForView(getCheckedRadioButtonId(), false)
                }
                updatingChecked = false
                if (view is CompoundButton) {
                    setCheckedId(view.id)
                }
            }
        }
    }


    fun findRadioButton(rootLayout: ViewGroup): RadioButton? {
        var returnButton:RadioButton? = null
        for (i in 0 until rootLayout.childCount) {
            if (rootLayout.getChildAt(i) is RadioButton) {
                returnButton = rootLayout.getChildAt(i) as RadioButton
            } else if (rootLayout.getChildAt(i) is ViewGroup) {
                returnButton = findRadioButton(rootLayout.getChildAt(i) as ViewGroup) ?: returnButton
                findRadioButton(rootLayout.getChildAt(i) as ViewGroup)
                if (returnButton != null) break
            }
        }
        return returnButton
    }

}
