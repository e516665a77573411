package app.signature;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** A drop-down of choices under a tab (a course, a category, a type); a tap tells the listener the chosen position. */
public class CoursePopupMenu<T> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private List<T> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public CoursePopupMenu(Context context) {
        this.context = context;
    }

    public void setItems(List<T> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    public void setData(List<T> items) {
        setItems(items);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void show(View anchor) {
        PopupMenu popup = new PopupMenu(context, anchor);
        for (int i = 0; i < items.size(); i++) {
            popup.getMenu().add(0, i, i, label(items.get(i)));
        }
        popup.setOnMenuItemClickListener(item -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(anchor, item.getItemId());
            }
            return true;
        });
        popup.show();
    }

    /** A choice's name: its getPickerViewText(), getName() or getItemText() where it has one, else its text. */
    private static String label(Object o) {
        if (o == null) {
            return "";
        }
        for (String getter : new String[]{"getPickerViewText", "getName", "getArticleCategoryName", "getItemText"}) {
            try {
                Method m = o.getClass().getMethod(getter);
                Object v = m.invoke(o);
                if (v != null) {
                    return v.toString();
                }
            } catch (Exception ignored) {
                // no such getter: try the next
            }
        }
        return o.toString();
    }

    /** Shows the choices under the anchor view (as show). */
    public void showAt(View anchor) {
        show(anchor);
    }
}
