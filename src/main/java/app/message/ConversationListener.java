package app.message;

/**
 * Marker type for the listeners that ConversationManager.addListener and removeListener take.
 */
public interface ConversationListener {
}
