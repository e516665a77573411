package app.signature;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Bar shown at the bottom of a member list while several members are being picked: check all
 * (or none) and evaluate the picked ones.
 */
public class CheckAllPopup extends PopupWindow {

    public interface CheckAllListener {
        void onEvaluateClick();

        void onCheckAllClick();
    }

    private final TextView checkAllText;
    private CheckAllListener listener;

    public CheckAllPopup(Context context) {
        super(context);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(Color.WHITE);
        checkAllText = button(context, "全选");
        checkAllText.setOnClickListener(v -> {
            if (listener != null) listener.onCheckAllClick();
        });
        TextView evaluateText = button(context, "点评");
        evaluateText.setOnClickListener(v -> {
            if (listener != null) listener.onEvaluateClick();
        });
        bar.addView(checkAllText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(evaluateText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        setContentView(bar);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight((int) (48 * context.getResources().getDisplayMetrics().density));
    }

    private static TextView button(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#333333"));
        return view;
    }

    public void setOnViewClickListener(CheckAllListener listener) {
        this.listener = listener;
    }

    public void setCheckAllText(String text) {
        checkAllText.setText(text);
    }

    /** Shows the bar at the bottom of the given view's window. */
    public void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
