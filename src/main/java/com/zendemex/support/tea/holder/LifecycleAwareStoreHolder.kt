/*
 * Keeps a store tied to a Lifecycle. The store is built and started on first access and stopped
 * when the lifecycle is destroyed.
 */
package com.zendemex.support.tea.holder

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.zendemex.support.tea.store.Store
import kotlin.LazyThreadSafetyMode.NONE

internal class LifecycleAwareStoreHolder<Event, State>(
    lifecycle: Lifecycle,
    storeFactory: () -> Store<Event, State>
) : StoreHolder<Event, State> {

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            store.stop()
        }
    }

    /**
     * NONE skips locking, so the first access must not race across threads.
     */
    override val store: Store<Event, State> by lazy(NONE) { storeFactory().start() }

    init {
        lifecycle.addObserver(lifecycleObserver)
    }
}
