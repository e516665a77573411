/*
 * Serves a class's address book from the local cache when it has entries, otherwise fetches it
 * remotely and caches successful replies. Both paths emit the same wrapped type.
 */
package addressbook

import app.rx.SchedulerUtils
import com.albevik.base.entity.AddressBookEntity
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.setting.bean.AddressBookRequest
import io.reactivex.Observable
import model.ApiModel

class AddressBookModel : ApiModel() {

    fun loadAddressBook(classId: String?): Observable<BaseBean<List<AddressBookEntity>>> {
        val addressBookEntityList =
            app.util.CacheManager.getInstance().getAddressBook(classId)

        // Null and empty cache results both count as a miss, so an empty book is refetched on
        // every call.
        if (addressBookEntityList.isNullOrEmpty()) {
            return apiService.getAddressBook(AddressBookRequest(classId))
                .compose(SchedulerUtils.ioToMain())
                .flatMap { cacheAndPass(classId,it) }
        } else {
            val data = BaseBean<List<AddressBookEntity>>()
            data.code = 0
            data.message = "获取成功"
            data.target = addressBookEntityList
            return Observable.just(data)
        }

    }

    companion object {
        /**
         * Writes to the cache only for a successful reply, but emits the reply either way so
         * failures still reach the subscriber.
         */
        fun cacheAndPass(classId: String?,it: BaseBean<List<AddressBookEntity>>): io.reactivex.ObservableSource<BaseBean<List<AddressBookEntity>>> {
            if (it.isSuccessful) {
                app.util.CacheManager.getInstance() .saveAddressBook(it.target, classId)
                return Observable.just(it)
            }

            return Observable.just(it)

        }
    }
}
