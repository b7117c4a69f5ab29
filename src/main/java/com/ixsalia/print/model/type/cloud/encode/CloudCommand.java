/*
 * Empty marker interface for cloud print command types.
 */
package com.ixsalia.print.model.type.cloud.encode;

public interface CloudCommand {
}
