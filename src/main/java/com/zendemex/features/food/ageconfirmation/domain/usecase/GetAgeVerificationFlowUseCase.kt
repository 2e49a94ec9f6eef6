package com.zendemex.features.food.ageconfirmation.domain.usecase

import com.zendemex.core.food.ageconfirmation.api.AgeVerificationDataProvider
import com.zendemex.features.food.ageconfirmation.domain.model.AddonAgeVerification
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single

/**
 * The age check as the remote setting has it: shown for its tags while the selection flow is on.
 */
class GetAgeVerificationFlowUseCase(
    private val ageVerificationDataProvider: AgeVerificationDataProvider
) : UseCase<Unit, AddonAgeVerification> {

    override fun get(params: Unit): Single<AddonAgeVerification> = Single.fromCallable {
        val data = ageVerificationDataProvider.provide()
        if (data.shouldShowSelectionFlow && data.tags.isNotEmpty()) {
            AddonAgeVerification.Show(data.tags)
        } else {
            AddonAgeVerification.Hide
        }
    }
}
