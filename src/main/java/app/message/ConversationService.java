/*
 * Service name for ConversationManager that adds no methods of its own.
 */
package app.message;

public interface ConversationService extends ConversationManager {
}
