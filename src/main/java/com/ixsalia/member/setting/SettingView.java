package com.ixsalia.member.setting;

/** A member setting screen driven by a presenter of type P. */
public interface SettingView<P extends SettingPresenter> {
}
