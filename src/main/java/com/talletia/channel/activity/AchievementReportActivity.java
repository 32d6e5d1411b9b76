package com.talletia.channel.activity;

/**
 * The performance report of one person of the achievement ranking (the rows of AchievementRankAdapter, extra
 * "userId"): the report of PerformanceReportDetailActivity, under the name those rows start.
 */
public class AchievementReportActivity extends PerformanceReportDetailActivity {
}
