/*
 * Supplies a new OpenTableSettingPresenter on each invoke call.
 */
package com.ixsalia.newopentable.setting

internal object DefaultOpenTableSettingPresenterFactory : () -> OpenTableSettingPresenter{
    override fun invoke(): OpenTableSettingPresenter = OpenTableSettingPresenter()
}
