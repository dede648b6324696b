// Stand-in for Minecraft: a permission a command source may have.
package net.minecraft.server.permissions;

public interface Permission {
    record HasCommandLevel(PermissionLevel level) implements Permission {
    }
}
