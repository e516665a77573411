package app.assistant.api

import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.assistant.bean.AssistantActiveBean
import com.albevik.growthcompass4.assistant.bean.AssistantElectiveClassBean
import com.albevik.growthcompass4.assistant.bean.AssistantElectiveRequest
import com.albevik.growthcompass4.assistant.bean.AssistantRequest
import com.albevik.growthcompass4.assistant.bean.AssistantStudentBean
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 助理模式相关API
 */
interface AssistantApi {

    /**
     * 获取教师的助理
     */
    @POST("/v1/accountmanage/GetTeacherAssistant")
    fun fetchTeacherAssistants(@Body request: AssistantRequest): Observable<BaseBean<MutableList<AssistantStudentBean>>>

    /**
     * 教师添加助理
     */
    @POST("/v1/accountmanage/TeacherAddAssistant")
    fun addAssistant(@Body request: AssistantRequest): Observable<BaseBean<String>>

    /**
     * 教师删除助理
     */
    @POST("/v1/accountmanage/TeacherDeleteAssistant")
    fun deleteAssistant(@Body request: AssistantRequest): Observable<BaseBean<String>>

    /**
     * 获取助理的评价活动
     */
    @POST("/v1/accountmanage/GetAssistantEva")
    fun fetchAssistantActives(@Body request: AssistantRequest): Observable<BaseBean<MutableList<AssistantActiveBean>>>

    /**
     * 获取选课对应的班级
     */
    @POST("/v1/curriculavariable/getjoinclass")
    fun fetchElectiveClasses(@Body request: AssistantElectiveRequest): Observable<BaseBean<MutableList<AssistantElectiveClassBean>>>

}
