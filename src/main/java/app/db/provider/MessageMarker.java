/*
 * Empty marker interface; DisplayMarker and ReceivableMarker both extend it.
 */
package app.db.provider;

public interface MessageMarker {
}
