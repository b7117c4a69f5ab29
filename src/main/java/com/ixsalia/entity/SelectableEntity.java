/*
 * Abstract base that combines Cloneable, Serializable and ItemSelectDialog.SelectableItem, adding
 * no members itself.
 */
package com.ixsalia.entity;

import java.io.Serializable;

public abstract class SelectableEntity implements Cloneable, Serializable, com.ixsalia.ui.dialog.ItemSelectDialog.SelectableItem {

}
