/*
 * Lazily computes these bytes once per process. A single instance is created through
 * double-checked locking on the volatile instance field, and getSignature fills cachedSignature
 * under signatureLock. It uses PackageUtils2 when both the device and the app's minimum SDK are N
 * or above, and otherwise reads the certificate from the app's own APK. When no certificate is
 * obtained, the placeholder is cached, so failures are not retried.
 */
package unnamed;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Build;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Caches the encoded signing certificate of the app's own package.
 */
public final class SignatureCache {
    public final Object signatureLock = new Object();
    public byte[] cachedSignature;
    public volatile static SignatureCache instance;

    /**
     * Fallback value cached and returned whenever no certificate is obtained.
     */
    public static final byte[] placeholderBytes = new byte[]{0,0,0,0};

    /** @noinspection DoubleCheckedLocking */
    public static SignatureCache getInstance() {
        if (instance == null) {
            synchronized (SignatureCache.class) {
                if (instance == null)
                    instance = new SignatureCache();
            }
        }
        return instance;
    }

    public final byte[] getSignature(Context context) {
        if (cachedSignature == null) {
            synchronized (signatureLock) {
                if (cachedSignature != null)
                    return cachedSignature;

                // Both the running SDK and the app's declared minimum SDK must be N or higher to
                // take this path; a null signature caches the placeholder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && AppInfoUtils.getMinSdkVersion(context) >= Build.VERSION_CODES.N) {
                    Signature signature = PackageUtils2.getSignature(context);

                    cachedSignature = (null == signature) ? placeholderBytes : signature.toByteArray();

                    return cachedSignature;
                }

                byte[] sigBytes = placeholderBytes;

                JarFile jarFile = null;

                try {
                    String className = Certificate.class.getSimpleName();
                    // The entry name comes from ArrayBase.decode applied to a fixed string and the
                    // simple name of Certificate. A null result skips the APK read and keeps the
                    // placeholder.
                    String entryName = ArrayBase.decode("AgsWBgYPDS4AGgwlAAEARx4EDw", className);
                    if (entryName != null) {
                        // Opens the APK the app was loaded from, as given by getPackageCodePath().
                        jarFile = new JarFile(context.getPackageCodePath());

                        JarEntry jarEntry = jarFile.getJarEntry(entryName);
                        if (jarEntry != null) {
                            byte[] readBuffer = new byte[2048];
                            Certificate[] certs = null;
                            BufferedInputStream bufferedInputStream = null;

                            try {
                                InputStream inputStream = jarFile.getInputStream(jarEntry);
                                bufferedInputStream = new BufferedInputStream(inputStream, 2048);

                                // the entry has to be read completely before its certificates are available
                                while (bufferedInputStream.read(readBuffer, 0, readBuffer.length) != -1) { }

                                certs = jarEntry.getCertificates();
                            } catch (Throwable ignore) {
                            } finally {
                                if (bufferedInputStream != null) {
                                    try {
                                        bufferedInputStream.close();
                                    } catch (Throwable ignore) {
                                    }
                                }
                            }

                            // Only an entry signed by exactly one non-null certificate is used.
                            // Several certificates, none, or a read failure keep the placeholder.
                            if (certs != null && certs.length == 1 && certs[0] != null)
                                sigBytes = certs[0].getEncoded();
                        }
                    }
                } catch (Throwable ignore) {
                } finally {
                    // The JAR is closed on every path, and close failures are ignored.
                    if (jarFile != null) {
                        try {
                            jarFile.close();
                        } catch (Throwable ignore) {
                        }
                    }
                }

                cachedSignature = sigBytes;
            }
        }

        return cachedSignature;
    }
}
