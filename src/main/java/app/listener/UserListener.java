package app.listener;

/** Told when the user picks another term. */
public interface UserListener {
    void onTermChanged(String termId, String termName);
}
