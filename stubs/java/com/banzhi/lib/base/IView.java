// Stand-in for the com.banzhi.lib library (not served by any registry): the view side of MVP, as presenters use it.
package com.banzhi.lib.base;

import android.content.Context;

import com.uber.autodispose.AutoDisposeConverter;

public interface IView {

    Context getContext();

    /** Disposes a subscription when this view's lifecycle reaches ON_DESTROY (AutoDispose). */
    <T> AutoDisposeConverter<T> bindAutoDispose();
}
