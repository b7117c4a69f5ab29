/*
 * Declares no fields or methods, so it holds no state or behaviour.
 */
package com.ixsalia.member.setting.sms;

class SmsPlaceholder {

}
