/*
 * Declares an empty class, visible only within this package, with no members.
 */
package com.alibaba.tcms.notice;

class NoticePlaceholder {

}
