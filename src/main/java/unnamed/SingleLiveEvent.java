package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * Passes a value on only when it differs by equals from the last one stored; null after null is
 * dropped.
 */
public final class SingleLiveEvent<T> extends MutableLiveData<T> {

	public SingleLiveEvent() {
		pendingValue = NOT_SET;
	}

	@Override
	public final void setValue(T value) {
		dispatchValue(value, false);
	}

	@Override
	public final void postValue(T value) {
		dispatchValue(value, true);
	}

	public final void dispatchValue(Object value, boolean post) {
		if (post) {
			// The posted value comes back through setValue on the main thread, which compares it there.
			super.postValue((T) value);
			return;
		}
        Object newValue = NOT_SET;
        Object oldValue;
        boolean skipDispatch;

        // Locks on the static sentinel, which all instances share; dispatch happens after the lock
        // is released.
        synchronized (newValue) {
			// Remember the previous value before storing the new one.
			oldValue = pendingValue;
			// Always store the new pending value, even if it's not dispatched.
			pendingValue = value;
			// Skip dispatch only if the value equals the previous one.
			skipDispatch = !(oldValue == NOT_SET || (oldValue == null && value != null)
					|| (oldValue != null && !oldValue.equals(value)));
		}

		// Always dispatch the first value.
		if (oldValue == NOT_SET) {
			if (post) {
				super.postValue((T) value);
			} else {
				super.setValue((T) value);
			}
		} else if (!skipDispatch) {
			if (post) {
				super.postValue((T) value);
			} else {
				super.setValue((T) value);
			}
		}
	}

	public static final Object NOT_SET = new Object();
	public volatile Object pendingValue;
}
