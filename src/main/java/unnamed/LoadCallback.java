/*
 * Callback with one success signal and a failure signal that carries an integer error code.
 */
package unnamed;

public interface LoadCallback {
    void onSuccess();
    void onError(int errorCode);
}
