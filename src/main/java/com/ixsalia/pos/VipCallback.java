/*
 * Callback for a member lookup flow, with separate paths for a selection, loaded data and cancel.
 */
package com.ixsalia.pos;

import com.ixsalia.entity.VipEntity;
import com.ixsalia.entity.VipProfileEntity;

import java.util.HashMap;

public interface VipCallback {

    void onVipSelected(VipEntity vip);

    void onMemberSelected(VipProfileEntity member);

    void onDataLoaded(HashMap<String, String> data);

    void onCancel();
}
