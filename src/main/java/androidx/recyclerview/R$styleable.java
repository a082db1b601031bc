package androidx.recyclerview;

/**
 * RecyclerView's R.styleable: its other arrays and indexes come from the app's R.styleable, which
 * aapt generates; android-res.sh leaves this package's R without a styleable class of its own.
 */
public final class R$styleable extends com.lorsaza.gphone.aSpotCat.R.styleable {
    /**
     * Order matters: attribute lookups index into this array by position.
     */
    public static final int[] 粧 = {16842948, 16842987, 16842993, 2130969025, 2130969026, 2130969027, 2130969028,
            2130969029, 2130969187, 2130969470, 2130969521, 2130969539};
}
