/*
 * Fold step that joins elements with ", ": an empty accumulator yields the element's own text, so
 * "" then A gives "A", and "A" then B gives "A, B".
 */
package unnamed;

public final class ToStringFolder extends LambdaBase implements CoroutineBody {
    public static final ToStringFolder INSTANCE = new ToStringFolder();

    public ToStringFolder() {
        super(2);
    }

    @Override
    public final Object invoke(Object a, Object b) {
        if (((String) a).length() == 0) return ((ContextChain.Element) b).toString();

        return a + ", " + b;
    }
}
