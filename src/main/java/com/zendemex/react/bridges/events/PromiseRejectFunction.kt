/*
 * Adapts a React Native Promise to a three-argument function that passes code, message and
 * throwable to reject.
 */
package com.zendemex.react.bridges.events

import com.facebook.react.bridge.Promise

internal class PromiseRejectFunction(val receiver: Promise) : Function3<String?, String?, Throwable?, Unit> {

    override fun invoke(code: String?, message: String?, throwable: Throwable?) {
        receiver.reject(code, message, throwable)
    }
}
