/*
 * Shows a dialog docked at the bottom of the screen where the user picks an organization path of
 * up to three levels. Each level is a RecyclerView page inside a ViewPager that is linked to a
 * TabLayout. The factory methods put the top-level list, the depth and the confirm flag into the
 * arguments bundle, and initViews reads them back once the view exists. Each level's click
 * listener records the chosen index, fills the next level from the chosen item's child list,
 * relabels the tabs and moves the pager forward. The chosen path goes to SelectionListener either
 * right away, when a final item is tapped, or through the confirm button when needSure is set, and
 * the dialog then closes.
 */
package com.albevik.base.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.albevik.base.adapter.OrgChainListAdapter;
import com.albevik.base.adapter.PagerViewAdapter;
import com.albevik.base.entity.OrgEntity;

import java.util.ArrayList;
import java.util.List;

import app.util.ThemeManager;
import app.util.CacheManager;

/**
 * 链式选择组，层级不超过3层
 */
public class ChainDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {

    /**
     * 是否需要确定按钮
     */
    public boolean needSure = false;

    //确定按钮
    public AppCompatTextView sureButton;
    //Tab
    public TabLayout tabLayout;
    //ViewPager
    public ViewPager viewPager;
    // 页面数据，层级不超过3层
    public List<OrgEntity> levelOneList;
    /**
     * Both lists start as null and are replaced by the child list of the item chosen one level up;
     * the matching adapter is then given the new list through notify.
     */
    public List<OrgEntity> levelTwoList;
    public List<OrgEntity> levelThreeList;
    // 页面适配器
    public OrgChainListAdapter levelOneAdapter;
    /**
     * levelTwoAdapter is created only when selectDeep > 1 and levelThreeAdapter only when
     * selectDeep is 3, so either can stay null.
     */
    public OrgChainListAdapter levelTwoAdapter;
    public OrgChainListAdapter levelThreeAdapter;

    //选择的监听接口
    public ChainDialogFragment.SelectionListener selectionListener;

    //当前选中的位置，默认未选择
    public int selectedFirst = -1;
    /**
     * These index into levelTwoList and levelThreeList, and -1 means nothing is chosen at that
     * level; picking a new first-level item sets selectedSecond back to -1.
     */
    public int selectedSecond = -1;
    public int selectedThird = -1;
    // 选择的层级,默认三级
    public int selectDeep = 3;

    /**
     * @param options    选项内容
     * @param selectDeep 选择的层级，用于dialog显示，从1开始，最大为3
     */
    public static ChainDialogFragment newInstance(List<OrgEntity> options,
                                                  @IntRange(from = 1, to = 3) int selectDeep) {
        // Passes needSure as false, so the selection is submitted as soon as a final item is
        // tapped.
        return newInstanceWithSure(options, selectDeep, false);
    }

    /**
     * @param options    选项内容
     * @param selectDeep 选择的层级，用于dialog显示，从1开始，最大为3
     * @param needSure   是否需要有保存按钮
     */

    public static ChainDialogFragment newInstanceWithSure(List<OrgEntity> options,
                                                          @IntRange(from = 1, to = 3) int selectDeep,
                                                          boolean needSure) {
        ChainDialogFragment fragment = new ChainDialogFragment();
        Bundle bundle = new Bundle();
        // The cast requires the caller to pass an ArrayList, and any other List type throws
        // ClassCastException; initViews reads the list back under this key as levelOneList.
        bundle.putParcelableArrayList("ChainDialogFragmentDatas", (ArrayList<OrgEntity>) options);
        bundle.putInt("selectDeep", selectDeep);
        bundle.putBoolean("isNeedSure", needSure);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // All setup waits until here because it looks up views in the layout inflated by
        // onCreateView.
        initViews(view);
    }

