package com.ixnevex.assembly.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Reflection on one object (or, for a class, its static members): read and write fields by name,
 * also private and inherited ones, and call methods by name.
 */
public class Reflect {
    private final Object object;
    private final Class<?> type;

    private Reflect(Object object, Class<?> type) {
        this.object = object;
        this.type = type;
    }

    public static Reflect on(Object object) {
        // A Class stands for its static members, with object left null. A null object gets type
        // Object, so lookups search only Object.
        if (object instanceof Class) {
            return new Reflect(null, (Class<?>) object);
        }
        return new Reflect(object, object == null ? Object.class : object.getClass());
    }

    /** The class of that name, for its static members. */
    public static Reflect on(String className) {
        try {
            // Class.forName also initializes the class; a missing class becomes a
            // ReflectException.
            return new Reflect(null, Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new ReflectException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String name) {
        try {
            return (T) findField(name).get(object);
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    public Reflect field(String name) {
        // The cast picks on(Object): a field holding a Class is then treated as that class's
        // static members.
        return on((Object) get(name));
    }

    public Reflect set(String name, Object value) {
        try {
            Field field = findField(name);
            // A final field first has FINAL cleared on this Field object so that set may write it;
            // any failure surfaces as ReflectException.
            if (Modifier.isFinal(field.getModifiers())) {
                Field modifiers = Field.class.getDeclaredField("modifiers");
                modifiers.setAccessible(true);
                modifiers.setInt(field, field.getModifiers() & ~Modifier.FINAL);
            }
            field.set(object, value);
            return this;
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    /** Calls the method; the result wrapped, or null when it returned null or nothing. */
    public Reflect call(String name, Object... args) {
        Object result = invoke(name, args);
        // Unlike callBest, a null or void result gives null instead of a Reflect.
        return result == null ? null : on(result);
    }

    /** Calls the overload that takes these arguments; a Reflect on its result (possibly on null). */
    public Reflect callBest(String name, Object... args) {
        return on(invoke(name, args));
    }

    private Object invoke(String name, Object[] args) {
        try {
            return findMethod(name, args).invoke(object, args);
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    /** Any failure of a reflective access (missing member, access or invocation error). */
    public static class ReflectException extends RuntimeException {
        public ReflectException(Throwable cause) {
            super(cause);
        }
    }

    private Field findField(String name) throws NoSuchFieldException {
        // The nearest declaration wins, so a subclass field hides a superclass field of the same
        // name.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(type.getName() + "." + name);
    }

    private Method findMethod(String name, Object[] args) throws NoSuchMethodException {
        // Subclasses are searched before superclasses. Within one class the first fitting method
        // of getDeclaredMethods is taken, and that list has no set order.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && fits(method.getParameterTypes(), args)) {
                    method.setAccessible(true);
                    return method;
                }
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (args[i] == null) {
                if (types[i].isPrimitive()) {
                    return false;
                }
            } else if (!box(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return Void.class;
    }
}
