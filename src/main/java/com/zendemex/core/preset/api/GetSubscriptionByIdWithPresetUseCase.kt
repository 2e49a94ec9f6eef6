/*
 * Declares the use case that turns a subscription id and a forceFetch flag into a
 * SubscriptionWithPreset.
 */
package com.zendemex.core.preset.api

import com.zendemex.core.preset.api.model.SubscriptionWithPreset
import com.zendemex.usecase.UseCase

interface GetSubscriptionByIdWithPresetUseCase :
    UseCase<GetSubscriptionByIdWithPresetUseCase.Params, SubscriptionWithPreset> {
    data class Params(
        val subscriptionId: String,
        val forceFetch: Boolean
    )
}
