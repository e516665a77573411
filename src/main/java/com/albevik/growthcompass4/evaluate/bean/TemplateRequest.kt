package com.albevik.growthcompass4.evaluate.bean

/** Asks for a teacher's describe templates of an activity in a school. */
class TemplateRequest(var ssxx: String?, var evaltionId: String?, var userId: String?)
