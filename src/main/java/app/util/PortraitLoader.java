/*
 * Shows avatar and picture images in an ImageView through ImageLoader, choosing a bundled drawable
 * as the placeholder. The user-avatar methods pick a drawable pair from userType and then pick
 * from the pair by sex, while the student and teacher methods use a fixed pair. All of these set
 * the placeholder directly when url is empty instead of calling the loader. Same-kind variants
 * differ only in whether an Activity, a Context or a Fragment is handed to ImageLoader.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.albevik.base.R;

import image.ImageLoader;

public class PortraitLoader {
    public static void loadUserAvatarForActivity(
            Activity activity,
            String url,
            ImageView imageView,
            int userType,
            int sex) {
        int placeHolder;
        // userType 1 selects the tearch_ pair, 2 the student_ pair, and any other value the
        // patriarch_ pair. sex 2 takes the first drawable of the pair, and any other sex value
        // takes the second.
        if (userType == 1) {
            placeHolder = sex == 2 ? R.drawable.tearch_womanimg : R.drawable.tearch_manimg;
        } else if (userType == 2) {
            placeHolder = sex == 2 ? R.drawable.student_girlimg : R.drawable.student_bodyimg;
        } else {
            placeHolder = sex == 2 ? R.drawable.patriarch_woman : R.drawable.patriarch_man;
        }
        // With no url the placeholder is set synchronously and the method returns, so ImageLoader
        // is not asked to load anything.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeHolder);
            return;
        }
        ImageLoader.getInstance().load(activity, url, imageView, placeHolder);
    }

    public static void loadUserAvatarForContext(
            Context context,
            String url,
            ImageView imageView,
            int userType,
            int sex) {
        // Same mapping as loadUserAvatarForActivity; only the loader receives a Context instead of
        // an Activity.
        int placeHolder;
        if (userType == 1) {
            placeHolder = sex == 2 ? R.drawable.tearch_womanimg : R.drawable.tearch_manimg;
        } else if (userType == 2) {
            placeHolder = sex == 2 ? R.drawable.student_girlimg : R.drawable.student_bodyimg;
        } else {
            placeHolder = sex == 2 ? R.drawable.patriarch_woman : R.drawable.patriarch_man;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeHolder);
            return;
        }
        ImageLoader.getInstance().load(context, url, imageView, placeHolder);
    }

    /**
     * No empty-url check here: the url goes to ImageLoader as given, with img_defaultpicture as
     * the placeholder.
     */
    public static void loadDefaultPicture(Context context, String url, ImageView imageView) {
        ImageLoader.getInstance().load(context, url, imageView, R.drawable.img_defaultpicture);
    }

    /**
     * Like loadDefaultPicture, but with icon_group_default as the placeholder.
     */
    public static void loadDefaultGroupIcon(Context context, String url, ImageView imageView) {
        ImageLoader.getInstance().load(context, url, imageView, R.drawable.icon_group_default);
    }

    public static void loadStudentAvatarForActivity(Activity activity, String url, ImageView imageView, int sex) {
        // Fixed student_ pair: sex 2 gives student_girlimg, and anything else gives
        // student_bodyimg.
        int placeHolder = sex == 2 ? R.drawable.student_girlimg : R.drawable.student_bodyimg;
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeHolder);
            return;
        }
        ImageLoader.getInstance().load(activity, url, imageView, placeHolder);
    }

    public static void loadStudentAvatar(Context context, String url, ImageView imageView, int sex) {
        int placeHolder = sex == 2 ? R.drawable.student_girlimg : R.drawable.student_bodyimg;
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeHolder);
            return;
        }
        ImageLoader.getInstance().load(context, url, imageView, placeHolder);
    }

    public static void loadStudentAvatarForFragment(Fragment fragment, String url, ImageView imageView, int sex) {
        int placeHolder = sex == 2 ? R.drawable.student_girlimg : R.drawable.student_bodyimg;
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeHolder);
            return;
        }
        // loadInFragment is given the Fragment itself, unlike the Context and Activity variants,
        // which call load.
        ImageLoader.getInstance().loadInFragment(fragment, url, imageView, placeHolder);
    }

    public static void loadTeacherAvatarForActivity(Activity activity, String url, ImageView imageView, int sex) {
        // Fixed tearch_ pair: sex 2 gives tearch_womanimg, and anything else gives tearch_manimg.
        int placeHolder = sex == 2 ? R.drawable.tearch_womanimg : R.drawable.tearch_manimg;
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeHolder);
            return;
        }
        ImageLoader.getInstance().load(activity, url, imageView, placeHolder);
    }

    public static void loadTeacherAvatar(Context context, String url, ImageView imageView, int sex) {
        int placeHolder = sex == 2 ? R.drawable.tearch_womanimg : R.drawable.tearch_manimg;
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeHolder);
            return;
        }
        ImageLoader.getInstance().load(context, url, imageView, placeHolder);
    }

    public static void loadTeacherAvatarForFragment(Fragment fragment, String url, ImageView imageView, int sex) {
        int placeHolder = sex == 2 ? R.drawable.tearch_womanimg : R.drawable.tearch_manimg;
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeHolder);
            return;
        }
        ImageLoader.getInstance().loadInFragment(fragment, url, imageView, placeHolder);
    }
}
