/*
 * Base for function objects that fixes their arity at construction, reports it through getArity
 * and renders toString through ReflectionFactory.renderLambdaToString.
 */
package unnamed;

import java.io.Serializable;

public abstract class LambdaBase<R extends Object> implements FunctionBase<R>, Serializable
{
    public LambdaBase(int arity) {
        this.arity = arity;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        return ReflectionFactory.renderLambdaToString(this);
    }

    public final int arity;
}
