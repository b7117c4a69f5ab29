/*
 * Declares an interface in the settings package with no members.
 */
package com.ixsalia.print.settings;

public interface PrintSettingsProvider {
}
