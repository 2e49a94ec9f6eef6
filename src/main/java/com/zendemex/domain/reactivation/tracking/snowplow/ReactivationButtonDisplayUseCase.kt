/*
 * Sends a Snowplow "show" event when the reactivation button is displayed. It follows the same
 * path as ReactivationButtonClickUseCase: entities from ReactivationEntitiesUseCase, then
 * buildEvent, then the Snowplow tracking processor inside a Completable. The differences are the
 * action, the id, a fixed label and a third entity, CampaignInformation. Nothing runs until the
 * Completable is subscribed. An error from the entity lookup is passed on to the subscriber
 * untracked.
 */
package com.zendemex.domain.reactivation.tracking.snowplow

import com.zendemex.domain.reactivation.tracking.snowplow.models.CampaignInformation
import com.zendemex.domain.reactivation.tracking.snowplow.models.LatestCancellationReactivateReactivationButtonDisplay
import com.zendemex.domain.reactivation.tracking.snowplow.models.ReactivationReactivateReactivationButtonDisplay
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

class ReactivationButtonDisplayUseCase(
    @SnowplowEventProcessor private val trackingEventProcessor: TrackingEventProcessor,
    private val entitiesUseCase: ReactivationEntitiesUseCase
) {
    operator fun invoke(
        buttonText: String,
        screenName: ScreenName
    ): Completable = entitiesUseCase()
        .map {
            // The pair's first value is the voucher and its second the latest cancellation.
            buildEvent(
                buttonText = buttonText,
                screenName = screenName,
                voucher = it.first,
                latestCancellation = it.second
            )
        }
        .flatMapCompletable {
            // Tracking runs lazily on subscription; an exception from track becomes the
            // Completable's error.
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
        // Both boolean flags are always false here, whatever the voucher holds.
        val event = ReactivationReactivateReactivationButtonDisplay(
            false,
            isVoucherApplied = false,
            workflow = Workflow.Reactivation
        )
        // CampaignInformation is built with its defaults each time, so no customer data goes into
        // it.
        val campaignInformation = CampaignInformation()
        // Only legacyEvent uses the button text: buttonText "reactivate" gives "reactivate_show".
        // uiElementName is always "reactivation_cta", unlike the click event, which builds its label
        // from the text.
        val eventBuilder = SnowplowEventBuilder(
            schema = event.schema,
            eventContextEntity = EventContextEntity.EMPTY.copy(
                priority = "critical",
                action = "show",
                legacyEvent = "${buttonText}_show",
                screenName = screenName.name,
                uiElementType = "Button",
                uiElementName = "reactivation_cta",
                subflow = "Submit_Reactivation"
            ),
            *event.payload.toList().toTypedArray()
        )
        // The id and name identify the display event; the data product id is shared with the click
        // event.
        eventBuilder.withEventSpecificationsEntity(
            EventSpecificationsEntity(
                id = "657d2536-6e02-4cb2-bb37-b89619be4b32",
                name = "Reactivate Reactivation Button Display",
                dataProductId = "bb9eae04-7b41-4c80-9f7f-0ff84a028ad8",
                dataProductName = "Growth",
                dataProductDomain = "Growth"
            )
        )

        // Entities are attached in a fixed order: voucher, latest cancellation, then campaign
        // information.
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

        with(campaignInformation) {
            eventBuilder.addEntity(
                schema = schema,
                *payload.toList().toTypedArray()
            )
        }

        // Wrapping happens only after all three entities have been added to the builder.
        return SnowplowReactivationEvent(eventBuilder.build())
    }
}
