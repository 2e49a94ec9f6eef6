package com.zendemex.features.hellofriends.ui.model

/**
 * Where the hub's list should scroll: to the item with [key], moved on by [offset] items.
 */
data class HelloFriendsScrollPosition(
    val key: String,
    val offset: Int = 0,
)
