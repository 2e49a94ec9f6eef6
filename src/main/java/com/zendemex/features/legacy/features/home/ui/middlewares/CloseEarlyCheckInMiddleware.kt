/*
 * Handles closing the early check-in pill by persisting the closed flag as true and then emitting
 * HomeIntents.Ignored, so the stream produces one intent after the write finishes.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares

import com.zendemex.features.legacy.features.home.domain.flags.WasEarlyCheckInPillClosedFlag
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.support.mvi.BaseMviMiddleware

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class CloseEarlyCheckInMiddleware @Inject constructor(
    private val wasEarlyCheckInPillClosedFlag: WasEarlyCheckInPillClosedFlag
) : BaseMviMiddleware<HomeIntents.Internal.CloseEarlyCheckInPill, HomeIntents, HomeState>() {

    override fun getFilterType(): Class<HomeIntents.Internal.CloseEarlyCheckInPill> =
        HomeIntents.Internal.CloseEarlyCheckInPill::class.java

    override fun getErrorHandler(throwable: Throwable): HomeIntents.Error = HomeIntents.Error(throwable)

    /**
     * Ignored is emitted only after the flag update completes, and if the update fails, this chain
     * emits nothing.
     */
    override fun processIntent(
        intent: HomeIntents.Internal.CloseEarlyCheckInPill,
        state: HomeState
    ): Observable<HomeIntents> = wasEarlyCheckInPillClosedFlag.updateCompletable(true).andThen(
        Observable.just(HomeIntents.Ignored)
    )
}
