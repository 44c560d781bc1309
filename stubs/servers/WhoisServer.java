/*
 * Stand-in for the internet's whois servers, for runs and tests, on loopback only: two small servers
 * on free ports of 127.0.0.1, the "start" one (which refers, like a registry of registries) and the
 * "referred" one, both answering from the data file (stubs/servers/whois-data.txt, format described
 * there). Run: java -cp target/classes servers.WhoisServer stubs/servers/whois-data.txt, then set the
 * app's "whois_server" setting to the printed start address.
 */
package servers;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class WhoisServer implements Closeable {
    private final ServerSocket start = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    private final ServerSocket referred = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    private final Map<String, String> answers = new HashMap<>();

    public WhoisServer(String dataFile) throws IOException {
        String key = null;
        StringBuilder answer = new StringBuilder();
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("== ")) {
                if (key != null) {
                    answers.put(key, answer.toString());
                }
                key = line.substring(3).trim();
                answer.setLength(0);
            } else if (key != null) {
                answer.append(line).append("\r\n");
            }
        }
        if (key != null) {
            answers.put(key, answer.toString());
        }
        serve(start, "start");
        serve(referred, "referred");
    }

    public String startAddress() {
        return "127.0.0.1:" + start.getLocalPort();
    }

    private void serve(ServerSocket socket, String name) {
        Thread thread = new Thread(() -> {
            while (!socket.isClosed()) {
                try (Socket client = socket.accept()) {
                    String query = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8)).readLine();
                    query = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
                    // Answers come only from the data file, keyed by this server's name and the
                    // lower-cased query, then by its "*" entry, then a fixed no-match line; a real
                    // whois server looks the query up in its registry data instead.
                    String answer = answers.get(name + " " + query);
                    if (answer == null) {
                        answer = answers.getOrDefault(name + " *", "No match for \"" + query + "\".\r\n");
                    }
                    // An answer that starts with a "!pause N" line is held back N milliseconds,
                    // and that line is not sent.
                    if (answer.startsWith("!pause ")) {
                        Thread.sleep(Long.parseLong(answer.substring(7, answer.indexOf('\r'))));
                        answer = answer.substring(answer.indexOf('\n') + 1);
                    }
                    OutputStream out = client.getOutputStream();
                    out.write(answer.replace("${start}", startAddress())
                            .replace("${referred}", "127.0.0.1:" + referred.getLocalPort())
                            .getBytes(StandardCharsets.UTF_8));
                } catch (IOException | InterruptedException e) {
                    // a closed server ends the loop; a dropped client is left
                }
            }
        }, "whois-" + name);
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void close() throws IOException {
        start.close();
        referred.close();
    }

    public static void main(String[] args) throws Exception {
        WhoisServer server = new WhoisServer(args.length > 0 ? args[0] : "stubs/servers/whois-data.txt");
        System.out.println("whois start server: " + server.startAddress());
        Thread.currentThread().join();
    }
}
