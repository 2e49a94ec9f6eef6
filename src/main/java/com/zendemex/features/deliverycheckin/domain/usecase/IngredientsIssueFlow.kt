/*
 * Maps the concept-of-choice flag to the next step using fixed results only, without calling the
 * use case. The choice screen needs both the flag and the final version. Every other case, the MVP
 * included, gets the plain ingredients issues screen.
 */
package com.zendemex.features.deliverycheckin.domain.usecase

import com.zendemex.core.deliverycheckin.domain.model.DeliveryCheckInInfo
import com.zendemex.core.deliverycheckin.domain.usecase.DeliveryCheckInVersion
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/** Ingredients issue: with the concept of choice, report, chat or call; otherwise report. */
internal class IngredientsIssueFlow(
    private val version: DeliveryCheckInVersion,
    private val useCase: GetDeliveryCheckInClickedOptionInfoUseCase,
) : Function<Boolean, SingleSource<out DeliveryCheckInInfo>> {

    override fun apply(isConceptOfChoiceEnabled: Boolean): SingleSource<out DeliveryCheckInInfo> =
        if (isConceptOfChoiceEnabled && version == DeliveryCheckInVersion.Final) {
            Single.just(DeliveryCheckInInfo.ConceptOfChoiceIngredientsIssues)
        } else {
            Single.just(DeliveryCheckInInfo.IngredientsIssues)
        }
}
