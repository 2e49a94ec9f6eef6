/*
 * Sends a Snowplow click event when the reactivation call-to-action is tapped. invoke gets the
 * voucher and latest-cancellation entities from ReactivationEntitiesUseCase. buildEvent combines
 * them with the button text and screen into one event that carries a context, a specification and
 * both entities. The event then goes to the Snowplow tracking processor. Nothing is fetched or
 * tracked until the returned Completable is subscribed. If the entities Single fails, that error
 * reaches the subscriber and nothing is tracked.
 */
package com.zendemex.domain.reactivation.tracking.snowplow

import com.zendemex.domain.reactivation.tracking.snowplow.models.LatestCancellationReactivateReactivationButtonDisplay
import com.zendemex.domain.reactivation.tracking.snowplow.models.ReactivateReactivationCTAClick
import com.zendemex.domain.reactivation.tracking.snowplow.models.ScreenName
import com.zendemex.domain.reactivation.tracking.snowplow.models.SnowplowReactivationEvent
import com.zendemex.domain.reactivation.tracking.snowplow.models.VoucherReactivateReactivationButtonDisplay
import com.zendemex.domain.reactivation.tracking.snowplow.models.Workflow
import com.zendemex.tracking.events.builder.SnowplowEventBuilder
import com.zendemex.tracking.events.processor.SnowplowEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import com.zendemex.tracking.model.EventContextEntity
import com.zendemex.tracking.model.EventSpecificationsEntity

import io.reactivex.rxjava3.core.Completable

class ReactivationButtonClickUseCase(
    @SnowplowEventProcessor private val trackingEventProcessor: TrackingEventProcessor,
    private val entitiesUseCase: ReactivationEntitiesUseCase
) {
    operator fun invoke(
        buttonText: String,
        screenName: ScreenName
    ): Completable = entitiesUseCase()
        .map {
            // The pair's first value is the voucher and its second is the cancellation, matching
            // the order in which ReactivationEntitiesUseCase zips them.
            buildEvent(
                buttonText = buttonText,
                screenName = screenName,
                voucher = it.first,
                latestCancellation = it.second
            )
        }
        .flatMapCompletable {
            // fromCallable delays track until subscription, and any exception it throws becomes
            // the Completable's error.
            Completable.fromCallable {
                trackingEventProcessor.track(it)
            }
        }

    private fun buildEvent(
        buttonText: String,
        screenName: ScreenName,
        voucher: VoucherReactivateReactivationButtonDisplay,
        latestCancellation: LatestCancellationReactivateReactivationButtonDisplay
    ): SnowplowReactivationEvent {
        // These constructor flags are false on every call, so voucher details travel only in the
        // voucher entity attached below.
        val event = ReactivateReactivationCTAClick(
            false,
            isVoucherApplied = false,
            workflow = Workflow.Reactivation
        )
        // Names come from the button text: for buttonText "reactivate", eventName is
        // "reactivate_click" and eventLabel is "reactivate_button". The event payload map is
        // spread into vararg pairs.
        val eventBuilder = SnowplowEventBuilder(
            schema = event.schema,
            eventContextEntity = EventContextEntity.EMPTY.copy(
                priority = "critical",
                action = "click",
                legacyEvent = "${buttonText}_click",
                screenName = screenName.name,
                uiElementType = "Button",
                uiElementName = "${buttonText}_button",
                subflow = "Submit_Reactivation"
            ),
            *event.payload.toList().toTypedArray()
        )
        // The specification id is specific to the click event, while the data product id is the
        // same as in ReactivationButtonDisplayUseCase.
        eventBuilder.withEventSpecificationsEntity(
            EventSpecificationsEntity(
                id = "5f79cdcc-0e06-44be-8513-c22e4410a3e9",
                name = "Reactivate CTA click",
                dataProductId = "bb9eae04-7b41-4c80-9f7f-0ff84a028ad8",
                dataProductName = "Growth",
                dataProductDomain = "Growth"
            )
        )

        // Entities are attached voucher first, then latest cancellation; both come from the same
        // zipped result.
        with(voucher) {
            eventBuilder.addEntity(
                schema = schema,
                *payload.toList().toTypedArray()
            )
        }

        with(latestCancellation) {
            eventBuilder.addEntity(
                schema = schema,
                *payload.toList().toTypedArray()
            )
        }

        return SnowplowReactivationEvent(eventBuilder.build())
    }
}
