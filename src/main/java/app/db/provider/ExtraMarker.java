/*
 * Empty marker interface that declares no methods or constants.
 */
package app.db.provider;

public interface ExtraMarker {
	
}
