// School server stand-in (stubs/server): the exchange of points for articles (articles, exchanges, trades, revocations, balances, ranks, reports).
package stand.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collections: "exchangeArticles" {Id, Name, SchoolId, CategoryId, ArticleCategoryName, CreditsPrice, RepertoryNumber,
 * PictureUrl, ValidityEndDate, NJSL}, "exchangeCategories" {Id, ArticleCategoryName, SchoolId}, "exchangeRecords" (one a
 * student's exchange: {Id, RecordId, ExchangeArticleId, ExchangeArticleName, Name, ValidityEndDate (the article's), StudentId, StudentName, ClassId, ClassName,
 * GradeId, SchoolId, TermId, CreditsPrice, CreditsPriceStr (the price as shown), ChangeNumber, ExChangeStatus 1 exchanged | 2 revoked, TransactionStatus 0 waiting |
 * 1 traded, CreateTime, CreateUserName, TraderName, RevocationChangeName, RevocationChangeTime}) and "exchangeBalances" (a
 * student's balance changes {StudentId, SchoolId, Name, ChangeType 1 gain | 2 spend, ScoreChange, CreateTime}).
 * A balance is the sum of the student's changes; an exchange spends the price and takes one from stock, a revocation gives both back.
 *
 * POST /v1/StudentExchangeArticle/exchangearticle | teacherexchangearticle {ExchangeArticleId, StudentId, StudentName, ClassId,
 *      ClassName, GradeId, SchoolId, TermId, Price, ExchangeUserName} -> ExchangeBean {result 0 | 1, RecordId, ErrMe}
 * POST .../SubmitExchange {ArticleId, RecordId, ExchangeArticleType 1 exchange | 2 revoke} -> BaseBean {Code 1 done | -1 not}
 * POST .../GetExchangeDetail {RecordId, RevokeExchangeUserName} -> the exchange revoked (stock and points back): ExchangeBean {result 0, RecordId}
 * POST .../canceltransaction | teachercanceltransaction {ExchangeId, RevocationChangeName} -> the trade undone (waiting again)
 * POST .../ConfirmTransaction {ExchangeId, TeacherName} -> the record traded
 * POST .../TransactionByMore {IdList, JYRXM} -> the records traded
 * POST .../GetTotalScore {StudentId} -> the balance; GetBalanceRecords {StudentId} -> [BlanceRecordBean], newest first
 * POST .../GetScoreRank {OrgId} -> [{StudentId, Score}] of the school's students, highest first
 * POST .../GetExchangeItems | GetExchangeHistory {StudentId, ClassId, SchoolId, TermId, ExChangeStatus,
 *      TransactionStatus (3: any), SearchName, BeginTime, EndTime} -> [ExchangeBean] records, newest first;
 *      GetExchangeRecords {the same, ExChangeStatus 0 to use (not traded) | 1 used (traded)} -> those exchanged records
 * POST .../GetExchangeStudents {ClassId, SchoolId} -> [ExchangeStudentBean {StudentId, Score}]
 * POST .../GetQueryRecords {SSXX, WPMC} -> [{WPId, WPMC, JYSL}] articles with records waiting to be traded
 * POST .../GetQueryDetails {SSXX, WPId} -> [{Id, XSId, BJId, WPMC, CreateTime}] those records
 * POST .../GetArticleExchangeNums {StudentId} -> [{WPId, Num}] exchanges per article (not revoked)
 * POST .../GetRecordRoot {ClassId, SearchName} -> {ExchangeRecordList, StudentNumber, SunNumber, ExchangeNotFinish, Complete, Notcomplete, ExchangeCancel}
 * POST .../GetReport {SchoolId, TermId} -> {TotalExchangeCount, TotalTransactionCount, ExchangeArticleRecordCountList}
 * POST /v1/ExchangeArticle/GetExchangeArticleList {SchoolId, SearchName, CategoryId, ScoreMatch} -> articles in stock
 *      (priced within ScoreMatch, the student's balance, unless it is negative); GetCategories {SchoolId}
 */
final class ExchangeRoutes implements Routes {
    static final String ARTICLES = "exchangeArticles";
    static final String CATEGORIES = "exchangeCategories";
    static final String RECORDS = "exchangeRecords";
    static final String BALANCES = "exchangeBalances";
    private static final String BASE = "/v1/StudentExchangeArticle/";

    @Override
    public void register(Router r, Store store, SchoolServer server) {
        r.post(BASE + "exchangearticle", req -> exchange(store, req.body));
        r.post(BASE + "teacherexchangearticle", req -> exchange(store, req.body));
        r.post(BASE + "SubmitExchange", req -> {
            JsonObject record = store.first(RECORDS, "Id", req.str("RecordId"));
            int type = req.integer(1, "ExchangeArticleType");
            boolean done = record != null && Json.integer(record, 0, "ExChangeStatus") == (type == 2 ? 2 : 1);
            return Json.ok(Json.envelope(done ? 1 : -1, done ? "" : "没有这条兑换记录", null));
        });
        r.post(BASE + "canceltransaction", req -> untrade(store, req.body));
        r.post(BASE + "teachercanceltransaction", req -> untrade(store, req.body));
        r.post(BASE + "ConfirmTransaction", req -> {
            JsonObject record = store.first(RECORDS, "Id", req.str("ExchangeId", "RecordId"));
            if (record == null || Json.integer(record, 0, "ExChangeStatus") != 1) return Json.fail("没有可交易的兑换记录");
            trade(store, record, req.str("TeacherName", "JYRXM"));
            return Json.ok(null, "交易成功");
        });
        r.post(BASE + "TransactionByMore", req -> {
            int traded = 0;
            for (String id : req.strings("IdList")) {
                JsonObject record = store.first(RECORDS, "Id", id);
                if (record != null && Json.integer(record, 0, "ExChangeStatus") == 1
                        && Json.integer(record, 0, "TransactionStatus") == 0) {
                    trade(store, record, req.str("JYRXM"));
                    traded++;
                }
            }
            return Json.ok(String.valueOf(traded), "已交易" + traded + "件");
        });
        r.post(BASE + "GetTotalScore", req -> Json.ok(balance(store, req.str("StudentId"))));
        r.post(BASE + "GetBalanceRecords", req -> {
            List<JsonObject> list = store.where(BALANCES, "StudentId", String.valueOf(req.str("StudentId")));
            list.sort((a, b) -> String.valueOf(Json.str(b, "CreateTime")).compareTo(String.valueOf(Json.str(a, "CreateTime"))));
            return Json.ok(list);
        });
        r.post(BASE + "GetScoreRank", req -> {
            String school = req.str("OrgId", "SchoolId");
            List<JsonObject> ranks = new ArrayList<>();
            for (JsonObject s : store.filter("students", s -> school == null || school.equals(Json.str(s, "SchoolId")))) {
                ranks.add(Json.obj("StudentId", Json.str(s, "Id"), "Score", balance(store, Json.str(s, "Id"))));
            }
            ranks.sort((a, b) -> Double.compare(b.get("Score").getAsDouble(), a.get("Score").getAsDouble()));
            return Json.ok(ranks);
        });
        for (String list : new String[]{"GetExchangeRecords", "GetExchangeItems", "GetExchangeHistory"}) {
            r.post(BASE + list, req -> Json.ok(records(store, req, list.equals("GetExchangeRecords"))));
        }
        r.post(BASE + "GetExchangeDetail", req -> revoke(store, req.body));
        r.post(BASE + "GetExchangeStudents", req -> {
            String org = req.str("ClassId", "SchoolId");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject s : store.filter("students", s -> org == null || org.equals(Json.str(s, "ClassId"))
                    || org.equals(Json.str(s, "SchoolId")))) {
                list.add(Json.obj("StudentId", Json.str(s, "Id"), "Score", balance(store, Json.str(s, "Id"))));
            }
            return Json.ok(list);
        });
        r.post(BASE + "GetQueryRecords", req -> {
            String name = req.str("WPMC");
            Map<String, JsonObject> byArticle = new LinkedHashMap<>();
            for (JsonObject rec : waiting(store, req.str("SSXX", "SchoolId"))) {
                String article = Json.str(rec, "ExchangeArticleId");
                String articleName = Json.str(rec, "ExchangeArticleName");
                if (name != null && !name.isEmpty() && (articleName == null || !articleName.contains(name))) continue;
                JsonObject row = byArticle.computeIfAbsent(article, a -> Json.obj("WPId", a, "WPMC", articleName, "JYSL", 0));
                row.addProperty("JYSL", row.get("JYSL").getAsInt() + 1);
            }
            return Json.ok(new ArrayList<>(byArticle.values()));
        });
        r.post(BASE + "GetQueryDetails", req -> {
            String article = req.str("WPId");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject rec : waiting(store, req.str("SSXX", "SchoolId"))) {
                if (article != null && !article.equals(Json.str(rec, "ExchangeArticleId"))) continue;
                list.add(Json.obj("Id", Json.str(rec, "Id"), "XSId", Json.str(rec, "StudentId"), "BJId", Json.str(rec, "ClassId"),
                        "StudentName", Json.str(rec, "StudentName"), "WPMC", Json.str(rec, "ExchangeArticleName"),
                        "CreateTime", Json.str(rec, "CreateTime")));
            }
            return Json.ok(list);
        });
        r.post(BASE + "GetArticleExchangeNums", req -> {
            String student = req.str("StudentId");
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject rec : store.all(RECORDS)) {
                if (Json.integer(rec, 0, "ExChangeStatus") != 1) continue;
                if (student != null && !student.equals(Json.str(rec, "StudentId"))) continue;
                counts.merge(Json.str(rec, "ExchangeArticleId"), 1, Integer::sum);
            }
            List<JsonObject> list = new ArrayList<>();
            counts.forEach((k, v) -> list.add(Json.obj("WPId", k, "Num", v)));
            return Json.ok(list);
        });
        r.post(BASE + "GetRecordRoot", req -> {
            String classId = req.str("ClassId");
            String key = req.str("SearchName");
            List<JsonObject> list = new ArrayList<>();
            int waiting = 0, traded = 0, revoked = 0;
            for (JsonObject rec : store.all(RECORDS)) {
                if (classId != null && !classId.equals(Json.str(rec, "ClassId"))) continue;
                if (key != null && !key.isEmpty() && !String.valueOf(Json.str(rec, "StudentName")).contains(key)) continue;
                int status = Json.integer(rec, 0, "ExChangeStatus");
                if (status == 2) revoked++;
                else if (Json.integer(rec, 0, "TransactionStatus") == 1) traded++;
                else waiting++;
                list.add(rec);
            }
            int students = store.filter("students", s -> classId == null || classId.equals(Json.str(s, "ClassId"))).size();
            return Json.ok(Json.obj("ExchangeRecordList", list, "StudentNumber", students, "SunNumber", list.size(),
                    "ExchangeNotFinish", waiting, "Complete", traded, "Notcomplete", waiting, "ExchangeCancel", revoked));
        });
        r.post(BASE + "GetReport", req -> {
            String school = req.str("SchoolId");
            Map<String, JsonObject> byArticle = new LinkedHashMap<>();
            int exchanged = 0, traded = 0;
            for (JsonObject rec : store.all(RECORDS)) {
                if (school != null && !school.equals(Json.str(rec, "SchoolId"))) continue;
                if (Json.integer(rec, 0, "ExChangeStatus") != 1) continue;
                boolean isTraded = Json.integer(rec, 0, "TransactionStatus") == 1;
                exchanged++;
                if (isTraded) traded++;
                JsonObject row = byArticle.computeIfAbsent(Json.str(rec, "ExchangeArticleId"), a -> Json.obj(
                        "ExchangeArticleName", Json.str(rec, "ExchangeArticleName"), "ExchangeCount", 0, "TransactionCount", 0));
                row.addProperty("ExchangeCount", row.get("ExchangeCount").getAsInt() + 1);
                if (isTraded) row.addProperty("TransactionCount", row.get("TransactionCount").getAsInt() + 1);
            }
            return Json.ok(Json.obj("TotalExchangeCount", exchanged, "TotalTransactionCount", traded,
                    "ExchangeArticleRecordCountList", new ArrayList<>(byArticle.values())));
        });
        r.post("/v1/ExchangeArticle/GetExchangeArticleList", req -> {
            String school = req.str("SchoolId");
            String key = req.str("SearchName");
            String category = req.str("CategoryId");
            double match = req.str("ScoreMatch") == null ? -1 : Double.parseDouble(req.str("ScoreMatch"));
            return Json.ok(store.filter(ARTICLES, a -> (school == null || school.isEmpty() || school.equals(Json.str(a, "SchoolId")))
                    && Json.integer(a, 0, "RepertoryNumber") > 0
                    && (match < 0 || Double.parseDouble(String.valueOf(Json.str(a, "CreditsPrice"))) <= match)
                    && (key == null || key.isEmpty() || String.valueOf(Json.str(a, "Name")).contains(key))
                    && (category == null || category.isEmpty() || category.equals(Json.str(a, "CategoryId")))));
        });
        r.post("/v1/ExchangeArticle/GetCategories", req -> Json.ok(SchoolRoutes.bySchool(store, CATEGORIES, req.str("SchoolId"))));
    }

    /** The student's points: gains less spending. */
    static double balance(Store store, String studentId) {
        double sum = 0;
        for (JsonObject change : store.where(BALANCES, "StudentId", String.valueOf(studentId))) {
            double amount = Double.parseDouble(String.valueOf(Json.str(change, "ScoreChange")));
            sum += Json.integer(change, 1, "ChangeType") == 2 ? -amount : amount;
        }
        return Math.round(sum * 100) / 100.0;
    }

    private static JsonObject exchange(Store store, JsonObject body) {
        JsonObject article = store.first(ARTICLES, "Id", Json.str(body, "ExchangeArticleId", "ArticleId"));
        String studentId = Json.str(body, "StudentId");
        if (article == null || studentId == null) return Json.fail("没有这件物品或学生");
        double price = Double.parseDouble(String.valueOf(Json.str(article, "CreditsPrice")));
        // The app reads result 1 as too little stock and 2 as too few points.
        int result = Json.integer(article, 0, "RepertoryNumber") <= 0 ? 1 : balance(store, studentId) < price ? 2 : 0;
        if (result != 0) return Json.ok(Json.obj("result", result, "ErrMe", result == 1 ? "物品已兑完" : "积分不足"));
        String now = Store.now();
        String id = store.newId();
        JsonObject student = store.first("students", "Id", studentId);
        String name = Json.str(article, "Name");
        store.add(RECORDS, Json.obj("Id", id, "RecordId", id, "ExchangeArticleId", Json.str(article, "Id"),
                "ExchangeArticleName", name, "Name", name, "PictureUrl", Json.str(article, "PictureUrl"),
                "ValidityEndDate", Json.str(article, "ValidityEndDate"),
                "StudentId", studentId, "StudentName", first(Json.str(body, "StudentName"), Json.str(student, "Name")),
                "ClassId", first(Json.str(body, "ClassId"), Json.str(student, "ClassId")), "ClassName", Json.str(body, "ClassName"),
                "GradeId", first(Json.str(body, "GradeId"), Json.str(student, "GradeId")),
                "SchoolId", first(Json.str(body, "SchoolId"), Json.str(article, "SchoolId")), "TermId", Json.str(body, "TermId"),
                "CreditsPrice", price, "CreditsPriceStr", Json.str(article, "CreditsPrice"), "ChangeNumber", 1, "ExChangeStatus", 1, "TransactionStatus", 0,
                "TransactionStatusStr", "未交易", "CreateTime", now, "RecordDate", now, "ChangeTime", now,
                "CreateUserId", Json.str(body, "ExchangeUserId", "CreateUserId"),
                "CreateUserName", Json.str(body, "ExchangeUserName", "CreateUserName")));
        store.put(article, "RepertoryNumber", Json.integer(article, 0, "RepertoryNumber") - 1);
        store.add(BALANCES, Json.obj("Id", store.newId(), "StudentId", studentId, "SchoolId", Json.str(article, "SchoolId"),
                "Name", "兑换" + name, "ChangeType", 2, "ScoreChange", price, "CreateTime", now));
        return Json.ok(Json.obj("result", 0, "RecordId", id, "Id", id));
    }

    private static JsonObject revoke(Store store, JsonObject body) {
        JsonObject record = store.first(RECORDS, "Id", Json.str(body, "RecordId", "ExchangeId"));
        if (record == null || Json.integer(record, 0, "ExChangeStatus") != 1) return Json.ok(Json.obj("result", 1, "ErrMe", "没有可撤销的兑换记录"));
        String now = Store.now();
        store.put(record, "ExChangeStatus", 2);
        store.put(record, "TransactionStatusStr", "已撤销");
        store.put(record, "RevocationChangeName", Json.str(body, "RevokeExchangeUserName", "RevocationChangeName"));
        store.put(record, "RevocationChangeTime", now);
        JsonObject article = store.first(ARTICLES, "Id", Json.str(record, "ExchangeArticleId"));
        if (article != null) store.put(article, "RepertoryNumber", Json.integer(article, 0, "RepertoryNumber") + 1);
        store.add(BALANCES, Json.obj("Id", store.newId(), "StudentId", Json.str(record, "StudentId"),
                "SchoolId", Json.str(record, "SchoolId"), "Name", "撤销兑换" + Json.str(record, "ExchangeArticleName"),
                "ChangeType", 1, "ScoreChange", Json.get(record, "CreditsPrice"), "CreateTime", now));
        return Json.ok(Json.obj("result", 0, "RecordId", Json.str(record, "Id")), "撤销成功");
    }

    /** Undoes a trade: the record waits to be traded again. */
    private static JsonObject untrade(Store store, JsonObject body) {
        JsonObject record = store.first(RECORDS, "Id", Json.str(body, "ExchangeId", "RecordId"));
        if (record == null || Json.integer(record, 0, "TransactionStatus") != 1) return Json.fail("没有可撤销的交易");
        store.put(record, "TransactionStatus", 0);
        store.put(record, "TransactionStatusStr", "未交易");
        store.put(record, "RevocationChangeName", Json.str(body, "RevocationChangeName"));
        store.put(record, "RevocationChangeTime", Store.now());
        return Json.ok(null, "撤销成功");
    }

    private static void trade(Store store, JsonObject record, String trader) {
        store.put(record, "TransactionStatus", 1);
        store.put(record, "TransactionStatusStr", "已交易");
        store.put(record, "TraderName", trader);
        store.put(record, "ChangeTime", Store.now());
    }

    /** Exchanged (not revoked) records of the school still waiting to be traded. */
    private static List<JsonObject> waiting(Store store, String school) {
        return store.filter(RECORDS, rec -> (school == null || school.equals(Json.str(rec, "SchoolId")))
                && Json.integer(rec, 0, "ExChangeStatus") == 1 && Json.integer(rec, 0, "TransactionStatus") == 0);
    }

    /** Records matching what the request names, newest first; byUse: ExChangeStatus asks 0 unused (not traded) | 1 used (traded). */
    private static List<JsonObject> records(Store store, Router.Request req, boolean byUse) {
        String student = req.str("StudentId");
        String classId = req.str("ClassId");
        String school = req.str("SchoolId");
        String key = req.str("SearchName");
        String begin = req.str("BeginTime");
        String end = req.str("EndTime");
        int status = byUse ? -1 : req.integer(-1, "ExChangeStatus");
        int traded = byUse ? req.integer(0, "ExChangeStatus") : req.integer(-1, "TransactionStatus");
        // Traded records are dated by their trade, the others by their exchange.
        String timeKey = traded == 1 ? "ChangeTime" : "CreateTime";
        List<JsonObject> list = store.filter(RECORDS, rec -> (student == null || student.equals(Json.str(rec, "StudentId")))
                && (classId == null || classId.isEmpty() || classId.equals(Json.str(rec, "ClassId")))
                && (school == null || school.isEmpty() || school.equals(Json.str(rec, "SchoolId")))
                && (key == null || key.isEmpty() || String.valueOf(Json.str(rec, "StudentName")).contains(key)
                    || String.valueOf(Json.str(rec, "ExchangeArticleName")).contains(key))
                && (status <= 0 || status == Json.integer(rec, 0, "ExChangeStatus"))
                && (traded < 0 || traded == 3 || (Json.integer(rec, 0, "ExChangeStatus") == 1 && traded == Json.integer(rec, 0, "TransactionStatus")))
                && (begin == null || String.valueOf(Json.str(rec, timeKey)).compareTo(begin) >= 0)
                && (end == null || String.valueOf(Json.str(rec, timeKey)).compareTo(end + ":59") <= 0));
        list.sort((a, b) -> String.valueOf(Json.str(b, "CreateTime")).compareTo(String.valueOf(Json.str(a, "CreateTime"))));
        return list;
    }

    private static String first(String a, String b) {
        return a != null && !a.isEmpty() ? a : b;
    }
}
