package com.zendemex.account.settings.api

import kotlinx.coroutines.flow.Flow

/**
 * Decides whether one item of the account settings list shows: each value it emits shows (true) or
 * hides (false) the item.
 */
fun interface AccountSettingsIsActiveDelegate {
    fun isActive(): Flow<Boolean>
}
