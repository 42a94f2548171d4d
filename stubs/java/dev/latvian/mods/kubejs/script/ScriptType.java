// Stand-in for KubeJS (stubs/): where a script runs.
package dev.latvian.mods.kubejs.script;

public enum ScriptType {
    STARTUP, SERVER, CLIENT
}
