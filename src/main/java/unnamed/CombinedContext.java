/*
 * Immutable chain of context elements: each node holds one element and the chain to its left, and
 * the leftmost end is a bare element. get searches from the rightmost node leftward, fold applies
 * an operation from the leftmost element rightward, minusKey rebuilds the chain without one key,
 * and toString folds with ToStringFolder. equals compares element counts and then looks up each
 * element of this chain in the other, so element order does not matter.
 */
package unnamed;

import java.io.Serializable;

/**
 * A context made of one element and the context to its left.
 */
public final class CombinedContext implements ContextChain, Serializable {
    public final ContextChain parent;
    public final ContextChain.Element element;

    public CombinedContext(ContextChain.Element element, ContextChain parent) {
        this.parent = parent;
        this.element = element;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CombinedContext)) {
            return false;
        }
        CombinedContext that = (CombinedContext) other;

        // Count the elements of both chains first.
        int otherSize = 2;
        CombinedContext next = that;
        while (true) {
            ContextChain left = next.parent;
            next = left instanceof CombinedContext ? (CombinedContext) left : null;
            if (next == null) {
                break;
            }
            otherSize++;
        }
        int thisSize = 2;
        next = this;
        while (true) {
            ContextChain left = next.parent;
            next = left instanceof CombinedContext ? (CombinedContext) left : null;
            if (next == null) {
                break;
            }
            thisSize++;
        }
        if (otherSize != thisSize) {
            return false;
        }

        // Every element of this chain must be found in the other one.
        CombinedContext cur = this;
        while (true) {
            ContextChain.Element current = cur.element;
            // Lookup is by the element's key in the other chain and must return an equal element;
            // with equal counts this makes the comparison independent of order.
            if (!PackageUtils.areEqual(that.get(current.getKey()), current)) {
                return false;
            }
            ContextChain left = cur.parent;
            if (!(left instanceof CombinedContext)) {
                // A non-combined parent ends the chain and is taken to be a single element.
                ContextChain.Element last = (ContextChain.Element) left;
                return PackageUtils.areEqual(that.get(last.getKey()), last);
            }
            cur = (CombinedContext) left;
        }
    }

    @Override
    public final <R> R fold(R initial, CoroutineBody<? super R, ? super ContextChain.Element, ? extends R> operation) {
        // The parent is folded first, so elements reach the operation left to right: for A, B, C
        // with ToStringFolder and "" the result is "A, B, C".
        return operation.invoke(this.parent.fold(initial, operation), this.element);
    }

    @Override
    public final <E extends ContextChain.Element> E get(ContextChain.Key<E> key) {
        // The node's own element is checked before its parent, so for a repeated key the rightmost
        // element wins.
        for (CombinedContext cur = this; ; ) {
            E e = cur.element.get(key);
            if (e != null) return e;
            ContextChain next = cur.parent;
            if (next instanceof CombinedContext) {
                cur = (CombinedContext) next;
            } else {
                return next.get(key);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Addition ignores order, in keeping with equals, which also ignores element order.
        return parent.hashCode() + element.hashCode();
    }

    @Override
    public final ContextChain minusKey(ContextChain.Key<?> key) {
        // If this node's element has the key it is dropped by returning the parent. Otherwise an
        // unchanged parent means the key was absent and this node is returned as is, and an empty
        // result collapses to the lone element. Example: [A, B] minus A's key empties the parent,
        // so B alone is returned.
        if (element.get(key) != null) return parent;
        ContextChain newLeft = parent.minusKey(key);
        if (newLeft == parent) {
            return this;
        } else if (newLeft != EmptyCoroutineContext.INSTANCE) {
            return new CombinedContext(element, newLeft);
        } else {
            return element;
        }
    }

    @Override
    public final ContextChain plus(ContextChain z) {
        return ContextChain.Combiner.plus2(this, z);
    }

    @Override
    public final String toString() {
        // Example: elements A and B print as "[A, B]", using each element's toString.
        return "[" + (String) fold("", ToStringFolder.INSTANCE) + "]";
    }
}
