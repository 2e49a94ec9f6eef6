/*
 * Classifies a credit amount against the price of one box and wraps the result in an
 * already-completed Single. A price of zero or less skips the division and can only yield NoCredit
 * or WorthLessThanBox.
 */
package com.zendemex.features.hellofriends.domain.usecase

import com.zendemex.features.hellofriends.domain.model.CreditWorth
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import kotlin.math.floor
import javax.inject.Inject

class GetCreditWorthUseCase @Inject constructor() : UseCase<GetCreditWorthUseCase.Param, CreditWorth> {

    override fun get(params: Param): Single<CreditWorth> {
        val credit = params.credit
        val boxPrice = params.boxPrice

        return Single.just(
            when {
                // Guards the division below, so a price of zero or less never reaches
                // getCreditWorth.
                boxPrice <= 0f -> getCreditWorthOnZeroPrice(credit)
                else -> getCreditWorth(credit, boxPrice)
            },
        )
    }

    private fun getCreditWorthOnZeroPrice(credit: Float) = when {
        credit <= 0f -> CreditWorth.NoCredit
        else -> CreditWorth.WorthLessThanBox
    }

    private fun getCreditWorth(credit: Float, boxPrice: Float): CreditWorth {
        val wholeBoxes = floor(credit / boxPrice)
        // The remainder is floored too, so leftovers under one unit count as none. Credit 80.4 at
        // price 40 gives 2 boxes and remainder 0, hence WorthEqualToBox. Credit 95 gives 2 and 15,
        // hence WorthGreaterThanBox. Credit 25 gives 0 and 25, hence WorthLessThanBox.
        val remainingCredit = floor(credit % boxPrice)

        return when {
            // Credit of zero or less ends here. For example, -10 at price 40 gives -1 whole boxes
            // and remainder -10, so it is NoCredit.
            wholeBoxes <= 0f && remainingCredit <= 0f -> CreditWorth.NoCredit
            wholeBoxes > 0f && remainingCredit > 0f -> CreditWorth.WorthGreaterThanBox
            wholeBoxes > 0f && remainingCredit <= 0f -> CreditWorth.WorthEqualToBox
            else -> CreditWorth.WorthLessThanBox
        }
    }

    data class Param(val credit: Float, val boxPrice: Float)
}
