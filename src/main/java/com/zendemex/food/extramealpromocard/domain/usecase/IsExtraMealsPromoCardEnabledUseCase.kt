package com.zendemex.food.extramealpromocard.domain.usecase

import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/** Whether the app configuration switches the extra meals promo card on (off when it names none). */
class IsExtraMealsPromoCardEnabledUseCase @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
) : UseCase<Unit, Boolean> {

    override fun get(params: Unit): Single<Boolean> = Single.fromCallable {
        configurationRepository.getConfiguration().features.extraMealsPromoCard?.enabled == true
    }
}
