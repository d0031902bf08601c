/*
 * A static registry that maps component interface classes to implementations, filled once in the
 * static initializer. register tries to build the implementation by reflection from a class name
 * and keeps the given fallback when that fails. find looks a component up by its interface class,
 * and sendEvent delivers an event to one component or to every registered component.
 */
package com.pingan.component;

import android.util.Log;

import com.pingan.component.event.ComponentEvent;

import java.util.LinkedHashMap;
import java.util.Map;

public class Components {

    private static final String TAG = "Components";

    /**
     * Insertion order is kept, so broadcasts reach components in the order they were registered.
     */
    private static Map<Class, IComponent> componentMap = new LinkedHashMap<>();

    static {
        register(ZNComponent.class, ZNComponent.EMPTY, "com.pingan.zhiniao.ZNComponentImpl");
        register(MicroExpressionComponent.class, MicroExpressionComponent.EMPTY, "com.pingan.module.microexpression.MicroExpressionComponentImpl");
    }

    @SuppressWarnings("unchecked")
    public static <T> T find(Class<T> cls) {
        return (T)componentMap.get(cls);
    }

    public static void register(Class cls,  IComponent component, String clsName) {
        IComponent component1 = newComponent(clsName);
        if (component1 != null) {
            component = component1;
        }

        // The first registration for a class wins; later ones are dropped.
        if (!componentMap.containsKey(cls)) {
            componentMap.put(cls, component);
        }
    }

    /**
     * Any failure, such as a missing class, no public no-argument constructor or a type that is
     * not IComponent, is logged and yields null.
     */
    private static IComponent newComponent(String clsName) {
        IComponent cls = null;
        try {
            cls = (IComponent) Class.forName(clsName).newInstance();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
        return cls;
    }

    public static void sendEvent(ComponentEvent event) {
        for (IComponent  component : componentMap.values()) {
            if (component != null) {
                component.handleEvent(event);
            }
        }
    }

    public static void sendEvent(Class cls, ComponentEvent event) {
        IComponent component = (IComponent) find(cls);
        if (component != null) {
            component.handleEvent(event);
        }
    }


}
