/*
 * Collects a request's parameters. String form fields go in urlParams, alongside list params,
 * headers, files on disk and in-memory byte parts, plus a mode (0 from setGetMode, 1 from
 * setPostMode) and an async flag. Control flags such as needDialog and verificationLogin are
 * stored as ordinary urlParams entries and read back by needsDialog and needsLogin.
 * HttpCallManager.execute passes each instance through applyDefaults, which fills in device and
 * session fields that are absent. buildBody turns urlParams, files and byte parts into a multipart
 * form; listParams and extraHeaders are not part of it.
 */
package com.cylaria.abroad.dongbysdk.config

import android.text.TextUtils
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.core.framework.channel.ChannelReader
import com.cylaria.abroad.dongbysdk.info.DeviceInfo
import com.cylaria.abroad.dongbysdk.utils.LocaleUtils
import java.io.File
import java.util.WeakHashMap
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * OkHttp 请求参数封装
 *
 * @see HttpCallManager
 */
class RequestParams {
    /**
     * Starts at 0, the same value setGetMode writes.
     */
    private var mode = 0
    /**
     * Starts at 1, the same value setAsync writes.
     */
    private var async = 1
    /**
     * Holds control flags as well as form values; a repeated key overwrites.
     */
    val urlParams = HashMap<String, String>()

    /**
     * Kept apart from urlParams; buildBody does not write these.
     */
    val listParams = HashMap<String, List<Any>>()

    val extraHeaders = HashMap<String, String>()

    /**
     * Only files that existed when added.
     */
    private val files = HashMap<String, File>()

    private val byteParts = HashMap<String, FilePart>()

    /**
     * A null key or value is dropped silently.
     */
    fun addStringParam(key: String?, value: String?): RequestParams {
        if (key != null && value != null) {
            urlParams[key] = value
        }
        return this
    }

    fun addIntParam(key: String, value: Int): RequestParams {
        urlParams[key] = value.toString()
        return this
    }

    fun addLongParam(key: String, value: Long): RequestParams {
        urlParams[key] = value.toString()
        return this
    }

    fun addBooleanParam(key: String, value: Boolean): RequestParams {
        // Booleans are stored as "1" or "0".
        urlParams[key] = if (value) "1" else "0"
        return this
    }

    fun addListParam(key: String, value: List<Any>): RequestParams {
        listParams[key] = value
        return this
    }

    /**
     * Dispatches on the runtime type; any other type, null included, is ignored. Float and Double
     * use toString, e.g. 1.5f gives "1.5".
     */
    fun String.addParam(value: Any?) {
        when (value) {
            is Int -> {
                addIntParam(this, value)
            }
            is Long -> {
                addLongParam(this, value)
            }
            is String -> {
                addStringParam(this, value)
            }
            is Boolean -> {
                addBooleanParam(this, value)
            }
            is File -> {
                addFile(this, value)
            }
            is Float -> {
                addStringParam(this, value.toString())
            }
            is Double -> {
                addStringParam(this, value.toString())
            }
            is FilePart -> {
                addFilePart(this, value)
            }
        }
    }

    /**
     * The extension above compiles to the same JVM signature, addParam(String, Object), hence the
     * distinct JVM name.
     */
    @JvmName("addParamOf")
    fun addParam(key: String, value: Any?): RequestParams = apply { key.addParam(value) }

    fun setHandler(s: String?): RequestParams {
        if (s != null) urlParams["handler"] = s
        return this
    }

    /**
     * An empty key, a null file or a missing file is ignored.
     */
    fun addFile(key: String, file: File?): RequestParams {
        if (!TextUtils.isEmpty(key) && file != null) {
            if (!file.exists()) {
                return this
            }
            files[key] = file
        }
        return this
    }

    /**
     * A part with null bytes is accepted here but skipped in buildBody.
     */
    fun addFilePart(key: String, part: FilePart?) : RequestParams {
        if (part != null) {
            byteParts[key] = part
        }
        return this
    }

    fun setPostMode(): RequestParams {
        mode = 1
        return this
    }

    fun setGetMode(): RequestParams {
        mode = 0
        return this
    }

    fun setSync(): RequestParams {
        async = 0
        return this
    }

    fun setAsync(): RequestParams {
        async = 1
        return this
    }

    fun withDialog(): RequestParams {
        addBooleanParam("needDialog", true)
        return this
    }

    /**
     * Removing this key makes needsLogin false, so doRequest skips the initialize step.
     */
    fun withoutLogin(): RequestParams {
        urlParams.remove("verificationLogin")
        return this
    }

    fun withoutSession(): RequestParams {
        urlParams.remove("session_id")
        return this
    }

