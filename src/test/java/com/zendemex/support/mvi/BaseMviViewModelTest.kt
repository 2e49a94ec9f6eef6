/*
 * Exercises the MVI view model base through a loop with one middleware. Add intents go to the
 * middleware, which answers with Added, or with Failed when it errors, and those answers pass
 * through the reducer and the effect handler. The tests check the running total, the emitted
 * effects, recovery after an error, and that clear() stops processing.
 */
package com.zendemex.support.mvi

import io.reactivex.rxjava3.core.Observable
import org.junit.Assert.assertEquals
import org.junit.Test

class BaseMviViewModelTest {

    private sealed class TestIntent : Intent {
        data class Add(val amount: Int) : TestIntent()
        data class Added(val total: Int) : TestIntent()
        data class Failed(val message: String?) : TestIntent()
    }

    private data class TestState(val total: Int = 0, val error: String? = null) : State

    private data class TestEffect(val total: Int) : Effect

    /** Doubles every Add through the backend: fails for negative amounts. */
    private class AddMiddleware : BaseMviMiddleware<TestIntent.Add, TestIntent, TestState>() {
        override fun getFilterType() = TestIntent.Add::class.java

        /**
         * The total is computed from the state passed in. Add(3) after Add(2) yields Added(5) only
         * if the base hands the middleware the state after the first answer was reduced.
         */
        override fun processIntent(intent: TestIntent.Add, state: TestState): Observable<TestIntent> =
            if (intent.amount < 0) {
                Observable.error(IllegalArgumentException("negative"))
            } else {
                Observable.just(TestIntent.Added(state.total + intent.amount))
            }

        /**
         * Turns the thrown exception into a Failed intent carrying its message, here "negative".
         */
        override fun getErrorHandler(throwable: Throwable): TestIntent = TestIntent.Failed(throwable.message)
    }

    private class TestViewModel : BaseMviViewModel<TestIntent, TestState, TestEffect>(
        reducer = { old, intent ->
            when (intent) {
                is TestIntent.Added -> old.copy(total = intent.total)
                is TestIntent.Failed -> old.copy(error = intent.message)
                is TestIntent.Add -> old
            }
        },
        effectHandler = { intent, _ -> (intent as? TestIntent.Added)?.let { TestEffect(it.total) } },
    ) {
        init {
            initialize()
        }

        override fun initialState() = TestState()

        override fun createMiddlewares(): List<MviMiddleware<TestIntent, TestState>> = listOf(AddMiddleware())
    }

    @Test
    fun `middleware answers go through reducer and effect handler with the current state`() {
        val viewModel = TestViewModel()
        val effects = viewModel.effects.test()

        viewModel.userIntent(TestIntent.Add(2))
        viewModel.userIntent(TestIntent.Add(3))

        assertEquals(TestState(total = 5), viewModel.currentState)
        // Only Added produces an effect. The Add intents map to null in the effect handler and
        // emit nothing.
        effects.assertValues(TestEffect(2), TestEffect(5))
    }

    @Test
    fun `middleware error becomes the error intent and the loop keeps running`() {
        val viewModel = TestViewModel()

        viewModel.userIntent(TestIntent.Add(-1))
        viewModel.userIntent(TestIntent.Add(4))

        // Failed leaves total at 0 and sets error. The following Add(4) still runs, and the error
        // remains because the Added branch copies only total.
        assertEquals(TestState(total = 4, error = "negative"), viewModel.currentState)
    }

    @Test
    fun `cleared view model processes no more intents`() {
        val viewModel = TestViewModel()
        viewModel.clear()

        viewModel.userIntent(TestIntent.Add(1))

        assertEquals(TestState(), viewModel.currentState)
    }
}
