package com.zendemex.domain.customerwallet.model

/** The voucher campaign a benefit comes from, as far as it tells the benefit's kind; [DEFAULT] for any other. */
enum class CampaignType {
    DEFAULT,
    BREAKFAST,
    DESSERT,
    CPJ,
    SHAKES,
    FREE_SMOOTHIE,
    FREE_HIGH_VALUE,
    CARAWAY,
    TEFAL,
    AVIOS,
    TLC_GIFTS,
    PAN_GIFTS,
    CUTTING_BOARD_GIFTS,
    MISEN_KNIFE,
    PARAMOUNT,
}
