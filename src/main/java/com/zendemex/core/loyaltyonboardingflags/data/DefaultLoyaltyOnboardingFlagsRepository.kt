/*
 * Keeps the customer's loyalty onboarding flags in a BehaviorSubject. The first read fetches the
 * flags from the API, keeps only the keys the app knows, and replays them to subscribers. Each
 * successful update re-emits the held set with that flag replaced. Logout swaps in a new subject
 * with no value, so the next read fetches again.
 */
package com.zendemex.core.loyaltyonboardingflags.data

import com.zendemex.core.loyaltyonboardingflags.data.api.LoyaltyOnboardingFlagsApi
import com.zendemex.core.loyaltyonboardingflags.data.model.OnboardingFlag
import com.zendemex.core.loyaltyonboardingflags.data.model.OnboardingFlagRaw
import com.zendemex.core.loyaltyonboardingflags.data.model.OnboardingFlags
import com.zendemex.core.loyaltyonboardingflags.data.model.OnboardingFlagsRaw
import com.zendemex.core.loyaltyonboardingflags.domain.repository.LoyaltyOnboardingFlagsRepository
import com.zendemex.usecase.repository.LogoutBehaviour
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull

internal class DefaultLoyaltyOnboardingFlagsRepository(
    private val api: LoyaltyOnboardingFlagsApi,
) : LoyaltyOnboardingFlagsRepository, LogoutBehaviour.Sync {

    // A new subject after logout, so the next customer's flags are fetched again
    @Volatile
    private var flags = BehaviorSubject.create<OnboardingFlags>()

    override fun getOnboardingFlags(): Observable<OnboardingFlags> {
        // The subject is read once, so the hasValue check, the write and the returned stream all
        // use the same subject even if clear() swaps the field meanwhile.
        val subject = flags
        return if (subject.hasValue()) {
            subject
        } else {
            // Two first reads made at the same time both fetch and both push into the same
            // subject. Subscribers then stay on that subject and receive later updates.
            api.fetchFlags()
                .map(::toFlags)
                .doOnSuccess(subject::onNext)
                .flatMapObservable { subject }
        }
    }

    override fun updateOnboardingFlag(flag: OnboardingFlag): Completable =
        api.updateFlag(OnboardingFlagRaw(flag.key.name, flag.value.toJson()))
            .doOnComplete {
                // Any older flag with the same key is dropped and the new one is appended, so each
                // key appears at most once. This runs only after the backend accepts the change.
                val others = flags.value?.items.orEmpty().filterNot { it.key == flag.key }
                flags.onNext(OnboardingFlags(others + flag))
            }

    override fun clear() {
        // Only the reference is replaced. Observers of the old subject stay subscribed to it and
        // receive nothing more.
        flags = BehaviorSubject.create()
    }

    /**
     * Names missing from OnboardingFlag.Key.all are dropped. Int keys read the JSON value as an
     * Int, giving null for a value like 3.5. Other keys take the value's string content, and a
     * missing value stays null.
     */
    private fun toFlags(raw: OnboardingFlagsRaw) = OnboardingFlags(
        raw.items.mapNotNull { item ->
            OnboardingFlag.Key.all.find { it.name == item.key }?.let { key ->
                OnboardingFlag(key, item.value?.let { value -> if (key is OnboardingFlag.Key.Int) value.intOrNull else value.content })
            }
        },
    )

    /**
     * Numbers and booleans keep their JSON type, so 5 is sent as the JSON number 5. Null stays
     * absent, and anything else is sent as its toString() text.
     */
    private fun Any?.toJson(): JsonPrimitive? = when (this) {
        null -> null
        is Number -> JsonPrimitive(this)
        is Boolean -> JsonPrimitive(this)
        else -> JsonPrimitive(toString())
    }
}
