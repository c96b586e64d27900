/*
 * Parses JSON through one shared Gson whose Boolean adapter accepts strings, numbers and booleans.
 * fromJson5 never returns null, because it falls back to a fresh instance of the target class. For
 * BaseResponse results it also calls ContextProvider.release() when needLogin is set or the
 * description holds a fixed phrase. fromJson4 returns null on null or unparsable input instead.
 */
package com.cylaria.abroad.dongbysdk.utils

import android.util.Log
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.core.framework.contract.ContextProvider
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport
import java.io.IOException
import java.lang.reflect.Type

class GsonUtils {
    companion object {
        @JvmStatic
        fun <T> fromJson5(s: String?, c: Class<T>): T {
            try {
                if (s == null) {
                    return c.newInstance()
                }
                var t = gson.fromJson(s, c)
                if (t == null) {
                    t = c.newInstance()
                }
                // Types that don't extend BaseResponse skip this check, and a null description
                // never matches the phrase.
                if (t is BaseResponse) {
                    if (t.needLogin) {
                        (WelraroApplication.applicationInstance.value as ContextProvider?)?.release()
                    } else if (t.description?.contains("请重新登录") == true) {
                        (WelraroApplication.applicationInstance.value as ContextProvider?)?.release()
                    }
                }
                return t
            } catch (e: Exception) {
                Log.e("gson", s)
                CrashReport.postCatchedException(e)
                BuglyLog.e("解析错误的数据类型", c.name)
                logJsonError(e.toString())
                return c.newInstance()
            }
        }

        @JvmStatic
        fun <T> fromJson4(jsonStr: String?, type: Type): T? {
            if (jsonStr == null) return null
            try {
                return gson.fromJson<T>(jsonStr, type)
            } catch (e: Exception) {
                logJsonError(jsonStr)
                return null
            }
        }

        fun logJsonError(json: String?) {

        }

        private val booleanAdapter = object : TypeAdapter<Boolean>() {
            @Throws(IOException::class)
            override fun write(out: JsonWriter, value: Boolean?) {
                out.value(value)
            }

            @Throws(IOException::class)
            override fun read(reader: JsonReader): Boolean? {
                // reader.path is the path of the current value, so the is_play and is_liang rules
                // apply to any path ending in those names, at any depth.
                return when {
                    reader.peek() == JsonToken.NULL -> {
                        reader.nextNull()
                        null
                    }
                    reader.peek() == JsonToken.STRING -> {
                        when {
                            // For is_play only the exact string "1" is true; other strings use
                            // toBoolean, which is true only for "true" in any case, so "1"
                            // elsewhere is false.
                            reader.path.endsWith("is_play") -> {
                                reader.nextString() == "1"

                            }
                            else -> {
                                reader.nextString().toBoolean()
                            }
                        }
                    }
                    reader.peek() == JsonToken.NUMBER -> {
                        when {
                            reader.path.endsWith("is_liang") -> {
                                // nextInt throws on a value like 1.5. is_liang is true only for 1,
                                // other fields for any positive value, so 2 is false for is_liang
                                // but true elsewhere.
                                reader.nextInt() == 1
                            }
                            else -> {
                                reader.nextInt() > 0
                            }
                        }
                    }
                    else -> {
                        reader.nextBoolean()
                    }
                }
            }
        }

        /**
         * Declared after booleanAdapter because companion properties initialize top to bottom; if
         * placed earlier, the adapter would still be null here.
         */
        private val gson: Gson = GsonBuilder().registerTypeAdapter(Boolean::class.java, booleanAdapter).create()
    }
}
