// Stand-in for Realm's RealmQuery: filters the in-memory store's objects by reading their fields.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class RealmQuery<E extends RealmObject> {

    private final ArrayList<E> objects = new ArrayList<>();

    @SuppressWarnings("unchecked")
    RealmQuery(ArrayList<RealmObject> stored) {
        for (RealmObject object : stored) {
            objects.add((E) object);
        }
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        for (int i = objects.size() - 1; i >= 0; i--) {
            Object fieldValue = read(objects.get(i), fieldName);
            if (value == null ? fieldValue != null : !value.equals(fieldValue)) {
                objects.remove(i);
            }
        }
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(objects);
    }

    public Number max(String fieldName) {
        Number max = null;
        for (E object : objects) {
            Number value = (Number) read(object, fieldName);
            if (value != null && (max == null || value.doubleValue() > max.doubleValue())) {
                max = value;
            }
        }
        return max;
    }

    private static Object read(Object object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No field " + fieldName + " in " + object.getClass().getName(), e);
        }
    }
}
