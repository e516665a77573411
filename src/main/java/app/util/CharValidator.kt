/*
 * Reports whether a string holds any character outside an allowed set: NUL, tab, LF, CR and the
 * ranges that isAllowedChar lists.
 */
package app.util

/**
 * 字符编码检查工具
 * 用于过滤非法字符
 */
@Suppress("unused")
class CharValidator {
    companion object Checker {
        /**
         * 判断是否包含非法字符
         */
        fun hasDisallowedChar(source: String): Boolean {
            // Visits every UTF-16 index and returns at the first disallowed character, so an empty
            // string gives false.
            for (i in source.indices) {
                val currentChar = source.codePointAt(i).toChar()
                if (!Checker.isAllowedChar(currentChar)) {
                    return true
                }
            }
            return false
        }

        /**
         * 根据字符编码判断字符是否允许
         */
        fun isAllowedChar(codePoint: Char): Boolean {
            return (codePoint.code == 0x0 /* null character '\0' */
                    || codePoint.code == 0x9 /* Horizontal tab '\t' */
                    || codePoint.code == 0xa /* new line '\n' */
                    || codePoint.code == 0xd /* carriage return '\r' */
                    || (0x20 <= codePoint.code && codePoint.code < 0xd800)
                    || (0xe000 <= codePoint.code && codePoint.code < 0xfffe)
                    || (0x10000 <= codePoint.code && codePoint.code < 0x110000))
        }
    }
}
