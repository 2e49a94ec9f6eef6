/*
 * Lets callers of IsReactBridgeInitialized see whether React Native has started, by handing them
 * the shared ReactBridgeFlag's stream.
 */
package com.zendemex.react.bridges

import com.zendemex.react.api.IsReactBridgeInitialized
import com.zendemex.react.bridges.flag.ReactBridgeFlag
import io.reactivex.rxjava3.core.Observable

/**
 * Reads the [ReactBridgeFlag] the bridge initializer updates.
 */
class DefaultIsReactBridgeInitialized(
    private val reactBridgeFlag: ReactBridgeFlag,
) : IsReactBridgeInitialized {
    /**
     * Subscribers get false or the latest value at once, then each later update.
     */
    override fun invoke(): Observable<Boolean> = reactBridgeFlag.observe()
}
