/*
 * Collects device and app identifiers and keeps each in a private cache field, where an empty
 * string means not yet computed. init fills the version code, truncated Android ID, device hash
 * and package name at once, and the getters compute any missing value on first use. The Android ID
 * falls back to an MD5 of build properties when the system value is missing or rejected. The
 * device hash is an MD5 of the truncated ID plus a carrier code from the SIM operator, and getUuid
 * builds a name-based UUID from its own chain of sources. digest turns any MessageDigest result
 * into lowercase hex.
 */
package com.cylaria.abroad.dongbysdk.info

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.core.framework.channel.ChannelReader
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID

object DeviceInfo {
    /**
     * Read from ChannelReader once, when the object is first accessed; it is mutable, so callers
     * may overwrite it.
     */
    @JvmStatic
    var sdkKey: String? = ChannelReader.getChannel()

    @JvmStatic
    var channel: String = ""
    private var androidId = ""
    private var uuid = ""
    private var deviceHash = ""
    private var versionCode = ""
    private var packageName = ""
    @JvmStatic
    var referrer: String = ""
    @JvmStatic
    var installSource: String = ""

    @JvmStatic
    fun init(context: Context) {
        // Version code and hash are fetched through the application instance; only the package
        // name uses the passed context.
        versionCode = getVersionCode()
        // Stores the truncated value into the same cache getAndroidId returns, so afterwards
        // getAndroidId also yields at most 15 characters.
        androidId = getTruncatedAndroidId()
        deviceHash = getDeviceHash()
        packageName = context.packageName

    }
    @JvmStatic
    fun getTruncatedAndroidId(): String {
        var androidId = getAndroidId()
        // For example, a 16-character fallback ID keeps its first 15 characters; shorter values
        // pass unchanged.
        if (androidId.length > 15) {
            androidId = androidId.substring(0, 15)
        }
        return androidId
    }


    // ---- Getter methods ----

    fun getDeviceHash(): String {
        if (deviceHash.isEmpty()) {
            deviceHash = computeDeviceHash()
        }
        return deviceHash
    }

    @JvmStatic
    fun getHashedDeviceId() = getDeviceHash()

