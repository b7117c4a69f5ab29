/*
 * Declares a listener interface that has no members to implement.
 */
package com.ixsalia.newopentable.dialog

interface TableActionListener
{
}
