/*
 * Singleton Observable that marks itself changed and broadcasts -1 on request.
 */
package app.util

import android.util.Log
import java.util.Observable

object ChildrenNotifier : Observable() {

    fun notifyChildrenChanged() {
        Log.e("demoapp===============> ", "notifyChildrenChanged");
        setChanged()
        notifyObservers(-1)
    }

}