    fun getVersionCode(): String {
        // Recomputed when the cache is empty, "0000" or "0"; if the lookup throws, the old value,
        // possibly empty, is returned.
        if (TextUtils.isEmpty(versionCode) || "0000" == versionCode  || "0" == versionCode) {
            try {
                val packageInfo = WelraroApplication.getInstance().packageManager.getPackageInfo(
                    WelraroApplication.getInstance().packageName, 0
                )
                versionCode = packageInfo.versionCode.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return versionCode
    }



    /**
     * Returns the literal text "context is null" when the package name is null.
     */
    fun getPackageName2(): String  =  WelraroApplication.getInstance().packageName?:"context is null"

    val carrierType: Int
        get() {
            // Maps detectCarrier's codes 1, 2 and 3 to 2, 5 and 3; for example 2 gives 5, and 0 or
            // any other code gives 0.
            var result = 0
            when (detectCarrier()) {
                1 -> result = 2  //移动
                2 -> result = 5  //电信
                3 -> result = 3  //联通
                else -> {
                }
            }
            return result
        }

    /**
     * Generated once per process and held only in memory.
     */
    fun getUuid(): String {
        if (!uuid.isEmpty()) {
            return uuid
        }
        uuid = generateUuid()
        return uuid
    }

    // ---- Device identification ----

    private fun getAndroidId(): String {
        if (!androidId.isEmpty()) {
            return androidId
        }
        try {
            androidId = Settings.Secure.getString(
                WelraroApplication.getInstance()?.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            // An invalid value is thrown as an exception so it takes the same fallback path as a
            // failed Settings lookup.
            if (isInvalidId(androidId)) {
                throw NullPointerException()
            }
        } catch (e: Exception) {
            androidId = buildFallbackId()
        }
        return androidId
    }

    private fun isInvalidId(id: String?): Boolean {
        // Rejected when null, shorter than 15 characters, starting with fifteen zeros or equal to
        // one fixed value.
        return id == null || id.length < 15
                || id.startsWith("000000000000000")
                || id == "9774d56d682e549c"
    }

    // ---- Fallback ID ----

    private fun buildFallbackId(): String {
        val sb = StringBuilder()
        sb.append(Build.BOARD)
        sb.append(Build.CPU_ABI)
        sb.append(Build.DEVICE)
        sb.append(Build.DISPLAY)
        sb.append(Build.HOST)
        sb.append(Build.ID)
        sb.append(Build.MANUFACTURER)
        sb.append(Build.MODEL)
        sb.append(Build.PRODUCT)
        sb.append(Build.TAGS)
        sb.append(Build.TYPE)
        sb.append(Build.USER)
        sb.append(Build.HARDWARE)
        sb.append(Build.SERIAL)
        // The 32-character MD5 hex is cut to characters 8 through 23, giving a 16-character ID.
        val hash = digest("MD5", sb.toString())
        return hash.substring(8, 24)
    }

    // ---- Carrier detection ----

    private fun detectCarrier(): Int {
        // Returns 0 when READ_PHONE_STATE is denied, the telephony service is missing, or the SIM
        // operator code is null, empty or not listed below.
        val perm = WelraroApplication.getInstance().checkPermission(
            "android.permission.READ_PHONE_STATE", Process.myPid(),
            Process.myUid()
        )
        if (perm == PackageManager.PERMISSION_DENIED) {
            return 0
        }
        val tm = WelraroApplication.getInstance()
            .getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            ?: return 0
        val operator = tm.simOperator ?: return 0
        if (operator.isNotEmpty()) {
            // China Mobile
            if (operator == "46000" || operator == "46002"
                || operator == "46007") {
                return 1
            }
            // China Unicom
            if (operator == "46001" || operator == "46006"
                || operator == "46009") {
                return 3
            }
            // China Telecom
            if (operator == "46003" || operator == "46005") {
                return 2
            }
        }
        return 0
    }

    // ---- Device hash computation ----

    private fun computeDeviceHash(): String {
        // For example, a 15-character ID plus carrier code "1" is hashed and characters 9 through
        // 23 are kept, giving 15 characters; a different carrier result gives a different hash.
        val input = getTruncatedAndroidId() + detectCarrier()
        val hash = digest("MD5", input)
        return hash.substring(9, 24)
    }

    fun generateUuid(): String {
        // Uses the raw, untruncated Android ID with only a null and fixed-value check, then the
        // telephony device ID if permitted, then concatenated build fields; nameUUIDFromBytes
        // makes the same input always give the same UUID.
        var deviceId = Settings.Secure.getString(
            WelraroApplication.getInstance().contentResolver, "android_id"
        )
        if (deviceId == null || "9774d56d682e549c" == deviceId) {
            val context = WelraroApplication.getInstance()
            if (ActivityCompat.checkSelfPermission(
                    context,
                    "android.permission.READ_PHONE_STATE"
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val tm = WelraroApplication.getInstance()
                    .getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                deviceId = tm?.deviceId
            }
            if (deviceId == null) {
                deviceId = (Build.BOARD + Build.BRAND
                        + Build.CPU_ABI + Build.DEVICE + Build.DISPLAY
                        + Build.FINGERPRINT + Build.HOST + Build.ID + Build.MANUFACTURER
                        + Build.MODEL + Build.PRODUCT + Build.TAGS + Build.TYPE + Build.USER
                        + Build.SERIAL)
            }
        }
        return UUID.nameUUIDFromBytes(deviceId.toByteArray(Charsets.UTF_8)).toString()
    }

    // ---- Hash utility ----

    @JvmStatic
    fun digest(encryptionType: String, info: String): String {

        try {
            val md: MessageDigest
            md = MessageDigest.getInstance(encryptionType)
            md.update(info.toByteArray(charset("UTF-8")))
            val sb = StringBuffer()
            // Each byte is masked to 0..255 and padded to two hex digits; for example 0x0A becomes
            // "0a" and -1 becomes "ff".
            for (b in md.digest()) {
                if (Integer.toHexString(0xFF and b.toInt()).length == 1) {
                    sb.append(0).append(Integer.toHexString(0xFF and b.toInt()))
                } else {
                    sb.append(Integer.toHexString(0xFF and b.toInt()))
                }
            }
            return sb.toString()
        } catch (e: NoSuchAlgorithmException) {

        } catch (e: UnsupportedEncodingException) {

        }
        // Reached only when the algorithm or charset is unavailable; other exceptions propagate.
        return ""

    }

}
