package app.listener;

import com.albevik.base.base.BaseFragment;

/** Implemented by host activities: each BaseFragment reports itself when it starts. */
public interface FragmentKeyListener {
    void setSelectedFragment(BaseFragment selectedFragment);
}
