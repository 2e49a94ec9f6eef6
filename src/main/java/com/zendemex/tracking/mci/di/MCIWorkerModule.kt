package com.zendemex.tracking.mci.di

import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.ListenableWorker
import com.zendemex.tracking.mci.work.MCIEventsUploadWork
import com.zendemex.tracking.mci.work.MCIMigrationWorker
import com.zendemex.tracking.mci.work.MCIOneTimeUploadWorker
import dagger.Binds
import dagger.Module
import dagger.assisted.AssistedFactory
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap
import dagger.multibindings.StringKey

/**
 * Lets the app's HiltWorkerFactory create the MCI workers with their injected dependencies: each
 * worker class name maps to the assisted factory of that worker. (Written out here instead of
 * generated from @HiltWorker, whose processor cannot read this Kotlin version's class metadata.)
 */
@Module
@InstallIn(SingletonComponent::class)
internal interface MCIWorkerModule {

    @AssistedFactory
    interface EventsUploadFactory : WorkerAssistedFactory<MCIEventsUploadWork>

    @AssistedFactory
    interface OneTimeUploadFactory : WorkerAssistedFactory<MCIOneTimeUploadWorker>

    @AssistedFactory
    interface MigrationFactory : WorkerAssistedFactory<MCIMigrationWorker>

    @Binds
    @IntoMap
    @StringKey("com.zendemex.tracking.mci.work.MCIEventsUploadWork")
    fun bindEventsUpload(factory: EventsUploadFactory): WorkerAssistedFactory<out ListenableWorker>

    @Binds
    @IntoMap
    @StringKey("com.zendemex.tracking.mci.work.MCIOneTimeUploadWorker")
    fun bindOneTimeUpload(factory: OneTimeUploadFactory): WorkerAssistedFactory<out ListenableWorker>

    @Binds
    @IntoMap
    @StringKey("com.zendemex.tracking.mci.work.MCIMigrationWorker")
    fun bindMigration(factory: MigrationFactory): WorkerAssistedFactory<out ListenableWorker>
}
