/*
 * Marker interface declaring no methods, used by MessageManager as its message listener type.
 */
package app.message;

public interface MessageFilter {
}
