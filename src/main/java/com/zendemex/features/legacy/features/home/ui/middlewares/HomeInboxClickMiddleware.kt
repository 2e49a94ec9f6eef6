/*
 * On an inbox icon click, sets the notification promo flag to true through the use case.
 * LogInboxIconClick is emitted only after that update completes.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares

import com.zendemex.core.sustainabilitypromo.domain.usecase.UpdateNotificationPromoFlagUseCase
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

internal class HomeInboxClickMiddleware @Inject constructor(
    private val updateNotificationFlag: UpdateNotificationPromoFlagUseCase
) : BaseMviMiddleware<HomeIntents.Internal.OnInboxIconClick, HomeIntents, HomeState>() {

    override fun getFilterType() = HomeIntents.Internal.OnInboxIconClick::class.java

    override fun getErrorHandler(throwable: Throwable): HomeIntents = HomeIntents.Error(throwable)

    /**
     * Because andThen waits for the update, a failed flag update ends the stream with an error
     * before LogInboxIconClick, so that click is not logged.
     */
    override fun processIntent(
        intent: HomeIntents.Internal.OnInboxIconClick,
        state: HomeState
    ): Observable<HomeIntents> =
        updateNotificationFlag.execute(true)
            .andThen(Observable.just(HomeIntents.Analytics.LogInboxIconClick))
}
