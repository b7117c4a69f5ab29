/*
 * Contract for turning a key string into another string.
 */
package app.registry.resolve;

public interface StringConverter {
    String convert(String key);
}
