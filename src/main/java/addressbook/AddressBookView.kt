/*
 * Contract the presenter uses to display an address book, which may be null.
 */
package addressbook

import com.banzhi.lib.base.IView
import com.albevik.base.entity.AddressBookEntity

interface AddressBookView : IView {
    fun showAddressBook(target : List<AddressBookEntity>?)
}
