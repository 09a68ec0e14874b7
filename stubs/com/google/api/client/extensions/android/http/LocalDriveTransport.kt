/*
 * Picks a handler by method, path and query, and uses the token's account as the storage folder. A
 * create writes metadata and content under a fresh id. An update merges the sent metadata into the
 * stored JSON and then rewrites both files.
 */
package com.google.api.client.extensions.android.http

import com.google.android.gms.auth.GoogleAuthUtil
import com.google.api.client.http.HttpTransport
import com.google.api.client.http.LowLevelHttpRequest
import com.google.api.client.http.LowLevelHttpResponse
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.net.URI
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.zip.GZIPInputStream

/**
 * Stand-in for the Drive v3 server, answering the Drive client's requests for the app-data space
 * from a local folder (one sub-folder per account, named by the bearer token of GoogleAuthUtil):
 * files.list (spaces=appDataFolder), files.create and files.update with the content sent in one
 * multipart request, and files.get?alt=media. A file is <id>.json (its metadata) plus <id> (its
 * content). Anything else is answered 400; a request without a token 401; an unknown id 404.
 */
class LocalDriveTransport(private val root: File) : HttpTransport() {

    /**
     * DELETE is accepted here, yet every DELETE falls through to the 400 answer, while real Drive
     * deletes the file.
     */
    override fun supportsMethod(method: String) = method in setOf("GET", "POST", "PUT", "PATCH", "DELETE")

    override fun buildRequest(method: String, url: String): LowLevelHttpRequest = Request(method, url)

    private inner class Request(val method: String, val url: String) : LowLevelHttpRequest() {
        private val headers = mutableMapOf<String, String>()

        override fun addHeader(name: String, value: String) {
            headers[name.lowercase(Locale.ROOT)] = value
        }

        override fun execute(): LowLevelHttpResponse {
            val token = headers["authorization"]?.removePrefix("Bearer ")
            if (token == null || !token.startsWith(GoogleAuthUtil.TOKEN_PREFIX)) {
                return Response(401, JSONObject().put("error", JSONObject().put("code", 401)).toString())
            }
            val folder = File(root, token.removePrefix(GoogleAuthUtil.TOKEN_PREFIX)).apply { mkdirs() }
            val uri = URI(url)
            val query = (uri.rawQuery ?: "").split("&").filter { it.contains("=") }.associate {
                URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
            }
            val path = uri.path
            val fileId = path.substringAfter("/files/", "").ifEmpty { null }
            return when {
                method == "GET" && path.endsWith("/drive/v3/files") -> list(folder, query["spaces"].orEmpty())
                method == "GET" && fileId != null && query["alt"] == "media" -> media(folder, fileId)
                method == "POST" && path.endsWith("/upload/drive/v3/files") && query["uploadType"] == "multipart" ->
                    save(folder, UUID.randomUUID().toString().replace("-", ""), isNew = true)
                method == "PATCH" && fileId != null && query["uploadType"] == "multipart" -> save(folder, fileId, isNew = false)
                else -> Response(400, JSONObject().put("error", JSONObject().put("message", "not served: $method $path")).toString())
            }
        }

        // All stored metadata is returned whatever q filter, fields or page size was asked for,
        // whereas real Drive filters the list, trims it to the requested fields and pages it.
        private fun list(folder: File, spaces: String): Response {
            val files = JSONArray()
            if ("appDataFolder" in spaces.split(",")) {
                folder.listFiles { f -> f.name.endsWith(".json") }.orEmpty().sortedBy { it.name }
                    .forEach { files.put(JSONObject(it.readText())) }
            }
            return Response(200, JSONObject().put("kind", "drive#fileList").put("files", files).toString())
        }

        private fun media(folder: File, id: String): Response {
            val content = File(folder, id)
            return if (content.exists()) Response(200, content.readBytes(), "application/octet-stream")
            else notFound()
        }

        private fun notFound() = Response(404, JSONObject().put("error", JSONObject().put("code", 404)).toString())

        private fun save(folder: File, id: String, isNew: Boolean): Response {
            val metaFile = File(folder, "$id.json")
            if (!isNew && !metaFile.exists()) return notFound()
            val (metadata, content) = parts()
            val meta = if (isNew) JSONObject().put("kind", "drive#file").put("id", id) else JSONObject(metaFile.readText())
            metadata.keys().forEach { meta.put(it, metadata.get(it)) }
            meta.put("modifiedTime", SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT)
                .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date()))
            File(folder, id).writeBytes(content)
            metaFile.writeText(meta.toString())
            return Response(200, meta.toString())
        }

        /** The metadata JSON and the content of a multipart/related body. */
        private fun parts(): Pair<JSONObject, ByteArray> {
            val bytes = ByteArrayOutputStream().also { streamingContent?.writeTo(it) }.toByteArray()
            val raw = if (contentEncoding == "gzip") GZIPInputStream(ByteArrayInputStream(bytes)).readBytes() else bytes
            val boundary = contentType.substringAfter("boundary=").trim('"')
            // ISO-8859-1 keeps every byte as one char, so the content comes back unchanged
            val sections = String(raw, Charsets.ISO_8859_1).split("--$boundary")
                .drop(1).filter { !it.startsWith("--") }
                .map { it.removePrefix("\r\n").substringAfter("\r\n\r\n").removeSuffix("\r\n") }
            return JSONObject(String(sections[0].toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)) to
                sections[1].toByteArray(Charsets.ISO_8859_1)
        }
    }

    private class Response(
        private val code: Int,
        private val body: ByteArray,
        private val type: String = "application/json; charset=UTF-8"
    ) : LowLevelHttpResponse() {
        constructor(code: Int, json: String) : this(code, json.toByteArray(Charsets.UTF_8))

        override fun getContent(): InputStream = ByteArrayInputStream(body)
        override fun getContentEncoding(): String? = null
        override fun getContentLength() = body.size.toLong()
        override fun getContentType() = type
        override fun getStatusLine() = "HTTP/1.1 $code $reasonPhrase"
        override fun getStatusCode() = code
        override fun getReasonPhrase() = when (code) { 200 -> "OK"; 401 -> "Unauthorized"; 404 -> "Not Found"; else -> "Bad Request" }
        override fun getHeaderCount() = 0
        override fun getHeaderName(index: Int): String? = null
        override fun getHeaderValue(index: Int): String? = null
    }
}
