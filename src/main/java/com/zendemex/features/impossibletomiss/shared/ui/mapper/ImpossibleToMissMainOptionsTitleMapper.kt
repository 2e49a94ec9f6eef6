/*
 * Gives the localised text of each answer of the first step by looking up one string key per
 * option.
 */
package com.zendemex.features.impossibletomiss.shared.ui.mapper

import com.zendemex.core.deliverycheckin.domain.model.DeliveryCheckInOption
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

/** The text of an answer of the first step. */
class ImpossibleToMissMainOptionsTitleMapper @Inject constructor(
    private val stringProvider: StringProvider,
) {

    /**
     * StringProvider resolves the key on every call and nothing is cached. Since the when has no
     * else branch, a new option stops compilation until a key is added.
     */
    fun apply(option: DeliveryCheckInOption): String = stringProvider.getString(
        when (option) {
            DeliveryCheckInOption.WENT_WELL -> "account-area.my-deliveries.delivery-check-in.impossible-to-miss.initial-survey.option.went-well"
            DeliveryCheckInOption.PROBLEM_DELIVERY -> "account-area.my-deliveries.delivery-check-in.impossible-to-miss.initial-survey.option.delivery"
            DeliveryCheckInOption.PROBLEM_INGREDIENTS -> "account-area.my-deliveries.delivery-check-in.impossible-to-miss.initial-survey.option.ingredients"
            DeliveryCheckInOption.OTHER -> "account-area.my-deliveries.delivery-check-in.impossible-to-miss.initial-survey.option.other"
        }
    )
}
