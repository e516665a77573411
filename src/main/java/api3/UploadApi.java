/*
 * Retrofit call that POSTs an UploadBean body to a URL given per call and emits the wrapped
 * UploadResponse through an RxJava Observable.
 */
package api3;

import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.UploadResponse;
import com.albevik.base.entity.request.UploadBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface UploadApi {

    @POST
    Observable<BaseBean<UploadResponse>> upload(@Url String url, @Body UploadBean uploadBean);


}
