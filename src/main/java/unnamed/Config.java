package unnamed;

/**
 * The shared default that ConfigHolder creates; it holds no state.
 */
public class Config {
}
