/*
 * Names the sharing targets: copy link, WhatsApp, or anything else.
 */
package com.zendemex.features.sharingpanel.domain.model

enum class SharingOptionType {
    COPY_LINK,
    WHATSAPP,
    OTHER
}
