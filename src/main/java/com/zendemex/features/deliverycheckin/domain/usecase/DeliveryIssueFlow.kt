/*
 * Maps the concept-of-choice flag to the next step. The final version with the flag set gets the
 * choice screen, and the final version without it goes straight to chat. The MVP ignores the flag
 * and asks the use case for contact support info.
 */
package com.zendemex.features.deliverycheckin.domain.usecase

import com.zendemex.core.deliverycheckin.domain.model.DeliveryCheckInInfo
import com.zendemex.core.deliverycheckin.domain.usecase.DeliveryCheckInVersion
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/** Delivery issue: with the concept of choice, chat or call; otherwise the chat. */
internal class DeliveryIssueFlow(
    private val version: DeliveryCheckInVersion,
    private val useCase: GetDeliveryCheckInClickedOptionInfoUseCase,
) : Function<Boolean, SingleSource<out DeliveryCheckInInfo>> {

    override fun apply(isConceptOfChoiceEnabled: Boolean): SingleSource<out DeliveryCheckInInfo> =
        when {
            isConceptOfChoiceEnabled && version == DeliveryCheckInVersion.Final ->
                Single.just(DeliveryCheckInInfo.ConceptOfChoiceDeliveryIssues)
            version == DeliveryCheckInVersion.Final -> Single.just(DeliveryCheckInInfo.BeginChat)
            else -> useCase.getContactSupportInfo()
        }
}
