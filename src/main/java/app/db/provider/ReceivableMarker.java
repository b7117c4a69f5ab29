/*
 * Empty marker interface that extends MessageMarker and adds no members.
 */
package app.db.provider;

public interface ReceivableMarker extends MessageMarker{

}
