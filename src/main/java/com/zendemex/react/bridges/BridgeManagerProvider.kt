package com.zendemex.react.bridges

import com.galtezo.BridgeManager

/**
 * Gives the app access to the bundled bridge's [BridgeManager] entry points, so the initializer
 * does not call the static API directly.
 */
class BridgeManagerProvider {
    fun instance(): BridgeManager.Companion = BridgeManager
}
