package app.account

import com.albevik.base.entity.AddressBookEntity
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.UserInfoBean
import com.albevik.growthcompass4.setting.bean.AddressBookRequest
import com.albevik.growthcompass4.setting.bean.BindPhoneRequest
import com.albevik.growthcompass4.setting.bean.ContributionBean
import com.albevik.growthcompass4.setting.bean.ContributionRequest
import com.albevik.growthcompass4.setting.bean.LinkedAccountRequest
import com.albevik.growthcompass4.setting.bean.ProblemRequest
import com.albevik.growthcompass4.setting.bean.UpdatePwdRequest
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Every endpoint POSTs its request as the body and returns an Observable of BaseBean. updateUserHeadImg
 * and updateUserMessage take the same UserInfoBean, so only the path tells them apart.
 * mergeParentUser and removePaBindStudent have no leading slash, so Retrofit resolves them against
 * the base URL's path rather than the host root.
 */
interface AccountApi {
    /**
     * 获取老师贡献信息
     */
    @POST("/v1/preview/TeacherContribution")
    fun loadTeacherContribution(@Body request: ContributionRequest): Observable<BaseBean<ContributionBean>>

    /**
     * 修改密码
     */
    @POST("/v1/accountmanage/UpdateUserPassword")
    fun updateUserPassword(@Body request: UpdatePwdRequest): Observable<BaseBean<String>>

    /**
     * 提交问题
     */
    @POST("/v1/preview/SubmitSuggest")
    fun submitSuggestion(@Body request: ProblemRequest): Observable<BaseBean<String>>

    /**
     * 绑定手机号
     */
    @POST("/v1/accountmanage/UpdateUserPhoneNumber")
    fun updateUserPhoneNumber(@Body request: BindPhoneRequest): Observable<BaseBean<String>>

    /**
     * 更新用户头像
     */
    @POST("/v1/accountmanage/UpdateUserHeadImg")
    fun updateUserHeadImg(@Body request: UserInfoBean): Observable<BaseBean<String>>

    /**
     * 更新用户信息
     */
    @POST("/v1/accountmanage/UpdateUserMessage")
    fun updateUserMessage(@Body request: UserInfoBean): Observable<BaseBean<String>>

    /**
     * 通讯录
     */
    @POST("/v1/preview/GetAddressBook")
    fun getAddressBook(@Body request: AddressBookRequest): Observable<BaseBean<List<AddressBookEntity>>>

    /**
     * 校验用户身份与账号绑定
     */
    @POST("/v1/accountmanage/VerifyUser")
    fun verifyUser(@Body request: LinkedAccountRequest): Observable<BaseBean<String>>

    /**
     * 关联学生的家长账号合并
     */
    @POST("v1/accountmanage/MergeParentUser")
    fun mergeParentUser(@Body request: LinkedAccountRequest): Observable<BaseBean<UserBean>>

    /**
     * 关联学生家长账号删除
     */
    @POST("v1/accountmanage/RemovePaBindStu")
    fun removePaBindStudent(@Body request: LinkedAccountRequest): Observable<BaseBean<String>>

}
