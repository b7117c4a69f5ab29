/*
 * Empty marker interface that MessageContract implements; it declares no members.
 */
package app.db.provider;

public interface SendableMarker{

}
