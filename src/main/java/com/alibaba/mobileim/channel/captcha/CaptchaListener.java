/*
 * Marker interface that adds no methods to MessageListener, for captcha use.
 */
package com.alibaba.mobileim.channel.captcha;

import com.alibaba.mobileim.channel.message.MessageListener;

public interface CaptchaListener extends MessageListener {

}
