/*
 * Loads a customer's challenge from the remote source, reconciles the first step's
 * completed-action count with the disk cache, and maps the result to domain details. The disk
 * cache keeps one count per challenge id. The remote read feeds that cache, and the update method
 * writes to it. The clear, read and update methods act on disk as soon as they are called and
 * return already-finished Rx values.
 */
package com.zendemex.core.challenge.data

import com.zendemex.core.challenge.data.datasource.DiskHelloFriendsChallengeDataSource
import com.zendemex.core.challenge.data.datasource.RemoteHelloFriendsChallengeDataSource
import com.zendemex.core.challenge.data.mapper.ChallengeDetailsMapper
import com.zendemex.core.challenge.data.model.HelloFriendsChallengeDetailsContentRaw
import com.zendemex.core.challenge.data.model.HelloFriendsChallengeStepRaw
import com.zendemex.core.challenge.domain.HelloFriendsChallengeRepository
import com.zendemex.core.challenge.domain.model.HelloFriendsChallengeDetails
import com.zendemex.errors.NetworkException
import com.zendemex.errors.ServerException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

public class DefaultHelloFriendsChallengeRepository(
    private val diskDataSource: DiskHelloFriendsChallengeDataSource,
    private val remoteDataSource: RemoteHelloFriendsChallengeDataSource,
    private val mapper: ChallengeDetailsMapper
) : HelloFriendsChallengeRepository {

    /**
     * customerId must parse as an Int, and toInt runs when this method is called, before the
     * Single exists, so its failure is thrown rather than emitted.
     */
    override fun getChallengeInfoByCustomer(
        customerId: String
    ): Single<HelloFriendsChallengeDetails> =
        remoteDataSource
            .getChallengesByCustomer(customerId.toInt())
            .map { challengesRaw ->
                val challenge = challengesRaw.challenges.firstOrNull()
                if (challenge != null) {
                    val cachedActions: Int =
                        diskDataSource.readCompletedActions(challenge.id)
                    val challengeUpdated: HelloFriendsChallengeDetailsContentRaw =
                        getChallengeWithCompletedActionsAndUpdateCache(challenge, cachedActions)
                    mapper.toDomain(challengeUpdated)
                } else {
                    // With no active challenge, cached counts are wiped so none carry over to a
                    // later challenge.
                    diskDataSource.clear()
                    HelloFriendsChallengeDetails.EmptyDetails
                }
            }.onErrorResumeNext { throwable: Throwable ->
                // Only network and server errors are propagated; anything else yields empty details.
                when (throwable) {
                    is NetworkException,
                    is ServerException -> Single.error(throwable)
                    else -> Single.just(HelloFriendsChallengeDetails.EmptyDetails)
                }
            }

    /**
     * The disk clear happens at call time, not on subscription, so dropping the returned
     * Completable still clears.
     */
    override fun clear(): Completable {
        diskDataSource.clear()
        return Completable.complete()
    }

    /**
     * The count is read from disk when this is called, not when the Single is subscribed.
     */
    override fun getCompletedActions(challengeId: String): Single<Int> =
        Single.just(diskDataSource.readCompletedActions(challengeId))

    override fun updateCompletedActions(challengeId: String, completedActions: Int): Completable {
        diskDataSource.persistCompletedActions(challengeId, completedActions)
        return Completable.complete()
    }

    // Uses the higher of the remote and cached completed-action counts, caching the remote one when it is higher.
    private fun getChallengeWithCompletedActionsAndUpdateCache(
        challengeDetails: HelloFriendsChallengeDetailsContentRaw,
        cachedActions: Int
    ): HelloFriendsChallengeDetailsContentRaw {
        // An empty steps list makes first() throw inside map, and onErrorResumeNext then turns
        // that into EmptyDetails.
        val firstStepRaw: HelloFriendsChallengeStepRaw = challengeDetails.steps.first()
        // For example, cached 3 and remote 5 persists 5 and returns the remote details, while
        // cached 5 and remote 3 (or equal counts) returns a copy carrying 5.
        return if (cachedActions < firstStepRaw.completedActions) {
            diskDataSource.persistCompletedActions(
                challengeDetails.id, firstStepRaw.completedActions
            )
            challengeDetails
        } else {
            // The copy's steps list holds only the first step, so any later steps are dropped.
            challengeDetails.copy(
                steps = listOf(firstStepRaw.copy(completedActions = cachedActions))
            )
        }
    }
}
