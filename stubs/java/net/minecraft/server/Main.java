// Stand-in for Minecraft: the dedicated server's main class; it ticks the server and reads console lines from standard input.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.minecraft.server.dedicated.DedicatedServer;

public final class Main {
    /** Builds the server in the working directory and initializes it. */
    public static DedicatedServer start() {
        DedicatedServer server = new DedicatedServer();
        server.initServer();
        return server;
    }

    public static void main(String[] args) throws InterruptedException {
        DedicatedServer server = start();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException ignored) {
                // End of input stops the server, as below.
            }
            lines.add("stop");
        });
        console.setDaemon(true);
        console.start();
        while (server.isRunning()) {
            // A console line ends the wait early, so ticks do not keep Minecraft's steady 50 ms
            // pace.
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            if (line != null) {
                server.handleConsoleInput(line);
            }
            server.tickServer();
        }
        server.stopServer();
    }
}
