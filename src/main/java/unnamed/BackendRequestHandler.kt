/*
 * Sends JSON requests to a backend over HttpURLConnection from a suspend-style call. execute is a
 * hand-built coroutine state machine: on first entry it starts the blocking send on the IO
 * dispatcher and returns COROUTINE_SUSPENDED if that suspends; on resume it reads the finished
 * text from ResumeState. Both paths end by parsing the text into a JSONObject. send builds the
 * address from the BACKEND_URL_SETTING system property and the path.
 */
package unnamed

import java.net.HttpURLConnection
import java.net.URI
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// Kotlin, so that execute may throw JSONException without declaring it (ResumeState's invokeSuspend
// overrides a runtime method that declares none).
class BackendRequestHandler {

    // Sends body as JSON to the backend address (the setting BACKEND_URL_SETTING) plus path and returns the
    // JSON answer. A status outside 2xx throws BackendException, an answer that is not JSON JSONException.
    fun execute(
        path: String?,
        method: String?,
        body: JSONObject?,
        headers: Map<String, String>?,
        timeoutMillis: Int?,
        continuation: Continuation<Any?>,
    ): Any? {
        // A ResumeState whose resumeLabel has the sign bit set is a resume of this call, so the
        // bit is cleared and the state reused; any other continuation is the caller's, wrapped in
        // a fresh ResumeState.
        val state = if (continuation is ResumeState && continuation.resumeLabel and Int.MIN_VALUE != 0) {
            continuation.resumeLabel -= Int.MIN_VALUE
            continuation
        } else {
            ResumeState(this, continuation)
        }
        val answer: Any?
        when (state.resumeLabel) {
            0 -> {
                GlUtils.throwOnFailure(state.result)
                // Label 1 is set before starting so a later resume lands in branch 1 rather than
                // sending again.
                state.resumeLabel = 1
                val call: suspend () -> String = {
                    withContext(Dispatchers.IO) { send(path ?: "", method ?: "POST", body, headers, timeoutMillis) }
                }
                // Runs the lambda with state as its completion; the return is the response text if
                // it finished without suspending.
                answer = call.startCoroutineUninterceptedOrReturn(state)
                if (answer === COROUTINE_SUSPENDED) return answer
            }
            1 -> {
                GlUtils.throwOnFailure(state.result)
                // After resumption the text sent by the lambda sits in state.result.
                answer = state.result
            }
            else -> {
                ExceptionHandler.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // Both paths reach here with the raw response text; text that is not JSON throws
        // JSONException.
        return JSONObject(answer as String)
    }

    private fun send(path: String, method: String, body: JSONObject?, headers: Map<String, String>?, timeoutMillis: Int?): String {
        val connection = URI(System.getProperty(BACKEND_URL_SETTING) + path).toURL().openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            // A null timeout leaves the connection's default connect and read timeouts.
            timeoutMillis?.let {
                connection.connectTimeout = it
                connection.readTimeout = it
            }
            // Set before the caller's headers so a Content-Type in headers replaces it.
            connection.setRequestProperty("Content-Type", "application/json")
            headers?.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            // Without a body nothing is written, so only the method and headers go out.
            if (body != null) {
                connection.doOutput = true
                connection.outputStream.use { it.write(body.toString().toByteArray()) }
            }
            // Reading the response code sends the request and waits for the status.
            val status = connection.responseCode
            if (status !in 200..299) {
                // A failure with no error stream gets an empty body in the exception.
                throw BackendException(status, connection.errorStream?.bufferedReader()?.use { it.readText() } ?: "")
            }
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            // Runs on success and on every thrown path, including BackendException.
            connection.disconnect()
        }
    }

    companion object {
        // The system property that holds the backend's base address, e.g. http://host:port.
        const val BACKEND_URL_SETTING = "unnamed.backend.url"
    }
}
