package com.zendemex.home.config.api.provider

import com.zendemex.home.config.api.model.HomeGreetings
import io.reactivex.rxjava3.core.Single

interface HomeGreetingsConfigurationProvider {
    /**
     * The greeting texts of the configured home screen (a title format taking the first name),
     * or [HomeGreetings.EMPTY] when the configuration has no greeting segment.
     */
    fun getHomeGreetings(): Single<HomeGreetings>
}
