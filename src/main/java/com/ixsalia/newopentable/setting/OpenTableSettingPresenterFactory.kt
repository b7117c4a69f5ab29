/*
 * Creates a fresh OpenTableSettingPresenter every time it is invoked.
 */
package com.ixsalia.newopentable.setting

internal object OpenTableSettingPresenterFactory : () -> OpenTableSettingPresenter{
    override fun invoke(): OpenTableSettingPresenter = OpenTableSettingPresenter()
}
