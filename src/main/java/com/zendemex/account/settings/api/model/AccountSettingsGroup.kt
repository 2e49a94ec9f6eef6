package com.zendemex.account.settings.api.model

/**
 * The groups of the account settings list, in the order they are shown, each with the items it
 * holds in their order.
 */
enum class AccountSettingsGroup(
    val headerType: HeaderType,
    val items: List<AccountSettingsItem>,
) {
    PROFILE_HEADER(HeaderType.NONE, listOf(AccountSettingsItem.PROFILE_HEADER)),
    CASH_CREDITS_BANNER(HeaderType.NONE, listOf(AccountSettingsItem.CASH_CREDITS_BANNER)),
    PLAN_SETTINGS(HeaderType.NONE, listOf(AccountSettingsItem.PLAN_SETTINGS)),
    MY_ACCOUNT(
        HeaderType.TEXT,
        listOf(
            AccountSettingsItem.PERSONAL_INFO,
            AccountSettingsItem.PAYMENT_METHODS,
            AccountSettingsItem.ORDER_HISTORY,
            AccountSettingsItem.WALLET,
            AccountSettingsItem.GIFTS_AND_DISCOUNTS,
            AccountSettingsItem.REWARDS,
            AccountSettingsItem.GIFT_CARDS,
            AccountSettingsItem.MY_RECIPES,
        ),
    ),
    SUPPORT(HeaderType.TEXT, listOf(AccountSettingsItem.SUPPORT)),
    APP_SETTINGS(
        HeaderType.TEXT,
        listOf(
            AccountSettingsItem.APP_SETTINGS,
            AccountSettingsItem.COUNTRY_SELECTION,
            AccountSettingsItem.LANGUAGE_SELECTION,
        ),
    ),
    APP_FEEDBACK(HeaderType.TEXT, listOf(AccountSettingsItem.APP_FEEDBACK)),
    MORE(HeaderType.TEXT, listOf(AccountSettingsItem.BETA_PROGRAM)),
    ACTION_BAR_TITLE_ITEM(HeaderType.NONE, emptyList()),
    DEBUG(HeaderType.TEXT, listOf(AccountSettingsItem.DEBUG)),
    LOGOUT(HeaderType.NONE, listOf(AccountSettingsItem.LOGOUT)),
    ;

    /** How a group starts: with a text header, or with none. */
    enum class HeaderType { NONE, TEXT }
}
