// Stand-in for io.realm.RealmQuery (Realm Java): conditions and sort on Java field names,
// read by reflection each time the query runs.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final Class<E> clazz;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private String sortField;
    private Sort sortOrder;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, int value) {
        fields.add(fieldName);
        values.add(value);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        fields.add(fieldName);
        values.add(value);
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        this.sortField = fieldName;
        this.sortOrder = sortOrder;
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    public E findFirst() {
        List<E> list = run();
        return list.isEmpty() ? null : list.get(0);
    }

    /** The objects of the store that match now, in sort order. */
    @SuppressWarnings("unchecked")
    List<E> run() {
        List<E> result = new ArrayList<>();
        for (RealmObject object : Realm.store.all(clazz)) {
            boolean match = true;
            for (int i = 0; i < fields.size() && match; i++) {
                match = Objects.equals(read(object, fields.get(i)), values.get(i));
            }
            if (match) result.add((E) object);
        }
        if (sortField != null) {
            result.sort((a, b) -> {
                int c = ((Comparable<Object>) read(a, sortField)).compareTo(read(b, sortField));
                return sortOrder == Sort.DESCENDING ? -c : c;
            });
        }
        return result;
    }

    /**
     * An unknown field throws only when the query runs, unlike Realm, which rejects it in equalTo
     * or sort.
     */
    static Object read(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + fieldName + " in " + object.getClass().getName());
    }
}
