/*
 * Installs MultiDex as soon as the base context is attached. In init it reads the "protocol" flag
 * and passes it, together with the application context, to AppInitializer.init.
 */
package com.albevik.growthcompass4

import android.content.Context
import android.content.SharedPreferences
import androidx.multidex.MultiDex
import app.util.AppInitializer
import com.albevik.base.app.LibApplication

open class MyApplication :LibApplication() {
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(base)
    }
    override fun init() {
        super.init()
        val preferences: SharedPreferences = getSharedPreferences("protocol", Context.MODE_PRIVATE)
        AppInitializer.init(
            applicationContext,
            preferences.getBoolean("protocol", false),
            "YOUR_APP_ID"
        )
    }

}
