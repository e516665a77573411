/*
 * Asks the model for a class's address book and shows successful results on the view, with the
 * subscription bound to the view's lifecycle through bindAutoDispose.
 */
package addressbook

import android.util.Log
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.entity.AddressBookEntity
import com.albevik.base.entity.BaseBean
import exception.ApiException
import observer.ApiObserver

class AddressBookPresenter : BasePresenter<AddressBookView>() {
    private val model: AddressBookModel by lazy { AddressBookModel() }
    fun loadAddressBook(classId: String?) {
        model.loadAddressBook(classId)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<AddressBookEntity>>>(
                view.context,
                LoadingDialog()
            ) {
                override fun onNext(t: BaseBean<List<AddressBookEntity>>) {
                    super.onNext(t)
                    // An unsuccessful reply is dropped here: the view gets no call and keeps
                    // whatever it showed before.
                    if (t.isSuccessful) {
                        view.showAddressBook(t.target)
                    }

                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    Log.e("TAG", e.toString(), )
                }
            })
    }

}
