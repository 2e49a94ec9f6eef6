package com.zendemex.domain.customerwallet.model

/* The kind checks of a benefit type in the form the wallet helpers call them. */

fun isBox(benefitType: BenefitType): Boolean = benefitType.isBox()

fun isMultiWeekFreeAddon(benefitType: BenefitType, amountOfBoxes: Int): Boolean =
    benefitType.isMultiWeekFreeAddon(amountOfBoxes)

fun isExternalPartner(benefitType: BenefitType): Boolean = benefitType.isExternalPartner()
