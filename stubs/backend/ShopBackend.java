/*
 * Answers the app's requests from in-memory state: handle reads the body, taking an empty one as
 * {}, answer picks the reply by path under the object's lock, and an IllegalArgumentException or
 * JSONException becomes the 400 reply. Customers are keyed by their phone's digits without leading
 * zeros, and a phone that is sent matches the first key ending in its digits. An OTP is removed
 * once a login or reset uses it, and login tokens map to phones for user-name and logout.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

/**
 * Stand-in for the shop's backend, which can't be had here: a small HTTP server on 127.0.0.1.
 * Every request is a POST of JSON to /name; a refused one gets 400 and {"message": ...}. It keeps
 * customers, sessions and OTPs in memory, starting from the data file's customers, and serves the
 * file's organization config. OTPs are printed on its console, standing in for the SMS gateway.
 */
public class ShopBackend {
    private final JSONObject config;
    private final Map<String, JSONObject> customers = new LinkedHashMap<>();
    private final Map<String, String> sessions = new LinkedHashMap<>();
    /**
     * The OTP last issued to each phone, by the phone's digits.
     */
    public final Map<String, String> otps = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    public ShopBackend(JSONObject data) throws JSONException {
        config = data.getJSONObject("config");
        JSONArray list = data.getJSONArray("customers");
        for (int i = 0; i < list.length(); i++)
            customers.put(digits(list.getJSONObject(i).getString("phone")), list.getJSONObject(i));
    }

    public static JSONObject readData(String path) throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
    }

    /**
     * Usage: ShopBackend [port [data file]]; port 8080 and stubs/backend/data.json by default.
     */
    public static void main(String[] args) throws Exception {
        ShopBackend backend = new ShopBackend(readData(args.length > 1 ? args[1] : "stubs/backend/data.json"));
        int port = backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at http://127.0.0.1:" + port + "/");
    }

    /**
     * Port 0 takes a free one; the port taken is returned.
     */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String reply;
        try (Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A")) {
            JSONObject body = new JSONObject(scanner.hasNext() ? scanner.next() : "{}");
            reply = answer(exchange.getRequestURI().getPath().substring(1), body,
                    exchange.getRequestHeaders().getFirst("Authorization")).toString();
        } catch (IllegalArgumentException | JSONException e) {
            status = 400;
            reply = "{\"message\":" + JSONObject.quote(e.getMessage()) + "}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JSONObject answer(String path, JSONObject body, String token) throws JSONException {
        switch (path) {
            case "config":
                return config;
            case "customers": {
                JSONArray list = new JSONArray();
                for (JSONObject customer : customers.values())
                    list.put(withoutPassword(customer));
                return new JSONObject().put("customers", list);
            }
            case "signup": {
                String phone = digits(body.optString("phone"));
                if (phone.isEmpty() || body.optString("name").isEmpty())
                    throw new IllegalArgumentException("Name and phone number are required");
                if (find(phone) != null)
                    throw new IllegalArgumentException("This phone number is already registered");
                JSONObject customer = new JSONObject(body.toString());
                customers.put(phone, customer);
                return new JSONObject().put("message", "Customer created").put("customer", withoutPassword(customer));
            }
            case "otp": {
                String phone = known(body);
                String otp = String.format("%06d", random.nextInt(1000000));
                otps.put(phone, otp);
                System.out.println("OTP for +" + phone + ": " + otp);
                return new JSONObject().put("message", "OTP sent");
            }
            case "login": {
                String phone = known(body);
                boolean withOtp = body.has("otp");
                boolean accepted = withOtp ? body.getString("otp").equals(otps.get(phone))
                        : body.optString("password").equals(customers.get(phone).optString("password", null));
                if (!accepted)
                    throw new IllegalArgumentException(withOtp ? "Invalid OTP" : "Invalid phone number or password");
                if (withOtp)
                    otps.remove(phone);
                String session = UUID.randomUUID().toString();
                sessions.put(session, phone);
                return new JSONObject().put("token", session).put("customer", withoutPassword(customers.get(phone)));
            }
            case "user-name": {
                String phone = token == null ? null : sessions.get(token);
                if (phone == null)
                    throw new IllegalArgumentException("Please sign in again");
                return new JSONObject().put("name", customers.get(phone).getString("name"));
            }
            case "logout":
                if (token != null)
                    sessions.remove(token);
                return new JSONObject().put("message", "Logged out");
            case "reset-password": {
                String phone = known(body);
                if (!body.optString("otp").equals(otps.get(phone)))
                    throw new IllegalArgumentException("Invalid OTP");
                String password = body.optString("newPassword");
                if (password.isEmpty() || !password.equals(body.optString("confirmPassword")))
                    throw new IllegalArgumentException("Passwords do not match");
                otps.remove(phone);
                customers.get(phone).put("password", password);
                return new JSONObject().put("message", "Password reset");
            }
            default:
                throw new IllegalArgumentException("Unknown request " + path);
        }
    }

    private String known(JSONObject body) {
        String phone = find(digits(body.optString("phone")));
        if (phone == null)
            throw new IllegalArgumentException("No customer with this phone number");
        return phone;
    }

    /**
     * Phones arrive with or without "+" and the country code: a stored phone matches when its
     * digits end with the digits sent.
     */
    private String find(String digits) {
        if (digits.isEmpty())
            return null;
        for (String phone : customers.keySet())
            if (phone.endsWith(digits))
                return phone;
        return null;
    }

    private static String digits(String phone) {
        return phone.replaceAll("\\D", "").replaceFirst("^0+", "");
    }

    private static JSONObject withoutPassword(JSONObject customer) throws JSONException {
        JSONObject copy = new JSONObject(customer.toString());
        copy.remove("password");
        return copy;
    }
}
