/*
 * Picks the week-action intent the home screen shows for a delivery week when a ShowDeliveryStatus
 * intent arrives. It first observes whether plan/menu separation is allowed for the subscription
 * and week, and if so, edit-delivery actions win outright. Otherwise it observes the week's
 * editable status. A running week may get delivery support, gated first by a feature flag and then
 * by a check-in use case. A skipped week gets a store action, and a donated week hides the
 * actions. Because both steps use switchMap, each new upstream value drops the previous inner
 * lookup, so only the latest answer reaches the stream.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares

import com.zendemex.core.deliverycheckin.domain.usecase.IsDeliveryCheckInAllowedUseCase
import com.zendemex.core.food.browsebycategory.api.domain.model.EditableWeekStatus
import com.zendemex.core.food.browsebycategory.api.domain.provider.EditableWeekStatusProvider
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.features.legacy.features.planmenuseparation.domain.usecase.IsPlanMenuSeparationAllowedUseCase
import com.zendemex.support.mvi.BaseMviMiddleware

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class CheckHomeWeekActionMiddleware @Inject constructor(
    private val featureFlag: FeatureFlagProvider,
    private val isDeliveryCheckInAllowedUseCase: IsDeliveryCheckInAllowedUseCase,
    private val isPlanMenuSeparationAllowedUseCase: IsPlanMenuSeparationAllowedUseCase,
    private val editableWeekStatusProvider: EditableWeekStatusProvider
) : BaseMviMiddleware<HomeIntents.Internal.ShowDeliveryStatus, HomeIntents, HomeState>() {

    private companion object {
        private const val FEATURE_FLAG_DELIVERY_CHECK_IN_HOME_SCREEN = "deliveryCheckInHomeScreen"
    }

    override fun getFilterType() = HomeIntents.Internal.ShowDeliveryStatus::class.java
    override fun getErrorHandler(throwable: Throwable) = HomeIntents.Error(throwable)

    /**
     * Read on every access rather than cached, so a flag change is seen the next time a running
     * week is evaluated.
     */
    private val isDeliveryCheckInHomeScreenEnabled
        get() = featureFlag.isEnabled(FEATURE_FLAG_DELIVERY_CHECK_IN_HOME_SCREEN)

    override fun processIntent(
        intent: HomeIntents.Internal.ShowDeliveryStatus,
        state: HomeState
    ): Observable<HomeIntents> {
        // Destructuring is positional: the first component becomes weekId and the second
        // subscriptionId, so reordering the model's properties would swap these values.
        intent.domainModel.let { (weekId, subscriptionId) ->
            return isPlanMenuSeparationAllowedUseCase.observe(
                IsPlanMenuSeparationAllowedUseCase.Params(subscriptionId, weekId)
            ).switchMap { isPlanMenuSeparationAllowed ->
                if (isPlanMenuSeparationAllowed) {
                    Observable.just(HomeIntents.Internal.WeekActions.ShowEditDeliveryActions(weekId))
                } else {
                    // Reached only when separation is not allowed, and a new status emission
                    // replaces any check-in lookup still running for the previous one.
                    editableWeekStatusProvider.get(weekId).switchMap { weekStatus ->
                        when (weekStatus) {
                            // A running week is the only status that goes on to the feature flag
                            // and the check-in use case.
                            EditableWeekStatus.Running -> {
                                getDeliveryCheckInAllowedIntent(subscriptionId, weekId)
                            }
                            is EditableWeekStatus.Skipped -> {
                                Observable.just(
                                    HomeIntents.Internal.WeekActions.ShowStoreActionForSkippedWeek(weekId)
                                )
                            }
                            is EditableWeekStatus.Donated -> {
                                Observable.just(
                                    HomeIntents.Internal.WeekActions.Hide(weekId)
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private fun getDeliveryCheckInAllowedIntent(
        subscriptionId: String,
        weekId: String
    ): Observable<out HomeIntents.Internal.WeekActions> {
        // With the flag off, the week actions are hidden without calling the check-in use case at
        // all.
        if (!isDeliveryCheckInHomeScreenEnabled) {
            return Observable.just(HomeIntents.Internal.WeekActions.Hide(weekId))
        }
        // The weekId is passed as deliveryDateId, and the use case's single answer is turned into
        // an Observable so it can be returned from switchMap.
        return isDeliveryCheckInAllowedUseCase.get(
            IsDeliveryCheckInAllowedUseCase.Params(
                subscriptionId = subscriptionId,
                deliveryDateId = weekId
            )
        ).toObservable()
            .map { isDeliveryCheckInAllowed ->
                when (isDeliveryCheckInAllowed) {
                    // Only true shows delivery support, and any other answer hides the week
                    // actions.
                    true -> HomeIntents.Internal.WeekActions.ShowDeliverySupport(weekId)
                    else -> HomeIntents.Internal.WeekActions.Hide(weekId)
                }
            }
    }
}
