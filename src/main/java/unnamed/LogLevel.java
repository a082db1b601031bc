/*
 * Five logging levels, in order from debug to error, ending with LevelNone.
 */
package unnamed;

public enum LogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
