/*
 * Answers a LoadGreetings intent by taking greeting UI models from the provider and wrapping each
 * one in ShowGreetings. Failures become HomeIntents.Error.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares

import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents.Internal.LoadGreetings
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.home.greetings.api.HomeGreetingsUiModelProvider
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class LoadGreetingsMiddleware @Inject constructor(
    private val homeGreetingsUiModelProvider: HomeGreetingsUiModelProvider
) : BaseMviMiddleware<LoadGreetings, HomeIntents, HomeState>() {

    override fun getFilterType(): Class<out LoadGreetings> = LoadGreetings::class.java

    override fun processIntent(intent: LoadGreetings, state: HomeState): Observable<HomeIntents> {
        // The explicit type argument on map widens each ShowGreetings to HomeIntents, so the
        // result matches the declared Observable<HomeIntents>. Neither the intent nor the state is
        // read, so every LoadGreetings intent behaves the same.
        return homeGreetingsUiModelProvider
            .get()
            .map<HomeIntents> { greetingsUiModel -> HomeIntents.Internal.ShowGreetings(greetingsUiModel) }
    }

    override fun getErrorHandler(throwable: Throwable): HomeIntents.Error {
        return HomeIntents.Error(throwable)
    }
}
