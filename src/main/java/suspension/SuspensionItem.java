package suspension;

/**
 * A row of an indexed list that may head a group: the group's tag, and whether the floating
 * group header is shown for it.
 */
public interface SuspensionItem {
    boolean isShowSuspension();

    String getSuspensionTag();
}
