/*
 * Keeps a JSON object in a file owned by a FileTaskHolder and tracks writes in flight so that
 * reads can wait for them. incPendingJobNum and decPendingJobNum bracket each write, and
 * decPendingJobNum resumes every frame that waitUntilAllJobsHandled parked once the count reaches
 * zero. writeString puts text into the temp-suffixed path, and loadJson chooses between that path
 * and the unsuffixed one by modification time. loadJsonWhenReady first checks that a readable file
 * exists, then waits through PendingJobsWaiter, then calls loadJson. The counter and the waiter
 * list share the store's monitor; file reads lock the holder instead.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonStore {
    /**
     * The holder whose payload every method here casts to File; its monitor guards loadJson.
     */
    public final FileTaskHolder storage;

    public JsonStore(final Context context, final String SessionId, final String name) {
        this.storage = new FileTaskHolder(context, SessionId, name);
    }

    // Jobs (writes) on the file not yet handled, and the frames waiting for none to be left.
    private int pendingJobNum;
    private final List<Continuation2<Object>> pendingJobWaiters = new ArrayList<>();

    /**
     * One more job on the file to be handled before waitUntilAllJobsHandled returns.
     */
    public static Object incPendingJobNum(final JsonStore store, final Object scope, final Continuation2<?> completion) {
        synchronized (store) {
            // Counted under the store's monitor, the same lock decPendingJobNum and
            // waitUntilAllJobsHandled use, so the count and the waiter list always change
            // together.
            store.pendingJobNum++;
        }
        return UnitValue.INSTANCE;
    }

    /**
     * One job handled; once none is left, the frames waiting in waitUntilAllJobsHandled resume.
     */
    public static Object decPendingJobNum(final JsonStore store, final Object scope, final Continuation2<?> completion) {
        List<Continuation2<Object>> ready = null;
        synchronized (store) {
            // The greater-than-zero test keeps the count from going below zero: a decrement with
            // nothing pending is ignored and wakes nobody. Waiters are taken only on the step from
            // 1 to 0.
            if (store.pendingJobNum > 0 && --store.pendingJobNum == 0) {
                // The list is copied and cleared inside the lock, so a waiter added afterwards
                // joins the next round instead of being resumed now.
                ready = new ArrayList<>(store.pendingJobWaiters);
                store.pendingJobWaiters.clear();
            }
        }
        if (ready != null) {
            // Resumes happen after the monitor is released, so resumed frames never run while
            // holding the store's lock.
            for (Continuation2<Object> waiter : ready) {
                waiter.resumeWith(UnitValue.INSTANCE);
            }
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Returns at once when no job is pending, else suspends (its frame a WaitJobsContinuation)
     * until decPendingJobNum handles the last one.
     */
    public static Object waitUntilAllJobsHandled(final JsonStore store, final Object scope, final Continuation2<?> completion) {
        // A WaitJobsContinuation of this same store with the sign bit of label set is treated as
        // the frame being resumed. The bit is cleared, a failed result is rethrown, and Unit is
        // returned without waiting again.
        if (completion instanceof WaitJobsContinuation && ((WaitJobsContinuation) completion).outer == store
                && (((WaitJobsContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            WaitJobsContinuation frame = (WaitJobsContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
            ResultKt.throwOnFailure(frame.result);
            return UnitValue.INSTANCE;
        }
        // Testing the count and adding the waiter under one lock means decPendingJobNum cannot
        // reach zero between the test and the add, which would leave the frame never resumed.
        synchronized (store) {
            if (store.pendingJobNum == 0) {
                return UnitValue.INSTANCE;
            }
            WaitJobsContinuation frame = new WaitJobsContinuation(store, (Continuation2) completion);
            frame.startTime = System.currentTimeMillis();
            // label 1 records that the frame is parked; startTime holds when it parked.
            frame.label = 1;
            store.pendingJobWaiters.add((Continuation2) frame);
        }
        return CoroutineSuspended.COROUTINE_SUSPENDED;
    }

    /**
     * Writes value to the temp-suffixed path of the holder's file, never the file itself. Returns
     * false for null or on any open, write or flush error, possibly leaving a partial temp file.
     */
    public static boolean writeString(final FileTaskHolder blJsonFile, final String value) {
        if (value == null) {
            return false;
        }

        FileOutputStream fileWriter = null;
        OutputStreamWriter output = null;

        // Only the suffixed path is opened, so a failed write leaves the unsuffixed file
        // untouched.
        final File tempFile = FileTaskHolder.withTempSuffix((File) blJsonFile.payload);
        try {
            fileWriter = new FileOutputStream(tempFile);
            output = new OutputStreamWriter(fileWriter, "UTF-8");
            final int dataSize = value.length();
            // Example: 5000 chars are copied in the slices 0–2048, 2048–4096 and 4096–5000 through
            // this reused buffer. An empty string skips the loop, leaves an empty temp file and
            // returns true.
            final char[] buffer = new char[2048];
            int offset = 0;

            while (offset < dataSize) {
                int end = offset + 2048;
                if (end > dataSize) {
                    end = dataSize;
                }
                value.getChars(offset, end, buffer, 0);
                output.write(buffer, 0, end - offset);
                offset = end;
            }
            output.flush();
        } catch (Throwable exception) {
            // On failure both streams are closed quietly and false is returned; bytes already
            // written stay in the temp file.
            if (output != null) {
                try {
                    output.close();
                } catch (Throwable ignored) {
                }
            }
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (Throwable ignored) {
                }
            }
            return false;
        }

        try {
            // force(true) asks the channel to push content and metadata to the device. Its
            // failure, like a failure on close, is swallowed and the method still returns true.
            fileWriter.getChannel().force(true);
        } catch (Throwable exception) {
        }
        try {
            output.close();
        } catch (Throwable exception) {
        }
        try {
            fileWriter.close();
        } catch (Throwable exception) {
        }
        return true;
    }

    public final JSONObject loadJson() {
        // Holds the holder's monitor for the whole choice of file and the parse.
        synchronized (storage) {
            String json = null;

            File dataFile = (File) storage.payload;
            File realFile = FileTaskHolder.stripTempSuffixFile(dataFile);
            File backupFile = FileTaskHolder.withTempSuffix(dataFile);

            // lastModified gives 0 for a missing file, so 0 here means absent.
            final long realFileTime = realFile.lastModified();
            final long backupFileTime = backupFile.lastModified();

            // With neither file present, json stays null and an empty JSONObject is returned.
            if (realFileTime != 0 || backupFileTime != 0) {
                // When the suffixed file is newer, the unsuffixed one is deleted and the suffixed
                // one's text is used. For example, with the real file at 100 and the temp file at
                // 200, the real file is deleted and the temp file is read.
                if (realFileTime < backupFileTime) {
                    if (backupFileTime != 0) {
                        if (realFileTime != 0) {
                            realFile.delete();
                        }
                        final StringBuilder buf = BaseSettings.readFile(backupFile);
                        json = buf != null ? buf.toString() : null;
                    } else {
                        json = realFileTime == 0 ? null : FileTaskHolder.decompressTo(realFile, backupFile);
                    }
                } else if (realFileTime != 0) {
                    // When the unsuffixed file is at least as new, its text comes from
                    // FileTaskHolder.decompressTo(realFile, backupFile).
                    json = FileTaskHolder.decompressTo(realFile, backupFile);
                } else if (backupFileTime != 0) {
                    final StringBuilder buf = BaseSettings.readFile(backupFile);
                    if (buf != null) {
                        json = buf.toString();
                    }
                }
            }

            try {
                // Null or empty text yields an empty object rather than a parse error.
                return TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json);
            } catch (Exception e) {
                final String msg = "blJsonFile.Load [" + FileTaskHolder.withTempSuffix((File) storage.payload).getAbsolutePath() + "]";
                // A JSONException is reported as an IllegalArgumentException whose message carries
                // the exception class and the temp path; any other exception is reported as it is.
                // Either way the method ends by returning null.
                if (e instanceof JSONException) {
                    BaseApplication.reportError(msg, new IllegalArgumentException(e.getClass().getName() + ":" + msg));
                } else {
                    BaseApplication.reportError(msg, e);
                }
            }
        }
        return null;
    }

    public final JSONObject loadJsonWhenReady() {
        FileTaskHolder holder = storage;
        boolean fileExist = false;
        if (holder != null) {
            boolean found;
            synchronized (holder) {
                File dataFile = (File) storage.payload;
                File tempFile = FileTaskHolder.withTempSuffix(dataFile);
                found = false;
                try {
                    // Existence is checked under the holder's lock; any throwable counts as not
                    // found.
                    found = tempFile.exists() || FileTaskHolder.stripTempSuffixFile(dataFile).exists();
                } catch (Throwable exception) {
                }
            }
            if (found) {
                File dataFile = (File) storage.payload;
                File tempFile = FileTaskHolder.withTempSuffix(dataFile);
                boolean readable;
                try {
                    // Readable means the suffixed file can be read, or it is absent and the
                    // unsuffixed one can be read. A suffixed file that is present but unreadable
                    // gives false even when the other file is readable.
                    if (tempFile.canRead()) {
                        readable = true;
                    } else if (!tempFile.exists()) {
                        readable = FileTaskHolder.stripTempSuffixFile(dataFile).canRead();
                    } else {
                        readable = false;
                    }
                } catch (Throwable exception) {
                    readable = false;
                }
                fileExist = readable;
            }
        }

        if (!fileExist) {
            // With no readable file this returns null without waiting, unlike loadJson, which
            // yields an empty object when both files are missing.
            return null;
        }

        try {
            // Pending writes are awaited before reading; a failure while waiting is reported and
            // the read goes ahead anyway.
            BaseSettings.runSuspend(new PendingJobsWaiter(this, null));
        } catch (Throwable e) {
            BaseApplication.reportError("WaitUntilAllJobsHandled: " + FileTaskHolder.withTempSuffix((File) storage.payload).getAbsolutePath(), e);
        }

        return loadJson();
    }

    /**
     * The suspend block that waits until no job of [store] is pending (JsonStore.loadJsonWhenReady
     * runs it before it reads the file).
     */
    public static final class PendingJobsWaiter extends SuspendLambda implements CoroutineBody {
        public final JsonStore store;
        /**
         * 0 before the wait has been started, 1 once it has; any other value means a resume came
         * before invoke.
         */
        public int label;

        public PendingJobsWaiter(JsonStore store, Continuation2<? super PendingJobsWaiter> completion) {
            super(2, (Continuation2) completion);
            this.store = store;
        }

        @Override
        public final Object invoke(Object scope, Object completion) {
            // Each invoke builds a fresh waiter for the given completion, so its state machine
            // starts at label 0.
            return new PendingJobsWaiter(store, (Continuation2) completion).invokeSuspend(UnitValue.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            switch (label) {
                case 0:
                    ResultKt.throwOnFailure(result);
                    // label moves to 1 before the call, so if waitUntilAllJobsHandled suspends,
                    // the later resume lands in case 1 and only rethrows a failure.
                    label = 1;
                    Object outcome = JsonStore.waitUntilAllJobsHandled(store, null, this);
                    if (outcome == CoroutineSuspended.COROUTINE_SUSPENDED) {
                        return outcome;
                    }
                    return UnitValue.INSTANCE;
                case 1:
                    ResultKt.throwOnFailure(result);
                    return UnitValue.INSTANCE;
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
        }
    }
}
