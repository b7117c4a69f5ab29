package dcb.support.lib.api.config;

/**
 * Stand-in for the DCB support library's configuration source (the library is not served): the
 * class that the LAN client hands each received message to, and whether the client is enabled.
 */
public interface ConfigSource {
    String getServiceClassName();

    boolean isEnabled();
}
