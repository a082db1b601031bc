package unnamed;

/**
 * First part of the text helpers; TextUtilsKt and StringSearch build on it.
 */
public class StringHelpersBase {
}
