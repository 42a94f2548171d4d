// Stand-in for KubeJS (stubs/): a named group of script events, such as FGExtrasEvents.
package dev.latvian.mods.kubejs.event;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import dev.latvian.mods.kubejs.script.ScriptType;

public final class EventGroup {

    public final String name;
    /** By the name scripts use after the group's, as in FGExtrasEvents.marked. */
    public final Map<String, EventHandler> handlers = new LinkedHashMap<>();

    private EventGroup(String name) {
        this.name = name;
    }

    public static EventGroup of(String name) {
        return new EventGroup(name);
    }

    public EventHandler server(String name, Supplier<Class<? extends KubeEvent>> eventType) {
        EventHandler handler = new EventHandler(ScriptType.SERVER);
        handlers.put(name, handler);
        return handler;
    }
}
