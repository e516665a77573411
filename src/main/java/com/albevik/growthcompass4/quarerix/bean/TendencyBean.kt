package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

class TendencyBean : Serializable {
}
