package com.zendemex.features.hellofriends.domain.usecase

import com.zendemex.features.hellofriends.domain.model.HelloShareHistorySection
import com.zendemex.hellofriends.sharingoptions.domain.usecase.IsHelloFriendsSharingOptionEnabledUseCase
import com.zendemex.usecase.UseCase

import io.reactivex.rxjava3.core.Single

import timber.log.Timber
import javax.inject.Inject

/**
 * A use case that returns an instance of [HelloShareHistorySection] containing the invite history and
 * a Boolean indicating whether Freebie into Hello Share is enabled. It returns no data when the sharing
 * options or the optimized page are enabled, or when the history can't be loaded.
 *
 * @property getHelloShareHistoryUseCase A use case that retrieves the sender's referral history.
 * @property isHelloFriendsSharingOptionEnabled A use case that retrieves whether the Hello Friends sharing options are enabled.
 * @property optimizedPageProvider A provider abstraction that indicates whether the optimized UI is being used.
 */
class GetHelloShareHistorySectionUseCase @Inject constructor(
    private val getHelloShareHistoryUseCase: GetHelloShareHistoryUseCase,
    private val isHelloFriendsSharingOptionEnabled: IsHelloFriendsSharingOptionEnabledUseCase,
    private val optimizedPageProvider: OptimizedPageProvider
) : UseCase<Boolean, HelloShareHistorySection> {

    /**
     * Both checks run when get is called, not when the Single is subscribed. If either is true,
     * the history is never requested.
     */
    override fun get(isFreebieIntoHelloShareEnabled: Boolean): Single<HelloShareHistorySection> =
        if (isHelloFriendsSharingOptionEnabled.invoke() || optimizedPageProvider.isEnabled()) {
            Single.just(HelloShareHistorySection.NoData)
        } else {
            mapHelloShareHistory(isFreebieIntoHelloShareEnabled)
        }

    private fun mapHelloShareHistory(isFreebieIntoHelloShareEnabled: Boolean): Single<HelloShareHistorySection> =
        getHelloShareHistoryUseCase
            .get(Unit)
            .map<HelloShareHistorySection> {
                HelloShareHistorySection.Data(
                    inviteHistory = it,
                    isFreebieIntoHelloShareEnabled = isFreebieIntoHelloShareEnabled
                )
            }
            .onErrorReturn {
                // Any failure loading the history becomes NoData, so the section is hidden instead
                // of failing the whole screen. The error is only logged at info level.
                Timber.i(it)
                HelloShareHistorySection.NoData
            }
}
