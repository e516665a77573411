package pinyin;

import java.util.Collections;
import java.util.List;

import index.IndexBean;

/**
 * Sorts rows of an indexed list by the pinyin of their names: names starting with a letter A..Z
 * first, in pinyin order, then the rest ("#").
 */
public class PinyinSorter {
    public <T extends IndexBean> void sort(List<T> list) {
        if (list == null) return;
        Collections.sort(list, (a, b) -> {
            String pa = PinyinUtils.getChineseToPinyin(a.getOrderName()), pb = PinyinUtils.getChineseToPinyin(b.getOrderName());
            pa = pa == null ? "" : pa;
            pb = pb == null ? "" : pb;
            boolean la = !pa.isEmpty() && Character.isLetter(pa.charAt(0)), lb = !pb.isEmpty() && Character.isLetter(pb.charAt(0));
            if (la != lb) return la ? -1 : 1;
            return pa.compareTo(pb);
        });
    }
}
