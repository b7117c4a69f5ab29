/*
 * Declares no members; OpenTableSettingRepository implements it as its data source type.
 */
package com.ixsalia.newopentable.setting

interface OpenTableSettingDataSource {
}
