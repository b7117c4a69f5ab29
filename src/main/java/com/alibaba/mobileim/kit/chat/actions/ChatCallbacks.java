/*
 * Declares an empty callback interface that gives its implementers no methods to provide.
 */
package com.alibaba.mobileim.kit.chat.actions;

public interface ChatCallbacks {

}
