// Stand-in for the exchange-rate service that Fragment_Currency_Convertor asks, which these
// machines can't reach. It serves GET /api/latest.json on this machine from a rates file, a
// properties file with "base=USD" and a line "CODE=rate" for each currency, and refuses a
// request without app_id (401). Run: java -cp target/classes exchangerates.RatesServer PORT FILE
package exchangerates;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.TreeSet;

public class RatesServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1]);
    }

    /** Starts serving on the loopback address; port 0 takes a free port. */
    public static HttpServer start(int port, String ratesFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/latest.json", exchange -> answer(exchange, ratesFile));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, String ratesFile) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        int status;
        String body;
        if (query == null || !("&" + query).contains("&app_id=")) {
            status = 401;
            body = "{\"error\": true, \"status\": 401, \"message\": \"missing_app_id\"}";
        } else {
            Properties rates = new Properties();
            try (Reader reader = new FileReader(ratesFile, StandardCharsets.UTF_8)) {
                rates.load(reader);
            }
            StringBuilder json = new StringBuilder("{\"base\": \"" + rates.getProperty("base") + "\", \"rates\": {");
            String separator = "";
            for (String code : new TreeSet<>(rates.stringPropertyNames())) {
                if (!code.equals("base")) {
                    json.append(separator).append('"').append(code).append("\": ").append(Double.parseDouble(rates.getProperty(code)));
                    separator = ", ";
                }
            }
            status = 200;
            body = json.append("}}").toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
