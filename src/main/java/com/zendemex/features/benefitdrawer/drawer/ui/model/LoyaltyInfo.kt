package com.zendemex.features.benefitdrawer.drawer.ui.model

import com.zendemex.benefit.api.model.BenefitRequestInfo

/** The loyalty hub's drawer: its own [title] and [subtitle] and the rewards ([benefits]) it shows. */
data class LoyaltyInfo(
    val title: String,
    val subtitle: String,
    val benefits: List<BenefitRequestInfo>,
)
