/*
 * Reads the manage-week feature settings from the current configuration and returns their
 * reschedule, donate and resize values as an EditDeliveryFeatureInfo in a Single. Single.just
 * takes an already computed value, so the configuration is read when get is called, not when the
 * Single is subscribed.
 */
package com.zendemex.core.editdelivery.domain.usecase

import com.zendemex.core.editdelivery.domain.model.EditDeliveryFeatureInfo
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.data.configuration.model.feature.ManageWeekFeature
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetEditDeliveryFeatureInfoUseCase @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
) : UseCase<Unit, EditDeliveryFeatureInfo> {

    override fun get(params: Unit): Single<EditDeliveryFeatureInfo> =
        Single.just(getEditDeliveryFeatureInfoWithRcs(manageWeekFeature()))

    private fun getEditDeliveryFeatureInfoWithRcs(
        manageWeekFeature: ManageWeekFeature,
    ) =
        EditDeliveryFeatureInfo(
            reschedule =
                manageWeekFeature.reschedule,
            donate = manageWeekFeature.donate,
            resize = manageWeekFeature.resize,
        )

    /**
     * When manageWeek is null, a ManageWeekFeature built with its defaults is used instead.
     */
    private fun manageWeekFeature() =
        configurationRepository.configuration.features.manageWeek ?: ManageWeekFeature()
}
