package index;

/**
 * A row of a list indexed by the first letter of its name: getOrderName gives the name, and the
 * index bar fills in its pinyin and index tag (the letter, or "#").
 */
public abstract class IndexBean {
    private String indexTag;
    private String pinyin;

    public abstract String getOrderName();

    public String getIndexTag() {
        return indexTag;
    }

    public void setIndexTag(String indexTag) {
        this.indexTag = indexTag;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
