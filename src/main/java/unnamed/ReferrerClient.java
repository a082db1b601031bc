package unnamed;

/**
 * The install referrer client as InstallReferrerCallback reads it: the details come back in a
 * holder whose payload is the service's Bundle.
 */
public interface ReferrerClient {
    void startConnection(LoadCallback callback);

    FileTaskHolder getReferrerDetails() throws android.os.RemoteException;
}
