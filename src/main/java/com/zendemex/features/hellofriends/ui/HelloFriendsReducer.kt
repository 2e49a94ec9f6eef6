/*
 * Splits screen events by the Ui and Internal classes given to the base reducer and hands each
 * kind to its own delegate reducer, which works on the Result through the hooks passed below.
 */
package com.zendemex.features.hellofriends.ui

import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.HelloFriendsEvent
import com.zendemex.features.hellofriends.ui.model.HelloFriendsState
import com.zendemex.features.hellofriends.ui.model.event.internal.Internal
import com.zendemex.features.hellofriends.ui.model.event.ui.Ui
import com.zendemex.features.hellofriends.ui.reducer.internal.HelloFriendsInternalReducer
import com.zendemex.features.hellofriends.ui.reducer.ui.HelloFriendsUiReducer
import com.zendemex.support.tea.dslreducer.ScreenDslReducer
import javax.inject.Inject

class HelloFriendsReducer @Inject constructor(
    private val uiReducer: HelloFriendsUiReducer,
    private val internalReducer: HelloFriendsInternalReducer
) : ScreenDslReducer<HelloFriendsEvent, Ui, Internal, HelloFriendsState, HelloFriendsCommand>(
    uiEventClass = Ui::class,
    internalEventClass = Internal::class,
) {

    /**
     * The lambda re-reads state on every call, so the delegate sees its own earlier updates; the
     * member references give it access to the Result's state and commands.
     */
    override fun Result.ui(event: Ui) =
        uiReducer.reduce(event, { state }, this::state, this::commands)

    override fun Result.internal(event: Internal) =
        internalReducer.reduce(event, { state }, this::state, this::commands)
}
