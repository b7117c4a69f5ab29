/*
 * Declares an interface with no members, usable only as a common type.
 */
package com.ixsalia.print.settings;

public interface PrintSettingsBase {
}
