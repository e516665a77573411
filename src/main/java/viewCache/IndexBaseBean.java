package viewCache;

import index.IndexBean;
import pinyin.PinyinUtils;

/**
 * IndexBean under the name AddressBookEntity extends.
 */
public abstract class IndexBaseBean extends IndexBean {
    /** The index letter: the tag the index bar set, else the first letter of the name's pinyin, else "#". */
    public String getFirstLetter() {
        if (getIndexTag() != null) return getIndexTag();
        String letter = PinyinUtils.getFirstLetter(getOrderName());
        return letter == null || letter.isEmpty() || !Character.isLetter(letter.charAt(0)) ? "#" : letter.substring(0, 1).toUpperCase();
    }
}
