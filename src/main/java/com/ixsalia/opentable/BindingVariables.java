/*
 * Integer IDs for data-binding variables; each value matches the ID-to-name table in
 * DataBinderMapperImpl's BrIdLookup, with _all as ID 0.
 */
package com.ixsalia.opentable;

public class BindingVariables {

    public static final int _all = 0;

    public static final int areaDialogViewModel = 3;
    public static final int areaEntity = 2;
    public static final int isSelectID = 5;
    public static final int onClickPresenter = 4;
    public static final int tableDialogViewModel = 1;
    public static final int tableEntity = 9;
    public static final int tableListViewModel = 7;
    public static final int tableNumber = 8;
    public static final int tableProductEntity = 6;
}
