/*
 * Turns a list of Pair2 entries into a Map: the shared empty map for none,
 * Collections.singletonMap for one, and otherwise an insertion-ordered LinkedHashMap presized by
 * MapHelper.mapCapacity. A repeated key keeps the later pair's value at the first pair's position.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MapBuilders extends MapHelper {
    public static final Map toMap(ArrayList arrayList) {
        int size = arrayList.size();
        if (size != 0) {
            if (size != 1) {
                final LinkedHashMap linkedHashMap = new LinkedHashMap(MapHelper.mapCapacity(arrayList.size()));
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    final Pair2 pair2 = (Pair2) it.next();
                    linkedHashMap.put(pair2.first, pair2.second);
                }
                return linkedHashMap;
            }
            return Collections.singletonMap(((Pair2) arrayList.get(0)).first, ((Pair2) arrayList.get(0)).second);
        }
        return EmptyMapHolder.EMPTY;
    }
}
