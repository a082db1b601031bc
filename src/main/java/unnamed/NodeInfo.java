package unnamed;

/**
 * A TreeNode's data: the bit and mask that TreeNode.intersects compares, and the edge count.
 */
public class NodeInfo {
	public int bit;
	public int mask;
	public int eNum;
}
