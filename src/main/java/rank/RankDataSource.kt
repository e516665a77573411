/*
 * Contract for loading rank data filtered by organisation, growth system, week, dates and term,
 * with isShare defaulting to false.
 */
package rank

interface RankDataSource {
    fun loadRankDatas(rankType: Int, orgId: String?, growthId: String?, weekSetId: String?, startDate: String?, endDate: String?, termId: String?, termYear: String?, termType: Int, page: Int, isShare: Boolean = false)
}
