/*
 * Searches a character sequence for the earliest position where any of a list of keywords starts,
 * and returns that position with the matched keyword's length. A single case-sensitive keyword is
 * found with indexOf. Otherwise each index in the range from the start is tried against the
 * keywords in list order, with a String-specific region match when the text is a String. The text
 * and the start index arrive as the two invoke arguments.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class IndexOfMatcher
	extends LambdaBase
	implements CoroutineBody
{
	public final List<String> strings;
	public final boolean ignoreCase;

	public IndexOfMatcher(List<String> strings2, boolean ignoreCase2) {
		// Arity 2 matches the two invoke arguments, text and start index.
		super(2);
		this.strings = strings2;
		this.ignoreCase = ignoreCase2;
	}

	// Finds the first keyword occurring at or after the start index and returns (index, keyword length), or null.
	@Override
	public final Object invoke(Object charSequence, Object n) {
		CharSequence text = (CharSequence) charSequence;
		int startIndex = ((Number) n).intValue();
		Collection<String> keywords = this.strings;
		boolean ignoreCase = this.ignoreCase;
		Pair2 result = null;
		Pair2 match;
		search: {
			// With exactly one keyword, the size checks in the branch below always find one
			// element.
			if (!ignoreCase && keywords.size() == 1) {
				// a single keyword is looked up with a plain indexOf
				Iterable<String> iterable = keywords;
				String keyword;
				if (iterable instanceof List) {
					List<String> list = (List<String>) iterable;
					int size = list.size();
					if (size == 0) {
						throw new NoSuchElementException("List is empty.");
					}
					if (size != 1) {
						throw new IllegalArgumentException("List has more than one element.");
					}
					keyword = list.get(0);
				} else {
					Iterator<String> iterator = iterable.iterator();
					if (!iterator.hasNext()) {
						throw new NoSuchElementException("Collection is empty.");
					}
					keyword = iterator.next();
					if (iterator.hasNext()) {
						throw new IllegalArgumentException("Collection has more than one element.");
					}
				}
				int index = StringSearch.indexOfWithDefaults(text, keyword, startIndex, false, 4);
				if (index >= 0) {
					match = new Pair2<>(index, keyword);
				} else {
					match = null;
				}
			} else {
				// A negative start is clamped to 0, so for example -3 begins the scan at index 0.
				startIndex = startIndex < 0 ? 0 : startIndex;
				IndexProgression indices = new IndexRange(startIndex, text.length());
				int step = indices.step;
				int last = indices.last;
				if (text instanceof String) {
					// The scan is skipped entirely when the start lies beyond last in the step's
					// direction.
					if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
						while (true) {
							String found = null;
							// Keywords are tried in list order at each index, so the earlier
							// keyword wins a tie; for example, [ab, abc] on text abcd gives (0,
							// 2).
							for (String keyword : keywords) {
								if (TextUtilsKt.regionMatches(0, startIndex, keyword.length(), keyword, (String) text, ignoreCase)) {
									found = keyword;
									break;
								}
							}
							if (found != null) {
								match = new Pair2<>(startIndex, found);
								// Leaving the labelled block skips the no-match assignments.
								break search;
							}
							// Comparing with last before stepping stops exactly at the bound
							// instead of stepping past it.
							if (startIndex == last) {
								break;
							}
							startIndex += step;
						}
						match = null;
					} else {
						match = null;
					}
				} else if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
					while (true) {
						String found = null;
						for (String keyword : keywords) {
							if (StringSearch.regionMatchesImpl(keyword, text, startIndex, keyword.length(), ignoreCase)) {
								found = keyword;
								break;
							}
						}
						if (found != null) {
							match = new Pair2<>(startIndex, found);
							break search;
						}
						if (startIndex == last) {
							break;
						}
						startIndex += step;
					}
					match = null;
				} else {
					match = null;
				}
			}
		}
		if (match != null) {
			// The keyword is replaced by its length; for example, "cat" matched at 7 returns (7,
			// 3).
			Integer length = ((String) match.second).length();
			result = new Pair2<>(match.first, length);
		}
		return result;
	}
}
