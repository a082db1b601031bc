package unnamed;

/**
 * A TreeNode's edges: the nodes it links to.
 */
public class EdgeList extends java.util.ArrayList<TreeNode> {
	public EdgeList() {
	}

	public EdgeList(int capacity) {
		super(capacity);
	}
}
