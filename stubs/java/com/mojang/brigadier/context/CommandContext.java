// Stand-in for Brigadier (com.mojang:brigadier): a parsed command.
package com.mojang.brigadier.context;

import java.util.Map;

public record CommandContext<S>(S getSource, Map<String, Object> args) {
    /**
     * A missing argument gives null here, while Brigadier throws.
     */
    public <V> V getArgument(String name, Class<V> type) { return type.cast(args.get(name)); }
}
