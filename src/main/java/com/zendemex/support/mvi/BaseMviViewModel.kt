package com.zendemex.support.mvi

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import timber.log.Timber

/**
 * The MVI loop of a screen. Every intent, from the view ([userIntent]) or from a middleware, goes
 * through the [reducer] (new state, published on [states]) and the [effectHandler] (one-off
 * effect, published on [effects]), and then to the middlewares, whose answers are intents again.
 * Subclasses call [initialize] once their middlewares are set.
 */
abstract class BaseMviViewModel<I : Any, S : Any, E : Any>(
    private val reducer: Reducer<S, I>,
    private val effectHandler: EffectHandler<I, S, E>,
) : ViewModel() {

    private val intents: Subject<I> = PublishSubject.create<I>().toSerialized()
    private val processedIntents: Subject<I> = PublishSubject.create<I>().toSerialized()
    private val effectSubject: Subject<E> = PublishSubject.create<E>().toSerialized()
    private val disposables = CompositeDisposable()
    private val lock = Any()
    private val stateSubject: BehaviorSubject<S> by lazy { BehaviorSubject.createDefault(initialState()) }

    /** The current state first, then every change. */
    val states: Observable<S> get() = stateSubject.distinctUntilChanged()

    val effects: Observable<E> get() = effectSubject

    val currentState: S get() = stateSubject.value ?: initialState()

    abstract fun initialState(): S

    abstract fun createMiddlewares(): List<MviMiddleware<I, S>>

    /** Wires the loop; call once, after the middlewares are available. */
    protected fun initialize() {
        val middlewareIntents = createMiddlewares().map { middleware ->
            middleware.bind(processedIntents, ::currentState)
        }
        disposables.add(
            Observable.merge(middlewareIntents).subscribe(::process) { error ->
                Timber.e(error, "MVI middleware stream ended")
            },
        )
        disposables.add(intents.subscribe(::process))
    }

    fun userIntent(intent: I) {
        intents.onNext(intent)
    }

    /** Stops the loop: no more intents are processed. */
    fun clear() {
        disposables.clear()
    }

    override fun onCleared() {
        clear()
        super.onCleared()
    }

    private fun process(intent: I) {
        val effect = synchronized(lock) {
            val newState = reducer(currentState, intent)
            stateSubject.onNext(newState)
            effectHandler(intent, newState)
        }
        effect?.let(effectSubject::onNext)
        processedIntents.onNext(intent)
    }
}
