// Stand-in for the com.bigkoo:convenientbanner library (JitPack only, not on Maven Central): one banner page's view maker.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
