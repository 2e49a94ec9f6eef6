/*
 * Runs RetryInterceptor against a loopback JDK HttpServer on a free port. The server's handler
 * counts each request and answers 503 while failuresLeft is positive, then 200. Each test sets
 * failuresLeft first, then checks the final status and how many requests reached the server.
 */
package com.zendemex.auth.interceptor

import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicInteger

/**
 * Retry path of the network stack: GET calls that meet server errors are tried again until one
 * succeeds; other methods are never repeated.
 */
class RetryInterceptorTest {

    private val calls = AtomicInteger()
    private var failuresLeft = 0
    private lateinit var server: HttpServer
    private val client = OkHttpClient.Builder().addInterceptor(RetryInterceptor()).build()

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            calls.incrementAndGet()
            // Post-decrement: with failuresLeft = 2, the first two requests see 2 and 1 and get
            // 503, and the third sees 0 and gets 200, which gives the three calls expected.
            val status = if (failuresLeft-- > 0) 503 else 200
            // A length of -1 sends no body, so a successful response's body reads as an empty
            // string.
            exchange.sendResponseHeaders(status, -1)
            exchange.close()
        }
        server.start()
    }

    @After
    fun tearDown() = server.stop(0)

    private fun url() = "http://127.0.0.1:${server.address.port}/api/customers/me"

    @Test
    fun `GET is retried after server errors until it succeeds`() {
        failuresLeft = 2

        val response = client.newCall(Request.Builder().url(url()).build()).execute()

        assertEquals(200, response.code)
        assertEquals(3, calls.get())
    }

    @Test
    fun `GET that loses the network after a server error is sent again and stays readable`() {
        failuresLeft = 1
        val attempts = AtomicInteger()
        // newBuilder keeps RetryInterceptor and adds this interceptor after it, so it runs inside
        // each retry. Attempt 1 reaches the server and gets 503. Attempt 2 throws before sending
        // anything. Attempt 3 gets 200, so the server counts only two requests.
        val offlineOnce = client.newBuilder().addInterceptor { chain ->
            if (attempts.incrementAndGet() == 2) throw UnknownHostException("offline")
            chain.proceed(chain.request())
        }.build()

        val response = offlineOnce.newCall(Request.Builder().url(url()).build()).execute()

        assertEquals("", response.body!!.string())
        assertEquals(200, response.code)
        assertEquals(2, calls.get())
    }

    @Test
    fun `POST is sent once even when the server fails`() {
        failuresLeft = 5

        // With five failures queued, the POST gets one 503 and is not sent again.
        val response = client.newCall(Request.Builder().url(url()).post("{}".toByteArray().toRequestBody()).build()).execute()

        assertEquals(503, response.code)
        assertEquals(1, calls.get())
    }
}
