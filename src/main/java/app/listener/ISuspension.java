package app.listener;

/** An item of an index list that can show the floating letter header. */
public interface ISuspension {
    boolean isShowSuspension();

    String getSuspensionTag();
}
