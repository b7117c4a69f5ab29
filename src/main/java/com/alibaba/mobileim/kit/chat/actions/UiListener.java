package com.alibaba.mobileim.kit.chat.actions;

/**
 * Marker type of the UI listeners that ImKitFacade.addUiListener keeps.
 */
public interface UiListener {
}
