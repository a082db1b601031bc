/*
 * Pairs an OkLayoutInflater built for one activity with a mutable inflated flag that starts false.
 */
package unnamed;

import android.app.Activity;

import tech.okcredit.layout_inflator.OkLayoutInflater;

public final class InflaterHolder {
    public final OkLayoutInflater inflater;
    public boolean inflated;
    public InflaterHolder(Activity act) {
        inflater = new OkLayoutInflater(act);
    }
}
