package stubs;

// Stand-in for the WHOIS servers the app dials: listens on port 43 of each loopback address in stubs/hosts and
// answers from stubs/whois/<host name>/<last word of the query, lower case>, or "No match".

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class WhoisServer {
    /**
     * The flag lives in a system property because Robolectric loads this class once per sandbox, while the
     * sockets can be bound only once per JVM.
     */
    private static final String STARTED = "stubs.whois.started";

    public static synchronized void start() {
        if (System.getProperty(STARTED) != null) {
            return;
        }
        Path dir = Paths.get(System.getProperty("stubs.dir", "stubs"));
        try {
            for (String line : Files.readAllLines(dir.resolve("hosts"))) {
                String[] fields = line.replaceAll("#.*", "").trim().split("\\s+");
                if (fields.length < 2 || fields[1].equals("localhost")) {
                    continue;
                }
                ServerSocket server = new ServerSocket(43, 50, InetAddress.getByName(fields[0]));
                Path records = dir.resolve("whois").resolve(fields[1]);
                Thread thread = new Thread(() -> serve(server, records), "whois " + fields[1]);
                thread.setDaemon(true);
                thread.start();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty(STARTED, "true");
    }

    private static void serve(ServerSocket server, Path records) {
        while (true) {
            try (Socket socket = server.accept()) {
                String query = new BufferedReader(new InputStreamReader(socket.getInputStream(),
                        StandardCharsets.UTF_8)).readLine();
                query = query == null ? "" : query.trim();
                String[] words = query.split("\\s+");
                String key = words[words.length - 1].toLowerCase();
                Path record = records.resolve(key);
                byte[] reply = !key.contains("/") && Files.isRegularFile(record)
                        ? Files.readAllBytes(record)
                        : ("No match for \"" + query + "\".\r\n").getBytes(StandardCharsets.UTF_8);
                socket.getOutputStream().write(reply);
            } catch (IOException ignored) {
                // One failed connection does not stop the server.
            }
        }
    }
}
