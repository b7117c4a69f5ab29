/*
 * Tracks the current network type and a set of listeners; setNetworkType tells every registered
 * listener, even when the type is unchanged. The type starts as commu_null, so isNoNetwork is true
 * until a type is set.
 */
package im.network;

import com.alibaba.mobileim.channel.protocol.NetworkType;

import java.util.HashSet;
import java.util.Set;

public class NetworkState {
	private int mode;
	/**
	 * A HashSet, so a listener added twice is told once, in no set order.
	 */
	private Set<NetworkListener> listeners = new HashSet<NetworkListener>();
	private NetworkType networkType = NetworkType.commu_null;

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void addListener(NetworkListener listener) {
		listeners.add(listener);
	}

	public void setNetworkType(NetworkType type) {
		this.networkType = type;
		for (NetworkListener l : listeners) {
			l.onNetworkChanged();
		}
	}
	/**
	 * network unavailable
	 */
	public boolean isNoNetwork() {
		return (NetworkType.commu_null.equals(networkType));

	}
	/**
	 * Whether the network is WiFi
	 */
	public boolean isWifi() {
		return (NetworkType.commu_wifi.equals(networkType));

	}

	public interface NetworkListener {
		public void onNetworkChanged();
	}

	public void removeListener(NetworkListener listener) {
		listeners.remove(listener);
	}
}
