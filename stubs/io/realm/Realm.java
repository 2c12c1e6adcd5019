// Stand-in for the Realm database, which needs a native library: an in-memory store of model
// objects, one store per Realm.init, with transactions run at once on the caller's thread.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class Realm {

    private static HashMap<Class<?>, ArrayList<RealmObject>> defaultStore;

    private final HashMap<Class<?>, ArrayList<RealmObject>> store;

    private Realm(HashMap<Class<?>, ArrayList<RealmObject>> store) {
        this.store = store;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context context) {
        defaultStore = new HashMap<>();
    }

    public static Realm getDefaultInstance() {
        if (defaultStore == null) {
            throw new IllegalStateException("Call Realm.init(Context) first");
        }
        return new Realm(defaultStore);
    }

    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(objectsOf(clazz));
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            for (Field field : clazz.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    field.setAccessible(true);
                    field.set(object, primaryKeyValue);
                }
            }
            objectsOf(clazz).add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }

    public void insert(RealmObject object) {
        ArrayList<RealmObject> objects = objectsOf(object.getClass());
        for (RealmObject stored : objects) {
            if (stored == object) {
                return;
            }
        }
        objects.add(object);
    }

    public void close() {
    }

    private ArrayList<RealmObject> objectsOf(Class<?> clazz) {
        ArrayList<RealmObject> objects = store.get(clazz);
        if (objects == null) {
            objects = new ArrayList<>();
            store.put(clazz, objects);
        }
        return objects;
    }
}
