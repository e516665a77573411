/*
 * Bottom dialog for choosing a path through up to three nested levels, each shown as a list page
 * under its own tab. Picking an item on one level loads its children into the next list, renames
 * the tab and moves the pager forward, and selectDeep limits how many levels exist. Without the
 * sure button, the selection finishes as soon as a picked item has no children or sits on the last
 * allowed level. With the sure button, its boolean tag decides whether a tap finishes.
 * finishSelection collects the chosen items in level order, passes them to the listener and
 * dismisses the dialog.
 */
package com.albevik.base.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.banzhi.lib.base.BaseRecyclerViewAdapter;
import com.banzhi.lib.utils.ScreenUtils;
import com.google.android.material.tabs.TabLayout;
import com.albevik.base.R;
import com.albevik.base.adapter.ChainAdapter;
import com.albevik.base.adapter.PagerViewAdapter;
import com.albevik.base.entity.IChainData;

import java.util.ArrayList;
import java.util.List;

import app.util.ThemeManager;

/**
 * 链式选择器
 */
public class ChainDialog extends AppCompatDialogFragment implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private AppCompatTextView sureButton;

    /**
     * firstData comes from the arguments; secondData and thirdData hold the children of the
     * current selection on the level above and stay null until such a selection exists.
     */
    private List<? extends IChainData> firstData;
    private ChainAdapter firstAdapter;
    private List<? extends IChainData> secondData;
    private ChainAdapter secondAdapter;
    private List<? extends IChainData> thirdData;
    private ChainAdapter thirdAdapter;
    private boolean isNeedSure = false;

    /**
     * Selected index for each level, where -1 means nothing is picked; picking a new first-level
     * item resets selectedPos2.
     */
    private int selectedPos1 = -1;
    private int selectedPos2 = -1;
    private int selectedPos3 = -1;
    /**
     * Number of levels, from 1 to 3; it decides how many list pages and tabs are built.
     */
    private int selectDeep = 3;


    public ChainDialog() {
    }

    /**
     * datas is cast to ArrayList, so it must be an ArrayList, and its items must be Parcelable for
     * the arguments Bundle to hold them.
     */
    public static ChainDialog newInstance(List<? extends IChainData> datas, @IntRange(from = 1, to = 3) int selectDeep, boolean isNeedSure) {
        ChainDialog fragment = new ChainDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList("ChainDialogFragmentDatas", (ArrayList<? extends Parcelable>) datas);
        args.putInt("selectDeep", selectDeep);
        args.putBoolean("isNeedSure", isNeedSure);
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View view) {

        selectDeep = getArguments().getInt("selectDeep");
        isNeedSure = getArguments().getBoolean("isNeedSure");
        sureButton = view.findViewById(R.id.tvSure);
        sureButton.setOnClickListener(this);
        // The tag starts false, so taps on the sure button do nothing until a pick on level
        // selectDeep sets it, or a childless first-level item with the marker text does.
        sureButton.setTag(false);
        sureButton.setVisibility(isNeedSure ? View.VISIBLE : View.GONE);
        tabLayout = view.findViewById(R.id.tab);
        viewPager = view.findViewById(R.id.viewPager);
        tabLayout.addOnTabSelectedListener(tabListener);

        ThemeManager.getInstance().setTabLayoutTheme(tabLayout);
        sureButton.setTextColor(getResources().getColor(R.color.textColor));

        RecyclerView firstView = new RecyclerView(view.getContext());
        RecyclerView secondView = new RecyclerView(view.getContext());
        RecyclerView thirdView = new RecyclerView(view.getContext());

        List<View> views = new ArrayList<>();

        views.add(firstView);

        firstData = getArguments().getParcelableArrayList("ChainDialogFragmentDatas");
        firstView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        firstView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        firstAdapter = new ChainAdapter(firstData, firstItemClickListener);
        firstView.setAdapter(firstAdapter);
        // The second and third adapters start with child lists that are still null and are filled
        // later by item clicks; adapters for levels beyond selectDeep stay null.
        if (selectDeep > 1) {
            views.add(secondView);
            secondView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            secondView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            secondAdapter = new ChainAdapter(secondData, secondItemClickListener);
            secondView.setAdapter(secondAdapter);
        }
        if (selectDeep == 3) {
            views.add(thirdView);
            thirdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            thirdView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            thirdAdapter = new ChainAdapter(thirdData, thirdItemClickListener);
            thirdView.setAdapter(thirdAdapter);
        }
        PagerViewAdapter pagerViewAdapter = new PagerViewAdapter(views);
        viewPager.setAdapter(pagerViewAdapter);
        // setupWithViewPager creates one tab per page, so the tab count equals selectDeep; only
        // the first tab gets the prompt text here.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText(R.string.select_please);
    }

    private TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {

        // Starts at 0, so a blocked jump made before any allowed move goes back to the first tab.
        private int lastSelectedPosition;

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            switch (tab.getPosition()) {
                case 0:
                    break;
                case 1:
                    // A tab cannot be opened when its level has no data yet or does not exist at
                    // this depth; the previous tab is selected again and lastSelectedPosition is
                    // left unchanged.
                    if (secondData == null || secondData.isEmpty() || selectDeep == 1) {
                        tabLayout.getTabAt(lastSelectedPosition).select();
                        return;
                    }
                    break;
                case 2:
                    if (thirdData == null || thirdData.isEmpty() || selectDeep == 2) {
                        tabLayout.getTabAt(lastSelectedPosition).select();
                        return;
                    }
                    break;
            }
            lastSelectedPosition = tab.getPosition();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private BaseRecyclerViewAdapter.OnItemClickListener firstItemClickListener = new BaseRecyclerViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClickListener(View v, int position) {
            // Tapping the item that is already selected resets nothing; it only moves to the
            // second tab when children are loaded.
            if (selectedPos1 == position) {
                //如果二级章节有数据，则跳到第二个Tab
                if (secondData != null && !secondData.isEmpty()) {
                    viewPager.setCurrentItem(1, true);
                }
                return;
            }
            // Turns the sure button on only when selectDeep is 1, because deeper dialogs first
            // need a pick on a lower level.
            updateSureButton(1);
            selectedPos1 = position;
            selectedPos2 = -1;

            firstAdapter.setSelectedPosition(selectedPos1);
            IChainData data = firstData.get(selectedPos1);

            tabLayout.getTabAt(0).setText(data.getChainName());
            secondData = data.getChildChain();
            if (secondAdapter != null) {
                secondAdapter.notify(secondData);
            }
            // A childless item whose name contains the fixed marker text turns the sure button on
            // at any depth; onClick then returns only this first-level item, because selectedPos2
            // is -1.
            if (data.getChainName().contains("全部")
                    && (secondData == null || secondData.isEmpty())) {
                selectedPos2 = -1;
                sureButton.setTag(true);
                ThemeManager.getInstance().setThemeTextColor(sureButton);
            }
            // Leaf or single-level case: the labels and data of deeper tabs are cleared, and the
            // selection finishes at once when no sure button is used. Example: with selectDeep 3,
            // isNeedSure false and an item with no children, the result list holds only that item.
            if (secondData == null || secondData.size() == 0 || selectDeep == 1) {
                if (selectDeep != 1) {
                    tabLayout.getTabAt(1).setText("");
                }
                if (selectDeep > 2) {
                    tabLayout.getTabAt(2).setText(null);
                    thirdData = null;
                    thirdAdapter.notify(thirdData);
                }
                if (!isNeedSure) {
                    finishSelection(data, null, null);
                }
            } else {
                // The item has children: the second tab shows the prompt and becomes current, and
                // the third level is cleared so that grandchildren of the old selection cannot be
                // chosen.
                if (selectDeep > 1) {
                    tabLayout.getTabAt(1).setText(R.string.select_please);
                    //跳到第二个Tab
                    viewPager.setCurrentItem(1, true);
                }
                if (selectDeep > 2) {
                    tabLayout.getTabAt(2).setText(null);
                    thirdData = null;
                    thirdAdapter.notify(thirdData);
                    selectedPos2 = -1;
                }

            }
        }
    };

    private BaseRecyclerViewAdapter.OnItemClickListener secondItemClickListener = new BaseRecyclerViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClickListener(View v, int position) {
            // Tapping the same index again only moves forward to the third tab, without reloading
            // anything.
            if (selectedPos2 == position) {
                //跳到第三个Tab
                viewPager.setCurrentItem(2, true);
                return;
            }
            updateSureButton(2);
            selectedPos2 = position;

            secondAdapter.setSelectedPosition(selectedPos2);
            IChainData data = secondData.get(selectedPos2);
            tabLayout.getTabAt(1).setText(data.getChainName());

            thirdData = data.getChildChain();
            // With no sure button, the selection finishes with two items when the picked child has
            // no children or the depth is 2; otherwise the grandchildren are loaded and shown on
            // the third tab.
            if (thirdData == null || thirdData.size() == 0 || selectDeep == 2) {
                if (!isNeedSure) {
                    finishSelection(firstData.get(selectedPos1), data, null);
                }
            } else {
                thirdAdapter.notify(thirdData);
                tabLayout.getTabAt(2).setText(R.string.select_please);
                //跳到第三个Tab
                viewPager.setCurrentItem(2, true);
            }
        }
    };
    private BaseRecyclerViewAdapter.OnItemClickListener thirdItemClickListener = new BaseRecyclerViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClickListener(View v, int position) {
            // Any tap on the third level completes the path, because this list exists only when
            // selectDeep is 3.
            selectedPos3 = position;
            updateSureButton(3);
            if (!isNeedSure) {
                finishSelection(firstData.get(selectedPos1), secondData.get(selectedPos2), thirdData.get(position));
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature must be requested before the layout is inflated into the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.fragment_chain_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initViews(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The window is configured here because the dialog exists by now: full width, bottom
        // gravity, a bottom-sheet animation and a height of two fifths of the screen, for example
        // 960 px on a 2400 px screen.
        super.onActivityCreated(savedInstanceState);
        Window window = this.getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.windowAnimations = R.style.Animation_Design_BottomSheetDialog;
        //窗口的宽度
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        //窗口高度为屏幕高度的2/5
        params.height = ScreenUtils.getScreenHeight() * 2 / 5;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        Log.e("TAG", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        // A tap is ignored until updateSureButton, or the first-level marker case, sets the tag to
        // true.
        if (!(boolean) (v.getTag())) {
            return;
        }
        // Items are read at their current indexes: for depth 2 the second item is added only when
        // one is picked and its list is not empty; for depth 3 the lower two items are added only
        // when a second-level index is set.
        if (selectDeep == 1) {
            finishSelection(firstData.get(selectedPos1), null, null);
        } else if (selectDeep == 2) {
            finishSelection(firstData.get(selectedPos1), selectedPos2 > -1 && secondData.size() > 0 ? secondData.get(selectedPos2) : null, null);
        } else if (selectDeep == 3) {
            finishSelection(firstData.get(selectedPos1), selectedPos2 > -1 ? secondData.get(selectedPos2) : null, selectedPos2 > -1 ? thirdData.get(selectedPos3) : null);
        }
    }

    /**
     * Results run from the first level down, and missing levels are left out; for example, a first
     * and a second item give a list of size 2.
     */
    private void finishSelection(IChainData first, IChainData second, IChainData third) {
        ArrayList<IChainData> results = new ArrayList<>();
        results.add(first);
        if (second != null) {
            results.add(second);
        }
        if (third != null) {
            results.add(third);
        }
        if (listener != null) {
            listener.onChainSelected(results);
        }
        // The dialog is dismissed even when no listener is set.
        this.dismiss();
    }

    private void updateSureButton(int level) {
        // Only a pick on the deepest level turns the button on and applies the theme colour; a
        // pick on any shallower level turns it off and restores the plain text colour.
        if (level == selectDeep) {
            sureButton.setTag(true);
            ThemeManager.getInstance().setThemeTextColor(sureButton);
        } else {
            sureButton.setTag(false);
            sureButton.setTextColor(getResources().getColor(R.color.textColor));
        }
    }

    private OnChainSelectListener listener;

    public ChainDialog setOnChainSelectListener(OnChainSelectListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onDetach() {
        // Clearing the listener on detach keeps a detached dialog from calling back into its
        // former host.
        listener = null;
        super.onDetach();
    }

    public interface OnChainSelectListener {
        void onChainSelected(ArrayList<IChainData> result);
    }
}
