/*
 * Stand-in for ObjectBox's io.objectbox.Box, used in place of objectbox-java (its native library
 * does not exist for this platform). It keeps the values of each put entity in memory, keyed by id
 * in ascending order. put goes through the entity's generated Cursor; get, getAll and queries build
 * new entity objects from the stored values, filling the fields named by the entity's properties.
 */
package io.objectbox;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import io.objectbox.annotation.apihint.Internal;
import io.objectbox.query.QueryBuilder;

public class Box<T> {

    private final BoxStore store;
    private final EntityInfo<T> entityInfo;
    private final TreeMap<Long, Map<Integer, Object>> records = new TreeMap<>();
    private long lastId;

    Box(BoxStore store, EntityInfo<T> entityInfo) {
        this.store = store;
        this.entityInfo = entityInfo;
    }

    /**
     * Inserts the entity when its id is 0 (the new id is written back to it), else replaces the
     * stored entity with that id.
     *
     * @return the entity's id
     */
    public synchronized long put(T entity) {
        Cursor<T> cursor = entityInfo.getCursorFactory().createCursor(new Transaction(), Cursor.newHandle(), store);
        try {
            return cursor.put(entity);
        } finally {
            cursor.close();
        }
    }

    /**
     * Called by Cursor.collect313311 with the collected values of one entity.
     */
    synchronized long store(long id, Map<Integer, Object> values) {
        if (id == 0) {
            id = ++lastId;
        } else if (id > lastId) {
            lastId = id;
        }
        records.put(id, values);
        return id;
    }

    public synchronized List<T> getAll() {
        List<T> result = new ArrayList<>();
        for (Map.Entry<Long, Map<Integer, Object>> record : records.entrySet()) {
            result.add(read(record.getKey(), record.getValue()));
        }
        return result;
    }

    /**
     * @return whether an entity with that id was stored
     */
    public synchronized boolean remove(long id) {
        return records.remove(id) != null;
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /**
     * For Query: the stored entities, in id order, whose properties all equal the given values
     * (a String, compared ignoring ASCII case, or a Long), at most limit of them.
     */
    @Internal
    public synchronized List<T> internalFind(List<Property<T>> properties, List<Object> values, int limit) {
        List<T> result = new ArrayList<>();
        for (Map.Entry<Long, Map<Integer, Object>> record : records.entrySet()) {
            if (result.size() >= limit) {
                break;
            }
            boolean matches = true;
            for (int i = 0; i < properties.size() && matches; i++) {
                Property<T> property = properties.get(i);
                Object actual = property.id == entityInfo.getIdProperty().id
                        ? record.getKey() : record.getValue().get(property.id);
                matches = valueEquals(actual, values.get(i));
            }
            if (matches) {
                result.add(read(record.getKey(), record.getValue()));
            }
        }
        return result;
    }

    private static boolean valueEquals(Object actual, Object expected) {
        if (expected instanceof String) {
            return actual instanceof String && asciiEqualsIgnoreCase((String) actual, (String) expected);
        }
        return actual instanceof Number && !(actual instanceof Float || actual instanceof Double)
                && ((Number) actual).longValue() == (Long) expected;
    }

    private static boolean asciiEqualsIgnoreCase(String a, String b) {
        if (a.length() != b.length()) {
            return false;
        }
        for (int i = 0; i < a.length(); i++) {
            char x = a.charAt(i);
            char y = b.charAt(i);
            if (x >= 'A' && x <= 'Z') {
                x += 'a' - 'A';
            }
            if (y >= 'A' && y <= 'Z') {
                y += 'a' - 'A';
            }
            if (x != y) {
                return false;
            }
        }
        return true;
    }

    private T read(long id, Map<Integer, Object> values) {
        Class<T> entityClass = entityInfo.getEntityClass();
        try {
            Constructor<T> constructor = entityClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            Property<T> idProperty = entityInfo.getIdProperty();
            setField(entity, idProperty.name, id);
            for (Property<T> property : entityInfo.getAllProperties()) {
                Object value = values.get(property.id);
                if (property.id != idProperty.id && value != null) {
                    setField(entity, property.name, value);
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + entityClass.getName() + " " + id, e);
        }
    }

    private static void setField(Object entity, String name, Object value) throws ReflectiveOperationException {
        Field field = null;
        for (Class<?> c = entity.getClass(); c != null && field == null; c = c.getSuperclass()) {
            try {
                field = c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        if (field == null) {
            throw new NoSuchFieldException(entity.getClass().getName() + "." + name);
        }
        field.setAccessible(true);
        field.set(entity, convert(field.getType(), value));
    }

    /**
     * Turns a stored value back into the field's type; numbers are stored as the long, int, float
     * or double the cursor passed.
     */
    private static Object convert(Class<?> type, Object value) {
        if (!(value instanceof Number)) {
            return value;
        }
        Number n = (Number) value;
        if (type == long.class || type == Long.class) {
            return n.longValue();
        } else if (type == int.class || type == Integer.class) {
            return n.intValue();
        } else if (type == short.class || type == Short.class) {
            return n.shortValue();
        } else if (type == byte.class || type == Byte.class) {
            return n.byteValue();
        } else if (type == char.class || type == Character.class) {
            return (char) n.intValue();
        } else if (type == boolean.class || type == Boolean.class) {
            return n.longValue() != 0;
        } else if (type == float.class || type == Float.class) {
            return n.floatValue();
        } else if (type == double.class || type == Double.class) {
            return n.doubleValue();
        } else if (type == Date.class) {
            return new Date(n.longValue());
        }
        return value;
    }
}
