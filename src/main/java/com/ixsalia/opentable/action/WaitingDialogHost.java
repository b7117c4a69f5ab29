package com.ixsalia.opentable.action;

/**
 * 标记接口
 */
interface WaitingDialogHost {
}
