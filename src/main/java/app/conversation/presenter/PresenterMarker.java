/*
 * Empty marker type implemented by ConversationPresenter.
 */
package app.conversation.presenter;

public interface PresenterMarker {
}
