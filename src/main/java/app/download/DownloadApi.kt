package app.download

import lg.n_2
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url
import yh.f0_2

interface DownloadApi {
    @Streaming
    @GET
    fun downloadFile(@Url url: String?): n_2<f0_2>
}
