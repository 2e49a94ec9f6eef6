// Stand-in for androidx.compose.runtime:runtime-rxjava3, which Maven Central does not serve (it is
// on Google's Maven only): subscribeAsState() turns an Rx stream into Compose State. It
// subscribes while the calling composable is in the composition and disposes when it leaves or
// the stream changes; each item becomes the State's value.
package androidx.compose.runtime.rxjava3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

/** The latest item of this Observable as Compose State, starting from [initial]. */
@Composable
fun <R, T : R> Observable<T & Any>.subscribeAsState(initial: R): State<R> =
    asState(initial) { onNext -> subscribe { onNext(it) } }

/** The latest item of this Flowable as Compose State, starting from [initial]. */
@Composable
fun <R, T : R> Flowable<T & Any>.subscribeAsState(initial: R): State<R> =
    asState(initial) { onNext -> subscribe { onNext(it) } }

@Composable
private fun <T, S> S.asState(initial: T, subscribe: S.((T) -> Unit) -> Disposable): State<T> {
    val state = remember { mutableStateOf(initial) }
    DisposableEffect(this) {
        val disposable = subscribe { state.value = it }
        onDispose { disposable.dispose() }
    }
    return state
}
