/*
 * Empty marker interface that TimelineContract implements; it declares no members.
 */
package app.db.provider;

public interface TimelineMarker {
}
