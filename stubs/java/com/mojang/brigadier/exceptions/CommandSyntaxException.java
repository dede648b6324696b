// Stand-in for Brigadier (com.mojang:brigadier): a command error.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private final Message message;

    public CommandSyntaxException(Message message) { this.message = message; }

    public Message getRawMessage() { return message; }
    /**
     * Gives only the message text, unlike Brigadier, which appends the command input and cursor
     * position when it has them.
     */
    public String getMessage() { return message.getString(); }
}
