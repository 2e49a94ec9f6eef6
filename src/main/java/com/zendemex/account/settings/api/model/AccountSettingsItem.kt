package com.zendemex.account.settings.api.model

/**
 * One entry of the account settings list. Each feature registers, keyed by its item, the provider
 * that draws it and the delegate that decides whether it shows.
 */
enum class AccountSettingsItem {
    PROFILE_HEADER,
    CASH_CREDITS_BANNER,
    PLAN_SETTINGS,
    PERSONAL_INFO,
    PAYMENT_METHODS,
    ORDER_HISTORY,
    WALLET,
    GIFTS_AND_DISCOUNTS,
    REWARDS,
    GIFT_CARDS,
    MY_RECIPES,
    SUPPORT,
    APP_SETTINGS,
    COUNTRY_SELECTION,
    LANGUAGE_SELECTION,
    APP_FEEDBACK,
    BETA_PROGRAM,
    DEBUG,
    LOGOUT,
}
