package com.ixsalia.tableorder.pos.hardware;

/**
 * The backend this build talks to, as a RootUrlParameter server type.
 */
public class ServerConfig {

    /**
     * 1 is the default type (RootUrlParameter.defaultServerType): the production hosts.
     */
    private static final int SERVER_TYPE = 1;

    private ServerConfig() {
    }

    public static int getServerType() {
        return SERVER_TYPE;
    }
}
