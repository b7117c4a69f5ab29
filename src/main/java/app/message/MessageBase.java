/*
 * Empty base type shared by message extras such as SenderExtra and AttachmentExtra.
 */
package app.message;

public abstract class MessageBase {

}
