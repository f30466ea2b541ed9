package com.pelrelia.sb.live.sdk;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Reaches a class named by string, or an object, by reflection: sets fields and calls the method
 * that best fits the given arguments. Failures come as ReflectException.
 */
public class Reflect {
    /**
     * For on(Object) this is the runtime class. For on(String) it is the named class, with object
     * null.
     */
    private final Class<?> type;
    private final Object object;

    private Reflect(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    /** The class of that name, for its static members. */
    public static Reflect on(String className) {
        try {
            return new Reflect(Class.forName(className), null);
        } catch (ClassNotFoundException e) {
            throw new ReflectException(e);
        }
    }

    /** An object, for its instance members. */
    public static Reflect on(Object object) {
        // A null object is looked up as Object with no instance, so only static methods can be
        // called.
        return new Reflect(object == null ? Object.class : object.getClass(), object);
    }

    public Reflect set(String name, Object value) {
        try {
            Field field = findField(name);
            field.setAccessible(true);
            // With object null only a static field can be set. An instance field then throws, and
            // the exception is wrapped.
            field.set(object, value);
            return this;
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    /**
     * Calls the method of that name whose parameters take the arguments (boxed types match their
     * primitives; a subclass matches its supertype), and wraps the result.
     */
    public Reflect callBest(String name, Object... args) {
        // The search walks from type up to Object. The first fitting method in getDeclaredMethods
        // order wins, and that order is unspecified among overloads.
        for (Class<?> t = type; t != null; t = t.getSuperclass()) {
            for (Method method : t.getDeclaredMethods()) {
                if (method.getName().equals(name) && fits(method.getParameterTypes(), args)
                        && (object != null || Modifier.isStatic(method.getModifiers()))) {
                    try {
                        method.setAccessible(true);
                        Object result = method.invoke(object, args);
                        // A void or null result keeps this target, so calls can chain. Any other
                        // result becomes the new target.
                        return result == null ? new Reflect(type, object) : on(result);
                    } catch (Exception e) {
                        // Exceptions thrown inside the method also land here, wrapped with its
                        // name.
                        throw new ReflectException(name, e);
                    }
                }
            }
        }
        throw new ReflectException("no method " + name + " on " + type.getName(), null);
    }

    private Field findField(String name) throws NoSuchFieldException {
        for (Class<?> t = type; t != null; t = t.getSuperclass()) {
            try {
                return t.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static boolean fits(Class<?>[] params, Object[] args) {
        if (params.length != args.length) {
            return false;
        }
        for (int i = 0; i < params.length; i++) {
            // A null argument fits any parameter, even a primitive one, where invoke then fails.
            if (args[i] != null && !wrap(params[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) return type;
        // Only the exact box matches, so an Integer argument never fits a long parameter.
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        // char is the only primitive left, since void is never a parameter type.
        return Character.class;
    }
}
