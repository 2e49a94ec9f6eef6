package com.zendemex.features.hellofriends.ui.model

/**
 * Being sealed, its subtypes stay in this module and package, so `when` can be exhaustive.
 */
sealed interface HelloFriendsEvent
