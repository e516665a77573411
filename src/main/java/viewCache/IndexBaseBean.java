package viewCache;

import index.IndexBean;

/**
 * IndexBean under the name AddressBookEntity extends.
 */
public abstract class IndexBaseBean extends IndexBean {
}
