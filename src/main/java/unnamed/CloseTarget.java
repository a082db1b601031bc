package unnamed;

/**
 * Something that CloseAction closes when the job it watches completes.
 */
public interface CloseTarget {
    void close();
}
