/*
 * Declares the award and honor endpoints as a Retrofit interface, and each method returns an
 * RxJava Observable of a BaseBean that wraps its payload. No request is sent until the Observable
 * is subscribed. Most calls post an AwardRequest body. The custom-group call posts a TeamRequest
 * instead, and adding an award posts a HonorAddedRequest.
 */
package api

import com.albevik.base.entity.AwardRequest
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass2.honor.bean.AwardBean
import com.albevik.growthcompass2.honor.bean.AwardChartBean
import com.albevik.growthcompass2.honor.bean.AwardPromotedBean
import com.albevik.growthcompass2.honor.bean.AwardTeam
import com.albevik.growthcompass2.honor.bean.HonorAddedRequest
import com.albevik.growthcompass2.honor.bean.HonorAddedResponse
import com.albevik.growthcompass2.honor.bean.TeamRequest
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit builds the implementation. Each path begins with a slash, so it resolves against the
 * host of the base URL rather than the base URL's path.
 */
interface AwardApi {
    /**
     * Unlike the list queries below, this returns a single AwardBean inside the BaseBean.
     */
    @POST("/v1/awards/GetAward")
    fun getAward(@Body request:AwardRequest):Observable<BaseBean<AwardBean>>
    /**
     * 获取个人荣誉
     */
    @POST("/v1/awards/GetAwardForStudent")
    fun getAwardForStudent(@Body request:AwardRequest):Observable<BaseBean<List<AwardBean>>>

    /**
     * 获取荣誉统计
     */
    @POST("/v1/awards/GetAwardCount")
    fun getAwardCount(@Body request: AwardRequest):Observable<BaseBean<AwardChartBean>>


    /**
     *根据板块加载待审核荣誉的审核列表
     */
    @POST("/v1/awards/GetAwardListForVerify")
    fun getAwardListForVerify(@Body request: AwardRequest):Observable<BaseBean<List<AwardBean>>>

    /**
     *获取获奖人数排行版的人员信息荣誉列表
     */
    @POST("/v1/awards/GetPromotedCountReportList")
    fun getPromotedCountReportList(@Body request: AwardRequest):Observable<BaseBean<List<AwardBean>>>

    /**
     * 获取获奖人数排行榜
     */
    @POST("/v1/awards/GetAwardCountReport")
    fun getAwardCountReport(@Body request: AwardRequest):Observable<BaseBean<List<AwardPromotedBean>>>

    /**
     * 荣誉获奖量统计
     */
    @POST("/v1/awards/GetPromotedCountReport")
    fun getPromotedCountReport(@Body request: AwardRequest):Observable<BaseBean<List<AwardPromotedBean>>>
    /**
     * 获取自定义分组
     */
   @POST("/v1/awards/GetCustomGroup")
    fun getCustomGroup(@Body request: TeamRequest):Observable<BaseBean<List<AwardTeam>>>

    /**
     * This is the only call that uses HonorAddedRequest, and its result type is
     * HonorAddedResponse.
     */
    @POST("/v1/awards/AddAward")
    fun addAward(@Body request: HonorAddedRequest):Observable<BaseBean<HonorAddedResponse>>

    /**
     * Delete and verify share the AwardRequest body, and the target of their BaseBean is a String.
     */
    @POST("/v1/awards/DeleteAward")
    fun deleteAward(@Body request: AwardRequest):Observable<BaseBean<String>>

    @POST("/v1/awards/VerifyAward")
    fun verifyAward(@Body request: AwardRequest):Observable<BaseBean<String>>
}
