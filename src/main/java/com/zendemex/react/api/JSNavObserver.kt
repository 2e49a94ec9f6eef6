package com.zendemex.react.api

import com.zendemex.react.api.routes.NativeNavigationEvent

/**
 * Opens a native screen when JavaScript sends its navigation [event].
 */
interface JSNavObserver {
    val event: NativeNavigationEvent

    suspend fun register(handler: DataUpdateReceiverHandler)
}
