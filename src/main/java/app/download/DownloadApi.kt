/*
 * Retrofit endpoint that streams a file body from whatever full URL is passed.
 */
package app.download

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url
import okhttp3.ResponseBody

interface DownloadApi {
    @Streaming
    @GET
    fun downloadFile(@Url url: String?): Observable<ResponseBody>
}
