/*
 * Serializable holder pairing a module name with its version string.
 */
package app.registry;

import java.io.Serializable;

public class ModuleInfo implements Serializable {
    public String name;
    public String version;
}
