/*
 * Implements List over an ArrayList and stores the list's size as its own AtomicInteger value,
 * updated with lazySet after each call that adds or removes elements. size and isEmpty read this
 * counter rather than the list. Element access, search, iteration, equality and hashing go
 * straight to items. Changes made through an iterator, a subList view or the public items field
 * skip the counter, so size stays stale until the next counted change.
 */
package flow.queue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;
import java.util.concurrent.atomic.AtomicInteger;

public final class SizedAtomicList<T> extends AtomicInteger implements List<T>, RandomAccess {

    private static final long serialVersionUID = 3972397474470203923L;

    /**
     * Backing list for every delegated call. The counter copies items.size() after each change
     * rather than adjusting by a delta.
     */
    public final ArrayList<T> items;

    public SizedAtomicList() {
        super();
        this.items = new ArrayList<T>();
    }
    @Override
    public boolean add(T object) {
        boolean result =  items.add(object);
        // lazySet is an ordered write without a full fence, so another thread may see the new size
        // slightly later than the change.
        lazySet(items.size());
        return result;
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        boolean result =  items.addAll(collection);
        lazySet(items.size());
        return result;
    }

    @Override
    public void clear() {
        items.clear();
        lazySet(0);
    }

    @Override
    public boolean contains(Object object) {
        return items.contains(object);
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        return items.containsAll(collection);
    }

    @Override
    public boolean equals(Object object) {
        // Against another SizedAtomicList only the items are compared. Any other object is handed
        // to ArrayList.equals, so a plain List with the same elements in the same order is also
        // equal.
        if (object instanceof SizedAtomicList) {
            return items.equals(((SizedAtomicList)object).items);
        }
        return items.equals(object);
    }

    @Override
    public T get(int i) {
        return items.get(i);
    }

    @Override
    public int hashCode() {
        return items.hashCode();
    }

    @Override
    public int indexOf(Object object) {
        return items.indexOf(object);
    }

    @Override
    public boolean isEmpty() {
        return get() == 0;
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }

    @Override
    public int lastIndexOf(Object object) {
        return items.lastIndexOf(object);
    }

    @Override
    public ListIterator<T> listIterator() {
        return items.listIterator();
    }

    @Override
    public boolean remove(Object object) {
        boolean result =  items.remove(object);
        lazySet(items.size());
        return result;
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        boolean result =  items.removeAll(collection);
        lazySet(items.size());
        return result;
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        boolean result =  items.retainAll(collection);
        lazySet(items.size());
        return result;
    }

    @Override
    public T set(int i, T object) {
        // set replaces an element without changing the count, so the counter is left alone.
        return items.set(i, object);
    }

    @Override
    public int size() {
        return get();
    }

    @Override
    public List<T> subList(int start, int end) {
        // The returned view writes through to items, and size changes made through it do not reach
        // size().
        return items.subList(start, end);
    }

    @Override
    public Object[] toArray() {
        return items.toArray();
    }

    @Override
    public String toString() {
        return items.toString();
    }

    @Override
    public ListIterator<T> listIterator(int i) {
        return items.listIterator(i);
    }

    @Override
    public <E> E[] toArray(E[] array) {
        return items.toArray(array);
    }

    @Override
    public void add(int i, T object) {
        items.add(i, object);
        lazySet(items.size());
    }

    @Override
    public boolean addAll(int i, Collection<? extends T> collection) {
        boolean result = items.addAll(i, collection);
        lazySet(items.size());
        return result;
    }

    @Override
    public T remove(int i) {
        T result = items.remove(i);
        lazySet(items.size());
        return result;
    }
}
