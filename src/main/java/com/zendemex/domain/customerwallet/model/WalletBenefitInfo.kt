package com.zendemex.domain.customerwallet.model

import com.zendemex.benefit.api.model.BenefitRequestInfo
import com.zendemex.core.customerwallet.api.domain.model.BenefitsConfig
import com.zendemex.country.api.model.Country
import com.zendemex.domain.voucher.repository.model.BoxRule
import com.zendemex.subscription.api.model.DiscountType

/**
 * One benefit of the customer's wallet (a voucher attached to the plan), as the wallet service
 * describes it: what kind it is ([benefitType]), where it came from ([benefitSource]), its value on
 * each box it covers ([boxRules], one per box), and whether it applies to the week asked for.
 */
data class WalletBenefitInfo(
    val promiseId: String,
    val voucherCode: String,
    val benefitType: BenefitType,
    val benefitSource: BenefitSource,
    val benefitStatus: BenefitStatus,
    val discountType: DiscountType,
    val boxRules: List<BoxRule>,
    /** The rule of the next box the benefit applies to. */
    val boxRule: BoxRule? = boxRules.firstOrNull(),
    val discountValues: List<Float>,
    /** ISO date-time the benefit expires at, or null for none. */
    val expirationDate: String?,
    /** Whether the benefit is applied to the week's delivery. */
    val isApplied: Boolean,
    /** A benefit that never runs out (no box count). */
    val isPermanentVoucher: Boolean,
    /** True when applied first, false when it could be swapped in for the applied one, null when neither. */
    val isFirstApplicable: Boolean? = null,
    /** What the benefit applies to, in the terms of the menu categories' promise types (e.g. MEALBOX). */
    val promiseType: PromiseType,
    val country: Country? = null,
    /** Whether the benefit's offer details (its boxes one by one) are shown. */
    val shouldShowOfferDetails: Boolean = false,
    /** The box of the delivery the benefit is on, from 1. */
    val pageNumber: Int = 1,
    /** The store page the benefit's items are sold on, if any. */
    val storeSlug: String? = null,
    val isLoyaltyRenamingExpEnabled: Boolean = false,
    val benefitsConfig: BenefitsConfig? = null,
    /** The voucher campaign of a loyalty benefit. */
    val campaignId: String = "",
    /** A loyalty benefit's state in the program, as the program asked for it. */
    val benefitStatusForLoyalty: BenefitRequestInfo.BenefitStatus? = null,
    val conflictedExpirationDate: String? = null,
    /** The orders still needed to unlock a loyalty benefit. */
    val distanceToUnlock: Int = 0,
) {
    /** Whether the benefit applies to the week's delivery ([isApplied]). */
    val shouldApplyBenefits: Boolean get() = isApplied

    /** The 1-based position in [boxRules] of the next box's rule ([boxRule]); 0 when there is none. */
    val boxIndex: Int get() = if (boxRules.isEmpty()) 0 else 1

    /** [discountType] as a voucher's discount type. */
    val voucherDiscountType: DiscountType get() = discountType
}

/** Where a benefit comes from: a voucher or campaign, the loyalty program, or Amazon Prime. */
enum class BenefitSource { DEFAULT, LOYALTY, AMAZON_PRIME }

/** The benefit's state for the customer. */
enum class BenefitStatus { EARNED, ACTIVATED, PAUSED, LOCKED, CONFLICTED }

/** A benefit still to come: not reached yet. */
fun isUpcoming(benefitStatus: BenefitStatus): Boolean = benefitStatus == BenefitStatus.LOCKED

/** The kind of item a benefit applies to, as a menu category's promise type names it ([value]). */
data class PromiseType(val value: String)

/** What a benefit gives. */
enum class BenefitType {
    BOX_DISCOUNT,
    FREE_SHIPPING,
    PREMIUM_MEAL,
    ADDON_BREAKFAST,
    ADDON_DESSERT,
    ADDON_CPJ,
    ADDON_SHAKES,
    EXTRAS_DISCOUNT,
    FREE_ADDON,
    FREE_HIGH_VALUE_ADDON,
    PERMANENT_FREE_ADDON,
    FREE_SMOOTHIE,
    CARAWAY,
    TEFAL,
    AVIOS,
    TLC_GIFTS,
    PAN_GIFTS,
    CUTTING_BOARD_GIFTS,
    MISEN_KNIFE,
    PARAMOUNT,
}

fun BenefitType.isBox(): Boolean = this == BenefitType.BOX_DISCOUNT

fun BenefitType.isAddon(): Boolean = this in setOf(
    BenefitType.ADDON_BREAKFAST,
    BenefitType.ADDON_DESSERT,
    BenefitType.ADDON_CPJ,
    BenefitType.ADDON_SHAKES,
    BenefitType.EXTRAS_DISCOUNT,
    BenefitType.FREE_ADDON,
    BenefitType.FREE_HIGH_VALUE_ADDON,
    BenefitType.PERMANENT_FREE_ADDON,
    BenefitType.FREE_SMOOTHIE,
)

fun BenefitType.isPremiumMeal(): Boolean = this == BenefitType.PREMIUM_MEAL

fun isFreeAddonForLife(benefitType: BenefitType): Boolean = benefitType == BenefitType.PERMANENT_FREE_ADDON

fun BenefitType.isFreeSmoothie(): Boolean = this == BenefitType.FREE_SMOOTHIE

/** A free add-on on more than one delivery ([quantity]: the number of boxes it covers). */
fun BenefitType.isMultiWeekFreeAddon(quantity: Int): Boolean =
    (this == BenefitType.FREE_ADDON || this == BenefitType.FREE_HIGH_VALUE_ADDON) && quantity > 1

fun BenefitType.isExternalPartner(): Boolean = this in setOf(
    BenefitType.CARAWAY,
    BenefitType.TEFAL,
    BenefitType.AVIOS,
    BenefitType.TLC_GIFTS,
    BenefitType.PAN_GIFTS,
    BenefitType.CUTTING_BOARD_GIFTS,
    BenefitType.MISEN_KNIFE,
    BenefitType.PARAMOUNT,
)

/** The customer's wallet for one week: its benefits and how many of the benefits' boxes have shipped. */
data class WalletInfo(
    val benefits: List<WalletBenefitInfo>,
    val numBoxesShipped: Int,
    val isActiveWeek: Boolean,
) {
    companion object {
        /** No benefits: what a week without a wallet answer, or whose answer failed, shows. */
        val EMPTY = WalletInfo(benefits = emptyList(), numBoxesShipped = 0, isActiveWeek = false)
    }
}
