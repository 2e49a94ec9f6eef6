package com.zendemex.features.loyaltyprogram.onboarding.domain.model

/**
 * How the onboarding was opened: by the customer from the loyalty tab ([MANUAL]) or by the app
 * itself as a reminder on the home tab ([AUTO]).
 */
enum class OpenMode {
    MANUAL,
    AUTO,
}
