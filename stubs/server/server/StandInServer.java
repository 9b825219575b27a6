/*
 * Stand-in for the app's server, which can't be had. It keeps accounts, contacts, offerings,
 * photos, activation codes and requests in memory and answers only from them. It listens on
 * 127.0.0.1 (port 8765 unless given); the app reaches it through R.string.server_url.
 * <n> is "+" and the full number, e.g. +61400111222; phone numbers keep only "+" and digits.
 *
 *   GET    activation/send/<n>                    makes a 6-digit code, prints it (the SMS), "sent"
 *   GET    activation/validate/<n>?code=C         a token; 403 when C is not that number's code
 *   GET    account/<n>?withOffering=true&withTags=true
 *                                                 "" when no account, else
 *                                                 {"photo":bool,"name","status","offering":[{"title","tags"}]}
 *   PUT    account      {"phone","name","photoBase64"}            creates the account, "ok"
 *   POST   account      {"phone","name","photoBase64"}            name and photo, "ok"
 *   POST   account/all  {"offering":[..],"phone","name","photoBase64"}  all three, "ok"
 *   POST   account/init-contact/<n>  [{"name","phone"},..] or ["<phone>",..]  replaces the contacts, "ok"
 *   POST   offer/offer/<n>  [{"title","tags":[..]}]                replaces the offering, "ok"
 *   DELETE offer/offer/<n>?offer=T                removes offering T, "ok"
 *   GET    source/photo/<n>.png                   the photo (from photoBase64), 404 when none
 *   GET    friend/friendwithoffering/<n>?offer=Q  [{"name","phone","offering"}]: the user's contacts
 *                                                 whose offering title or a tag contains Q
 *   GET    friend/friendoffriendwithoffering/<n>?offering=Q
 *                                                 the same for the contacts' contacts, not the user
 *                                                 nor the user's own contacts
 *   POST   request/send?from=&to=&offering=&dev=false
 *                                                 the new request's id; it is asked of a contact
 *                                                 whom both share and holds `to` as pending
 *   GET    request/outgoing/<n>                   [{"id","offering","sender","receiver",
 *                                                 "pendingAccounts","grantedAccounts",
 *                                                 "declinedAccounts","status"}] the user sent
 *   GET    request/incoming/<n>                   the same shape, asked of the user, status 0
 *   GET    request/connectone?from=&to=&offering=&connectionPhone=&requestId=&dev=false
 *                                                 pending to granted, status 1; replies the
 *                                                 accounts still pending
 *   GET    request/declineone?from=&to=&offering=&declinedPhone=&requestId=&dev=false
 *                                                 pending to declined, status 2 when nothing is
 *                                                 pending or granted; replies those still pending
 *   GET    request/delete/<id>                    removes the request, "ok"
 * Two paths the app's code does not name, chosen here:
 *   DELETE account/<n>                            deletes the account and its requests, "ok"
 *   PUT    account/change-number/<old>?newPhone=<new>
 *                                                 moves the account to <new>, "ok"
 * The help pages that the app opens in a browser, each a plain text/html page:
 *   GET    faq, privacy                           a title and one line of text
 * Status 0 waiting, 1 granted, 2 declined. A contact of a user is a number in the user's
 * uploaded list that has an account.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class StandInServer implements HttpHandler {

    /** One offering: a title and its tags. */
    static class Offer {
        String title = "";
        List<String> tags = new ArrayList<>();
    }

    static class Account {
        String phone;
        String name = "";
        int status;
        List<Offer> offering = new ArrayList<>();
    }

    /** Asked by from, of receiver, to connect from with to about offering. */
    static class Request {
        int id;
        String from, to, receiver, offering;
        List<String> pending = new ArrayList<>();
        List<String> granted = new ArrayList<>();
        List<String> declined = new ArrayList<>();
        int status;
    }

    /** An error status with its message. */
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    final Map<String, Account> accounts = new HashMap<>();
    final Map<String, List<String>> contacts = new HashMap<>();
    final Map<String, byte[]> photos = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<Integer, Request> requests = new LinkedHashMap<>();
    int nextId = 1;
    final Random random = new Random();
    final Gson gson = new Gson();
    HttpServer http;

    /** Starts a server on 127.0.0.1:port. */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("Stand-in server on http://127.0.0.1:" + port + "/");
        Thread.currentThread().join();
    }

    /** The activation code last made for the number, or null. */
    public synchronized String codeFor(String number) {
        return codes.get(norm(number));
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (path.startsWith("source/photo/")) {
                byte[] photo = photos.get(norm(path.substring(path.lastIndexOf('/') + 1).replace(".png", "")));
                if (photo == null) {
                    throw new Fail(404, "no photo");
                }
                reply(ex, 200, "image/png", photo);
                return;
            }
            String text = route(method, path, q, body);
            String type = text.startsWith("<") ? "text/html"
                    : text.startsWith("[") || text.startsWith("{") ? "application/json" : "text/plain";
            reply(ex, 200, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        } catch (Fail f) {
            reply(ex, f.status, "text/plain", f.getMessage().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            reply(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    String route(String method, String path, Map<String, String> q, String body) {
        // The number (or request id) is the last part of the path where there is one.
        String last = path.substring(path.lastIndexOf('/') + 1);
        String n = norm(last);
        if (path.startsWith("activation/send/")) {
            return sendCode(n);
        } else if (path.startsWith("activation/validate/")) {
            return validate(n, q.get("code"));
        } else if (path.startsWith("account/init-contact/")) {
            return saveContacts(n, body);
        } else if (path.startsWith("account/change-number/")) {
            return changeNumber(n, norm(q.get("newPhone")));
        } else if (path.equals("account") || path.equals("account/all")) {
            return saveAccount(new JsonParser().parse(body).getAsJsonObject());
        } else if (path.startsWith("account/")) {
            return method.equals("DELETE") ? deleteAccount(n) : accountInfo(n);
        } else if (path.startsWith("offer/offer/")) {
            return method.equals("DELETE") ? removeOffer(n, q.get("offer")) : saveOffers(n, body);
        } else if (path.startsWith("friend/friendwithoffering/")) {
            return friendsWith(n, q.get("offer"));
        } else if (path.startsWith("friend/friendoffriendwithoffering/")) {
            return friendsOfFriendsWith(n, q.get("offering"));
        } else if (path.equals("request/send")) {
            return sendRequest(norm(q.get("from")), norm(q.get("to")), q.get("offering"));
        } else if (path.startsWith("request/outgoing/")) {
            return requestList(n, false);
        } else if (path.startsWith("request/incoming/")) {
            return requestList(n, true);
        } else if (path.equals("request/connectone")) {
            return answer(q.get("requestId"), norm(q.get("connectionPhone")), true);
        } else if (path.equals("request/declineone")) {
            return answer(q.get("requestId"), norm(q.get("declinedPhone")), false);
        } else if (path.startsWith("request/delete/")) {
            if (requests.remove(Integer.parseInt(last)) == null) {
                throw new Fail(404, "no such request");
            }
            return "ok";
        } else if (path.equals("faq")) {
            return page("FAQ", "Answers to the questions people ask most about the app.");
        } else if (path.equals("privacy")) {
            return page("Privacy policy", "The app keeps your number, name, photo, contacts and offerings to find connections.");
        }
        throw new Fail(404, "unknown path " + path);
    }

    /** A plain page with this title and one line of text. */
    static String page(String title, String line) {
        return "<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + line + "</p></body></html>";
    }

    // ---- activation

    String sendCode(String n) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(n, code);
        System.out.println("SMS code for " + n + ": " + code);
        return "sent";
    }

    String validate(String n, String code) {
        if (code == null || !code.equals(codes.get(n))) {
            throw new Fail(403, "wrong code");
        }
        return UUID.randomUUID().toString();
    }

    // ---- accounts, contacts, offerings, photos

    Account account(String n) {
        Account a = accounts.get(n);
        if (a == null) {
            throw new Fail(404, "no account " + n);
        }
        return a;
    }

    String accountInfo(String n) {
        Account a = accounts.get(n);
        if (a == null) {
            return "";
        }
        JsonObject o = new JsonObject();
        o.addProperty("photo", photos.containsKey(n));
        o.addProperty("name", a.name);
        o.addProperty("status", a.status);
        o.add("offering", gson.toJsonTree(a.offering));
        return o.toString();
    }

    /** Creates or updates the account in the body; fields left out keep their values. */
    String saveAccount(JsonObject body) {
        String n = norm(body.get("phone").getAsString());
        if (n.isEmpty()) {
            throw new Fail(400, "no phone");
        }
        Account a = accounts.get(n);
        if (a == null) {
            a = new Account();
            a.phone = n;
            accounts.put(n, a);
        }
        if (body.has("name")) {
            a.name = body.get("name").getAsString();
        }
        if (body.has("photoBase64")) {
            String base64 = body.get("photoBase64").getAsString();
            if (base64.isEmpty()) {
                photos.remove(n);
            } else {
                photos.put(n, Base64.getMimeDecoder().decode(base64));
            }
        }
        if (body.has("offering")) {
            a.offering = offers(body.get("offering"));
        }
        return "ok";
    }

    List<Offer> offers(JsonElement json) {
        List<Offer> list = gson.fromJson(json, new TypeToken<List<Offer>>() {}.getType());
        for (Offer o : list) {
            if (o.tags == null) {
                o.tags = new ArrayList<>();
            }
        }
        return list;
    }

    String saveOffers(String n, String body) {
        account(n).offering = offers(new JsonParser().parse(body));
        return "ok";
    }

    String removeOffer(String n, String title) {
        if (!account(n).offering.removeIf(o -> title.equals(o.title))) {
            throw new Fail(404, "no offering " + title);
        }
        return "ok";
    }

    /** The body is a JSON array of phone strings or of objects with "phone" (and "name"). */
    String saveContacts(String n, String body) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : new JsonParser().parse(body).getAsJsonArray()) {
            String phone = norm(e.isJsonObject() ? e.getAsJsonObject().get("phone").getAsString() : e.getAsString());
            if (!phone.isEmpty()) {
                list.add(phone);
            }
        }
        contacts.put(n, list);
        return "ok";
    }

    String deleteAccount(String n) {
        account(n);
        accounts.remove(n);
        contacts.remove(n);
        photos.remove(n);
        codes.remove(n);
        requests.values().removeIf(r -> n.equals(r.from) || n.equals(r.to) || n.equals(r.receiver));
        return "ok";
    }

    String changeNumber(String old, String n) {
        Account a = account(old);
        if (n.isEmpty() || accounts.containsKey(n)) {
            throw new Fail(409, "number taken: " + n);
        }
        accounts.remove(old);
        a.phone = n;
        accounts.put(n, a);
        if (contacts.containsKey(old)) {
            contacts.put(n, contacts.remove(old));
        }
        if (photos.containsKey(old)) {
            photos.put(n, photos.remove(old));
        }
        for (Request r : requests.values()) {
            r.from = old.equals(r.from) ? n : r.from;
            r.to = old.equals(r.to) ? n : r.to;
            r.receiver = old.equals(r.receiver) ? n : r.receiver;
            Collections.replaceAll(r.pending, old, n);
            Collections.replaceAll(r.granted, old, n);
            Collections.replaceAll(r.declined, old, n);
        }
        return "ok";
    }

    // ---- search

    /** The accounts in n's uploaded list, without n. */
    List<String> contactsOf(String n) {
        Set<String> found = new LinkedHashSet<>();
        for (String c : contacts.getOrDefault(n, Collections.emptyList())) {
            if (accounts.containsKey(c) && !c.equals(n)) {
                found.add(c);
            }
        }
        return new ArrayList<>(found);
    }

    /** True when an offering title or tag of the account contains q, ignoring case. */
    boolean hasOffer(String n, String q) {
        String wanted = q == null ? "" : q.trim().toLowerCase();
        for (Offer o : accounts.get(n).offering) {
            if (o.title != null && o.title.toLowerCase().contains(wanted)) {
                return true;
            }
            for (String tag : o.tags) {
                if (tag.toLowerCase().contains(wanted)) {
                    return true;
                }
            }
        }
        return false;
    }

    String friendsWith(String n, String q) {
        JsonArray out = new JsonArray();
        for (String c : contactsOf(n)) {
            if (hasOffer(c, q)) {
                out.add(person(c));
            }
        }
        return out.toString();
    }

    String friendsOfFriendsWith(String n, String q) {
        List<String> mine = contactsOf(n);
        Set<String> found = new LinkedHashSet<>();
        for (String c : mine) {
            for (String f : contactsOf(c)) {
                if (!f.equals(n) && !mine.contains(f) && hasOffer(f, q)) {
                    found.add(f);
                }
            }
        }
        return persons(new ArrayList<>(found)).toString();
    }

    /** {"name","phone","offering":[...]}; a number without an account has an empty name. */
    JsonObject person(String n) {
        Account a = accounts.get(n);
        JsonObject o = new JsonObject();
        o.addProperty("name", a == null ? "" : a.name);
        o.addProperty("phone", n);
        o.add("offering", gson.toJsonTree(a == null ? new ArrayList<Offer>() : a.offering));
        return o;
    }

    JsonArray persons(List<String> numbers) {
        JsonArray out = new JsonArray();
        for (String n : numbers) {
            out.add(person(n));
        }
        return out;
    }

    // ---- requests

    /** The request is asked of a contact of from who knows to, or whom to knows. */
    String sendRequest(String from, String to, String offering) {
        account(from);
        account(to);
        String receiver = null;
        for (String c : contactsOf(from)) {
            if (!c.equals(to) && (contactsOf(c).contains(to) || contactsOf(to).contains(c))) {
                receiver = c;
                break;
            }
        }
        if (receiver == null) {
            throw new Fail(409, "no contact shared by " + from + " and " + to);
        }
        Request r = new Request();
        r.id = nextId++;
        r.from = from;
        r.to = to;
        r.receiver = receiver;
        r.offering = offering == null ? "" : offering;
        r.pending.add(to);
        requests.put(r.id, r);
        return String.valueOf(r.id);
    }

    /** Outgoing: all requests n sent. Incoming: waiting requests asked of n. */
    String requestList(String n, boolean incoming) {
        JsonArray out = new JsonArray();
        for (Request r : requests.values()) {
            if (incoming ? n.equals(r.receiver) && r.status == 0 : n.equals(r.from)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", r.id);
                o.addProperty("offering", r.offering);
                o.addProperty("sender", person(r.from).toString());
                o.addProperty("receiver", person(r.receiver).toString());
                o.addProperty("pendingAccounts", persons(r.pending).toString());
                o.addProperty("grantedAccounts", persons(r.granted).toString());
                o.addProperty("declinedAccounts", persons(r.declined).toString());
                o.addProperty("status", r.status);
                out.add(o);
            }
        }
        return out.toString();
    }

    /** Moves phone from pending to granted (connect) or declined; replies those still pending. */
    String answer(String requestId, String phone, boolean connect) {
        Request r = requests.get(Integer.parseInt(requestId));
        if (r == null) {
            throw new Fail(404, "no such request");
        }
        if (!r.pending.remove(phone)) {
            throw new Fail(409, phone + " is not pending");
        }
        if (connect) {
            r.granted.add(phone);
            r.status = 1;
        } else {
            r.declined.add(phone);
            if (r.pending.isEmpty() && r.granted.isEmpty()) {
                r.status = 2;
            }
        }
        return persons(r.pending).toString();
    }

    // ---- plumbing

    /** Keeps "+" and digits; a leading space is a "+" that came unencoded in a query. */
    static String norm(String number) {
        if (number == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        for (char ch : number.toCharArray()) {
            if (ch == '+' || Character.isDigit(ch)) {
                out.append(ch);
            }
        }
        return number.startsWith(" ") ? "+" + out : out.toString();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
        ex.close();
    }
}
