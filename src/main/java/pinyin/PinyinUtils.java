package pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of Chinese text (pinyin4j), lower case and without tones; other characters are kept.
 */
public class PinyinUtils {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    private static String pinyinOf(char c) {
        try {
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            return pinyins == null || pinyins.length == 0 ? null : pinyins[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }

    /** Full pinyin of the text, syllables joined ("北京" -> "beijing"); null for null text. */
    public static String getChineseToPinyin(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String pinyin = pinyinOf(c);
            sb.append(pinyin != null ? pinyin : String.valueOf(c).toLowerCase());
        }
        return sb.toString();
    }

    /** First letters of the pinyin of the text ("北京" -> "bj"); "" for null text. */
    public static String getPlainPinyin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String pinyin = pinyinOf(c);
            sb.append(pinyin != null ? pinyin.charAt(0) : Character.toLowerCase(c));
        }
        return sb.toString();
    }

    /** The first letter of the text's pinyin ("北京" -> "b"); null for null or empty text. */
    public static String getFirstLetter(String text) {
        String letters = getPlainPinyin(text);
        return letters.isEmpty() ? null : letters.substring(0, 1);
    }

    /** Full pinyin of the text (as {@link #getChineseToPinyin}). */
    public static String getPinyin(String text) {
        return getChineseToPinyin(text);
    }

    /** First letters of the text's pinyin, upper case ("北京" -> "BJ"); "" for null text. */
    public static String getInitial(String text) {
        return getPlainPinyin(text).toUpperCase();
    }

    /** Turns a name into its index letter. */
    public interface PinyinConverter {
        String convert(String text);
    }

    /** The upper-case first letter of a name's pinyin ("张三" -> "Z"), "#" for a name without one. */
    public static final PinyinConverter converter = text -> {
        String letter = getFirstLetter(text);
        return letter == null || !Character.isLetter(letter.charAt(0)) ? "#" : letter.toUpperCase();
    };
}
