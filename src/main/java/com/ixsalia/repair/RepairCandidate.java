package com.ixsalia.repair;

import org.json.JSONObject;

/**
 * A repair item found by a lookup of a repair code.
 */
class RepairCandidate extends RepairItem {

    RepairCandidate(JSONObject json) {
        id = json.optInt("id");
        title = json.optString("title");
        content = json.optString("content");
    }
}
