package im.network;

import com.alibaba.mobileim.channel.protocol.d_2;

import java.util.HashSet;
import java.util.Set;

public class NetworkState {
	private int mode;
	/**
	 * A set: adding the same listener twice registers it only once.
	 */
	private Set<NetworkListener> listeners = new HashSet<NetworkListener>();
	/**
	 * Starts as commu_null, so isNoNetwork is true until a type is set.
	 */
	private d_2 networkType = d_2.commu_null;

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void addListener(NetworkListener listener) {
		listeners.add(listener);
	}

	/**
	 * Listeners are notified on every call, even when the type is unchanged.
	 */
	public void setNetworkType(d_2 type) {
		this.networkType = type;
		for (NetworkListener l : listeners) {
			l.onNetworkChanged();
		}
	}
	/**
	 * network unavailable
	 */
	public boolean isNoNetwork() {
		return (d_2.commu_null.equals(networkType));

	}
	/**
	 * Whether the network is WiFi
	 */
	public boolean isWifi() {
		return (d_2.commu_wifi.equals(networkType));

	}

	public interface NetworkListener {
		public void onNetworkChanged();
	}

	public void removeListener(NetworkListener listener) {
		listeners.remove(listener);
	}
}