    /**
     * 初始化视图
     */
    public final void initViews(View view) {
        //获取设置选择的视图层级
        selectDeep = getArguments().getInt("selectDeep");
        // 是否显示确认按钮
        needSure = getArguments().getBoolean("isNeedSure");
        // The tag holds the button's enabled state as a Boolean: onClick casts it and ignores taps
        // while it is false, and updateSureState switches it.
        sureButton = view.findViewById(R.id.tvSure);
        sureButton.setOnClickListener(this::onClick);
        sureButton.setTag(false);
        sureButton.setVisibility(needSure ? View.VISIBLE : View.GONE);


        tabLayout = (TabLayout) view.findViewById(R.id.tab);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        ThemeManager.getInstance().setTabLayoutTheme(tabLayout);
        // Starts in the plain text color, which matches the initial false tag; updateSureState
        // changes it to the theme color once the configured depth is reached.
        sureButton.setTextColor(getResources().getColor(R.color.textColor));


        //设置View
        RecyclerView contentViewOne = new RecyclerView(view.getContext());
        RecyclerView contentViewTwo = new RecyclerView(view.getContext());
        RecyclerView contentViewThree = new RecyclerView(view.getContext());
        List<View> contentViews = new ArrayList<>();
        contentViews.add(contentViewOne);

        /*
         * 获取数据
         * Bundle.getParcelableArrayList默认读出的都是Parcelable
         */
        ArrayList<OrgEntity> values = getArguments().getParcelableArrayList("ChainDialogFragmentDatas");
        levelOneList = values;

        contentViewOne.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentViewOne.setLayoutManager(new LinearLayoutManager(view.getContext()));
        levelOneAdapter = new OrgChainListAdapter(levelOneList, levelOneClickListener);
        contentViewOne.setAdapter(levelOneAdapter);


        // levelTwoList is still null at this point, so the second page stays empty until a
        // first-level item is chosen.
        if (selectDeep > 1) {
            contentViews.add(contentViewTwo);
            contentViewTwo.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            contentViewTwo.setLayoutManager(new LinearLayoutManager(view.getContext()));
            levelTwoAdapter = new OrgChainListAdapter(levelTwoList, levelTwoClickListener);
            contentViewTwo.setAdapter(levelTwoAdapter);
        }


        if (selectDeep == 3) {
            contentViews.add(contentViewThree);
            contentViewThree.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            contentViewThree.setLayoutManager(new LinearLayoutManager(view.getContext()));
            levelThreeAdapter = new OrgChainListAdapter(levelThreeList, levelThreeClickListener);
            contentViewThree.setAdapter(levelThreeAdapter);
        }

        PagerViewAdapter pagerViewAdapter = new PagerViewAdapter(contentViews);
        viewPager.setAdapter(pagerViewAdapter);
        // setupWithViewPager creates the tabs from the pager's pages, so tab indexes line up with
        // the page indexes that the listeners pass to setCurrentItem.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText(R.string.select_please);
    }

