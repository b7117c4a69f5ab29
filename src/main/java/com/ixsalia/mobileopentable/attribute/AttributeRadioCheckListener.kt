/*
 * Forwards a radio group's check change to AttributeSelectView.handleRadioChanged, passing the
 * button found by the checked id together with its current checked state. A null group, or an id
 * that does not resolve to a RadioButton, is ignored.
 */
package com.ixsalia.mobileopentable.attribute

import android.view.View
import android.widget.RadioButton
import com.ixsalia.ui.FlowParentRadioGroup

/**
 * 属性选择监听器
 *
 * 处理 RadioButton 的选中状态变化，交给属性选择视图处理
 */
class AttributeRadioCheckListener(private val selectView: AttributeSelectView) : FlowParentRadioGroup.OnCheckedChangeListener {
	override fun onCheckedChanged(group: FlowParentRadioGroup?, checkedId: Int) {
		if (group != null) {
			val tempRadioButton = group.findViewById<View>(checkedId)
			if (tempRadioButton != null && tempRadioButton is RadioButton) {
				val isChecked = tempRadioButton.isChecked
				AttributeSelectView.handleRadioChanged(selectView, tempRadioButton, isChecked)
			}
		}
	}
}
