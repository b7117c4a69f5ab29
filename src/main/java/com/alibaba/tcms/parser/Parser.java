/*
 * Marker type with no methods; implementations declare their own parse and serialize.
 */
package com.alibaba.tcms.parser;

public abstract interface Parser<T>
{
}
