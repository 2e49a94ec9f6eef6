/*
 * Connects Compose UI to a store holder by forwarding intents to the store and exposing its states
 * stream as Compose State.
 */
package com.zendemex.support.tea.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rxjava3.subscribeAsState
import com.zendemex.support.tea.holder.StoreHolder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

class ComposeTeaScreen<Intent : Any, State : Any>(
    private val storeHolder: StoreHolder<Intent, State>
) {
    fun accept(intent: Intent) {
        storeHolder.store.accept(intent)
    }

    @Composable
    fun states(): androidx.compose.runtime.State<State> {
        // Subscribes on the computation scheduler and delivers on the main thread. Errors are
        // logged and then resubscribed through retry, so the stream does not end. The store's
        // current state is shown until the first emission arrives.
        return storeHolder.store.states
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { Timber.e(it, "States stream's terminated in ComposeTeaScreen") }
            .retry()
            .subscribeAsState(initial = storeHolder.store.currentState)
    }
}
