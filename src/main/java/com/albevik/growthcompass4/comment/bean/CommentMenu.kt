package com.albevik.growthcompass4.comment.bean

/** A menu of the comment management screen: its title, code (teacher, student, self, system) and icon. */
class CommentMenu(var name: String?, var code: String?, var icon: Int)
