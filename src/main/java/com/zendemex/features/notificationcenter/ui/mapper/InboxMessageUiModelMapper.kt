/*
 * Sorts the messages by timestamp, then maps each one by reading its custom keys. A missing text
 * becomes an empty string. A missing or unparseable colour falls back to white for the background
 * and black for the font. A missing or blank image or link becomes None. The type key alone
 * chooses between LargeBanner and TextCard. InboxDeepLinkResolverActivity also reads KEY_DEEPLINK
 * from the companion, so that key's value is shared with it.
 */
package com.zendemex.features.notificationcenter.ui.mapper

import android.graphics.Color
import com.zendemex.comms.inbox.api.InboxMessage
import com.zendemex.design.component.banner.LegacyZestLargePromoBanner
import com.zendemex.design.component.banner.LegacyZestTopBannerView
import com.zendemex.features.notificationcenter.ui.model.InboxMessageUiModel
import com.zendemex.support.presentation.model.UrlPresentation
import javax.inject.Inject

/**
 * The CRM's inbox messages as the inbox draws them, newest first. The message's custom keys shape it: [KEY_TYPE]
 * `large_banner` draws a large promo banner, anything else a text card; [KEY_MESSAGE] is its text under the subject,
 * [KEY_IMAGE_URL] its image, [KEY_DEEPLINK] the link a tap opens, [KEY_CTA] the call to action, [KEY_BACKGROUND_COLOR]
 * and [KEY_FONT_COLOR] its colours (`#RRGGBB`).
 */
class InboxMessageUiModelMapper @Inject constructor() {

    /**
     * The sort is stable: timestamps 5, 9 and 5 for a, b and c give b, a, c.
     */
    fun apply(messages: List<InboxMessage>): List<InboxMessageUiModel> =
        messages.sortedByDescending { it.timestampMillis }.map(::map)

    private fun map(message: InboxMessage): InboxMessageUiModel {
        val keys = message.customKeys
        val headline = message.subject.orEmpty()
        // A missing key gives "", so the banner or card still gets a message.
        val text = keys[KEY_MESSAGE].orEmpty()
        val cta = keys[KEY_CTA].orEmpty()
        val background = color(keys[KEY_BACKGROUND_COLOR], Color.WHITE)
        val font = color(keys[KEY_FONT_COLOR], Color.BLACK)
        // A blank value such as "  " counts as no image. For a large banner, this also hides the
        // image through isImageVisible.
        val image = keys[KEY_IMAGE_URL]?.takeIf { it.isNotBlank() }?.let { UrlPresentation.Value(it) } ?: UrlPresentation.None
        val link = keys[KEY_DEEPLINK]?.takeIf { it.isNotBlank() }?.let { UrlPresentation.Value(it) } ?: UrlPresentation.None
        // The comparison is exact: "Large_Banner" or a missing type falls through to a TextCard.
        return if (keys[KEY_TYPE] == TYPE_LARGE_BANNER) {
            InboxMessageUiModel.LargeBanner(
                id = message.id,
                promoBannerModel = LegacyZestLargePromoBanner.UiModel(
                    headline = headline,
                    description = "",
                    message = text,
                    fontColor = font,
                    backgroundColor = background,
                    configuration = LegacyZestLargePromoBanner.Configuration(
                        isImageVisible = image is UrlPresentation.Value,
                        isCtaVisible = cta.isNotEmpty(),
                    ),
                    ctaText = cta,
                ),
                imageUrl = image,
                link = link,
                isRead = message.isRead,
            )
        } else {
            // The text card has no visibility configuration; its image reaches the list only
            // through imageUrl.
            InboxMessageUiModel.TextCard(
                id = message.id,
                topBannerModel = LegacyZestTopBannerView.UiModel(
                    headline = headline,
                    message = text,
                    backgroundColor = background,
                    textColor = font,
                    ctaText = cta,
                ),
                imageUrl = image,
                link = link,
                isRead = message.isRead,
            )
        }
    }

    /**
     * Color.parseColor throws on text it cannot parse, such as "#12". runCatching turns that into
     * null, so the default is used, just as for a missing key.
     */
    private fun color(value: String?, default: Int): Int =
        value?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: default

    /**
     * These values are the custom keys read from each message; changing one changes what both this
     * mapper and the deep link activity read.
     */
    companion object {
        const val KEY_TYPE = "type"
        const val KEY_MESSAGE = "message"
        const val KEY_IMAGE_URL = "image_url"
        const val KEY_DEEPLINK = "deeplink"
        const val KEY_CTA = "cta"
        const val KEY_BACKGROUND_COLOR = "background_color"
        const val KEY_FONT_COLOR = "font_color"
        const val TYPE_LARGE_BANNER = "large_banner"
    }
}
