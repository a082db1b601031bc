/*
 * Checks that an object is a function value of an expected parameter count. The count comes from
 * FunctionBase.getArity() or from whichever fixed-arity interface the object implements. A
 * mismatch produces the message a failed cast to the Kotlin FunctionN type would give.
 */
package unnamed;

public final class TypeCasts {
    // Fails like a cast when obj is not a function of the expected arity.
    public static void checkFunctionArity(int expectedArity, Object obj) {
        // A null argument always passes the check.
        if (obj != null) {
            if (obj instanceof Callback2) {
                // Checks run in this order, so a FunctionBase reports its own getArity() even if
                // it also implements a fixed-arity interface. A Callback2 matching none of these
                // gets -1 and fails. For example, an object that implements Callback fails when
                // expectedArity is 2.
                int numParams = obj instanceof FunctionBase ? ((FunctionBase) obj).getArity()
                        : obj instanceof Supplier ? 0
                        : obj instanceof Callback ? 1
                        : obj instanceof CoroutineBody ? 2
                        : obj instanceof TriFunction ? 3
                        : obj instanceof CursorQuery ? 4
                        : obj instanceof Function5 ? 5
                        : obj instanceof Invokable6 ? 6
                        : obj instanceof Invokable7 ? 7
                        : obj instanceof Function8 ? 8
                        : obj instanceof Function9 ? 9
                        : obj instanceof TenArgFunction ? 10
                        : obj instanceof ChAction ? 11
                        : obj instanceof Function12 ? 12
                        : obj instanceof Invokable13 ? 13
                        : obj instanceof Invokable14 ? 14
                        : obj instanceof AddDnsQuestion ? 15
                        : obj instanceof Invokable16 ? 16
                        : obj instanceof DispatchFrame ? 17
                        : obj instanceof Invokable18 ? 18
                        : obj instanceof Invokable19 ? 19
                        : obj instanceof Invokable20 ? 20
                        : obj instanceof Invokable21 ? 21
                        : obj instanceof Invokable22 ? 22 : -1;
                if (numParams == expectedArity) {
                    return;
                }
            }
            // Objects that are not Callback2 reach here directly; for expectedArity 2 the message
            // ends "cannot be cast to kotlin.jvm.functions.Function2".
            String typeName = "kotlin.jvm.functions.Function" + expectedArity;
            String msg = obj.getClass().getName() + " cannot be cast to " + typeName;
            ClassCastException e = new ClassCastException(msg);
            // The exception goes to PackageUtils.logException before it is thrown.
            PackageUtils.logException(TypeCasts.class.getName(), e);
            throw e;
        }
    }
}
