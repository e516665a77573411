/*
 * Declares the comment calls as a Retrofit interface whose methods POST a request body and return
 * an RxJava Observable of the server's BaseBean wrapper. The paths have no leading slash, so
 * Retrofit resolves them under the base URL's own path. BaseCommentApi builds the instance from
 * the shared RetrofitClient.
 */
package app.comment

import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.comment.bean.CommentBean
import com.albevik.growthcompass4.comment.bean.CommentMember
import com.albevik.growthcompass4.comment.bean.CommentRequest
import com.albevik.growthcompass4.comment.bean.CommentSystemBean
import com.albevik.growthcompass4.comment.bean.CommentedBean
import com.albevik.growthcompass4.comment.bean.CommentedRequest
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/** The school server's comment endpoints (term comments on students, system comments). */
interface CommentApi {
    /**
     * This is the one call here that takes a CommentedRequest; every other call takes
     * CommentRequest.
     */
    @POST("v1/comment/GetCommentedList")
    fun loadCommented(@Body request: CommentedRequest): Observable<BaseBean<List<CommentedBean>>>

    @POST("v1/comment/GetCommentMembers")
    fun loadCommentMembers(@Body request: CommentRequest): Observable<BaseBean<List<CommentMember>>>

    @POST("v1/comment/GetSystemCommentList")
    fun loadSystemComments(@Body request: CommentRequest): Observable<BaseBean<List<CommentSystemBean>>>

    /**
     * Create returns the stored CommentBean, while revoke and both update calls return a String
     * payload.
     */
    @POST("v1/comment/Create")
    fun commentCreate(@Body request: CommentRequest): Observable<BaseBean<CommentBean>>

    @POST("v1/comment/GetComments")
    fun commentInfo(@Body request: CommentRequest): Observable<BaseBean<List<CommentBean>>>

    @POST("v1/comment/GetSystemComment")
    fun loadSystemInfo(@Body request: CommentRequest): Observable<BaseBean<CommentSystemBean>>

    @POST("v1/comment/Revoke")
    fun commentRevoke(@Body request: CommentRequest): Observable<BaseBean<String>>

    @POST("v1/comment/Update")
    fun commentUpdate(@Body request: CommentRequest): Observable<BaseBean<String>>

    @POST("v1/comment/UpdateSystemComment")
    fun updateSystemInfo(@Body request: CommentRequest): Observable<BaseBean<String>>
}
