/*
 * Single view type that joins the growth-system and student-analysis callbacks and declares
 * nothing of its own.
 */
package report4

interface CombinedView : GrowthSystemView, StudentAnalysisView
