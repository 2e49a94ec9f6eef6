package com.zendemex.benefitcard.api.ui.model

import java.io.Serializable

/**
 * What tapping a benefit card's button does: open a screen where the benefit can be used, or act
 * on the benefit itself.
 */
sealed interface CtaAction : Serializable {
    data class SelectMeals(val navigateToWeekId: String? = null) : CtaAction
    data class SelectFreeAddonItem(val category: String?, val subcategory: String?) : CtaAction
    data class SelectHighValueFreeAddon(val category: String?, val subcategory: String?) : CtaAction
    data class SelectFreeSmoothie(val category: String, val subcategory: String?) : CtaAction
    data class SelectPremiumMeals(val category: String?, val subcategory: String?) : CtaAction
    data class OpenStore(val category: String?, val subcategory: String?) : CtaAction
    data class RedeemDiscount(val voucherCode: String) : CtaAction
    data class ReplaceDiscount(val voucherCode: String) : CtaAction
    data object SelectMarketItems : CtaAction
    data object OpenDetails : CtaAction
    data class SwapBenefit(val promiseId: String) : CtaAction
    data object OpenStandaloneWallet : CtaAction
    data object None : CtaAction
}
