package sort;

import index.IndexBean;

/**
 * IndexBean under the name TeacherEntity extends.
 */
public abstract class OrderNameEntity extends IndexBean {
}
