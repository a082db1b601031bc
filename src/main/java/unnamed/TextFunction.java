/*
 * One-argument function that maps an IndexRange to the matching part of the stored text through
 * StringSearch.rangeToString.
 */
package unnamed;

public final class TextFunction extends LambdaBase implements Callback {
    public final CharSequence text;

    public TextFunction(String str) {
        super(1);
        this.text = str;
    }

    @Override
    public final Object apply(Object range) {
        return StringSearch.rangeToString(this.text, (IndexRange) range);
    }
}
