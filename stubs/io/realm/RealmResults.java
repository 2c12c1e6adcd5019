// Stand-in for Realm's RealmResults: the stored objects a query found (live objects, not copies).
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final ArrayList<E> objects;

    RealmResults(ArrayList<E> objects) {
        this.objects = new ArrayList<>(objects);
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }
}
