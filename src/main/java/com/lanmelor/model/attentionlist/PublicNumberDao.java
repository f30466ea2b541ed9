package com.lanmelor.model.attentionlist;

import java.util.HashMap;
import java.util.Map;

/** The accounts the user has opened, by user id, with when (lastTime): a post newer than that is new. */
public class PublicNumberDao {
    private static PublicNumberDao instance;
    private final Map<String, PublicNumber> numbers = new HashMap<>();

    private PublicNumberDao() {
    }

    public static synchronized PublicNumberDao getInstance() {
        if (instance == null) {
            instance = new PublicNumberDao();
        }
        return instance;
    }

    /** A copy of what is stored, so a later save doesn't change a map taken earlier. */
    public synchronized Map<String, PublicNumber> queryAll() {
        Map<String, PublicNumber> copy = new HashMap<>();
        for (Map.Entry<String, PublicNumber> e : numbers.entrySet()) {
            PublicNumber p = new PublicNumber();
            p.setUserId(e.getValue().getUserId());
            p.setLastTime(e.getValue().getLastTime());
            p.setNewDynamicTime(e.getValue().getNewDynamicTime());
            copy.put(e.getKey(), p);
        }
        return copy;
    }

    public synchronized void save(PublicNumber number) {
        if (number != null && number.getUserId() != null) {
            numbers.put(number.getUserId(), number);
        }
    }
}
