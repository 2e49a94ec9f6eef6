package com.zendemex.domain.customerwallet.model

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus

/**
 * What the wallet pill of a week tells: the week's [deliveryStatus] (a paused week gets the
 * skipped-week titles) and the wallet [benefits] that apply to it.
 */
data class PillInfo(
    val deliveryStatus: DeliveryStatus,
    val benefits: List<WalletBenefitInfo>,
)
