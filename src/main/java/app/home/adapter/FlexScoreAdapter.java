/*
 * Shows a list of Double scores as selectable flex items, each a text view inflated from
 * item_notice_flex. getView styles the item at selectedIndex as selected when the views are built.
 * The two style overrides repaint a single item's text view through the base adapter's selection
 * hooks.
 */
package app.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albevik.growthcompass4.elective.R;

import flex.SelectableFlexAdapter;

import java.util.List;

public class FlexScoreAdapter extends SelectableFlexAdapter<Double> {
    /**
     * Read only in getView, so a change affects only views built afterwards. It starts at 0, so
     * the first score appears selected by default.
     */
    public int selectedIndex=0;

    public FlexScoreAdapter(List<Double> data) {
        super(data);
    }

    /**
     * 选中条目
     */
    @Override
    public void applySelectedStyle(ViewGroup parent, View selectedView, int position) {
        super.applySelectedStyle(parent, selectedView, position);
        TextView textView = selectedView.findViewById(R.id.item_home_btn_text);
        textView.setTextColor(parent.getContext().getResources().getColor(R.color.colorWhite));
        textView.setBackgroundResource(R.drawable.shape_score);
    }

    /**
     * 反选条目
     */
    @Override
    public void applyNormalStyle(ViewGroup parent, View selectedView, int position) {
        super.applyNormalStyle(parent, selectedView, position);
        TextView textView = selectedView.findViewById(R.id.item_home_btn_text);
        textView.setTextColor(parent.getContext().getResources().getColor(R.color.textColor));
        textView.setBackgroundColor(parent.getContext().getResources().getColor(R.color.colorWhite));
    }

    @Override
    public View getView(ViewGroup parent, int position, Double item) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice_flex, parent, false);
        TextView textView = inflate.findViewById(R.id.item_home_btn_text);
        // Uses Double's string form, so a score of 5 shows as "5.0" and a null entry shows as
        // "null".
        textView.setText(item + "");
        if (position == selectedIndex){
            //选中
            textView.setBackgroundResource(R.drawable.shape_score);
            textView.setTextColor(parent.getContext().getResources().getColor(R.color.colorWhite));
        }else{
            //未选中
            textView.setTextColor(parent.getContext().getResources().getColor(R.color.textColor));
            textView.setBackgroundColor(parent.getContext().getResources().getColor(R.color.colorWhite));
        }
        return inflate;
    }

    /**
     * Does not restyle existing views; only later getView calls see the new index.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
