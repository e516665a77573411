/*
 * Singleton that routes load requests to a headless ActiveVacancyFragment and passes selections
 * back to a registered listener. bindFragment or bindActivity installs a Provider over the child
 * or support FragmentManager. On its first get, the provider finds the fragment by FRAGMENT_TAG or
 * adds a new one, and then reuses it. forwardToFragment needs a prior bind because it dereferences
 * the provider, and notifySelected does nothing until a non-null listener is set.
 */
package app.util;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.albevik.base.entity.evaluate.ActiveEntity;
import com.albevik.base.ui.active.ActiveVacancyFragment;

public class ActiveVacancyHelper {
    public static final String FRAGMENT_TAG = ActiveVacancyFragment.class.getSimpleName();

    public Provider<ActiveVacancyFragment> activeVacancyFragment;
    public OnActiveSelectedListener selectListener;


    public ActiveVacancyHelper() {

    }

    public static ActiveVacancyHelper getInstance() {
        return ActiveVacancyHelperHolder.instance;
    }

    /**
     * 派一个fragment到manager，标记：{@link #FRAGMENT_TAG}
     */
    public static ActiveVacancyFragment resolveFragment(ActiveVacancyHelper helper, FragmentManager manager) {
        return helper.getOrCreateFragment(manager);
    }

    public final ActiveVacancyFragment findFragment(@NonNull FragmentManager manager) {
        return (ActiveVacancyFragment) manager.findFragmentByTag(FRAGMENT_TAG);
    }

    public final ActiveVacancyFragment getOrCreateFragment(@NonNull FragmentManager manager) {
        ActiveVacancyFragment fragment = findFragment(manager);
        if (fragment == null) {
            fragment = new ActiveVacancyFragment();
            // Added without a container view, so the fragment has no layout slot.
            // commitAllowingStateLoss lets the add go through even after the host has saved its
            // state.
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        }
        return fragment;
    }

    @NonNull
    public final Provider<ActiveVacancyFragment> createProvider(@NonNull FragmentManager manager) {
        return new Provider<ActiveVacancyFragment>() {
            public ActiveVacancyFragment fragment;

            @Override
            public synchronized ActiveVacancyFragment get() {
                // The first get resolves the fragment and keeps it, and synchronized stops two
                // threads from both resolving it. A later bind replaces the whole provider, so the
                // next get looks in the new manager.
                if (fragment == null) {
                    fragment = resolveFragment(ActiveVacancyHelper.this, manager);
                }
                return fragment;
            }
        };
    }

    public final OnActiveSelectedListener getListener() {
        return selectListener;
    }

    public void forwardToFragment(String classId, String studentId, String opName, int sourceType) {
        activeVacancyFragment.get().loadActivities(classId, studentId, opName, sourceType);
    }

    public void notifySelected(ActiveEntity activeEntity) {
        if (getListener() != null) {
            getListener().onSelected(activeEntity);
        }
    }

    /**
     * Returns this so that setListener and the bind calls can be chained. The listener is shared
     * by every user of the singleton and is replaced by each call.
     */
    public ActiveVacancyHelper setListener(OnActiveSelectedListener onActiveSelectedListener) {
        selectListener = onActiveSelectedListener;
        return ActiveVacancyHelper.this;
    }

    public ActiveVacancyHelper bindFragment(@NonNull Fragment fragment) {
        activeVacancyFragment = createProvider(fragment.getChildFragmentManager());
        return ActiveVacancyHelper.this;
    }

    public ActiveVacancyHelper bindActivity(@NonNull FragmentActivity activity) {
        activeVacancyFragment = createProvider(activity.getSupportFragmentManager());
        return ActiveVacancyHelper.this;
    }

    public interface OnActiveSelectedListener {
        void onSelected(ActiveEntity activeEntity);
    }

    public interface Provider<V> {
        V get();
    }

    public static class ActiveVacancyHelperHolder {
        public static ActiveVacancyHelper instance = new ActiveVacancyHelper();
    }
}
