/*
 * Callbacks for ProfilePresenter: a null avatar path means the upload failed.
 */
package app.growth.account

import com.banzhi.lib.base.IView

interface ProfileView : IView {

    fun onAvatarUpdated(path: String?)

    fun onUserInfoUpdated()
}
