package com.zendemex.benefitreplacediscount.api.ui

import com.zendemex.route.BenefitReplaceDiscountDrawerRoute

/**
 * Opens the drawer asking to replace the applied discount with [replaceDiscountUiModel]'s; a tap on
 * its button calls [onApplyDiscountClicked] with the promise id and [benefitIndex].
 */
interface BenefitReplaceDiscountDrawerFeature {
    fun start(
        replaceDiscountUiModel: BenefitReplaceDiscountDrawerRoute.ReplaceDiscountUiModel,
        benefitIndex: Int,
        onApplyDiscountClicked: (promiseId: String, benefitIndex: Int) -> Unit,
    )
}
