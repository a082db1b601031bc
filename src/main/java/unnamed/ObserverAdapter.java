/*
 * Because it relays values with postValue, onChanged may run on any thread, and observers of
 * target get the values later on the main thread.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * Forwards every observed value to the target.
 */
public final class ObserverAdapter implements Observer<Object>
{

    public ObserverAdapter(MutableLiveData<Object> parent)
    {
        this.target = parent;
    }

    @Override
    public final void onChanged(Object value)
    {
        this.target.postValue(value);
    }

    public final MutableLiveData<Object> target;

}
