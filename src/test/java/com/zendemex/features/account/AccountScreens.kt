package com.zendemex.features.account

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zendemex.features.legacy.ui.flows.main.settings.editpassword.ChangePasswordActivity
import com.zendemex.start.AppDriver
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.Robolectric

/**
 * The account part's screens in tests. The account and explore tabs are fragments of MainActivity, which
 * comes with the main shell (not in the build yet): until then [showTab] shows a tab as the screen of
 * another Hilt activity of the app.
 */
object AccountScreens {

    /** Shows [fragment] as the only screen of a Hilt activity; returns that activity. */
    fun showTab(fragment: Fragment): FragmentActivity {
        val host = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        AppDriver.idle()
        return host
    }

    /** The stand-in's answer code to [method] [path] with [token] and the JSON [body]. */
    fun call(baseUrl: String, method: String, path: String, token: String?, body: String? = null): Pair<Int, String> {
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) {
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        val code = connection.responseCode
        val text = (if (code < 400) connection.inputStream else connection.errorStream)?.bufferedReader()?.readText().orEmpty()
        return code to text
    }

    /** Signs [email] in at the stand-in (as the app's client); the access token, or null when refused. */
    fun login(baseUrl: String, email: String, password: String): String? {
        val connection = URL(baseUrl + "login").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString("android-app:android-app-secret".toByteArray()))
        connection.doOutput = true
        connection.outputStream.use { it.write("username=${java.net.URLEncoder.encode(email, "UTF-8")}&password=${java.net.URLEncoder.encode(password, "UTF-8")}".toByteArray()) }
        if (connection.responseCode != 200) return null
        return Regex("\"access_token\"\\s*:\\s*\"([^\"]+)\"").find(connection.inputStream.bufferedReader().readText())?.groupValues?.get(1)
    }
}
