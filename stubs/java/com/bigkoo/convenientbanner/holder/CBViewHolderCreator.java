// Stand-in for the com.bigkoo:convenientbanner library (JitPack only, not on Maven Central): makes one Holder per page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
