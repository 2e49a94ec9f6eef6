/*
 * Reads the benefits survey settings from remote config each time the Single is subscribed, and
 * turns the "benefits_survey" object into an event name and string attributes. A missing or empty
 * event name, or any failure while loading or reading, gives BenefitsSurveyInfo.EMPTY.
 */
package com.zendemex.core.customerwallet.api.domain.usecase

import com.zendemex.core.customerwallet.api.domain.model.BenefitsSurveyInfo
import com.zendemex.remoteconfig.api.RemoteConfigService
import com.zendemex.remoteconfig.api.StatsigQuery
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import javax.inject.Inject

/**
 * The benefits survey the home offers, from the remote config "benefits_survey": its event name
 * and visitor attributes; [BenefitsSurveyInfo.EMPTY] when none is configured.
 */
class GetBenefitsSurveyInfoUseCase @Inject constructor(
    private val remoteConfigService: RemoteConfigService,
) : UseCase<Unit, BenefitsSurveyInfo> {

    /**
     * onErrorReturnItem turns any exception thrown in the callable into EMPTY instead of an error,
     * including the one jsonPrimitive throws on a non-primitive value.
     */
    override fun get(params: Unit): Single<BenefitsSurveyInfo> = Single.fromCallable {
        // A config that is absent or not a JSON object becomes null, which leads to EMPTY below.
        val config = remoteConfigService.loadConfig(StatsigQuery(BENEFITS_SURVEY_CONFIG_KEY)) as? JsonObject
        val eventName = config?.get(EVENT_NAME)?.jsonPrimitive?.contentOrNull
        // A missing key, a JSON null and "" all mean no survey.
        if (eventName.isNullOrEmpty()) {
            BenefitsSurveyInfo.EMPTY
        } else {
            // A missing or non-object entry gives an empty map; each value becomes its primitive's
            // text, e.g. {"boxes":3} gives boxes to "3".
            val attributes = (config[VISITOR_ATTRIBUTES] as? JsonObject).orEmpty()
                .mapValues { (_, value) -> value.jsonPrimitive.content }
            BenefitsSurveyInfo(eventName, attributes)
        }
    }.onErrorReturnItem(BenefitsSurveyInfo.EMPTY)

    private companion object {
        const val BENEFITS_SURVEY_CONFIG_KEY = "benefits_survey"
        const val EVENT_NAME = "eventName"
        const val VISITOR_ATTRIBUTES = "visitorAttributes"
    }
}
