/*
 * Empty marker interface that TribeContract implements; it declares no members.
 */
package app.db.provider;

public interface TribeMarker {
}
