package unnamed;

/**
 * A boolean shared by the code that reads and sets it (the drop state of a DropWhileCollector):
 * done is set once dropping has ended.
 */
public final class FlagBox {
    public boolean done;
}
