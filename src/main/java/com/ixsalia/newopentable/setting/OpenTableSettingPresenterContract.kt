/*
 * Declares no members; OpenTableSettingPresenter implements it as its contract type.
 */
package com.ixsalia.newopentable.setting

interface OpenTableSettingPresenterContract {
}
