package parent.api

import com.albevik.base.entity.BaseBean
import com.albevik.parent.bean.PickUpCoinRequest
import com.albevik.parent.bean.GrowthTreeRecordBean
import com.albevik.parent.bean.GrowthTreeRecordRequest
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

//
// 家长端 API (v1/patriarchindex/ 路径)
//
interface ParentApi {

    /** 家长端查看宝贝成长记录树 */
    @POST("/v1/patriarchindex/GetStudentTreeDetailList")
    fun getStudentTreeDetailList(@Body request: GrowthTreeRecordRequest): Observable<BaseBean<List<GrowthTreeRecordBean>>>

    /** 家长端提交学生拾取金币 / 评价 */
    @POST("v1/patriarchindex/StudentPickupOrEva")
    fun submitPickUp(@Body request: PickUpCoinRequest): Observable<BaseBean<String>>
}
