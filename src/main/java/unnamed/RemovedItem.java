/*
 * Wraps a removed BaseDialog; toString gives "Removed[" followed by the item's string, for example
 * "Removed[null]".
 */
package unnamed;

public final class RemovedItem {
    public final BaseDialog item;

    public RemovedItem(BaseDialog item) {
        this.item = item;
    }
    @Override
    public final String toString() {
        return "Removed[" + item + "]";
    }
}
