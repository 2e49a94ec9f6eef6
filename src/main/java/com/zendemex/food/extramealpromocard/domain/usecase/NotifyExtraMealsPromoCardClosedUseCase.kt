package com.zendemex.food.extramealpromocard.domain.usecase

import com.zendemex.food.extramealpromocard.domain.flag.WasExtraMealsPromoCardClosedFlag
import com.zendemex.usecase.CompletableUseCase
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/** Records that the customer closed the extra meals card (true), so it shows no more. */
class NotifyExtraMealsPromoCardClosedUseCase @Inject constructor(
    private val wasExtraMealsPromoCardClosedFlag: WasExtraMealsPromoCardClosedFlag,
) : CompletableUseCase<Boolean> {

    override fun execute(params: Boolean): Completable = wasExtraMealsPromoCardClosedFlag.updateCompletable(params)
}
