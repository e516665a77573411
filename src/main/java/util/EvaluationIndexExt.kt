package util

import app.util.EvalutionIndexInfoMapper
import com.albevik.base.entity.evaluate.EvalutionIndexInfo

/** A copy of the index (children included), to change without touching the original. */
fun EvalutionIndexInfo.toEvaluationIndex(): EvalutionIndexInfo = EvalutionIndexInfoMapper.deepCopy(this)
