/*
 * Empty package-private class that declares no fields, methods or constructors.
 */
package com.ixsalia.tableorder.setting;

class SettingPlaceholderOne {

}
