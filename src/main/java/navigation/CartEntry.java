package navigation;

import com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic.ConfigurationViewItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Entries are ordered, compared and hashed by position, so positions must be unique within one
 * list.
 */
public final class CartEntry implements Serializable, Comparable {
	public final int position;
	public final CartEntryKind kind;
	public ConfigurationViewItem item;

	// Used for separators

	public CartEntry(int position, CartEntryKind kind) {
		this.position = position;
		this.kind = kind;
	}

	// Used for cart items

	public CartEntry(int position, ConfigurationViewItem item) {
		this(position, CartEntryKind.CART_ITEM);
		this.item = item;
	}

	/**
	 * Builds cart entries from cart items.
	 * Sorts the items and, if asked, adds separators. Structure will be like this :
	 * <ul>
	 * <li> Separator before each header or furniture item
	 * <li> Element
	 * <li> etc ...
	 * <li> Separator at the end
	 * </ul>
	 *
	 * @param items
	 *     Cart items.
	 * @param separators
	 *     If true, places the separators.
	 *
	 * @return Entries for the cart.
	 */
	public static ArrayList buildCartEntries(final List items, final boolean separators) {
		final ArrayList cartEntries = new ArrayList();
		// Sorts the caller's list in place, so the caller sees the new order.
		Collections.sort(items);
		int index = 0;
		for (final ConfigurationViewItem item : (List<ConfigurationViewItem>) items) {
			switch (item.getType()) {
				case SHADE_HEADER:
				case FURNITURE:
				case ACCESSORY_HEADER:
					if (separators) {
						// Falls through on purpose: the separator is added first, then the item
						// itself. With separators on, [FURNITURE, SHADE] gives positions 1 sep, 2
						// furniture, 3 shade, 4 sep.
						cartEntries.add(new CartEntry(++index, CartEntryKind.EMPTY));
					}
				case SHADE_CATEGORY_CHOOSER:
				case ACCESSORY_CHOOSER:
				case ACCESSORY:
				case PRODUCT_CHOOSER:
				case SHADE:
					cartEntries.add(new CartEntry(++index, item));
					break;
				default:
					// Any type not listed, including types added later, fails the whole build.
					throw new IllegalArgumentException("Unknown cart item type");
			}
		}
		if (separators) {
			cartEntries.add(new CartEntry(++index, CartEntryKind.EMPTY));
		}
		// Positions are already increasing, so this sort leaves the order unchanged.
		Collections.sort(cartEntries);
		return cartEntries;
	}

	@Override
	public int compareTo(final Object carObj) {
		CartEntry carItem = (CartEntry) carObj;
		return Integer.compare(this.position, carItem.position);
	}

	@Override
	public final boolean equals(final Object obj) {
		if (obj != null && obj.getClass() == CartEntry.class) {
			CartEntry carObj = (CartEntry) obj;
			return (this.kind.equals(carObj.kind)
				&& this.position == carObj.position
				// Specific comparison stuff for CART_ITEM
				&& (this.item == null
				? carObj.item == null
				: this.item.equals(carObj.item)));
		}

		return false;
	}

	@Override
	public final int hashCode() {
		int result = this.kind.hashCode();
		result = result * 31 + position;
		result = result * 31 + (this.item == null ? 0 : this.item.hashCode());
		return result;
	}
}
