package unnamed;

public final class Version implements Comparable {
    public static final Version CURRENT = new Version();
    public final int code;
    public final int major;
    public final int minor;
    public final int patch;

    /**
     * Fixed at 1.9.20.
     */
    public Version() {
        super();
        this.major = 1;
        this.minor = 9;
        this.patch = 20;
        // Each component must fit in 0..255, or the packed parts would overlap.
        if ((major <= new IndexRange(0, 255).last) && (minor <= new IndexRange(0, 255).last)
                && (patch <= new IndexRange(0, 255).last)) {
            // Packs one byte per part: 1.9.20 gives 65536 + 2304 + 20 = 67860.
            this.code = ((major * 256 * 256) + (minor * 256) + patch);
            return;
        }
        throw new IllegalArgumentException(("Version components are out of range: " + major + "." + minor + "." + patch).toString());
    }

    @Override
    public int compareTo(Object other) {
        // The subtraction cannot overflow, since code is at most 16777215.
        return this.code - ((Version) other).code;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            Version otherVersion = other instanceof Version ? (Version)other : null;
            if (otherVersion == null) {
                return false;
            } else {
                return this.code == otherVersion.code;
            }
        }
    }

    @Override
    public int hashCode() {
        return this.code;
    }

    @Override
    public String toString() {
        return this.major + "." + this.minor + "." + this.patch;
    }
}