    fun getMode() = mode
    fun getAsync() = async

    /**
     * Every instance starts with verificationLogin "1", so needsLogin is true until withoutLogin
     * runs.
     */
    init {
        initDefaults()
    }

    private fun initDefaults(): RequestParams {
        addBooleanParam("verificationLogin", true)
        return this
    }

    /**
     * Presence is all that counts, so a stored "0" still reads as true.
     */
    fun needsDialog() = urlParams["needDialog"] != null

    fun needsLogin() = urlParams["verificationLogin"] != null

    /**
     * HashMap iteration means field order within each group is unspecified; files are sent without
     * a media type.
     */
    fun buildBody(): RequestBody {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        // 文本参数
        for ((key, value) in urlParams) {
            builder.addFormDataPart(key, value)
        }
        // 文件参数
        for ((key, value) in files) {
            builder.addFormDataPart(key, value.name, RequestBody.create(null, value));
        }
        // 字节流文件参数
        for ((key, part) in byteParts) {
            // MediaType.parse yields null for an unparsable type, and the body is then created
            // without one.
            val body = part.bytes?.let { RequestBody.create(MediaType.parse(part.mediaType), it) }
            if (body != null) {
                builder.addFormDataPart(key, part.fileName, body)
            }
        }
        return builder.build();
    }

    class FilePart(val bytes: ByteArray?, val fileName: String, val mediaType: String)

    /**
     * List params, headers and byte parts are left out of this text.
     */
    override fun toString(): String {
        return "urlParams:$urlParams, fileParams: $files"
    }

    /** Makes the parameters of one request: RequestParams.factory from Kotlin, RequestParams.RequestParamsFactory from Java. */
    object RequestParamsFactory {
        /** The default form: a multipart POST, asynchronous. */
        @JvmStatic
        fun create() = RequestParams()

        /** The other form of HttpClient: a GET with the parameters in the query. */
        @JvmStatic
        fun createAlternateParams() = RequestParams().setPostMode()
    }

    companion object {
        /**
         * Returns the single RequestParamsFactory object each time.
         */
        val factory get() = RequestParamsFactory

        @JvmStatic
        fun create() = RequestParamsFactory.create()

        @JvmStatic
        fun createPostSync() = RequestParams().setSync().setPostMode()

        @JvmStatic
        fun createGetSync() = RequestParams().setSync().setGetMode()

        /**
         * Drops the login flag and adds session_id only when getServiceName is non-null, together
         * with handler "chat.mobileHandler".
         */
        @JvmStatic
        fun createWithSession() = RequestParams()
                .withoutLogin()
                .addStringParam("session_id", WelraroApplication.applicationInstance.value?.getServiceName())
                .addStringParam("handler", "chat.mobileHandler")

        @JvmStatic
        fun createPostAsync() = RequestParams().setAsync().setPostMode()

        @JvmStatic
        fun createGetAsync() = RequestParams().setAsync().setGetMode()

        /**
         * Mutates and returns the same instance and fills only keys that are absent. A null source
         * value leaves its key absent because addStringParam skips nulls. For example, a
         * caller-set "channel" is kept as is.
         */
        @JvmStatic
        fun applyDefaults(params: RequestParams): RequestParams {
            if (params.urlParams["imei"] == null) {
                params.addStringParam("imei", DeviceInfo.getTruncatedAndroidId())
            }
            if (params.urlParams["imei16"] == null) {
                params.addStringParam("imei16", DeviceInfo.getUuid())
            }
            if (params.urlParams["channel"] == null) {
                val channel = ChannelReader.getChannel()
                params.addStringParam("channel", channel)
            }
            if (params.urlParams["version_code"] == null) {
                params.addStringParam("version_code", DeviceInfo.getVersionCode())
            }
            if (params.urlParams["client_side"] == null) {
                // "2" is sent unless the caller already set client_side.
                params.addStringParam("client_side", "2")
            }
            if (params.urlParams["version"] == null) {
                params.addIntParam("version", 1)
            }
            if (params.urlParams["uid"] == null) {
                params.addStringParam("uid", WelraroApplication.applicationInstance.value?.getBaseUrl())
            }
            if (params.urlParams["session_id"] == null) {
                params.addStringParam("session_id", WelraroApplication.applicationInstance.value?.getServiceName())
            }
            if (params.urlParams["packname"] == null) {
                params.addStringParam("packname", DeviceInfo.getPackageName2())
            }
            // locale is overwritten on every pass, whenever the current locale is non-null.
            params.addStringParam("locale", LocaleUtils.getCurrentLocale()?.toString())
            return params
        }
    }
}
