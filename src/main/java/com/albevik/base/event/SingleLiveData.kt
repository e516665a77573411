package com.albevik.base.event

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * LiveData that hands each value it is given to its observers once: an observer that subscribes
 * later, or is started again, does not receive a value that was already delivered.
 */
open class SingleLiveData<T> : MutableLiveData<T>() {
    private val pending = CopyOnWriteArrayList<AtomicBoolean>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val flag = AtomicBoolean(false)
        pending.add(flag)
        super.observe(owner, Observer<T> { t ->
            if (flag.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        pending.forEach { it.set(true) }
        super.setValue(t)
    }
}
