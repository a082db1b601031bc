/*
 * Immutable, serializable pair compared part by part, with hash 31 × hash(first) + hash(second)
 * and nulls counting as 0.
 */
package unnamed;

import java.io.Serializable;

public final class Pair2<A, B> implements Serializable {
	public final A first;
	public final B second;

	public Pair2(A first, B second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof Pair2)) {
			return false;
		}
		Pair2 pair = (Pair2) other;
		// Comparisons go through PackageUtils.areEqual, so null parts compare equal to null.
		if (!PackageUtils.areEqual(first, pair.first)) {
			return false;
		}
		return PackageUtils.areEqual(second, pair.second);
	}

	@Override
	public final int hashCode() {
		A a = first;
		// Example: (null, "x") gives 0 * 31 + "x".hashCode() = 0 + 120 = 120.
		int hashCode = (a == null ? 0 : a.hashCode()) * 31;
		B b = second;
		return hashCode + (b != null ? b.hashCode() : 0);
	}
	@Override
	public final String toString() {
		// Prints as (first, second), e.g. "(a, null)".
		return "(" + this.first + ", " + this.second + ')';
	}
}
