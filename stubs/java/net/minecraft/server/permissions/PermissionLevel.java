// Stand-in for Minecraft: operator levels 0 to 4, and the permissions they grant.
package net.minecraft.server.permissions;

public enum PermissionLevel {
    ALL, MODERATORS, GAMEMASTERS, ADMINS, OWNERS;

    public static PermissionLevel byId(int id) {
        return values()[id];
    }

    public boolean hasPermission(Permission permission) {
        return permission instanceof Permission.HasCommandLevel level && ordinal() >= level.level().ordinal();
    }
}
