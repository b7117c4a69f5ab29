/*
 * Callback that NetworkMonitor invokes with the new connection kind whenever it changes.
 */
package com.alibaba.tcms.network;

public interface CommuTypeListener
{
    public void onCommuTypeChanged(CommuType commuType);
}
