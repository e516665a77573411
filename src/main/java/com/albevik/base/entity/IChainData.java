package com.albevik.base.entity;

import java.util.List;

/**
 * An option of the chain picker (ChainDialog): its name, id and score, and the options one level below it.
 */
public interface IChainData {
    String getChainName();

    String getChainId();

    double getChainScore();

    List<? extends IChainData> getChildChain();
}
