/*
 * Sealed root of the internal HelloFriendsEvent types, including the stateless Ignored event.
 */
package com.zendemex.features.hellofriends.ui.model.event.internal

import com.zendemex.features.hellofriends.ui.model.HelloFriendsEvent

sealed class Internal : HelloFriendsEvent {
    data object Ignored : Internal()
}
