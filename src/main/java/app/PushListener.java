package app;

/**
 * Marker type for the push listeners that ConversationManagerImpl keeps and hands to the
 * conversation service.
 */
public interface PushListener {
}
