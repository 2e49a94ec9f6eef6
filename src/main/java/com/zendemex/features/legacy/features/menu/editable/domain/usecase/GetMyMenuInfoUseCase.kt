/*
 * Resolves the subscription's customer id and the current preset for a week into a MyMenuInfo. It
 * does this by zipping a one-shot subscription lookup with the preset provider's Single.
 */
package com.zendemex.features.legacy.features.menu.editable.domain.usecase

import com.zendemex.core.food.menu.providers.api.PresetProvider
import com.zendemex.core.preset.api.model.Preset
import com.zendemex.features.legacy.features.menu.editable.domain.model.MyMenuInfo
import com.zendemex.food.menu.api.WeekId
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.usecase.UseCase

import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetMyMenuInfoUseCase @Inject constructor(
    private val presetProvider: PresetProvider,
    private val singleSubscriptionRepository: SingleSubscriptionRepository,
) : UseCase<WeekId, MyMenuInfo> {

    override fun get(params: WeekId): Single<MyMenuInfo> {
        // zip subscribes to both sources and emits only after both succeed; if either fails, the
        // result fails. firstOrError takes only the first subscription emission and fails if the
        // stream completes empty. Only the week's subscriptionId selects data here, because the
        // preset is not keyed by week.
        return Single.zip(
            singleSubscriptionRepository.getSubscription(params.subscriptionId).firstOrError(),
            presetProvider.preset,
            { subscription: Subscription, preset: Preset ->
                MyMenuInfo(
                    subscriptionPresetHandle = preset.handle,
                    subscriptionPresetName = preset.name,
                    customerId = subscription.customer.id,
                )
            },
        )
    }
}
