// Stand-in for zBarLibary's VerticalSeekBar (cn.bertsir.zbar, not served by any registry): the zoom slider, a plain SeekBar.
package cn.bertsir.zbar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {
    public VerticalSeekBar(Context context) { super(context); }

    public VerticalSeekBar(Context context, AttributeSet attrs) { super(context, attrs); }
}
