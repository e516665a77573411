// Stand-in for the com.banzhi.lib library (not served by any registry): makes the presenter named by a screen's type arguments.
package com.banzhi.lib.base;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

final class PresenterFactory {

    private PresenterFactory() {
    }

    /**
     * Resolves type parameter {@code index} of {@code base} as seen from {@code concrete}'s class
     * chain, and creates it with its no-argument constructor. Null when it cannot be made.
     */
    static <P> P create(Class<?> concrete, Class<?> base, int index) {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Class<?> current = concrete;
        while (current != null && current != base) {
            Type superType = current.getGenericSuperclass();
            Class<?> superClass = current.getSuperclass();
            if (superType instanceof ParameterizedType && superClass != null) {
                Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                TypeVariable<?>[] vars = superClass.getTypeParameters();
                for (int i = 0; i < vars.length && i < args.length; i++) {
                    Type arg = args[i];
                    while (arg instanceof TypeVariable && bound.containsKey(arg)) {
                        arg = bound.get(arg);
                    }
                    bound.put(vars[i], arg);
                }
            }
            current = superClass;
        }
        if (current == null) {
            return null;
        }
        Type type = bound.get(base.getTypeParameters()[index]);
        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType) type).getRawType();
        }
        if (!(type instanceof Class)) {
            return null;
        }
        Class<?> raw = (Class<?>) type;
        if (raw.isInterface() || Modifier.isAbstract(raw.getModifiers())) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            P presenter = (P) raw.getDeclaredConstructor().newInstance();
            return presenter;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create presenter " + raw.getName(), e);
        }
    }
}
