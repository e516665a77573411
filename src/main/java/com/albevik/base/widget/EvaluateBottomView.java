/*
 * Bottom navigation bar built from a list of ButtonEntity, showing at most five items. With more
 * than five entities, the fifth slot becomes an "other" item that opens an EvaluateBottomDialog
 * listing every entity. An ordinary item passes its entity and position to the listener. The
 * dialog is cached and dropped whenever the list or listener changes, so it is rebuilt with the
 * current ones.
 */
package com.albevik.base.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.albevik.base.R;
import com.albevik.base.entity.evaluate.ButtonEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义底部导航栏
 */
public class EvaluateBottomView extends BottomNavigationView implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Indexed by button type, the same table the dialog uses alongside bottom_menus_evaluate.
     */
    public int[] menuIcons = {R.drawable.ic_other_lyc, R.drawable.ic_morespeake, R.drawable.ic_cancel, R.drawable.ic_arget, R.drawable.ic_group, R.drawable.ic_myrecord, R.drawable.ic_scan, R.drawable.ic_history, R.drawable.ic_history,
            R.drawable.ic_classplot, R.drawable.ic_gatherplot, R.drawable.ic_gatherplot, R.drawable.ic_myplot, R.drawable.ic_group, R.drawable.ic_other};
    public String[] menuNames;

    public interface OnItemClickListener {
        void onItemClick(ButtonEntity item, int position);
    }

    /**
     * Kept as given by setButtonEntities; the menu reflects it only when rebuildMenu runs.
     */
    public List<ButtonEntity> buttonEntities = new ArrayList<>();

    public EvaluateBottomDialog moreDialog;
    public OnItemClickListener itemClickListener;

    public EvaluateBottomView(Context context) {
        this(context, null);
    }

    public EvaluateBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public EvaluateBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        menuNames = getResources().getStringArray(R.array.bottom_menus_evaluate);
        applyColors();
        //设置底部item的监听
        setOnNavigationItemSelectedListener(this);
    }

    /**
     * Checked and unchecked items get the same color, so only the two text appearance styles mark
     * the selected item.
     */
    public final void applyColors() {
        setItemTextAppearanceActive(R.style.bottom_selected_text);
        setItemTextAppearanceInactive(R.style.bottom_normal_text);

        int[][] states = new int[2][2];
        states[0] = new int[]{-android.R.attr.state_checked};
        states[1] = new int[]{android.R.attr.state_checked};

        int[] colors = new int[]{
                ContextCompat.getColor(getContext(), R.color.color_98),
                ContextCompat.getColor(getContext(), R.color.color_98)
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        setItemTextColor(colorStateList);
        setItemIconTintList(colorStateList);
    }



    /**
     * Only existing menu slots are renamed. With 3 entities, positions 0 to 2 work; with more than
     * five, position 4 renames the "other" item.
     */
    public void setItemTitle(int position, String title) {
        int maxEntityIndex = Math.min(5, buttonEntities.size());
        if (position > -1 && position < maxEntityIndex) {
            MenuItem item = getMenu().getItem(position);
            item.setTitle(title);
        }

    }

    /**
     * Returns the index of the first match in the full list, or -1. The index can be 5 or more,
     * past the menu.
     */
    public int indexOfButtonType(int buttonType) {
        for (int i = 0; i < buttonEntities.size(); i++) {
            if (buttonEntities.get(i).getButtonType() == buttonType)
                return i;
        }
        return -1;
    }

    /**
     * Each item's id and order equal its list index. With 7 entities, items 0 to 3 show entities 0
     * to 3, and item 4 becomes "other" before the loop returns. With exactly 5, all five are
     * shown.
     */
    public final void rebuildMenu() {
        getMenu().clear();
        int maxEntityIndex = buttonEntities.size();
        if (maxEntityIndex > 5) {
            maxEntityIndex = 5;
        }
        for (int i = 0; i < maxEntityIndex; i++) {
            if (i == 4 && buttonEntities.size() > 5) {
                getMenu().add(0, i, i, getResources().getString(R.string.other));
                getMenu().getItem(i).setIcon(R.drawable.ic_other);
                return;
            }

            int buttonType = buttonEntities.get(i).getButtonType();
            getMenu().add(0, i, i, menuNames[buttonType]);
            getMenu().getItem(i).setIcon(menuIcons[buttonType]);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The order equals the list index set in rebuildMenu.
        int position = item.getOrder();

        // The dialog lists every entity and is rebuilt after the list or listener changes.
        if (position == 4 && buttonEntities.size() > 5) {
            // The dialog takes the list and listener current at creation.
            if (moreDialog == null) {
                moreDialog = new EvaluateBottomDialog(getContext());
                moreDialog.setButtons(buttonEntities).setItemClickListener(itemClickListener);
            }
            moreDialog.show();
            return true;
        }
        if (this.itemClickListener != null) {
            // Returning false leaves ordinary items unselected in the bar, while the "other" slot
            // returns true and shows as selected.
            this.itemClickListener.onItemClick(buttonEntities.get(position), position);
        }
        return false;
    }


    /**
     * Null is ignored and the previous list stays.
     */
    public void setButtonEntities(List<ButtonEntity> buttonEntities) {
        if (buttonEntities == null) return;
        this.buttonEntities = buttonEntities;
        moreDialog = null;
        rebuildMenu();
    }


    /**
     * 设置item的监听
     *
     * @param itemClickListener item监听
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        // Drops the cached dialog so the next one uses the new listener.
        moreDialog = null;
    }

}
