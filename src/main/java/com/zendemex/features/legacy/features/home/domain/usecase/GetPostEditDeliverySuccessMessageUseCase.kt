package com.zendemex.features.legacy.features.home.domain.usecase

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.domain.earlycheckin.model.EarlyCheckInTask
import com.zendemex.features.legacy.features.checkin.early.domain.usecase.CompleteEarlyCheckInTaskUseCase
import com.zendemex.features.legacy.features.checkin.early.domain.usecase.ShouldPerformEarlyCheckInTaskUseCase
import com.zendemex.features.legacy.features.home.domain.models.PostEditDeliveryMessage
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.route.EditDeliveryRoute.EditDeliveryResult
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import org.threeten.bp.temporal.ChronoUnit
import javax.inject.Inject

/**
 * The message after a week's delivery was skipped or rescheduled. A change of the week an early
 * check-in was offered for completes it and says so; otherwise the change's own message shows.
 */
class GetPostEditDeliverySuccessMessageUseCase @Inject constructor(
    private val shouldPerformEarlyCheckInTaskUseCase: ShouldPerformEarlyCheckInTaskUseCase,
    private val completeEarlyCheckInTaskUseCase: CompleteEarlyCheckInTaskUseCase,
    private val stringProvider: StringProvider,
    private val dateTimeUtils: DateTimeUtils,
) : UseCase<GetPostEditDeliverySuccessMessageUseCase.Params, PostEditDeliveryMessage> {

    override fun get(params: Params): Single<PostEditDeliveryMessage> =
        shouldPerformEarlyCheckInTaskUseCase.get(ShouldPerformEarlyCheckInTaskUseCase.Params(params.subscriptionId, params.weekId))
            .onErrorReturnItem(false)
            .flatMap { earlyCheckIn ->
                when (val result = params.editDeliveryResult) {
                    is EditDeliveryResult.DeliverySkipped -> if (earlyCheckIn) {
                        completeEarlyCheckInTaskUseCase.execute(EarlyCheckInTask.RESCHEDULE)
                            .toSingleDefault<PostEditDeliveryMessage>(PostEditDeliveryMessage.EarlyCheckInSkip)
                    } else {
                        Single.just(PostEditDeliveryMessage.Default(stringProvider.getString("editDelivery.skip.success.message")))
                    }
                    is EditDeliveryResult.DeliveryRescheduled -> if (earlyCheckIn) {
                        completeEarlyCheckInTaskUseCase.execute(EarlyCheckInTask.RESCHEDULE)
                            .toSingleDefault<PostEditDeliveryMessage>(
                                PostEditDeliveryMessage.EarlyCheckInReschedule(diffDays(result.currentDeliveryDate, result.newDeliveryDate))
                            )
                    } else {
                        Single.just(PostEditDeliveryMessage.Default(result.successMessage))
                    }
                    else -> Single.just(PostEditDeliveryMessage.None)
                }
            }

    private fun diffDays(from: String, to: String): Int = runCatching {
        ChronoUnit.DAYS.between(dateTimeUtils.getDateTime(from).toLocalDate(), dateTimeUtils.getDateTime(to).toLocalDate()).toInt()
    }.getOrDefault(0)

    data class Params(
        val subscriptionId: String,
        val weekId: String,
        val editDeliveryResult: EditDeliveryResult,
    )
}
