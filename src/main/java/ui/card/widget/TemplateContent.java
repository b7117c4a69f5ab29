package ui.card.widget;

import java.io.Serializable;

/**
 * The parsed body of a template chat message (TemplateMessage's payload): each widget of a card
 * extends it, and the actions a tap on it runs are kept here.
 */
public class TemplateContent implements Serializable {
    protected String[] action;
}
