/*
 * Empty marker interface that TribeUserContract implements; it declares no members.
 */
package app.db.provider;

public interface TribeUserMarker {
}
