/*
 * Stand-in for the game's global score server, which is not available: a small HTTP server on
 * 127.0.0.1 that keeps the table in memory only. Every answer is the whole table in the form
 * GameScreen.parseScores reads, n0@s0/n1*s1~n2^s2(n3)s3!n4#s4%n5&s5: slots 0 to 4 are the top
 * five, high to low, and slot 5 is the last entry submitted.
 *   GET /scores                   the table
 *   GET /submit?score=S&name=N    enters N (URL-encoded) with S, then the table
 * The game finds it through the Score-Server-URL property (app.jad), e.g. http://127.0.0.1:8099/
 * Start: java -cp target/classes ScoreServer [port]    (port 8099 by default)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

public final class ScoreServer implements HttpHandler {

    private final String[] names = {"A", "B", "C", "D", "E", "F"};
    private final int[] scores = new int[6];

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new ScoreServer());
        server.start();
        System.out.println("Score server on http://127.0.0.1:" + port + "/");
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().endsWith("/submit")) {
            String name = "";
            int score = 0;
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String value = URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8");
                if (pair.startsWith("name=")) {
                    // The table's delimiters cannot appear in a name.
                    name = value.replaceAll("[@/*~^()!#%&$]", "");
                } else if (pair.startsWith("score=")) {
                    score = Integer.parseInt(value);
                }
            }
            submit(name, score);
        }
        byte[] body = (names[0] + "@" + scores[0] + "/" + names[1] + "*" + scores[1] + "~" + names[2] + "^" + scores[2]
                + "(" + names[3] + ")" + scores[3] + "!" + names[4] + "#" + scores[4] + "%" + names[5] + "&" + scores[5])
                .getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Inserts the entry above every score it equals or beats (the fifth drops out) and keeps it
     * in slot 5, as the game does with its own table.
     */
    private void submit(String name, int score) {
        int place = 5;
        while (place > 0 && scores[place - 1] <= score) {
            place--;
        }
        for (int i = 4; i > place; i--) {
            names[i] = names[i - 1];
            scores[i] = scores[i - 1];
        }
        if (place < 5) {
            names[place] = name;
            scores[place] = score;
        }
        names[5] = name;
        scores[5] = score;
    }
}
