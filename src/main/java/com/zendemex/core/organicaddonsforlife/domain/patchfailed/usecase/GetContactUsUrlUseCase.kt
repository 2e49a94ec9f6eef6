package com.zendemex.core.organicaddonsforlife.domain.patchfailed.usecase

import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/** Customer care's page of the country (its help pages), empty where it has none. */
class GetContactUsUrlUseCase @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
) : UseCase<Unit, String> {

    override fun get(params: Unit): Single<String> =
        Single.fromCallable { configurationRepository.getConfiguration().website.links.faq.orEmpty() }
}