    /**
     * 设置选择监听
     */
    public ChainDialogFragment setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
        return this;
    }

    /**
     * Blocks a move to a tab whose level has no data, or lies beyond selectDeep, by selecting the
     * last accepted tab again; lastPosition changes only for accepted tabs. For example, when
     * levelTwoList is empty, tapping tab 1 selects tab 0 again, which runs this method for
     * position 0 and passes.
     */
    public TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        private int lastPosition;

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            //未选择标签时，不允许切换
            switch (tab.getPosition()) {
                case 1:
                    if (levelTwoList == null || levelTwoList.isEmpty() || selectDeep == 1) {
                        tabLayout.getTabAt(lastPosition).select();
                        return;
                    }
                    break;
                case 2:
                    if (levelThreeList == null || levelThreeList.isEmpty() || selectDeep == 2) {
                        tabLayout.getTabAt(lastPosition).select();
                        return;
                    }
                    break;
                default:
                    break;
            }
            lastPosition = tab.getPosition();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * PagerView的RecyclerView页面Item点击监听
     */
    public BaseRecyclerViewAdapter.OnItemClickListener levelOneClickListener = (view, index) -> {

        // Tapping the item that is already chosen resets nothing; it only moves to page two when
        // that level has data.
        if (selectedFirst == index) {
            if (levelTwoList != null && !levelTwoList.isEmpty()) {
                viewPager.setCurrentItem(1, true);
            }
            return;
        }


        // Passing 1 enables the confirm button only when selectDeep is 1, and otherwise disables
        // it until a deeper choice is made.
        updateSureState(1);
        selectedFirst = index;
        levelOneAdapter.setSelectedPosition(selectedFirst);
        //获取一级选项Item信息
        OrgEntity firstItem = levelOneList.get(selectedFirst);
        //更新当前tab的label
        tabLayout.getTabAt(0).setText(firstItem.getName());
        //根据当前Item信息更新第二级列表信息
        levelTwoList = firstItem.getChidOrgList();
        // A new parent makes the earlier second-level choice meaningless.
        selectedSecond = -1;
        if (levelTwoAdapter != null) {
            levelTwoAdapter.notify(levelTwoList);
        }


        //处理全部
        if (firstItem.getName().contains("全部") && (levelTwoList == null || levelTwoList.isEmpty())) {
            // A childless item whose name contains "全部" counts as a finished choice, so the
            // confirm button is enabled whatever selectDeep is.
            selectedSecond = -1;
            sureButton.setTag(true);
            ThemeManager.getInstance().setThemeTextColor(sureButton);
        }

        //当前层级小于设置层级时
        if (levelTwoList != null && levelTwoList.size() != 0 && selectDeep != 1) {
            //层级大于1时
            if (selectDeep > 1) {
                //获取第二级页面的tab的label并更新
                tabLayout.getTabAt(1).setText(R.string.select_please);
                //跳转到第二级页面
                viewPager.setCurrentItem(1, true);
            }

            //层级大于2时
            if (selectDeep > 2) {
                //重置第三级页面的label
                tabLayout.getTabAt(2).setText(null);
                //清除第三级页面的列表信息
                levelThreeList = null;
                // selectDeep > 2 means 3, so levelThreeAdapter exists; clearing the list stops a
                // third level from the previous branch staying visible.
                levelThreeAdapter.notify(null);
                //重置当前选择的第二级
                selectedSecond = -1;
            }
        } else {
            // Reached when the chosen item has no children or selectDeep is 1, so the first level
            // is the end of the path.
            if (selectDeep != 1) {
                //重置第二级页面的label并置空
                tabLayout.getTabAt(1).setText("");
            }
            if (selectDeep > 2) {
                tabLayout.getTabAt(2).setText(null);
                levelThreeList = null;
                levelThreeAdapter.notify(null);
            }
            //不需要确认直接返回
            if (!needSure) {
                // With no confirm button, only the first item is returned and the dialog closes.
                submitSelection(firstItem, null, null);
            }
        }

    };
    public BaseRecyclerViewAdapter.OnItemClickListener levelTwoClickListener = (view, index) -> {

        // Tapping the chosen second-level item again only jumps to page three; the children are
        // not read again.
        if (selectedSecond == index) {
            viewPager.setCurrentItem(2, true);
            return;
        }

        // Enables the confirm button only when selectDeep is 2.
        updateSureState(2);
        selectedSecond = index;
        levelTwoAdapter.setSelectedPosition(selectedSecond);
        //获取二级选项Item信息
        OrgEntity secondItem = levelTwoList.get(selectedSecond);
        //更新当前tab的label
        tabLayout.getTabAt(1).setText(secondItem.getName());
        // Attaches the DaoSession from CacheManager to the item before its child list is read on
        // the next step.
        secondItem.__setDaoSession(CacheManager.getInstance().getDaoSession());
        //根据当前Item信息更新第三级列表信息
        levelThreeList = secondItem.getChidOrgList();


        //当前层级等于三级选择时
        if (levelThreeList != null && levelThreeList.size() != 0 && selectDeep != 2) {
            // This page exists only when selectDeep is 2 or 3, so selectDeep != 2 means 3 and
            // levelThreeAdapter has been created.
            levelThreeAdapter.notify(levelThreeList);
            //获取第三级页面的tab的label并更新
            tabLayout.getTabAt(2).setText(R.string.select_please);
            //跳转到第三级页面
            viewPager.setCurrentItem(2, true);
        } else {
            // The second-level item ends the path here; without a confirm button it is returned
            // together with the chosen first-level item.
            if (!needSure) {
                submitSelection(levelOneList.get(selectedFirst), secondItem, null);
            }
        }
    };
    public BaseRecyclerViewAdapter.OnItemClickListener levelThreeClickListener = (view, index) -> {

        //更新选择的位置
        selectedThird = index;
        // A third-level pick always reaches depth 3, which enables the confirm button.
        updateSureState(3);
        //直接返回最终选择的内容
        if (!needSure) {
            returnSelectionOfThree(index);
        }

    };

    /**
     * Relies on selectedFirst and selectedSecond pointing into the current lists; the earlier
     * listeners set both before the third page gets any items.
     */
    private void returnSelectionOfThree(int index) {
        submitSelection(levelOneList.get(selectedFirst),
                levelTwoList.get(selectedSecond),
                levelThreeList.get(index));
    }

    // 选到设置的层级时确定按钮才可用
    public final void updateSureState(int position) {
        // Example: with selectDeep 3, a level-two pick calls this with 2 and disables the button,
        // and only a level-three pick enables it.
        if (position == selectDeep) {
            sureButton.setTag(true);
            ThemeManager.getInstance().setThemeTextColor(sureButton);
        } else {
            sureButton.setTag(false);
            sureButton.setTextColor(getResources().getColor(R.color.textColor));
        }
    }

    //返回最终选择的内容
    public final void submitSelection(OrgEntity orgEntityOne, @Nullable OrgEntity orgEntityTwo, @Nullable OrgEntity orgEntityThree) {

        // Builds the path from top to bottom and skips null lower levels, so the list holds one to
        // three entries.
        ArrayList<OrgEntity> selections = new ArrayList<>();
        selections.add(orgEntityOne);
        if (orgEntityTwo != null) {
            selections.add(orgEntityTwo);
        }
        if (orgEntityThree != null) {
            selections.add(orgEntityThree);
        }

        // selectionListener has to be set before a selection is made; onDetach sets it back to
        // null.
        selectionListener.onSelected(selections);
        dismiss();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Gives the window a transparent background and docks it at the bottom, full width and two
        // fifths of the screen height; for example, a 2400 px screen gives 960 px.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.windowAnimations = R.style.Animation_Design_BottomSheetDialog;
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ScreenUtils.getScreenHeight() * 2 / 5;
        params.height = height;
        window.setAttributes(params);
    }


    @Override
    public void onClick(View v) {
        Log.e("TAG", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        //判断Sure按钮是否可以使用
        if (!(boolean) v.getTag()) {
            return;
        }
        //根据最大层级返回选择内容
        if (selectDeep == 1) {
            submitSelection(levelOneList.get(selectedFirst), null, null);
        } else if (selectDeep == 2) {
            // The second entry is sent only when a second-level item was chosen; a childless "全部"
            // first-level item enables the button with no second choice, so only that item is
            // submitted.
            submitSelection(levelOneList.get(selectedFirst),
                    selectedSecond > -1 && levelTwoList.size() > 0 ? levelTwoList.get(selectedSecond) : null,
                    null);
        } else if (selectDeep == 3) {
            // At depth 3 the button is enabled only after a third-level pick, so all three indexes
            // are set.
            submitSelection(levelOneList.get(selectedFirst),
                    levelTwoList.get(selectedSecond),
                    levelThreeList.get(selectedThird));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the title bar before inflating; the layout has to contain tvSure, tab and
        // viewPager for initViews.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.fragment_chain_dialog, container, false);
    }

    @Override
    public void onDetach() {
        // Clears the callback so the fragment no longer holds it after it is detached.
        selectionListener = null;
        super.onDetach();
    }

    /**
     * 选择器回调接口
     */
    public interface SelectionListener {
        /**
         * Receives the chosen items in order from the top level down.
         */
        void onSelected(ArrayList<OrgEntity> selections);
    }

}
