package com.ixsalia.member.setting;

/** A member setting that its screen edits on a copy: it is cloned, and equal when nothing changed. */
public interface MemberSetting extends Cloneable {
}
