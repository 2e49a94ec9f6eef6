package com.zendemex.benefitdrawerapi.domain.model

/**
 * The page of a benefits drawer a tap came from: its list of benefits or one benefit's details.
 */
enum class ScreenType {
    MAIN,
    DETAILS
}
