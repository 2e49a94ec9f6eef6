package com.zendemex.domain.customerwallet.model

/** How a benefit stacks with the others of its kind on a week: applied, swappable in, not swappable, or alone. */
enum class BenefitStackingStatus { ACTIVE, SWAPPABLE, NOT_SWAPPABLE, NONE }
