package com.zendemex.support.tea.store

import com.zendemex.support.tea.MiddlewareDelegate
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.observers.DisposableObserver
import io.reactivex.rxjava3.subjects.BehaviorSubject
import timber.log.Timber

/**
 * The store of the TEA loop: each accepted event goes through the [reducer] with the current
 * state; the new state is published, then each command is handed to the [middlewareDelegate],
 * whose events are accepted in turn on the main thread. Events are reduced one at a time, in the
 * order they arrive. A failing command is logged and ends only its own stream.
 */
class BaseStore<Event : Any, State : Any, Command : Any>(
    initialState: State,
    private val reducer: StateReducer<Event, State, Command>,
    private val middlewareDelegate: MiddlewareDelegate<Command, out Event>,
) : Store<Event, State> {

    private val stateSubject = BehaviorSubject.createDefault(initialState)
    private val commandDisposables = CompositeDisposable()
    private val lock = Any()
    private val pendingEvents = ArrayDeque<Event>()
    private var isReducing = false

    @Volatile
    private var isStarted = false

    override val currentState: State
        get() = stateSubject.value ?: error("BaseStore always holds a state")

    override val states: Observable<State> = stateSubject.distinctUntilChanged()

    override fun start(): Store<Event, State> {
        isStarted = true
        return this
    }

    override fun stop() {
        isStarted = false
        commandDisposables.clear()
        synchronized(lock) { pendingEvents.clear() }
    }

    override fun accept(event: Event) {
        if (!isStarted) {
            Timber.w("Event %s dropped: store is not started", event)
            return
        }
        // Events accepted while one is being reduced (for example from a middleware answering on
        // the same thread) wait in the queue, so every reduction sees the state of the previous one.
        synchronized(lock) {
            pendingEvents.addLast(event)
            if (isReducing) return
            isReducing = true
        }
        drain()
    }

    private fun drain() {
        while (true) {
            val next = synchronized(lock) {
                pendingEvents.removeFirstOrNull() ?: run {
                    isReducing = false
                    return
                }
            }
            val result = reducer.reduce(next, currentState)
            stateSubject.onNext(result.state)
            result.commands.forEach(::run)
        }
    }

    private fun run(command: Command) {
        if (!isStarted) return
        val disposable = object : DisposableObserver<Event>() {
            override fun onNext(event: Event) = accept(event)
            override fun onError(error: Throwable) {
                Timber.e(error, "Command %s failed", command)
                commandDisposables.remove(this)
            }
            override fun onComplete() {
                commandDisposables.remove(this)
            }
        }
        commandDisposables.add(disposable)
        middlewareDelegate.processCommands(command)
            // Back on the main thread, where the screen reads its states (Compose, also while it composes)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(disposable)
    }
}
