// Stand-in for the ad SDK's ModuleService: no SDK module is installed here, so each service is its interface's EmptyService.
package com.obraren.sceneadsdk.base.services;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ModuleService {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    public static <T> T getService(Class<T> clazz) {
        Object service = SERVICES.get(clazz);
        if (service == null) {
            try {
                service = Class.forName(clazz.getName() + "$EmptyService").getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no service for " + clazz, e);
            }
            SERVICES.put(clazz, service);
        }
        return clazz.cast(service);
    }
}
