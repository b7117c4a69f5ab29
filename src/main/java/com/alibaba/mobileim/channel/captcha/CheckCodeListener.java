/*
 * Marker interface that adds no methods to MessageResultListener, for check-code results.
 */
package com.alibaba.mobileim.channel.captcha;

import com.alibaba.mobileim.channel.message.MessageResultListener;

public interface CheckCodeListener extends MessageResultListener {
}
