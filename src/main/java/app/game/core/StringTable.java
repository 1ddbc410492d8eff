/*
 * Two-step lookup from numeric id to name and from name to value. put and replace keep the two
 * maps linked.
 */
package app.game.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class StringTable implements Serializable {
    public Map<Integer, String> idToName = new HashMap<Integer, String>();
    public Map<String, String> nameToValue = new HashMap<String, String>();

    /**
     * Linear scan that returns -1 when no name matches. If two ids share a name, which one is
     * returned depends on HashMap order.
     */
    public int idOf(String name) {
        int value = -1;
        for (Map.Entry<Integer, String> i : idToName.entrySet()) {
            if (i.getValue().equals(name)) {
                value = i.getKey();
            }
        }
        return value;
    }

    public String nameOf(int id) {
        return idToName.get(id);
    }

    public String valueOf(int id) {
        return nameToValue.get(idToName.get(id));
    }

    public void put(int id, String name, String value) {
        idToName.put(id, name);
        nameToValue.put(name, value);
    }

    /**
     * Counts distinct names, so two ids sharing one name count once.
     */
    public int size() {
        return nameToValue.size();
    }

    public void replace(int id, String oldName, String newName, String newValue) {
        idToName.put(id, newName);
        // The old name's value is dropped; any other id still mapped to oldName then has a null
        // value.
        nameToValue.remove(oldName);
        nameToValue.put(newName, newValue);
    }
}
