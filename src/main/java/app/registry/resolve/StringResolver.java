/*
 * Contract to check a value with a flag and resolve a key.
 */
package app.registry.resolve;

public interface StringResolver {
    boolean check(String v, boolean includesSep);
    String resolve(String key);
}
