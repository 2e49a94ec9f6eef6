/*
 * Runs the TEA-style store with a DSL reducer and a delegate that records each command and answers
 * Fetch with a prepared observable per page. UI events go to the reducer: its state blocks chain
 * on one another and its commands reach the delegate in declaration order. The delegate's internal
 * events come back through the reducer as Loaded. The main-thread scheduler is set to trampoline
 * before each test and reset after it, so each accept call completes synchronously before the
 * assertions.
 */
package com.zendemex.support.tea

import com.zendemex.support.tea.dslreducer.ScreenDslReducer
import com.zendemex.support.tea.store.BaseStore
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class BaseStoreTest {

    /** The store hands middleware events to the main thread: here, the test's own. */
    @Before
    fun mainThreadIsThisOne() {
        // Both handlers are replaced: the init handler covers the scheduler's first creation and
        // the other covers every later lookup.
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun resetMainThread() = RxAndroidPlugins.reset()

    private sealed class Event {
        sealed class Ui : Event() {
            object Load : Ui()
            object Reset : Ui()
        }
        sealed class Internal : Event() {
            data class Loaded(val items: List<String>) : Internal()
        }
    }

    private data class State(val loading: Boolean = false, val items: List<String> = emptyList(), val loads: Int = 0)

    private sealed class Command {
        data class Fetch(val page: Int) : Command()
        object Track : Command()
    }

    private class Reducer : ScreenDslReducer<Event, Event.Ui, Event.Internal, State, Command>(
        Event.Ui::class, Event.Internal::class,
    ) {
        override fun Result.ui(event: Event.Ui) {
            when (event) {
                Event.Ui.Load -> {
                    // Each state block works on the result of the previous block, so after these
                    // two blocks loading is true and loads has gone up by one.
                    state { copy(loading = true) }
                    state { copy(loads = loads + 1) }
                    commands {
                        +Command.Track
                        +Command.Fetch(state.loads)
                    }
                }
                Event.Ui.Reset -> state { State() }
            }
        }

        override fun Result.internal(event: Event.Internal) {
            when (event) {
                is Event.Internal.Loaded -> state { copy(loading = false, items = event.items) }
            }
        }
    }

    private class RecordingDelegate(private val answers: Map<Int, Observable<Event.Internal>>) :
        MiddlewareDelegate<Command, Event.Internal> {
        val received = mutableListOf<Command>()

        override fun processCommands(command: Command): Observable<Event.Internal> {
            received += command
            return when (command) {
                is Command.Fetch -> answers.getValue(command.page)
                // Track sends no events back.
                Command.Track -> Observable.empty()
            }
        }
    }

    @Test
    fun `ui event updates state, runs commands in order and feeds middleware events back`() {
        val delegate = RecordingDelegate(mapOf(1 to Observable.just(Event.Internal.Loaded(listOf("a", "b")))))
        val store = BaseStore(State(), Reducer(), delegate).start()
        val states = store.states.test()

        store.accept(Event.Ui.Load)

        // Commands see the state after every state { } block of the reduction (loads = 1).
        assertEquals(listOf(Command.Track, Command.Fetch(1)), delegate.received)
        assertEquals(State(loading = false, items = listOf("a", "b"), loads = 1), store.currentState)
        // There are three emissions: the initial state, the state after Load, and the state after
        // Loaded. Load's two state blocks produce one emission, not two.
        states.assertValues(
            State(),
            State(loading = true, loads = 1),
            State(loading = false, items = listOf("a", "b"), loads = 1),
        )
    }

    @Test
    fun `stopped store ignores events and cancels running commands`() {
        // This subject never completes, so the Fetch is still running when the store stops.
        val answer = PublishSubject.create<Event.Internal>()
        val store = BaseStore(State(), Reducer(), RecordingDelegate(mapOf(1 to answer))).start()

        store.accept(Event.Ui.Load)
        store.stop()
        // Both this event and the Reset below arrive after stop, and neither one changes the
        // state.
        answer.onNext(Event.Internal.Loaded(listOf("late")))
        store.accept(Event.Ui.Reset)

        // The subject has no observers left, which shows that stopping disposed the running
        // command's subscription.
        assertEquals(false, answer.hasObservers())
        assertEquals(State(loading = true, loads = 1), store.currentState)
    }
}
