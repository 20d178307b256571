// Stand-in for the auth server, a sign-in service that is not rebuilt here. It answers the two calls
// that SupabaseAuthService makes, on this machine, with the JDK alone:
//   POST /auth/v1/otp     {email} or {phone}, not blank: makes a random 6-digit code for that
//                         address and prints it (read it here, as from a mailbox)
//   POST /auth/v1/verify  {type, token, email or phone}: that address's code gives a session in
//                         VerifyResponse's shape; a wrong or unknown code gives 403 with {msg}
// Start it with: java stubs/AuthServer.java [port]   (54321 by default, as BuildConfig.SUPABASE_URL says)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AuthServer {
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 54321;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/auth/v1/otp", AuthServer::otp);
        server.createContext("/auth/v1/verify", AuthServer::verify);
        server.start();
        System.out.println("auth stand-in listening on http://localhost:" + port);
    }

    private static void otp(HttpExchange exchange) throws IOException {
        String body = read(exchange);
        String address = address(body);
        if (!"POST".equals(exchange.getRequestMethod()) || address == null || address.isEmpty()) {
            send(exchange, 400, "{\"msg\":\"Send an email or a phone number\"}");
            return;
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(address, code);
        System.out.println("code for " + address + ": " + code);
        send(exchange, 200, "{}");
    }

    private static void verify(HttpExchange exchange) throws IOException {
        String body = read(exchange);
        String address = address(body);
        String token = field(body, "token");
        if (!"POST".equals(exchange.getRequestMethod()) || address == null || token == null
                || !token.equals(codes.get(address))) {
            send(exchange, 403, "{\"msg\":\"Token has expired or is invalid\"}");
            return;
        }
        codes.remove(address);
        String id = UUID.nameUUIDFromBytes(address.getBytes(StandardCharsets.UTF_8)).toString();
        send(exchange, 200, "{\"access_token\":\"" + UUID.randomUUID() + "\",\"token_type\":\"bearer\","
                + "\"expires_in\":3600,\"refresh_token\":\"" + UUID.randomUUID() + "\","
                + "\"user\":{\"id\":\"" + id + "\",\"email\":" + quoted(field(body, "email"))
                + ",\"phone\":" + quoted(field(body, "phone")) + "}}");
    }

    private static String address(String body) {
        String email = field(body, "email");
        return email != null ? email : field(body, "phone");
    }

    // Reads one string field of a flat JSON object; the value stays as it was escaped.
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    private static String quoted(String value) {
        return value == null ? "null" : "\"" + value + "\"";
    }

    private static String read(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
