package unnamed;

/**
 * A no-argument function (kotlin Function0): invoke runs it.
 */
public interface Action {
    Object invoke();
}
