/*
 * Marker interface with no members; it declares nothing for implementers.
 */
package im.login;

public interface LoginEvent {
}
