/*
 * Holds two final object references, either of which may be null; two pairs are equal when both
 * parts match by Objects.equals, and the hash is built from the same two parts.
 */
package collection;

import java.util.Objects;

public final class Pair2 {
	public final Object first, second;

	public Pair2(Object first, Object second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public String toString() {
		// String concatenation renders a null part as "null".
		return "<" + first + " :: " + second + ">";
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		Pair2 objects = (Pair2) o;
		return Objects.equals(first, objects.first) && Objects.equals(second, objects.second);
	}

	@Override
	public int hashCode() {
		return Objects.hash(first, second);
	}
}
