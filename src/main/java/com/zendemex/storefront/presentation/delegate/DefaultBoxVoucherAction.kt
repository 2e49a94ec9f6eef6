/*
 * Applies a voucher to the current subscription and routes the outcome into screen state or
 * navigation. applyBoxVoucher fetches the subscription, awaits the voucher attachment delegate's
 * apply call, then hands the result to onVoucherApplied together with a private VoucherView. That
 * view turns error and success messages into confirmation toasts in the shared storefront screen
 * state and turns navigation requests into a gifts-and-discounts route. All of this runs on the IO
 * dispatcher inside the lifecycle scope.
 */
package com.zendemex.storefront.presentation.delegate

import com.zendemex.core.customerwallet.api.ui.VoucherAttachmentDelegate
import com.zendemex.core.customerwallet.api.ui.VoucherView
import com.zendemex.core.food.store.api.ui.StateContainer
import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.GiftsAndDiscountsRoute
import com.zendemex.storefront.presentation.model.StorefrontScreenState
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import javax.inject.Inject
import javax.inject.Named

class DefaultBoxVoucherAction @Inject constructor(
    @Named("ioDispatcher") private val dispatcher: CoroutineDispatcher,
    @Named("lifecycleScope") private val scope: CoroutineScope,
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val voucherAttachmentDelegate: VoucherAttachmentDelegate,
    private val routeCoordinator: RouteCoordinator,
    private val screenStateContainer: StateContainer<StorefrontScreenState>,
) : BoxVoucherAction {
    /**
     * Has no UI of its own; each callback only updates screen state or navigates, so the
     * delegate's view calls end up in storefront state.
     */
    private val shadowView =
        object : VoucherView {
            // Each toast replaces any previous one in screen state. its button label is left empty.
            override fun showError(errorMessage: String) {
                screenStateContainer.update {
                    copy(
                        confirmationToast =
                            ConfirmationToastUiModel(
                                message = errorMessage,
                                ctaMessage = "",
                                config = ConfirmationToastUiModel.NotificationConfig.Error,
                            ),
                    )
                }
            }

            // Same as showError except for the Success config.
            override fun showSuccess(successMessage: String) {
                screenStateContainer.update {
                    copy(
                        confirmationToast =
                            ConfirmationToastUiModel(
                                message = successMessage,
                                ctaMessage = "",
                                config = ConfirmationToastUiModel.NotificationConfig.Success,
                            ),
                    )
                }
            }

            // The voucher code is passed unchanged as the route argument.
            override fun navigateToGiftsAndDiscounts(voucherCode: String) {
                routeCoordinator.navigateTo(GiftsAndDiscountsRoute(voucherCode))
            }
        }

    override fun applyBoxVoucher() {
        scope.launch(dispatcher) {
            // The subscription fetched here is used both for the apply call and for its id in
            // onVoucherApplied, so both refer to the same subscription.
            val subscription = getCurrentSubscriptionUseCase.get(Unit).await()
            val result = voucherAttachmentDelegate.applyVoucher(subscription).await()
            voucherAttachmentDelegate.onVoucherApplied(result, shadowView, subscription.id)
        }
    }
}
