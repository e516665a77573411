/*
 * Declares the exchange calls as a Retrofit interface. Each method POSTs its request object as the
 * body and returns an RxJava Observable that emits the server's BaseBean wrapper, typed by the
 * payload it carries. Most paths start with a slash, so Retrofit resolves them against the host
 * root and not under any path in the base URL. Two methods take the whole address from the caller
 * through @Url instead. A call goes out when its Observable is subscribed.
 */
package api;

import com.albevik.base.entity.BaseBean;
import com.albevik.growthcompass4.exchange.bean.BlanceRecordBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeArticleNumBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeCategory;
import com.albevik.growthcompass4.exchange.bean.ExchangeQueryDetailBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeQueryRecordBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeQueryRequest;
import com.albevik.growthcompass4.exchange.bean.ExchangeRecordRoot;
import com.albevik.growthcompass4.exchange.bean.ExchangeReportBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeRequest;
import com.albevik.growthcompass4.exchange.bean.ExchangeStudentBean;
import com.albevik.growthcompass4.exchange.bean.ScoreRankRequest;
import com.albevik.growthcompass4.exchange.bean.StudentScoreInfo;
import com.albevik.growthcompass4.exchange.bean.TransactionByMoreRequet;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/** The school server's exchange endpoints (articles, exchanges, trades, revocations, balances, reports). */
public interface ExchangeApi {

    @POST
    Observable<BaseBean<ExchangeBean>> postExchangeByUrl(@Url String url, @Body ExchangeRequest request);

    /**
     * This also uses a caller-chosen address, but the reply is typed as a raw BaseBean, so no
     * payload type is declared.
     */
    @POST
    Observable<BaseBean> postByUrl(@Url String url, @Body ExchangeRequest request);

    @POST("/v1/StudentExchangeArticle/GetBalanceRecords")
    Observable<BaseBean<List<BlanceRecordBean>>> getBlanceRecords(@Body ExchangeRequest request);

    @POST("/v1/StudentExchangeArticle/GetArticleExchangeNums")
    Observable<BaseBean<List<ExchangeArticleNumBean>>> getArticleNums(@Body ExchangeRequest request);

    @POST("/v1/ExchangeArticle/GetExchangeArticleList")
    Observable<BaseBean<List<ExchangeBean>>> getExchangeList(@Body ExchangeRequest request);

    @POST("/v1/StudentExchangeArticle/GetExchangeRecords")
    Observable<BaseBean<List<ExchangeBean>>> getExchanges(@Body ExchangeRequest request);

    @POST("/v1/StudentExchangeArticle/GetExchangeHistory")
    Observable<BaseBean<List<ExchangeBean>>> getExchangeHistory(@Body ExchangeRequest request);

    /**
     * The payload is itself a BaseBean, nested inside the outer wrapper.
     */
    @POST("/v1/StudentExchangeArticle/SubmitExchange")
    Observable<BaseBean<BaseBean>> submitExchange(@Body ExchangeRequest request);

    /**
     * The payload is a single Double, not a list.
     */
    @POST("/v1/StudentExchangeArticle/GetTotalScore")
    Observable<BaseBean<Double>> getTotalScore(@Body ExchangeRequest request);

    @POST("/v1/StudentExchangeArticle/GetExchangeStudents")
    Observable<BaseBean<List<ExchangeStudentBean>>> getExchangeStudents(@Body ExchangeRequest request);

    @POST("/v1/ExchangeArticle/GetCategories")
    Observable<BaseBean<List<ExchangeCategory>>> getCategories(@Body ExchangeRequest request);

    @POST("/v1/StudentExchangeArticle/GetExchangeDetail")
    Observable<BaseBean<ExchangeBean>> getExchangeDetail(@Body ExchangeRequest request);

    /**
     * This call and the next take an ExchangeQueryRequest in place of the shared ExchangeRequest.
     */
    @POST("/v1/StudentExchangeArticle/GetQueryRecords")
    Observable<BaseBean<List<ExchangeQueryRecordBean>>> getQueryRecords(@Body ExchangeQueryRequest request);

    @POST("/v1/StudentExchangeArticle/GetQueryDetails")
    Observable<BaseBean<List<ExchangeQueryDetailBean>>> getQueryDetails(@Body ExchangeQueryRequest request);

    @POST("/v1/StudentExchangeArticle/GetExchangeItems")
    Observable<BaseBean<List<ExchangeBean>>> getExchangeItems(@Body ExchangeRequest request);

    @POST("/v1/StudentExchangeArticle/GetReport")
    Observable<BaseBean<ExchangeReportBean>> getReport(@Body ExchangeRequest request);

    @POST("/v1/StudentExchangeArticle/GetRecordRoot")
    Observable<BaseBean<ExchangeRecordRoot>> getRecordRoot(@Body ExchangeRequest request);

    /**
     * Despite the method's name, this posts to ConfirmTransaction, and the reply is an untyped
     * BaseBean.
     */
    @POST("/v1/StudentExchangeArticle/ConfirmTransaction")
    Observable<BaseBean> getExchangeStatus(@Body ExchangeRequest request);

    /**
     * Takes its own ScoreRankRequest body and returns StudentScoreInfo rows.
     */
    @POST("/v1/StudentExchangeArticle/GetScoreRank")
    Observable<BaseBean<List<StudentScoreInfo>>> getScoreRank(@Body ScoreRankRequest request);

    /**
     * The body type is TransactionByMoreRequet as spelled, and the payload is a String.
     */
    @POST("/v1/StudentExchangeArticle/TransactionByMore")
    Observable<BaseBean<String>> transactionByMore(@Body TransactionByMoreRequet request);
}
