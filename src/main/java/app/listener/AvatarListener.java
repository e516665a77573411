package app.listener;

/** Told when the signed-in user's avatar has changed. */
public interface AvatarListener {
    void onAvatarChanged(String avatarPath);
}
