/*
 * Gson type token that keeps the List<AreaEntity> generic type at runtime so such lists can be
 * deserialized.
 */
package com.ixsalia.opentable.common;

import com.google.gson.reflect.TypeToken;

import com.ixsalia.opentable.common.entity.AreaEntity;

import java.util.List;

final class TableEntityListType extends TypeToken<List<AreaEntity>> {
}
