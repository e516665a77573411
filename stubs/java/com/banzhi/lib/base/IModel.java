// Stand-in for the com.banzhi.lib library (not served by any registry): the model side of MVP.
package com.banzhi.lib.base;

public interface IModel {

    void httpUtil();
}
