/*
 * Carries out a SaveCartCommand by saving the cart selection through MenuRepository and publishing
 * whether that save caused a seamless box downgrade. When the command carries a new product type,
 * it then updates the delivery date product. The shared SaveSemaphore is released at the end of
 * each successful path, including a command that saves nothing. A PerformanceLogger marks the save
 * from subscription to completion.
 */
package com.zendemex.food.saveselection.domain.executor

import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.menu.model.SaveCartSelectionData
import com.zendemex.domain.menu.repository.MenuRepository
import com.zendemex.food.mealselection.domain.MealsSelectionRepository
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.saveselection.domain.model.SaveCartCommand
import com.zendemex.food.saveselection.domain.model.SaveSemaphore
import com.zendemex.food.seamlessboxdowngrade.api.flag.SeamlessBoxDowngradeAutosaveStatePublisher
import com.zendemex.rx.extensions.addTo

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

internal class SaveCartCommandExecutor(
    private val deliveryDateRepository: DeliveryDateRepository,
    private val menuRepository: MenuRepository,
    private val mealsSelectionRepository: MealsSelectionRepository,
    private val seamlessBoxDowngradeStatePublisher: SeamlessBoxDowngradeAutosaveStatePublisher,
    private val saveSemaphore: SaveSemaphore,
    private val performanceLogger: PerformanceLogger
) : Executor<SaveCartCommand> {

    /**
     * Dispatch on the command type; DoNothing does no repository work and only completes after
     * releasing the semaphore.
     */
    override fun execute(command: SaveCartCommand): Completable = when (command) {
        is SaveCartCommand.DoNothing -> releaseSemaphore()
        is SaveCartCommand.SaveSelection -> execute(command)
    }

    /**
     * Steps run in order: save the cart, publish hasSeamlessDowngraded from the emitted state,
     * drop the value, then update the product or release the semaphore. If the save fails, the
     * later steps and the finished log are skipped, and the error reaches the subscriber.
     */
    private fun execute(saveSelection: SaveCartCommand.SaveSelection): Completable {
        return menuRepository.saveCartSelection(
            compositeDisposable = saveSelection.compositeDisposable,
            cartFacade = ExecuteCallback(mealsSelectionRepository),
            data = SaveCartSelectionData(
                weekId = saveSelection.weekId,
                cutOffDate = saveSelection.selectionProduct.cutOffDate,
                subscriptionSku = saveSelection.selectionProduct.sku,
                customerId = saveSelection.info.customerId,
                subscriptionPreference = saveSelection.info.subscriptionPreference,
                selection = SaveCartSelectionData.Selection(
                    courses = saveSelection.selection.courses,
                    addons = saveSelection.selection.addons,
                    invalidateMenuResponseCache = saveSelection.selection.shouldInvalidateMenuCache
                )
            )
        )
            .doOnSubscribe { performanceLogger.start("SaveCartCommandExecutor - doOnSubscribe") }
            .doOnSuccess { state -> seamlessBoxDowngradeStatePublisher.update(state.hasSeamlessDowngraded) }
            .ignoreElement()
            .andThen(
                updateDeliveryDateProduct(
                    saveSelection.compositeDisposable,
                    saveSelection.selectionProduct.newProductType,
                    saveSelection.weekId
                )
            )
            .doOnComplete { performanceLogger.finished("SaveCartCommandExecutor - doOnComplete") }
    }

    private fun updateDeliveryDateProduct(
        compositeDisposable: CompositeDisposable?,
        newProductType: DeliveryDateRepository.UpdateProductType?,
        weekId: WeekId
    ): Completable {
        // A null newProductType leaves the product as it is, so only the semaphore release
        // remains.
        return if (newProductType != null) {
            updateDataProduct(compositeDisposable, weekId, newProductType)
        } else {
            releaseSemaphore()
        }
    }

    private fun updateDataProduct(
        compositeDisposable: CompositeDisposable?,
        weekId: WeekId,
        newProductType: DeliveryDateRepository.UpdateProductType
    ): Completable {
        // With a disposable, the update runs detached on the computation scheduler. The semaphore
        // is released when the update succeeds, fails, or when its subscription is disposed. Without a
        // disposable, the caller waits for the update, and the release follows it.
        return if (compositeDisposable != null) {
            // The WeekId supplies both the subscription id and the date sent with the update.
            deliveryDateRepository.updateDeliveryDateProduct(
                subscriptionId = weekId.subscriptionId,
                date = weekId.id,
                product = newProductType
            )
                .subscribeOn(Schedulers.computation())
                .doOnDispose(::release)
                .doOnError { release() }
                .subscribe({ release() }, UpdateDataProductErrorConsumer)
                .addTo(compositeDisposable)
            // Returned at once, so the outer chain completes and logs finished before the detached
            // update is done.
            Completable.complete()
        } else {
            // On this path an update error releases the semaphore and then propagates; on success,
            // releaseSemaphore runs after the update completes.
            deliveryDateRepository.updateDeliveryDateProduct(
                subscriptionId = weekId.subscriptionId,
                date = weekId.id,
                product = newProductType
            ).doOnError { release() }.andThen(releaseSemaphore())
        }
    }

    private fun release() {
        saveSemaphore.release()
    }

    /**
     * Wrapped in fromAction so the release happens when the chain reaches this step, not when the
     * Completable is built.
     */
    private fun releaseSemaphore(): Completable {
        return Completable.fromAction(::release)
    }
}
