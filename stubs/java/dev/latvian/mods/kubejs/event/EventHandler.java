// Stand-in for KubeJS (stubs/): one script event: scripts listen to it, the mod posts it.
package dev.latvian.mods.kubejs.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import dev.latvian.mods.kubejs.script.ScriptType;

public final class EventHandler {

    private final ScriptType scriptType;
    private final List<Consumer<KubeEvent>> listeners = new ArrayList<>();

    EventHandler(ScriptType scriptType) {
        this.scriptType = scriptType;
    }

    /** A script's handler, as FGExtrasEvents.marked(event => ...) adds it. */
    public void listen(Consumer<KubeEvent> listener) {
        listeners.add(listener);
    }

    public boolean hasListeners() {
        return !listeners.isEmpty();
    }

    /** Runs the handlers of scripts of that type; what a handler throws reaches the poster. */
    public void post(ScriptType type, KubeEvent event) {
        if (type == scriptType) listeners.forEach(listener -> listener.accept(event));
    }
}
