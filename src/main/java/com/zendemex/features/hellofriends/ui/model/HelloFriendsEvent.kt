package com.zendemex.features.hellofriends.ui.model

/**
 * An event of the hub's store: [com.zendemex.features.hellofriends.ui.model.event.ui.Ui] from the
 * screen or [com.zendemex.features.hellofriends.ui.model.event.internal.Internal] from its
 * middlewares. Each group is sealed in its own package, so this root cannot be.
 */
interface HelloFriendsEvent
