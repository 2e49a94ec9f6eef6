package com.zendemex.web.api

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * Passes the actions of an in-app browser page to whoever opened it: the opener listens under the
 * key it gave the browser, the browser emits each action of its page under that key.
 */
@Singleton
class WebActionEmitter @Inject constructor() {

    private val actions = MutableSharedFlow<Pair<String, WebViewAction>>(extraBufferCapacity = BUFFER)

    suspend fun emit(key: String, action: WebViewAction) {
        actions.emit(key to action)
    }

    /** The actions emitted under [key] from now on. */
    fun actions(key: String): Flow<WebViewAction> = actions.filter { it.first == key }.map { it.second }

    private companion object {
        const val BUFFER = 16
    }
}
