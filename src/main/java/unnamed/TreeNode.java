/*
 * Tree vertex that pairs NodeInfo with its edges, a parent link and a visited flag, and tests a
 * bit overlap.
 */
package unnamed;

public final class TreeNode {
	public final NodeInfo node;
	public final EdgeList edges;
	public TreeNode parent;
	public boolean visited;

	public final boolean intersects(final TreeNode r) {
		// True when r's mask has this node's bit set.
		return 0 != (r.node.mask & this.node.bit);
	}

	public TreeNode(final NodeInfo node, boolean prepareEdge) {
		this.node = node;
		if (prepareEdge) {
			// With prepareEdge the edge list is created with node.eNum as its argument, and
			// otherwise with no argument.
			this.edges = new EdgeList(node.eNum);
		} else {
			this.edges = new EdgeList();
		}
		this.parent = null;
		this.visited = false;
	}
}
