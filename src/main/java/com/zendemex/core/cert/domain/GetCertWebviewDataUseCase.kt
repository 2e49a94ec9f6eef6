package com.zendemex.core.cert.domain

import com.zendemex.data.configuration.ConfigurationRepository
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * The web page where ingredients of a week's delivery are reported: the country's customer care
 * page, as the delivery check-in opens it.
 */
class GetCertWebviewDataUseCase @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
) {
    fun get(weekId: String, isFromMyDeliveries: Boolean): Single<String> =
        Single.fromCallable { configurationRepository.getConfiguration().website.links.faq.orEmpty() }
}
