package com.zendemex.benefitcard.api.domain.model

/** The size a benefit is drawn at: S a small card with a link, M a card with picture and buttons, BANNER one line. */
enum class BenefitCardSize { S, M, BANNER }
