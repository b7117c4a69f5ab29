/*
 * Stateless package-private QueryParser.QueryTag implementation that adds no members.
 */
package com.alibaba.mobileim.channel.query;

/** 
 * @see QueryParser.QueryTag
 */
final class DefaultQueryTag implements QueryParser.QueryTag {
	public DefaultQueryTag(){
	}
}
