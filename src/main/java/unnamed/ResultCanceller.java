/*
 * Callback that ignores its argument when applied, releases the owner held by the state from the
 * completed result, and returns UnitValue.
 */
package unnamed;

public final class ResultCanceller extends LambdaBase implements Callback {
    public final Result owner;
    public final Result.ResultState state;

    public ResultCanceller(Result completedResult, Result.ResultState state) {
        super(1);
        this.owner = completedResult;
        this.state = state;
    }

    @Override
    public final Object apply(Object t) {
        Object stateOwner = this.state.owner;
        this.owner.release(stateOwner);
        final UnitValue s = UnitValue.INSTANCE;
        return s;
    }
}
