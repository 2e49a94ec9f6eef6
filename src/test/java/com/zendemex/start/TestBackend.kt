package com.zendemex.start

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import java.nio.file.Files
import java.nio.file.Path
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Starts the backend stand-in (stubs/backend) on 127.0.0.1 and points the app's base-URL setting at it: the one way
 * from-start test classes begin. Call it from a @BeforeClass, before the Application starts (the app reads the
 * setting when it builds its network), and stop the server in an @AfterClass.
 */
object TestBackend {

    val seed: Path get() = Path.of(System.getProperty("backend.seed", "../../stubs/backend/seed.json"))

    /** Starts a backend on a free port, seeded with the stand-in's data after [change], for a new app process. */
    fun start(change: (JsonObject) -> Unit = {}): BackendServer {
        AppDriver.freshProcess()
        val data = JsonParser.parseString(Files.readString(seed)).asJsonObject.also(change)
        val file = Files.createTempFile("seed", ".json").also { Files.writeString(it, data.toString()) }
        return BackendServer.start(0, file).also { System.setProperty("zendemex.backend.url", it.baseUrl()) }
    }

    /** [start] with the stand-in's US [features] switched on ([enabled] false: off), then [change]. */
    fun startWith(vararg features: String, enabled: Boolean = true, change: (JsonObject) -> Unit = {}): BackendServer = start { seed ->
        val us = seed.getAsJsonObject("configurations").getAsJsonObject("US").getAsJsonObject("features")
        features.forEach { us.add(it, JsonObject().apply { addProperty("enabled", enabled) }) }
        change(seed)
    }

    /** The seed's day [date] ("2026-12-23") as the stand-in serves it now (SeedDates), written in US English with [pattern]. */
    fun day(date: String, pattern: String): String =
        LocalDate.parse(SeedDates.date(date)).format(DateTimeFormatter.ofPattern(pattern, Locale.US))
}
