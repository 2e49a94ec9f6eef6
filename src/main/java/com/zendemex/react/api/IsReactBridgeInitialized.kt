package com.zendemex.react.api

import io.reactivex.rxjava3.core.Observable

/**
 * Emits whether React Native has started: false until then, and the latest value on subscribe.
 */
interface IsReactBridgeInitialized {
    operator fun invoke(): Observable<Boolean>
}
