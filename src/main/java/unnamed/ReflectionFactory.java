package unnamed;

import java.lang.reflect.Type;

/**
 * The reflection used when no fuller implementation is on the class path: lambdas print as
 * their function type.
 */
public class ReflectionFactory {
    /**
     * The function type a lambda implements, without the package of the function types, e.g.
     * "Callback&lt;java.lang.String, java.lang.Integer&gt;".
     */
    public static String renderLambdaToString(Object lambda) {
        final Type[] types = lambda.getClass().getGenericInterfaces();
        final String result = types.length > 0 ? types[0].getTypeName() : lambda.getClass().getName();
        final String prefix = Callback2.class.getPackage().getName() + ".";
        return result.startsWith(prefix) ? result.substring(prefix.length()) : result;
    }
}
