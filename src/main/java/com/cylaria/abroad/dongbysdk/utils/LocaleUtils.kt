/*
 * Decides the app locale and applies it to contexts. loadLocale resolves it once, from memory,
 * then the cache, then the device setting, and keeps the result in locale; saveLocale replaces it
 * both in memory and in the cache. wrapContext pushes the resolved locale into the application
 * configuration.
 */
package com.cylaria.abroad.dongbysdk.utils

import android.content.Context
import android.os.Build
import android.os.LocaleList
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import java.util.Locale

class LocaleUtils {

    companion object LocaleHelper {

        var locale: Locale? = null

        /**
         * Null until loadLocale or saveLocale has run.
         */
        @JvmStatic
        fun getCurrentLocale() = locale

        @JvmStatic
        fun saveLocale(locale: Locale) {//切换语言
            this.locale = locale
            CacheHelper.put<Locale>("locale", locale)
        }

        /**
         * indexOf gives -1 for a null or unlisted locale, so CHINA maps to 1, TAIWAN to 2, ENGLISH
         * to 3 and anything else to 0.
         */
        fun getLocaleIndex() = SUPPORTED_LOCALES.indexOf(locale) + 1

        private fun loadLocale(): Locale {
            var locale = this.locale
            if (locale != null) return locale
            locale = CacheHelper["locale"]
            if (locale == null) {
                locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    WelraroApplication.getApplication().resources.configuration.locales.get(0)
                } else {
                    @Suppress("DEPRECATION")
                    WelraroApplication.getApplication().resources.configuration.locale
                }
                // Only zh_CN and zh_TW device locales are kept; an English device, for example,
                // gets TAIWAN.
                if (!arrayOf(Locale.CHINA, Locale.TAIWAN).contains(locale))
                    locale = Locale.TAIWAN
                // Stored so later starts skip detection.
                CacheHelper.put("locale", locale)
            }
            this.locale = locale
            return locale!!
        }

        @JvmStatic
        fun wrapContext(context: Context): Context {
            val locale = loadLocale()
            val resources = WelraroApplication.getApplication().resources
            val configuration = resources.configuration
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                configuration.setLocale(locale)
            else
                @Suppress("DEPRECATION")
                configuration.locale = locale
            // From N the LocaleList also becomes the process default and a new configuration
            // context is returned; earlier versions update the application resources in place and
            // return the context unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val localeList = LocaleList(locale)
                LocaleList.setDefault(localeList)
                configuration.setLocales(localeList)
                return context.createConfigurationContext(configuration)
            } else
                resources.updateConfiguration(configuration, resources.displayMetrics)
            return context
        }


        private val SUPPORTED_LOCALES = arrayListOf(Locale.CHINA, Locale.TAIWAN, Locale.ENGLISH)

    }

}
