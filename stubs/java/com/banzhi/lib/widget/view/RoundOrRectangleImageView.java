// Stand-in for the com.banzhi.lib library (not served by any registry): an image view drawn with rounded corners or as a rectangle; here a plain image view.
package com.banzhi.lib.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundOrRectangleImageView extends AppCompatImageView {
    public RoundOrRectangleImageView(Context context) {
        super(context);
    }

    public RoundOrRectangleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
