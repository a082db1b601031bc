/*
 * ResultListener whose onResult throws a NullPointerException on every call.
 */
package unnamed;

public final class ThrowingCallback<E> implements ResultListener {

    @Override
    public final void onResult(final Segment<?> segment, final int index) {
        throw null;
    }
}
