/*
 * Predicates that classify a WalletBenefitInfo and decide which applicability notes to show. A
 * non-permanent voucher with exactly one box rule counts as one-off, and one with several counts
 * as limited.
 */
package com.zendemex.domain.customerwallet

import com.zendemex.domain.customerwallet.model.BenefitSource
import com.zendemex.domain.customerwallet.model.WalletBenefitInfo
import com.zendemex.domain.customerwallet.model.isUpcoming

fun WalletBenefitInfo.isOneOff(): Boolean = !isPermanentVoucher && boxRules.size == 1

fun WalletBenefitInfo.isLimited() = !isPermanentVoucher && boxRules.size > 1

fun WalletBenefitInfo.shouldShowAmazonPrimeShippingNotApplicable() = benefitSource == BenefitSource.AMAZON_PRIME && !shouldApplyBenefits

fun WalletBenefitInfo.shouldShowApplicableToLoyalty() =
    benefitSource == BenefitSource.LOYALTY && !isUpcoming(benefitStatus) && !isOneOff()

fun WalletBenefitInfo.shouldShowApplicableToBox(isBenefitsStore: Boolean) =
    isBenefitsStore && isOneOff() && isFirstApplicable == true

/**
 * A null isFirstApplicable still passes; only an explicit false excludes the benefit.
 */
fun WalletBenefitInfo.isApplicableFor(promiseType: String) =
    this.promiseType.value == promiseType && this.isFirstApplicable != false
