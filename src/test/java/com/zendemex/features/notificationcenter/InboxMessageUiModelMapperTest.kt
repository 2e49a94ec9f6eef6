/*
 * Feeds two app-level inbox messages through the mapper, listed oldest first, and checks both the
 * resulting order and the card type each one becomes. The message builder fixes the subject,
 * provider and read flag, so only the id, timestamp and custom keys vary between the two.
 */
package com.zendemex.features.notificationcenter

import android.graphics.Color
import com.zendemex.comms.crm.api.CrmMessageIdentifier
import com.zendemex.comms.inbox.api.InboxMessage
import com.zendemex.features.notificationcenter.ui.mapper.InboxMessageUiModelMapper
import com.zendemex.features.notificationcenter.ui.model.InboxMessageUiModel
import com.zendemex.support.presentation.model.UrlPresentation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The message's custom keys pick its card and fill it; the newest message comes first. */
@RunWith(RobolectricTestRunner::class)
class InboxMessageUiModelMapperTest {

    private fun message(id: String, sent: Long, keys: Map<String, String>) = InboxMessage(
        id = id, customKeys = keys, subject = "Subject $id", timestampMillis = sent,
        crmMessageIdentifier = CrmMessageIdentifier(id, null, CrmMessageIdentifier.MessageProvider.SALESFORCE), isRead = false,
    )

    @Test
    fun keysPickTheCardAndNewestComesFirst() {
        // Input is given oldest first, so the id check only passes if the mapper orders by
        // timestamp: 2 ("new") before 1 ("old").
        val mapped = InboxMessageUiModelMapper().apply(
            listOf(
                message("old", 1, mapOf("message" to "Text", "background_color" to "not a colour")),
                message("new", 2, mapOf("type" to "large_banner", "image_url" to "https://img/1.png", "cta" to "Open", "deeplink" to "zendemex://store")),
            )
        )
        assertEquals(listOf("new", "old"), mapped.map { it.id })
        // The message with `type` `large_banner`, an image URL and a CTA must map to a large
        // banner with both image and CTA visible, and with its `deeplink` as the link.
        val banner = mapped[0] as InboxMessageUiModel.LargeBanner
        assertTrue(banner.promoBannerModel.configuration.isImageVisible && banner.promoBannerModel.configuration.isCtaVisible)
        assertEquals(UrlPresentation.Value("zendemex://store"), banner.link)
        // With no `type` key, the old message must map to a text card whose headline is the
        // subject and whose text is the `message` key.
        val card = mapped[1] as InboxMessageUiModel.TextCard
        assertEquals("Subject old" to "Text", card.topBannerModel.headline to card.topBannerModel.message)
        // An unparsable `background_color` still yields white, and no `image_url` yields
        // `UrlPresentation.None`.
        assertEquals(Color.WHITE, card.topBannerModel.backgroundColor)
        assertEquals(UrlPresentation.None, card.imageUrl)
    }
}
