package com.zendemex.features.impossibletomiss.shared.domain.model

/** The customer-care page a step opens: the chat, or the contact page. */
sealed class ImpossibleToMissWebpageInfo {
    data class Chat(val chatWebPageUrl: String) : ImpossibleToMissWebpageInfo()
    data class ContactSupport(val contactCustomerCareUrl: String) : ImpossibleToMissWebpageInfo()
}
