// Stand-in for Brigadier (com.mojang:brigadier): a text.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
