/*
 * Declares no methods; TableListPresenter implements it.
 */
package com.ixsalia.opentable.tablelist;

interface TablePresenter {
}
