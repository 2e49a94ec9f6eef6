/*
 * Picks, for each Internal event subtype, the injected reducer strategy that handles it. The four
 * strategies arrive through the constructor, and createReducer selects one with a when over the
 * event's runtime type. It then widens the result to a strategy over Internal, so the caller can
 * hand the original event back into it.
 */
package com.zendemex.features.hellofriends.ui.reducer.internal

import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.HelloFriendsState
import com.zendemex.features.hellofriends.ui.model.event.internal.FreebieInvite
import com.zendemex.features.hellofriends.ui.model.event.internal.HelloShareInvite
import com.zendemex.features.hellofriends.ui.model.event.internal.Home
import com.zendemex.features.hellofriends.ui.model.event.internal.Internal
import com.zendemex.features.hellofriends.ui.reducer.HelloFriendsReducerStrategy
import javax.inject.Inject

class HelloFriendsInternalReducerFactory @Inject constructor(
    private val homeInternalReducer: HelloFriendsReducerStrategy<Home, HelloFriendsState, HelloFriendsCommand>,
    private val freebieInviteInternalReducer: HelloFriendsReducerStrategy<FreebieInvite, HelloFriendsState, HelloFriendsCommand>,
    private val helloShareInviteInternalReducer: HelloFriendsReducerStrategy<HelloShareInvite, HelloFriendsState, HelloFriendsCommand>,
    private val ignoredInternalReducer: HelloFriendsReducerStrategy<Internal.Ignored, HelloFriendsState, HelloFriendsCommand>
) {

    /**
     * The unchecked cast holds only because each branch is chosen by the event's own type, and the
     * caller passes that same event on. Giving the returned strategy a different Internal subtype
     * would fail with a ClassCastException inside it.
     */
    @Suppress("UNCHECKED_CAST")
    fun createReducer(event: Internal): HelloFriendsReducerStrategy<Internal, HelloFriendsState, HelloFriendsCommand> {
        // This when is an expression with no else branch, so it compiles only while these four
        // checks cover every Internal subtype. Adding a subtype means adding a branch and a
        // constructor dependency here.
        return when (event) {
            is FreebieInvite -> {
                freebieInviteInternalReducer
            }

            is HelloShareInvite -> {
                helloShareInviteInternalReducer
            }

            is Home -> {
                homeInternalReducer
            }

            is Internal.Ignored -> {
                // Ignored events still go through a strategy rather than being dropped here, which
                // keeps the when exhaustive.
                ignoredInternalReducer
            }
        } as HelloFriendsReducerStrategy<Internal, HelloFriendsState, HelloFriendsCommand>
    }
}
