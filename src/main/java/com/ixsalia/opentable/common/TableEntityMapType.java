/*
 * Gson type token for a map from string keys to lists of TableEntity, keeping the generic types at
 * runtime.
 */
package com.ixsalia.opentable.common;

import com.google.gson.reflect.TypeToken;

import com.ixsalia.opentable.common.entity.TableEntity;

import java.util.ArrayList;
import java.util.HashMap;

final class TableEntityMapType extends TypeToken<HashMap<String, ArrayList<TableEntity>>> {
}
