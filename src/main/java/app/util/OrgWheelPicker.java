/*
 * Builds a two-level OptionsPickerView from an org tree. WheelDataLinker.fillWheelData turns the
 * OrgEntity list and its chidOrgList entries into the first and second wheel columns. The confirm
 * callback maps the chosen indices back to WheelBean items for the listener. With showAll, "全部"
 * entries are inserted into the caller's list before the columns are filled.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.banzhi.lib.utils.LogUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.albevik.base.entity.OrgEntity;
import com.albevik.base.entity.WheelBean;

import java.util.ArrayList;
import java.util.List;

public class OrgWheelPicker {

    /**
     * 构建弹窗
     */
    public static OptionsPickerView<WheelBean> buildPicker(Context context, List<OrgEntity> orgEntityList, OnWheelSelectedListener listener) {
       return buildPickerWithAll(context,orgEntityList, false, listener);
    }

    /**
     * 构建弹窗
     * @param showAll 有无全部
     */
    public static OptionsPickerView<WheelBean> buildPickerWithAll(Context context, List<OrgEntity> orgEntityList,boolean showAll, OnWheelSelectedListener listener) {
        List<WheelBean> options1 = new ArrayList<>();
        List<List<WheelBean>> options2 = new ArrayList<>();
        List<List<List<WheelBean>>> options3 = new ArrayList<>();

        // The callback captures the three lists by reference, so it sees the items that
        // fillWheelData adds after build().
        OptionsPickerView<WheelBean> pickerView = new OptionsPickerBuilder(context, (options1Index, options2Index, options3Index, v) ->
                onPickerConfirm(listener, options1, options2, options3, options1Index, options2Index, options3Index, v))
                .setTitleText("选择班级").setCancelText("取消").setSubmitText("确定").setSubmitColor(Color.BLUE)
                .setCancelColor(Color.BLACK).setContentTextSize(20).setOutSideCancelable(true)
                .build();
        if (showAll){
            // This changes the caller's lists. Every chidOrgList gets a "全部" entry at index 0
            // carrying the parent's id, and a "全部" root with a single "--" child is put first.
            // Each call adds them again, and each chidOrgList must be non-null and modifiable.
            for (OrgEntity orgByLevelEntity : orgEntityList) {
                List<OrgEntity> chidOrgList = orgByLevelEntity.getChidOrgList();
                OrgEntity allEntity = new OrgEntity();
                allEntity.setName("全部");
                allEntity.setId(orgByLevelEntity.getId());
                allEntity.setChidOrgList(new ArrayList<>());
                chidOrgList.add(0, allEntity);
                orgByLevelEntity.setChidOrgList(chidOrgList);
            }

            OrgEntity allEntity = new OrgEntity();
            allEntity.setName("全部");
            List<OrgEntity> chidOrgList = new ArrayList<>();
            OrgEntity child = new OrgEntity();
            child.setName("--");
            chidOrgList.add(child);
            allEntity.setChidOrgList(chidOrgList);
            orgEntityList.add(0, allEntity);
        }

        try {
            // options3 is left empty and no third column is set, so only two wheels are shown.
            WheelDataLinker.fillWheelData(orgEntityList, options1, options2, null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        pickerView.setPicker(options1, options2, null);
        pickerView.setSelectOptions(0, 0, 0);
        return pickerView;
    }

    public static void onPickerConfirm(OnWheelSelectedListener listener, List<WheelBean> options1, List<List<WheelBean>> options2, List<List<List<WheelBean>>> options3, int options1Index, int options2Index, int options3Index, View v) {
        LogUtils.i(""+options1Index+options2Index+options3Index);
        try {
            // options3 stays empty, so reading its entry throws. The catch then calls the listener
            // with a null third value, and also passes null for the second when its column list is
            // null.
            listener.onSelected(options1.get(options1Index), options2.get(options1Index).get(options2Index), options3.get(options1Index).get(options2Index).get(options3Index));
        } catch (Exception e) {
            e.printStackTrace();
            listener.onSelected(options1.get(options1Index), options2.get(options1Index) == null ? null : options2.get(options1Index).get(options2Index), null);
        }
    }

    public interface OnWheelSelectedListener {
        void onSelected(WheelBean wheelBean1, WheelBean wheelBean2, WheelBean wheelBean3);
    }
}
