package com.zendemex.features.hellofriends.ui.model.event.ui

import com.zendemex.features.hellofriends.ui.model.HelloFriendsEvent

/**
 * Events the hub's screen sends: taps, scrolls and launches it reports. Sealed, so its
 * subclasses live in this package and a when over Ui can be exhaustive.
 */
sealed class Ui : HelloFriendsEvent
