package com.zendemex.support.tea.screen

import com.zendemex.support.tea.holder.StoreHolder

/**
 * A screen of the TEA loop: it names the event sent when it is created, holds its store and
 * renders each state. [TeaScreen] binds it to the screen's lifecycle.
 */
interface TeaDelegate<Event : Any, State : Any> {
    val initEvent: Event
    val storeHolder: StoreHolder<Event, State>
    fun render(state: State)
}
