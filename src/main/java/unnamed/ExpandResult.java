package unnamed;

/**
 * What Expandable.expand returns; it declares no members.
 */
public class ExpandResult {
}
