package unnamed;

public abstract class InitFlagTask extends BaseDialogFragment2 {
    public Boolean flag;

    @Override
    public final void onStart() {
        super.onStart();
        // Set on the first start only. A later onStart keeps a value already set, FALSE included.
        if (flag == null) {
            flag = Boolean.TRUE;
        }
    }
}
