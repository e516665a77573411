package app.comment

import app.network.RetrofitClient
import com.banzhi.lib.base.IModel

/** Base of the comment repositories: the comment endpoints through the shared RetrofitClient. */
open class BaseCommentApi : IModel {

    val api: CommentApi = RetrofitClient.instance.create(CommentApi::class.java)

    override fun httpUtil() {
    }
}
