package app.zone.api

import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.ClassTreeScoreEntity
import com.albevik.grwothcompass4.zone.bean.AlbumRecordBean
import com.albevik.grwothcompass4.zone.bean.AlbumRecordDeleteRequest
import com.albevik.grwothcompass4.zone.bean.ClassRankRequest
import com.albevik.grwothcompass4.zone.bean.ClassTreeRequest
import com.albevik.grwothcompass4.zone.bean.ClassesRankBean
import com.albevik.grwothcompass4.zone.bean.DailyAddedRequest
import com.albevik.grwothcompass4.zone.bean.DailyBean
import com.albevik.grwothcompass4.zone.bean.ZoneBean
import com.albevik.grwothcompass4.zone.bean.ZoneRequest
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 空间 api 接口
 */
interface ZoneApi {
    /**
     * 获取空间动态
     */
    @POST("/v1/dynamicmessage/GetDynamicData")
    fun getDynamicData(@Body request: ZoneRequest): Observable<BaseBean<List<ZoneBean>>>

    /**
     * 获取个人日志
     */
    @POST("/v1/diarymanager/GetDiary")
    fun getDiary(@Body request: ZoneRequest): Observable<BaseBean<List<DailyBean>>>

    /**
     * 删除个人日志
     */
    @POST("/v1/diarymanager/DelDiary")
    fun deleteDiary(@Body request: ZoneRequest): Observable<BaseBean<String>>

    /**
     * 添加日志
     */
    @POST("/v1/diarymanager/AddDiary")
    fun addDiary(@Body request: DailyAddedRequest): Observable<BaseBean<DailyBean>>

    /**
     * 修改日志
     */
    @POST("/v1/diarymanager/UpdateDiary")
    fun updateDiary(@Body request: DailyAddedRequest): Observable<BaseBean<String>>

    /**
     * 执行空间操作
     */
    @POST("/v1/dynamicmessage/ExcuteAction")
    fun executeAction(@Body request: ZoneRequest): Observable<BaseBean<String>>

    /**
     * 获取我收藏的
     */
    @POST("/v1/dynamicmessage/GetMyCollect")
    fun getMyCollect(@Body request: ZoneRequest): Observable<BaseBean<List<ZoneBean>>>

    /**
     * 获取相册数据
     */
    @POST("/v1/picturemanager/GetPictures")
    fun getPictures(@Body request: ZoneRequest): Observable<BaseBean<List<AlbumRecordBean>>>

    /**
     * 保存相册数据
     */
    @POST("/v1/picturemanager/SavePictures")
    fun savePictures(@Body request: ZoneRequest): Observable<BaseBean<String>>

    /**
     * 删除相册图片
     */
    @POST("/v1/picturemanager/DelPictures")
    fun deletePictures(@Body request: ZoneRequest): Observable<BaseBean<String>>

    /**
     * 删除相册记录
     */
    @POST("/v1/picturemanager/DelRecord")
    fun deleteAlbumRecord(@Body request: AlbumRecordDeleteRequest): Observable<BaseBean<String>>

    /**
     * 班级成长树排行
     */
    @POST("v1/patriarchindex/GetClassGrowthTreeRankList")
    fun getClassGrowthTreeRankList(@Body request: ClassRankRequest): Observable<BaseBean<List<ClassesRankBean>>>

    /**
     * 班级荣誉排行
     */
    @POST("v1/patriarchindex/GetClassHonorList")
    fun getClassHonorList(@Body request: ClassRankRequest): Observable<BaseBean<List<ClassesRankBean>>>

    /**
     * 班级成长树得分
     */
    @POST("v1/patriarchindex/GetClassGrowthTreeScore")
    fun getClassGrowthTreeScore(@Body request: ClassTreeRequest): Observable<BaseBean<ClassTreeScoreEntity>>


}
