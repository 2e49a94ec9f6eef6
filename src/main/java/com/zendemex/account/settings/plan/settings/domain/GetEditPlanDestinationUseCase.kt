package com.zendemex.account.settings.plan.settings.domain

import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import javax.inject.Inject
import kotlinx.coroutines.rx3.await

/**
 * A cancelled current subscription is edited on its reactivation page; any other in the plan
 * settings.
 */
class GetEditPlanDestinationUseCase @Inject constructor(
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
) {
    suspend operator fun invoke(): EditPlanDestination {
        val subscription = getCurrentSubscriptionUseCase.get(Unit).await()
        return if (subscription.isCanceled) {
            EditPlanDestination.ReactivationWebView(subscription.id)
        } else {
            EditPlanDestination.PlanSettings
        }
    }
}
