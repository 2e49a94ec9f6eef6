package com.zendemex.support.tea.holder

import com.zendemex.support.tea.store.Store

/**
 * Owns a started [store] for as long as its owner lives.
 */
interface StoreHolder<Event, State> {
    val store: Store<Event, State>
}
