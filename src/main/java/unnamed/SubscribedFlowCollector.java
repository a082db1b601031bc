package unnamed;

/**
 * A collector of a shared flow that runs [action] once the subscription is made, before any
 * value is handed on to [collector]; nested subscribed collectors run theirs in turn.
 */
public final class SubscribedFlowCollector<T> implements FlowSink<T> {
    public final FlowSink<T> collector;
    public final CoroutineBody<FlowSink<T>, Continuation2<? super UnitValue>, Object> action;

    public SubscribedFlowCollector(FlowSink<T> collector, CoroutineBody<FlowSink<T>, Continuation2<? super UnitValue>, Object> action) {
        this.collector = collector;
        this.action = action;
    }

    @Override
    public Object emit(T value, Continuation2<? super UnitValue> completion) {
        return collector.emit(value, completion);
    }

    /**
     * Runs [action] on a checked collector (released afterwards, also when it fails), then the
     * onSubscription of a nested subscribed collector. Suspends where they suspend; its frame is
     * an OnSubscriptionContinuation.
     */
    public Object onSubscription(Continuation2<? super UnitValue> completion) {
        OnSubscriptionContinuation cont;
        if (completion instanceof OnSubscriptionContinuation && ((OnSubscriptionContinuation) completion).collector == this
                && (((OnSubscriptionContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            cont = (OnSubscriptionContinuation) completion;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new OnSubscriptionContinuation((SubscribedFlowCollector) this, (Continuation2) completion);
        }
        Object result = cont.result;
        switch (cont.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                ChannelRef<T> safe = new ChannelRef<>(collector, cont.getContext());
                cont.subscriber = this;
                cont.flow = safe;
                cont.label = 1;
                Object outcome;
                try {
                    outcome = action.invoke(safe, cont);
                } catch (Throwable t) {
                    safe.releaseIntercepted();
                    throw t;
                }
                if (outcome == CoroutineSuspended.COROUTINE_SUSPENDED) {
                    return outcome;
                }
                safe.releaseIntercepted();
                break;
            }
            case 1:
                cont.flow.releaseIntercepted();
                ResultKt.throwOnFailure(result);
                break;
            case 2:
                ResultKt.throwOnFailure(result);
                return UnitValue.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        cont.subscriber = null;
        cont.flow = null;
        if (collector instanceof SubscribedFlowCollector) {
            cont.label = 2;
            Object outcome = ((SubscribedFlowCollector<T>) collector).onSubscription(cont);
            if (outcome == CoroutineSuspended.COROUTINE_SUSPENDED) {
                return outcome;
            }
        }
        return UnitValue.INSTANCE;
    }
}
