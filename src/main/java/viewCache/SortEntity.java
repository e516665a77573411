package viewCache;

import index.IndexBean;

/**
 * IndexBean under the name StudentEntity extends.
 */
public abstract class SortEntity extends IndexBean {
}
