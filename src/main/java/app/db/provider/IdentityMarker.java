/*
 * Empty marker interface that UserContract implements; it declares no members.
 */
package app.db.provider;

public interface IdentityMarker {
}
