package com.zendemex.benefitreplacediscount.api.domain.model

/** Whether a benefit replaced the week's applied discount. */
sealed interface ReplaceDiscountResult {
    data object Success : ReplaceDiscountResult
    data object Error : ReplaceDiscountResult
}
