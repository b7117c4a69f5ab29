package com.ixsalia.print.model.type.net;

import androidx.annotation.NonNull;

import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.util.NetworkUtils;

import java.io.Serializable;

/**
 * A printer reached over TCP (type 2), usually on the raw printing port 9100. The address is also
 * the identifier and the initial name.
 */
public class NetworkPrinter extends PrinterInfo implements Serializable {
    public static final int DEFAULT_PORT = 9100;

    @NonNull
    private String address;
    private int port;

    public NetworkPrinter(@NonNull String address, int port) {
        super(address, 2);
        this.address = address;
        this.port = port;
    }

    /**
     * True for a dotted IPv4 address such as "192.168.1.20".
     */
    public static boolean isValidAddress(String address) {
        return NetworkUtils.isValidIp(address);
    }

    @NonNull
    public String getAddress() {
        return address;
    }

    /**
     * Changes only the address; callers that want the identifier or name to follow set them too.
     */
    public void setAddress(@NonNull String address) {
        this.address = address;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || NetworkPrinter.class != obj.getClass()) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        NetworkPrinter other = (NetworkPrinter) obj;
        return port == other.port && address.equals(other.address);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + address.hashCode();
        result = 31 * result + port;
        return result;
    }

    @Override
    public String toString() {
        return "NetworkPrinter{" + address + ":" + port + "}";
    }
}
