/*
 * Supplies a fresh AttributePrefixDialog on each invocation, wired with a checked handler that
 * reaches the select view back through this provider.
 */
package com.ixsalia.mobileopentable.attribute

/**
 * 属性选择适配器提供者
 *
 * 创建 AttributePrefixDialog 实例，传入选中与取消选中的回调
 */
class AttributeAdapterProvider(val selectView: AttributeSelectView) : () -> AttributePrefixDialog {
	override fun invoke(): AttributePrefixDialog {
		return AttributePrefixDialog(selectView.appContext,
			AttributeCheckedHandler(this),
			CheckedViewResetter
		)
	}
}
