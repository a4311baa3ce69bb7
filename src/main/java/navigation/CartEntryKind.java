/*
 * Marks a cart entry as either a cart item or an empty separator.
 */
package navigation;

public enum CartEntryKind {
	CART_ITEM,
	EMPTY
}
