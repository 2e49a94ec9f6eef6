package com.zendemex.food.saveselection.domain.usecase

import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.saveselection.api.domain.usecase.SaveMealSelectionUseCase
import com.zendemex.food.saveselection.api.domain.usecase.SaveMealSelectionUseCaseParams
import com.zendemex.food.saveselection.domain.executor.Executor
import com.zendemex.food.saveselection.domain.model.SaveCartCommand
import com.zendemex.food.saveselection.domain.model.SaveSemaphore
import com.zendemex.food.saveselection.domain.provider.Provider
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Builds the save command of the week (its selection, box and the customer's info) and has it
 * carried out, one save at a time: the semaphore is taken first and given back by the executor, or
 * here when building the command fails or is disposed.
 */
internal class DefaultSaveMealSelectionUseCase(
    private val selectionToSaveProvider: Provider<WeekId, SaveCartCommand.SaveSelection.SelectionToSave>,
    private val userInfoProvider: Provider<Unit, SaveCartCommand.SaveSelection.UserInfo>,
    private val selectionProductProvider: Provider<WeekId, SaveCartCommand.SaveSelection.SelectionProduct>,
    private val executor: Executor<SaveCartCommand>,
    private val saveSemaphore: SaveSemaphore
) : SaveMealSelectionUseCase {

    override fun execute(params: SaveMealSelectionUseCaseParams): Completable =
        Completable.fromAction { saveSemaphore.acquire() }
            .subscribeOn(Schedulers.io())
            .andThen(
                Single.zip(
                    selectionToSaveProvider.get(params.weekId),
                    userInfoProvider.get(Unit),
                    selectionProductProvider.get(params.weekId)
                ) { selection, info, product ->
                    SaveCartCommand.SaveSelection(
                        weekId = params.weekId,
                        selectionProduct = product,
                        info = info,
                        selection = selection,
                        compositeDisposable = params.compositeDisposable
                    )
                }.doOnError { saveSemaphore.release() }
                    .doOnDispose { saveSemaphore.release() }
            )
            .flatMapCompletable { command -> executor.execute(command) }
}
