package com.albevik.growthcompass4.evaluate.bean

/** A way of evaluating shown by ActiveTypeFragment: its name, activity type (1 self, 2 mutual, 4 main) and icon. */
class ActiveTypeInfo(val name: String, val activeType: Int, val icon: Int)
