/*
 * Gives a ViewModel one store that is started on first access and stopped when the ViewModel is
 * cleared.
 */
package com.zendemex.support.tea.holder

import androidx.lifecycle.ViewModel
import com.zendemex.support.tea.store.Store
import kotlin.LazyThreadSafetyMode.NONE

abstract class ViewModelStoreHolder<Intent, State>(
    store: Store<Intent, State>
) : ViewModel(), StoreHolder<Intent, State> {

    override val store: Store<Intent, State> by lazy(NONE) { store.start() }

    override fun onCleared() {
        super.onCleared()

        // This reads the lazy property, not the constructor parameter.
        store.stop()
    }
}
