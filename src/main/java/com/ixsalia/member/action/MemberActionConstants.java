/*
 * Holds the shared MEMBER_CHANGE_ACTION string under a public static field.
 */
package com.ixsalia.member.action;

public class MemberActionConstants {
    public static String memberChangeAction = "MEMBER_CHANGE_ACTION";
}
