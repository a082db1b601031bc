/*
 * Pairs an int kind tag with a payload and offers static helpers for files that carry a temporary
 * "@x@" suffix. Kind 0 holds a Task2 that setError completes once under its lock, kind 1 holds a
 * File inside an app directory, and toString shows a kind 3 payload as a String. decompressTo
 * reads a GZIP file made of modified-UTF-8 chunks, writes the joined text to another file through
 * writeText and deletes the source. moveFile moves between the suffixed forms of two file
 * payloads, first by renaming and then by copying.
 */
package unnamed;

import android.content.Context;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.util.zip.GZIPInputStream;

/**
 * Holds a kind tag with its payload: a task, a file or a text.
 */
public final class FileTaskHolder {
    /**
     * The shown constructors and toString use 0 for a task, 1 for a file and 3 for text; any other
     * value falls through to the default toString.
     */
    public final int kind;
    public final Object payload;

    public FileTaskHolder(final int i, final Object dat) {
        kind = i;
        payload = dat;
    }

    /**
     * Returns the decoded text only when the source starts with the GZIP magic, is read cleanly to
     * its end and the text is fully written to [to]; every other case returns null, and the source
     * file is deleted on every return path.
     */
    public static String decompressTo(final File from, final File to) {
        // check the GZIP magic number
        boolean gzip;
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(from, "r");
            // Reads the first two bytes little-endian, so the GZIP bytes 0x1f then 0x8b combine to
            // 0x8b1f; a file shorter than two bytes reads -1, giving 0xff | 0xff00 = 0xffff, which
            // is not GZIP.
            gzip = (raf.read() & 0xff | raf.read() << 8 & 0xff00) == 0x8b1f;
        } catch (Throwable ignore) {
            gzip = false;
        }
        if (raf != null) {
            try { raf.close(); } catch (IOException ignore) {/*ignore*/}
        }
        if (!gzip) {
            // A source that is not GZIP is discarded and [to] is never touched.
            from.delete();
            return null;
        }

        boolean op;
        StringBuilder sb = new StringBuilder(1024);
        {
            FileInputStream fis = null;
            DataInputStream dis = null;
            // Stays false unless the read loop ends with EOFException; any other Throwable while
            // opening or reading leaves it false.
            op = false;
            try {
                fis = new FileInputStream(from);
                dis = new DataInputStream(new GZIPInputStream(fis, 4096));
                try {
                    // Each readUTF reads a 2-byte length prefix and then that many modified-UTF-8
                    // bytes, so the loop has no normal exit and ends only by exception.
                    for (;;sb.append(dis.readUTF()));
                } catch (EOFException ok) {
                    // end of stream: everything was read
                    op = true;
                }
            } catch (Throwable ignore) {
                //ignore
            }
            if (dis != null) {
                try { dis.close(); } catch (IOException ignore) {/*ignore*/}
            }
            if (fis != null) {
                try { fis.close(); } catch (IOException ignore) {/*ignore*/}
            }
        }

