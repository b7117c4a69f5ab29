/*
 * Empty package-private class with no fields or methods.
 */
package com.ixsalia.member.setting.rank;

class RankPlaceholder {
}
