package com.albevik.growthcompass4.notice.bean

/**
 * Bean of the questionnaire and survey calls of NoticeApi; their screens are not in the build yet,
 * so it holds no fields.
 */
class SurveyRoot
