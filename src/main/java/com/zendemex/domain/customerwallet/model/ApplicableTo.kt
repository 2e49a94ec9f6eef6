package com.zendemex.domain.customerwallet.model

/** What a benefit of the wallet service is taken off: the box, shipping, add-ons, premium meals or a partner's product. */
enum class ApplicableTo { MEALBOX, SHIPPING, ADDONS, FREE_ADDONS, PREMIUM_SURCHARGE, EXTERNAL_PRODUCT }
