/*
 * Holds one header: name, id and an attribute flag fixed at construction, plus a mutable headValue
 * that toString leaves out.
 */
package excel

class ExcelHead(
    headName: String,
    headId: String,
    isAttr: Boolean = false
) {
    var headValue:String ?= null

    val headName: String? = headName

    val headId: String? = headId

    val isAttr: Boolean = isAttr

    override fun toString(): String {
        return "ExcelHead(headName=$headName, headId=$headId, isAttr=$isAttr)"
    }
}
