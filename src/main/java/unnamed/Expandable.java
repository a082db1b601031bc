/*
 * Contract for labelled, depth-tagged items that expand into given children.
 */
package unnamed;

import java.util.List;

public interface Expandable {
	String getLabel();

	int getDepth();

	ExpandResult expand(final List<? extends Expandable> children);
}
