/*
 * Model exposing a NoticeApi built from RetrofitClient's shared instance; httpUtil is empty.
 */
package app.setting

import com.banzhi.lib.base.IModel
import app.network.RetrofitClient
import notice4.NoticeApi

/**
 * 消息Model
 */
open class SettingModel : IModel {

    override fun httpUtil() {}

    val api = RetrofitClient.getInstance().create(NoticeApi::class.java)
}
