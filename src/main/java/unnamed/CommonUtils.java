package unnamed;

/**
 * Coroutine helpers.
 */
public final class CommonUtils {
    /**
     * Creates, without starting it, a coroutine that runs [block] with [receiver] and reports to
     * [completion]; resuming the result starts the block.
     */
    public static Continuation2<Object> createCoroutine(final Object receiver, final Continuation2<?> completion, final CoroutineBody block) {
        if (block instanceof ContinuationBase) {
            return (Continuation2<Object>) ((ContinuationBase) block).create(receiver, completion);
        }
        return new ContinuationImpl((Continuation2<Object>) completion) {
            private int label;

            @Override
            public Object invokeSuspend(Object result) {
                if (label == 0) {
                    label = 1;
                    ResultKt.throwOnFailure(result);
                    return block.invoke(receiver, this);
                }
                label = 2;
                ResultKt.throwOnFailure(result);
                return result;
            }
        };
    }

    /**
     * Offers the app's store page link to other apps; source tells where the share was asked
     * (8: the drawer) and goes with the link as its referrer.
     */
    public static void shareApp(android.app.Activity activity, int source) {
        android.content.Intent send = new android.content.Intent(android.content.Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="
                        + activity.getPackageName() + "&referrer=utm_source%3D" + source);
        activity.startActivity(android.content.Intent.createChooser(send, null));
    }
}
