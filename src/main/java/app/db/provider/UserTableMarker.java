/*
 * Empty marker interface that both UserContract and TribeUserContract implement.
 */
package app.db.provider;

public interface UserTableMarker {
}
