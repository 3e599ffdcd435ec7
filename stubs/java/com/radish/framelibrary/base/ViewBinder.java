// Stand-in for the binding helper of the maker's framework library: finds the committed <Class>_ViewBinding by reflection.
package com.radish.framelibrary.base;

import android.view.View;

import java.lang.reflect.Constructor;

import butterknife.Unbinder;

final class ViewBinder {

    private ViewBinder() {
    }

    /** Builds {@code <Class>_ViewBinding(target, source)} for the nearest class (or superclass) that has one. */
    static Unbinder bind(Object target, View source) {
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            String name = cls.getName();
            if (name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")) {
                break;
            }
            Class<?> binding;
            try {
                binding = Class.forName(name + "_ViewBinding", true, cls.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                Constructor<?> constructor = binding.getConstructor(cls, View.class);
                return (Unbinder) constructor.newInstance(target, source);
            } catch (ReflectiveOperationException e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new RuntimeException("Unable to bind views for " + name, cause);
            }
        }
        return Unbinder.EMPTY;
    }
}
