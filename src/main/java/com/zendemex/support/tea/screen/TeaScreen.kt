/*
 * Connects a TeaDelegate to its store for as long as the screen is started. Creation sends the
 * delegate's init event. Start subscribes to state updates and renders the current state at once.
 * Stop disposes the subscription. Updates are filtered off the main thread and rendered on it
 * through a Handler.
 */
package com.zendemex.support.tea.screen

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.zendemex.support.tea.store.Store
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * Makes the connection between a [StoreHolder] and a [TeaDelegate]
 */
class TeaScreen<Event : Any, State : Any>(
    private val delegate: TeaDelegate<Event, State>,
    lifecycle: Lifecycle
) {
    private var statesDisposable: Disposable? = null
    private val handler = Handler(Looper.getMainLooper())

    private val lifecycleObserver: LifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            store.accept(delegate.initEvent)
        }

        override fun onStart(owner: LifecycleOwner) {
            statesDisposable = observeStates()

            // This blocks the calling thread until the states stream emits, so the first frame is
            // drawn before start finishes.
            val currentState = store.states.blockingFirst()
            delegate.render(currentState)
        }

        override fun onStop(owner: LifecycleOwner) {
            statesDisposable?.dispose()
            statesDisposable = null
        }
    }

    val store: Store<Event, State>
        get() = delegate.storeHolder.store

    init {
        lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * This is true only between onStart and onStop, while the subscription exists and is not
     * disposed.
     */
    private fun isScreenRenderable(): Boolean =
        statesDisposable != null && statesDisposable?.isDisposed == false

    private fun observeStates(): Disposable =
        store.states
            // skip current state, as it's already rendered in onStart.
            .skip(1)
            .observeOn(Schedulers.computation())
            .flatMapMaybe { state ->
                if (isScreenRenderable()) {
                    Maybe.just(state)
                } else {
                    Maybe.empty()
                }
            }
            .doOnError { error -> Timber.e(error, "States stream terminated in observeStates") }
            .retry()
            .subscribe { state ->
                handler.removeCallbacksAndMessages(null)

                handler.post {
                    // This is checked again because onStop may run between posting and running.
                    if (isScreenRenderable()) {
                        delegate.render(state)
                    }
                }
            }
}
