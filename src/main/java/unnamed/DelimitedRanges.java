package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The ranges of input between the delimiters that getNextMatch finds. getNextMatch takes (input,
 * search index) and returns (match index, match length), or null when no delimiter follows. With
 * a positive limit at most limit ranges are made, the last one running to the end.
 */
public final class DelimitedRanges implements TypedIterable<IndexRange> {
    public final CharSequence input;
    public final int startIndex;
    public final int limit;
    public final CoroutineBody<CharSequence, Integer, Pair2<Integer, Integer>> getNextMatch;

    public DelimitedRanges(CharSequence input, int startIndex, int limit, CoroutineBody getNextMatch) {
        this.input = input;
        this.startIndex = startIndex;
        this.limit = limit;
        this.getNextMatch = getNextMatch;
    }

    @Override
    public Iterator<IndexRange> iterator() {
        return new Iterator<IndexRange>() {
            // -1: not computed yet, 0: no more ranges, 1: nextItem holds the next range
            int nextState = -1;
            int currentStartIndex = Math.min(Math.max(startIndex, 0), input.length());
            int nextSearchIndex = currentStartIndex;
            IndexRange nextItem;
            int counter;

            private void calcNext() {
                if (nextSearchIndex < 0) {
                    nextState = 0;
                    nextItem = null;
                    return;
                }
                if (limit > 0 && ++counter >= limit || nextSearchIndex > input.length()) {
                    nextItem = new IndexRange(currentStartIndex, input.length() - 1);
                    nextSearchIndex = -1;
                } else {
                    final Pair2<Integer, Integer> match = getNextMatch.invoke(input, nextSearchIndex);
                    if (match == null) {
                        nextItem = new IndexRange(currentStartIndex, input.length() - 1);
                        nextSearchIndex = -1;
                    } else {
                        final int index = match.first;
                        final int length = match.second;
                        nextItem = new IndexRange(currentStartIndex, index - 1);
                        currentStartIndex = index + length;
                        // An empty delimiter moves the search on by one char.
                        nextSearchIndex = currentStartIndex + (length == 0 ? 1 : 0);
                    }
                }
                nextState = 1;
            }

            @Override
            public boolean hasNext() {
                if (nextState == -1) {
                    calcNext();
                }
                return nextState == 1;
            }

            @Override
            public IndexRange next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                final IndexRange result = nextItem;
                nextItem = null;
                nextState = -1;
                return result;
            }
        };
    }
}
