package unnamed;

import java.util.AbstractList;
import java.util.List;

/**
 * A list whose size and removal by index are provided through {@link #count()} and {@link #removeAt(int)}.
 */
public abstract class BaseList<ELEMENT> extends AbstractList<ELEMENT> implements List<ELEMENT> {
    /**
     * Returns the size of this collection.
     */
    abstract public int count();


    /**
     * Removes the element at the given [index] in this collection.
     * @return an element previously at the given [index] in this collection
     */
    abstract public ELEMENT removeAt(int index);


    /**
     * size and remove(int) are final and delegate to count and removeAt. Subclasses must implement
     * those instead.
     */
    @Override
    public final int size(){
        return count();
    }

    @Override
    public final ELEMENT remove(int index){
        return removeAt(index);
    }
}
