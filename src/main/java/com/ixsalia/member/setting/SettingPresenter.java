package com.ixsalia.member.setting;

/** The presenter of a member setting screen. */
public interface SettingPresenter {
}
