/*
 * Gives access to the StringResolver behind a cached registry entry.
 */
package app.registry;

import app.registry.resolve.StringResolver;

public interface ValueSource {
    StringResolver getResolver();
}
