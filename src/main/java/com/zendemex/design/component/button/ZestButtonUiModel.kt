package com.zendemex.design.component.button

/**
 * A button described as data, for screens that build their buttons in mappers and bind them to a
 * [ZestButtonView]: its [text], colours ([colorConfiguration]), size ([appearance]), optional
 * icon, [state] and test tags.
 */
data class ZestButtonUiModel(
    val text: TextConfiguration,
    val colorConfiguration: ColorConfiguration = ColorConfiguration.primary,
    val appearance: AppearanceConfiguration = AppearanceConfiguration.primaryLarge,
    val iconConfiguration: IconConfiguration? = null,
    val state: ZestButtonState = ZestButtonState.Enabled,
    val buttonTestTags: ButtonTestTags = ButtonTestTags(),
) {
    companion object {
        /** An enabled, large, primary button reading [text]. */
        fun primary(text: String): ZestButtonUiModel = ZestButtonUiModel(text = TextConfiguration(text))
    }
}
