package com.zendemex.domain.customerwallet.model

/**
 * A benefit as the wallet service holds it (a "promise"): the voucher it comes from, its campaign,
 * and its discount on each box it covers ([units], in box order).
 */
data class Promise(
    val id: String,
    val voucherCode: String,
    val source: BenefitSource,
    val campaign: Campaign,
    /** What the benefit applies to, in the terms of the menu categories' promise types. */
    val type: PromiseType,
    val unlimited: Boolean,
    val expirationDateTime: String?,
    val storeSlug: String?,
    val units: List<PromiseUnit>,
)

/** The voucher campaign of a promise. */
data class Campaign(val id: String, val type: CampaignType)

/** A promise's benefits on one [box]; [used] once that box has taken them. */
data class PromiseUnit(val box: Int, val used: Boolean, val benefits: List<Benefit>)

/** One discount of a promise unit: what it is taken off and how much ([budget]; none for a free item). */
data class Benefit(val applicableTo: ApplicableTo, val budget: Budget?)

/** A discount amount: [value] as a percentage or a fixed amount, by [type] ("percentage", "fixed"). */
data class Budget(val type: String, val value: Float)
