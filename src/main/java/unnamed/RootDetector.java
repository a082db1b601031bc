/*
 * Static probes of device state: shell-reported toybox and busybox versions, whether toybox
 * exists, whether SELinux is enforcing, and a rooted check. The rooted check combines build tags,
 * known su paths and two su shell commands. The SELinux and rooted answers are computed once and
 * kept in static fields; the other probes rerun on every call. Shell probes treat null or empty
 * output as failure.
 */
package unnamed;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

public final class RootDetector {
    /**
     * Null until the first isSelinuxEnforcing call, then fixed for the life of the process.
     */
    public static Boolean _SELINUX_ENFORCINGENABLED_cached;
    public static synchronized String getToyboxVersion() {
        ArrayList<String> output = ShellUtils.runCommand(ShellCommand.TOYBOX_VERSION.command);
        // Empty output is folded into null so both give "err"; otherwise the first line is
        // returned unchanged.
        if(output != null && output.size() == 0) {
            output = null;
        }
        return output == null ? "err" : output.get(0);
    }
    public static synchronized boolean isSelinuxEnforcing() {
        if(_SELINUX_ENFORCINGENABLED_cached == null) {
            Boolean enforce = null;
            boolean exists = new File("/sys/fs/selinux/enforce").exists();
            if(exists) {
                try {
                   InputStream is = new FileInputStream("/sys/fs/selinux/enforce");
                   try {
                       // Only the first byte is read: '1' means enforcing, and any other byte or
                       // end of file means not enforcing.
                       enforce = is.read() == '1';
                   } finally {
                       is.close();
                   }
                } catch(Exception ignore) {}
            }
            // A missing file or a read error defaults to true, so unknown state counts as
            // enforcing.
            _SELINUX_ENFORCINGENABLED_cached = enforce == null ? true : enforce;
        }
        return _SELINUX_ENFORCINGENABLED_cached;
    }
    public static synchronized String getBusyboxVersion() {
        ArrayList<String> output = ShellUtils.runCommand(ShellCommand.BUSYBOX_VERSION.command);
        if(output != null && output.size() == 0) {
            output = null;
        }
        if(output == null) {
            return "err";
        }
        // For a first line "BusyBox vX multi-call", the whitespace split yields "vX". A one-word
        // line returns "unknown".
        String[] part = output.get(0).split("\\s+");
        if(part != null && part.length >= 2) {
            String version = part[1];
            return version;
        }
        return "unknown";
    }
    public static synchronized boolean hasToybox() {
        boolean _TOYBOX;
        try {
            if(new File("/system/bin/toybox").exists()) {
                _TOYBOX = true;
            } else {
                _TOYBOX = false;
            }
        } catch(Exception ignore) {
            _TOYBOX = false;
        }
        return _TOYBOX;
    }
    public static boolean hasSuBinary() {
        // supported works inverted: it turns false once any listed path exists, and the method
        // returns its negation.
        boolean supported = true;
        try {
            String[] places = {"/su/bin/su", "/system/bin/su", "/system/xbin/su", "/sbin/su", "/data/local/xbin/su",
               "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/system/bin/.ext/su",
               "/system/usr/we-need-root/su", "/data/local/su",};
            for(String where : places) {
                if(new File(where).exists()) {
                    supported = false; //has su binary, detect as already rooted
                    break;
                }
            }
            return !supported;
        } catch(Exception ignore) {}
        return false;
    }
    public static Boolean _IS_ROOTED = null;
    public static boolean isDeviceRooted() {
        // Checked again inside the lock so only one thread computes the answer; later calls return
        // the cached value.
        if(_IS_ROOTED == null) {
            synchronized(RootDetector.class) {
                if(_IS_ROOTED == null) {
                    boolean rooted = false;
                    // A build tag containing test-keys, or any su file found, decides the answer
                    // at once. The shell commands run only when both checks fail.
                    if(Build.TAGS != null && Build.TAGS.contains("test-keys")
                       || hasSuBinary()) {
                        rooted = true;
                    } else {
                        ArrayList<String> suOutput = ShellUtils.runCommand(ShellCommand.CHECK_SU_BINARY1.command);
                        if(suOutput != null && suOutput.size() == 0) {
                            suOutput = null;
                        }
                        if(suOutput == null) {
                            // The second command runs only if the first produced nothing.
                            // Non-empty output from either marks the device rooted.
                            suOutput = ShellUtils.runCommand(ShellCommand.CHECK_SU_BINARY2.command);
                            if(suOutput != null && suOutput.size() == 0) {
                                suOutput = null;
                            }
                        }
                        if(suOutput != null) {
                            rooted = true;
                        }
                    }
                    _IS_ROOTED = rooted != false;
                }
            }
        }
        return _IS_ROOTED;
    }
}
