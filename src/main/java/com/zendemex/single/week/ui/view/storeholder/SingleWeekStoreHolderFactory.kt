/*
 * Builds the single-week store from an empty initial state plus the injected reducer and
 * middleware delegate, then wraps it in a ViewModel-backed holder. Each create call makes a fresh
 * store, so the caller decides how long one lives.
 */
package com.zendemex.single.week.ui.view.storeholder

import com.zendemex.single.week.ui.delegate.SingleWeekMiddlewareDelegate
import com.zendemex.single.week.ui.reducer.SingleWeekReducer
import com.zendemex.single.week.ui.view.model.SingleWeekEvent
import com.zendemex.single.week.ui.view.model.SingleWeekState
import com.zendemex.support.tea.holder.ViewModelStoreHolder
import com.zendemex.support.tea.store.BaseStore
import com.zendemex.support.tea.store.Store
import javax.inject.Inject

class SingleWeekStoreHolderFactory @Inject constructor(
    private val reducer: SingleWeekReducer,
    private val middlewareDelegate: SingleWeekMiddlewareDelegate
) {
    fun create(): SingleWeekStoreHolder {
        val store = BaseStore(
            initialState = SingleWeekState.EMPTY,
            reducer = reducer,
            middlewareDelegate = middlewareDelegate
        )

        return SingleWeekStoreHolder(store)
    }

    /**
     * Only fixes ViewModelStoreHolder to the single-week event and state types, so callers can
     * refer to one concrete holder type.
     */
    class SingleWeekStoreHolder(
        singleWeekStore: Store<SingleWeekEvent, SingleWeekState>
    ): ViewModelStoreHolder<SingleWeekEvent, SingleWeekState>(singleWeekStore)
}
