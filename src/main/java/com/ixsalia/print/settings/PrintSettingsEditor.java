/*
 * Declares a sub-interface of PrintSettingsBase that adds no members.
 */
package com.ixsalia.print.settings;

public interface PrintSettingsEditor extends PrintSettingsBase{}
