package dordalix;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * A list with a fixed capacity. Index 0 is always the oldest kept element; when the list is
 * full, add drops the oldest element first.
 */
public class CircularArrayList<E> extends AbstractList<E> implements RandomAccess {
	private final Object[] buf;
	/** Position of the oldest element in buf */
	private int head = 0;
	private int size = 0;

	public CircularArrayList(int capacity) {
		buf = new Object[capacity];
	}

	public int size() {
		return size;
	}

	@SuppressWarnings("unchecked")
	public E get(int index) {
		checkIndex(index);
		return (E) buf[(head + index) % buf.length];
	}

	public E set(int index, E element) {
		E old = get(index);
		buf[(head + index) % buf.length] = element;
		return old;
	}

	public boolean add(E element) {
		if (size == buf.length) {
			buf[head] = null;
			head = (head + 1) % buf.length;
			size--;
		}
		buf[(head + size) % buf.length] = element;
		size++;
		modCount++;
		return true;
	}

	public E remove(int index) {
		E old = get(index);
		for (int i = index; i < size - 1; i++) {
			buf[(head + i) % buf.length] = buf[(head + i + 1) % buf.length];
		}
		buf[(head + size - 1) % buf.length] = null;
		size--;
		modCount++;
		return old;
	}

	public void clear() {
		for (int i = 0; i < buf.length; i++) {
			buf[i] = null;
		}
		head = 0;
		size = 0;
		modCount++;
	}

	private void checkIndex(int index) {
		if (index < 0 || index >= size) {
			throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size);
		}
	}
}
