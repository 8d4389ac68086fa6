package com.weltario.sxchatapp.livedatabus;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * A MutableLiveData for events: an observer gets only the values set after it started observing,
 * not the one the LiveData already held.
 */
public class LiveDataWrapper<T> extends MutableLiveData<T> {

    /** How many values were set so far (main thread only, like setValue). */
    private int version = 0;

    /** The name of the events it carries, where a screen gives one. */
    public final String key;

    public LiveDataWrapper() {
        this(null);
    }

    public LiveDataWrapper(String key) {
        this.key = key;
    }

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        int start = version;
        super.observe(owner, value -> {
            if (version > start) observer.onChanged(value);
        });
    }
}
