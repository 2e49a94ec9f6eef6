package com.zendemex.domain.customeronboarding

import com.zendemex.domain.customeronboarding.model.CompletedTask
import com.zendemex.domain.delivery.edit.EditDeliveryOnboardingShownFlag
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Keeps completed onboarding steps on the device. The app's one step is the edit-delivery
 * onboarding, kept as [EditDeliveryOnboardingShownFlag], which decides whether it shows again.
 */
class DefaultCustomerOnboardingRepository @Inject constructor(
    private val editDeliveryOnboardingShownFlag: EditDeliveryOnboardingShownFlag,
) : CustomerOnboardingRepository {

    override fun updateCompletedTask(completedTask: CompletedTask): Single<CompletedTask> =
        editDeliveryOnboardingShownFlag.updateCompletable(true).toSingleDefault(completedTask)
}
