/*
 * Stops the launch trace flow when the home screen sends its stop-tracing intent, and emits
 * Ignored as the single result.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares

import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.performance.Tracer
import com.zendemex.performance.flow.LaunchTraceFlow
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

internal class HomeTracerMiddleware @Inject constructor(
    private val tracer: Tracer
) : BaseMviMiddleware<HomeIntents.Tracer, HomeIntents, HomeState>() {

    override fun getFilterType(): Class<out HomeIntents.Tracer> = HomeIntents.Tracer::class.java

    override fun processIntent(intent: HomeIntents.Tracer, state: HomeState): Observable<HomeIntents> =
        Observable.fromCallable {
            // The when is used as a value with no else branch, so it compiles only while
            // StopTracing is the sole Tracer case. A new case needs its own branch here.
            when (intent) {
                HomeIntents.Tracer.StopTracing -> {
                    tracer.stopTraceFlow(LaunchTraceFlow::class)
                    HomeIntents.Ignored
                }
            }
        }

    override fun getErrorHandler(throwable: Throwable): HomeIntents = HomeIntents.Error(throwable)
}
