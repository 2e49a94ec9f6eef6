/*
 * Wraps a use case so that each successful get pushes the plan id to the React Native plan
 * repository before the subscription is passed on. Errors pass through with no notification.
 */
package com.zendemex.subscription.usecase

import com.zendemex.react.api.data.ReactNativePlanRepository
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase

class RNGetCurrentSubscriptionDecorator(
    private val reactNativePlanRepository: ReactNativePlanRepository
) {
    fun decorate(useCase: GetCurrentSubscriptionUseCase): GetCurrentSubscriptionUseCase =
        GetCurrentSubscriptionUseCase { useCase.get(Unit).doOnSuccess { reactNativePlanRepository.notifyPlanChange(it.planId) } }
}
