package com.zendemex.features.seamlessSelfReporting.domain.model

/**
 * Where the customer started reporting a problem with a delivery: the contact page, which lets
 * them choose the box first.
 */
enum class SelfReportingEntryPoint {
    CONTACT_PAGE,
}
