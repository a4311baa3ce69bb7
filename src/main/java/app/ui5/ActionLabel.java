/*
 * Three constants used as action labels, with no fields or behavior of their own.
 */
package app.ui5;

public enum ActionLabel {
     BUTTON,
     NO_NETOWRK_TITLE,
     SEND
}
