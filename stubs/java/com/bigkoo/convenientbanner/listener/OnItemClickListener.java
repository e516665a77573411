// Stand-in for the com.bigkoo:convenientbanner library (JitPack only, not on Maven Central): a tap on a banner page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