        // A failed write turns the whole result into null even though the text was decoded.
        if (op) op = writeText(sb, to);
        if (!op) { sb = null; }
        from.delete();
        return sb != null ? sb.toString() : null;
    }

    /**
     * Returns true only if every chunk was written and flushed. Flush and fsync run only after
     * that; an fsync failure does not change the result.
     */
    private static boolean writeText(final StringBuilder content, final File file) {


        boolean ok = false;
        {
            FileOutputStream fos = null;
            OutputStreamWriter outstr = null;
            try {
                fos = new FileOutputStream(file);
                outstr = new OutputStreamWriter(fos, "UTF-8");
                final int max = content.length();
                // Copies 2048 chars per pass: 5000 chars go out as 0–2048, 2048–4096 and
                // 4096–5000, the last write being 904 chars; empty content writes nothing yet
                // still counts as success and leaves an empty file.
                for (int block = 0, left; block < max; ) {
                    final char[] buf = new char[2048];
                    left = block + 2048;
                    if (left > max)
                        left = max;
                    content.getChars(block, left, buf, 0);
                    outstr.write(buf, 0, left - block);
                    block = left;
                }
                ok = true;
            } catch (Throwable thr) {
                //ignore
            }
            if (ok) {
                try {
                    // The writer buffers encoded bytes, so it must be flushed before force, or the
                    // sync would miss the tail of the text.
                    outstr.flush();
                } catch (Throwable thr) {
                    ok = false;
                }
                try {
                    // force(true) asks the channel to sync both content and metadata to storage.
                    fos.getChannel().force(true);
                } catch (Throwable ignore) {
                    //ignore
                }
            }
            if (outstr != null) {
                try { outstr.close(); } catch (Throwable ignore) { /*ignore*/ }
            }
            if (fos != null) {
                try { fos.close(); } catch (Throwable ignore) { /*ignore*/ }
            }
        }
        return ok;
    }

    /**
     * Idempotent: "a.txt" becomes "a.txt@x@", while "a.txt@x@" comes back as the same File object.
     */
    public static File withTempSuffix(final File file) {
        final String path = file.getPath() ;
        if (path.endsWith("@x@")) return file;
        return new File(path + "@x@");
    }

    public static boolean moveFile(final FileTaskHolder _src, final FileTaskHolder _dst) {
        final File src = (File) _src.payload, dst = (File) _dst.payload;
        File mSrcF = withTempSuffix(src);
        File mDstF = withTempSuffix(dst);
        boolean ok = false;
        try {
            ok = mSrcF.renameTo(mDstF);
        } catch (final Exception xthrow) {
            //ignore
        }
        if (ok) return true;

        // A second rename is tried only after deleting an existing destination, since renameTo can
        // fail when the target already exists.
        if (mDstF.exists()) {
            try {
                mDstF.delete();
            } catch (final Exception xthrow) {
                //ignore
            }
        }
        try {
            ok = mSrcF.renameTo(mDstF);
        } catch (final Exception xthrow) {
            ok = false;
        }
        if (ok) return true;

        // renaming failed: copy the content instead
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(mSrcF);
            // The copy's own result decides success; an IOException while opening the source gives
            // false and leaves the destination as copyToFile left it.
            ok = DecimalUnits.copyToFile(fis, mDstF);
        } catch (final IOException e) {
            ok = false;
        } finally {
            if (fis != null) {
                try { fis.close(); } catch (final Throwable ignore) { /*ignore*/ }
            }
        }

        if (!ok) {
            return false;
        }
        try {
            mSrcF.delete();
        } catch (final Exception xthrow) {
            //ignore
        }
        return true;
    }

    public static String stripTempSuffix(final String partPath) {
        // Removes exactly the three suffix characters, so "x.bin@x@" becomes "x.bin"; a path
        // without the suffix comes back as the same String object.
        return partPath.endsWith("@x@") ? partPath.substring(0, partPath.length() - 3) : partPath;
    }

    public static File stripTempSuffixFile(final File src) {
        final String srcPath = src.getPath();
        final String dstPath = stripTempSuffix(srcPath);
        // The reference comparison holds because stripTempSuffix returns its argument unchanged
        // when there is no suffix, so an unsuffixed File is returned as is.
        if (dstPath == srcPath) return src;
        return new File(dstPath);
    }

    @Override
    public final String toString() {
        switch (kind) {
        case 3:
            // Shows the text in angle brackets, e.g. "<abc>".
            return '<' + (String) payload + '>';
        default:
            return super.toString();
        }
    }

    /**
     * A task holder starts with a fresh, incomplete Task2.
     */
    public FileTaskHolder() {
        kind = 0;
        payload = new Task2<Void>();
    }

    /**
     * Only for kind 0 holders; the flag, the exception, notifyAll and the listener calls all
     * happen under the task lock so that waiters and a competing completion see one outcome, and a
     * second call throws only after the lock is released.
     */
    public final void setError(final Exception e) {
        final Task2<Void> _this = (Task2) payload;
        boolean didComplete = false;
        synchronized (_this.lock) {
            if (!_this.completed) {
                _this.completed = true;
                _this.exception = e;
                _this.lock.notifyAll();
                _this.notifyListeners();
                didComplete = true;
            }
        }

        if (!didComplete) {
            throw new IllegalStateException("Cannot set the error on a completed task.");
        }
    }

    /**
     * Points to a file named [called] in the app directory [cacheLayer].
     */
    public FileTaskHolder(final Context ctx, final String cacheLayer, String called) {
        kind = 1;
        // getDir with mode 0 gives the app-private directory; the name is stripped of "@x@" so the
        // payload always points to the final, unsuffixed file.
        final File dir = ctx.getDir(cacheLayer, 0);
        dir.mkdirs();
        payload = new File(dir, stripTempSuffix(called));
    }
}
