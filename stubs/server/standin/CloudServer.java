/*
 * Stand-in for the app's cloud server and its locks (a server that commands other machines), not the real thing.
 * It keeps accounts, locks and each lock's history in memory (starting state from a JSON data file), answers each
 * request from that state and pushes what a lock would send. Wire: TLS from the first byte (MINA SslFilter, server
 * mode, key store at system property "standin.keystore", password "standin.storepass"), one JSON array per line.
 * Replies [id,0,"OK",result] or [id,code,"message"]; pushes [0,0,"","<json text>"]. Public methods named after
 * something done at a lock (typeActivationCode, openDoorAtLock, ...) stand for that lock's own events.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.LineDelimiter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.filter.ssl.SslFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class CloudServer {

    private static final List<String> LOCALES = Arrays.asList("zh-CN", "en-US", "pt-PT", "es-ES", "ar-SA");
    private static final List<String> VOLUMES = Arrays.asList("loud", "medium", "quiet", "mute");
    private static final String[][] SLOTS = {{"fingerprints", "finger-print"}, {"passwords", "password"},
            {"cards", "card"}, {"combinations", "combination"}, {"wireless", "wireless"}};
    private static final String[] PRODUCT = {"productMode", "electronicSerial", "softwareVersion", "productDate",
            "swnVersion", "fingerPrintHeaderVersion"};
    private static final long ACTIVATION_WINDOW = 5 * 60 * 1000L;
    private static final String USER = "standin.user";

    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();   // lower-case email -> account
    private final Map<String, JsonObject> locks = new LinkedHashMap<>();      // lock id -> state
    private final Map<String, List<JsonObject>> history = new LinkedHashMap<>(); // lock id -> events, oldest first
    private final List<Object[]> outbox = new ArrayList<>();                  // {session, line}, sent after a reply
    private final SecureRandom random = new SecureRandom();
    private NioSocketAcceptor acceptor;
    private int pid;
    private int nextUserRecord = 1;
    private final String dataFile;
    private final List<String> received = new ArrayList<>();                 // methods asked for since the reset

    /** Loads the starting state from stubs/server/locks.json (relative to the working directory). */
    public CloudServer() {
        this("stubs/server/locks.json");
    }

    public CloudServer(String dataFile) {
        this.dataFile = dataFile;
        load();
    }

    /** Back to the data file's state, with no session logged in: each test starts as on a fresh server. */
    public synchronized void reset() {
        accounts.clear();
        locks.clear();
        history.clear();
        outbox.clear();
        received.clear();
        load();
        if (acceptor != null) {
            for (IoSession s : acceptor.getManagedSessions().values()) s.removeAttribute(USER);
        }
    }

    private void load() {
        JsonObject data;
        try (InputStream in = new FileInputStream(dataFile)) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot read " + dataFile, e);
        }
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (!a.has("auth_key")) a.addProperty("auth_key", newToken());
            if (!a.has("email_activated")) a.addProperty("email_activated", true);
            accounts.put(key(a.get("email").getAsString()), a);
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : data.getAsJsonArray("locks")) {
            JsonObject l = e.getAsJsonObject();
            String id = l.get("id").getAsString();
            List<JsonObject> h = new ArrayList<>();
            if (l.has("history")) {
                for (JsonElement he : l.remove("history").getAsJsonArray()) {
                    JsonObject o = he.getAsJsonObject();
                    h.add(entry(o.get("event").getAsString(), o.get("data"), now - o.get("minutesAgo").getAsLong() * 60000));
                }
            }
            h.sort((x, y) -> Long.compare(x.get("t").getAsLong(), y.get("t").getAsLong()));
            history.put(id, h);
            l.addProperty("clockOffset", l.has("clockOffset") ? l.get("clockOffset").getAsLong() * 1000 : 0);
            l.addProperty("lastOperation", h.isEmpty() ? now : h.get(h.size() - 1).get("t").getAsLong());
            for (JsonElement u : l.getAsJsonArray("users")) {
                nextUserRecord = Math.max(nextUserRecord, u.getAsJsonObject().get("id").getAsInt() + 1);
            }
            locks.put(id, l);
        }
    }

    // ---------------------------------------------------------------- transport

    /** Listens on 127.0.0.1:port (0 = any free port) and returns the bound port. */
    public int start(int port) throws Exception {
        char[] pass = System.getProperty("standin.storepass", "standin").toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        final KeyManager[] keys = kmf.getKeyManagers();
        TextLineCodecFactory codec = new TextLineCodecFactory(StandardCharsets.UTF_8, LineDelimiter.UNIX, LineDelimiter.AUTO);
        codec.setDecoderMaxLineLength(1 << 22);
        codec.setEncoderMaxLineLength(1 << 22);
        acceptor = new NioSocketAcceptor();
        acceptor.setReuseAddress(true);
        acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(codec));
        acceptor.setHandler(new IoHandlerAdapter() {
            @Override
            public void sessionCreated(IoSession session) throws Exception {
                // TLS of the first provider at this moment: Conscrypt while Robolectric has it installed (the JDK's
                // own TLS fails once Conscrypt sits ahead of it), else the JDK's.
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(keys, null, null);
                session.getFilterChain().addFirst("ssl", new SslFilter(ssl));
            }

            @Override
            public void messageReceived(IoSession session, Object message) {
                handle(session, String.valueOf(message));
            }

            @Override
            public void exceptionCaught(IoSession session, Throwable cause) {
                session.closeNow();
            }
        });
        acceptor.bind(new InetSocketAddress("127.0.0.1", port));
        return acceptor.getLocalAddress().getPort();
    }

    public void stop() {
        if (acceptor != null) {
            acceptor.unbind();
            acceptor.dispose(true);
            acceptor = null;
        }
    }

    /** Runs the stand-in by hand: args = [port (default 7443)] [data file]. */
    public static void main(String[] args) throws Exception {
        CloudServer server = args.length > 1 ? new CloudServer(args[1]) : new CloudServer();
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 7443);
        System.out.println("stand-in cloud server listening on 127.0.0.1:" + port);
        new CountDownLatch(1).await();
    }

    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private synchronized void handle(IoSession session, String line) {
        JsonArray req;
        try {
            req = JsonParser.parseString(line).getAsJsonArray();
        } catch (RuntimeException e) {
            return; // not a request
        }
        JsonArray reply = new JsonArray();
        reply.add(req.get(0));
        received.add(req.get(1).getAsString());
        try {
            JsonElement result = call(session, req.get(1).getAsString(), req);
            reply.add(0);
            reply.add("OK");
            if (result != null) reply.add(result);
        } catch (Fail f) {
            outbox.clear();
            reply.add(f.code);
            reply.add(f.getMessage());
        } catch (RuntimeException e) {
            outbox.clear();
            reply.add(400);
            reply.add("Invalid parameters");
        }
        session.write(reply.toString());
        flush();
    }

    private void flush() {
        for (Object[] o : outbox) ((IoSession) o[0]).write(o[1]);
        outbox.clear();
    }

    private List<IoSession> sessionsOf(String email) {
        List<IoSession> list = new ArrayList<>();
        if (email == null || acceptor == null) return list;
        for (IoSession s : acceptor.getManagedSessions().values()) {
            if (key(email).equals(s.getAttribute(USER))) list.add(s);
        }
        return list;
    }

    private void send(String email, JsonArray line) {
        for (IoSession s : sessionsOf(email)) outbox.add(new Object[]{s, line.toString()});
    }

    // ---------------------------------------------------------------- methods

    private JsonElement call(IoSession session, String method, JsonArray req) {
        if (method.equals("User.register")) {
            JsonObject p = req.get(2).getAsJsonObject();
            String email = p.get("email").getAsString().trim();
            String password = p.get("password").getAsString();
            if (accounts.containsKey(key(email))) throw new Fail(409, "Email address already taken by other users");
            if (password.length() < 6) throw new Fail(406, "Your password is not strong enough for the lowest safety standard");
            JsonObject a = new JsonObject();
            a.addProperty("email", email);
            a.addProperty("password", password);
            a.addProperty("auth_key", newToken());
            a.addProperty("email_activated", false);
            accounts.put(key(email), a);
            return login(session, a);
        }
        if (method.equals("User.login")) {
            JsonObject a = accounts.get(key(str(req, 2)));
            if (a == null || !a.get("password").getAsString().equals(str(req, 3))) throw new Fail(401, "Wrong email or password");
            return login(session, a);
        }
        if (method.equals("User.loginByToken")) {
            String token = req.size() > 2 && !req.get(2).isJsonNull() ? req.get(2).getAsString() : null;
            for (JsonObject a : accounts.values()) {
                if (a.get("auth_key").getAsString().equals(token)) return login(session, a);
            }
            throw new Fail(401, "Invalid or expired token");
        }
        String user = (String) session.getAttribute(USER);
        if (user == null) throw new Fail(305, "Authorization is required");
        switch (method) {
            case "Info.tree": {
                JsonArray list = new JsonArray();
                for (JsonObject l : locks.values()) {
                    if (!user.equals(ownerKey(l))) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("mac", l.get("id").getAsString());
                    o.add("alias", l.has("alias") ? l.get("alias") : JsonNull.INSTANCE);
                    JsonObject props = new JsonObject();
                    props.addProperty("activated", l.get("activated").getAsBoolean());
                    JsonObject last = new JsonObject();
                    last.addProperty("date", iso(l.get("lastOperation").getAsLong()));
                    props.add("lastoperation", last);
                    o.add("props", props);
                    list.add(o);
                }
                return list;
            }
            case "Device.add": {
                JsonObject l = find(str(req, 2));
                if (l == null) throw new Fail(404, "Target device is not online");
                if (user.equals(ownerKey(l))) throw new Fail(302, "Target entity is already added");
                if (ownerKey(l) != null) throw new Fail(403, "Target device is bound to another account");
                l.add("owner", accounts.get(user).get("email"));
                l.addProperty("activated", false);
                return null;
            }
            case "Device.activate": {
                JsonObject l = mine(user, str(req, 2));
                long typed = l.has("codeTypedAt") ? l.get("codeTypedAt").getAsLong() : 0;
                boolean ok = typed > 0 && System.currentTimeMillis() - typed <= ACTIVATION_WINDOW;
                if (ok) {
                    l.addProperty("activated", true);
                    l.remove("codeTypedAt");
                }
                JsonObject props = new JsonObject();
                props.addProperty("activated", ok);
                lockEvent(l, msg("lock-bind"), props, "lock-bind", props.deepCopy());
                return null;
            }
            case "Device.control": {
                JsonObject l = mine(user, str(req, 2));
                String action = str(req, 3);
                if (!action.equals("open") && !action.equals("close")) throw new Fail(400, "Unknown control " + action);
                boolean open = action.equals("open");
                boolean ok = l.get("activated").getAsBoolean(); // an unbound lock does not take remote commands
                if (ok) l.addProperty("open", open);
                JsonObject m = msg("remote-switch");
                m.addProperty("open", open);
                m.addProperty("operation", ok ? "succeeded" : "failed");
                JsonObject data = new JsonObject();
                data.addProperty("success", ok);
                data.addProperty("open", open);
                if (open) {
                    push(l, m, new JsonObject());
                    JsonObject props = new JsonObject();
                    props.addProperty("open", l.get("open").getAsBoolean());
                    lockEvent(l, msg("remote-open-door"), props, "remote-open-door", data);
                } else {
                    lockEvent(l, m, new JsonObject(), "remote-switch", data);
                }
                return null;
            }
            case "Device.getProperty":
                return getProperty(mine(user, str(req, 2)), str(req, 3));
            case "Device.setProperty":
                setProperty(mine(user, str(req, 2)), str(req, 3), req.get(4).getAsString());
                return null;
            case "Device.alias": {
                JsonObject l = mine(user, str(req, 2));
                l.addProperty("alias", str(req, 3));
                record(l, "alias", req.get(3));
                return null;
            }
            case "Device.remove": {
                JsonObject l = mine(user, str(req, 2));
                l.remove("owner");
                l.add("alias", JsonNull.INSTANCE);
                l.remove("codeTypedAt");
                l.addProperty("activated", false);
                record(l, "owner", JsonNull.INSTANCE);
                return null;
            }
            case "Device.setLockUsername": {
                JsonObject l = mine(user, str(req, 2));
                int id = req.get(3).getAsInt();
                for (JsonElement u : l.getAsJsonArray("users")) {
                    if (u.getAsJsonObject().get("id").getAsInt() == id) {
                        u.getAsJsonObject().addProperty("alias", str(req, 4));
                        record(l, "user", u.deepCopy());
                        return l.getAsJsonArray("users").deepCopy();
                    }
                }
                throw new Fail(404, "Target entity is not found");
            }
            case "History.retrieveLockEvents":
                return page(mine(user, str(req, 2)), req.size() > 3 ? req.get(3).getAsJsonObject() : new JsonObject());
            default:
                throw new Fail(404, "Unknown method " + method);
        }
    }

    private JsonObject login(IoSession session, JsonObject a) {
        session.setAttribute(USER, key(a.get("email").getAsString()));
        JsonObject u = new JsonObject();
        u.add("email", a.get("email"));
        u.add("auth_key", a.get("auth_key"));
        u.add("email_activated", a.get("email_activated"));
        return u;
    }

    private JsonElement getProperty(JsonObject l, String kind) {
        JsonObject props = new JsonObject();
        switch (kind) {
            case "users":
                return l.getAsJsonArray("users").deepCopy();
            case "power": {
                JsonObject p = new JsonObject();
                p.addProperty("percent", l.get("power").getAsInt());
                props.add("power", p);
                lockEvent(l, msg("get-power"), props, "get-power", p.deepCopy());
                return null;
            }
            case "ProductInfo":
                for (String f : PRODUCT) {
                    JsonObject m = msg("product-info");
                    m.add(f, l.getAsJsonObject("product").get(f));
                    JsonObject one = new JsonObject();
                    one.add(f, l.getAsJsonObject("product").get(f));
                    lockEvent(l, m, one, "product-info", one.deepCopy());
                }
                return null;
            case "time": {
                JsonObject m = msg("get-time");
                m.addProperty("time", clock(l));
                JsonObject data = new JsonObject();
                data.addProperty("time", clock(l));
                lockEvent(l, m, props, "get-time", data);
                return null;
            }
            case "storage":
                props.add("storage", storage(l));
                lockEvent(l, msg("get-storage"), props, "get-storage", storage(l));
                return null;
            case "lvva": {
                JsonObject v = l.getAsJsonObject("lvva");
                props.add("lvva", v.deepCopy());
                JsonObject data = new JsonObject();
                data.add("locale", v.get("locale"));
                data.add("voice-set", v.get("voiceSet"));
                data.add("volume", v.get("parseVolume"));
                data.add("alwaysOn", v.get("alwaysOn"));
                lockEvent(l, msg("get-lvva"), props, "llva", data);
                return null;
            }
            default:
                throw new Fail(400, "Unknown property " + kind);
        }
    }

    private void setProperty(JsonObject l, String kind, String value) {
        JsonObject v = l.getAsJsonObject("lvva");
        JsonObject props = new JsonObject();
        JsonObject m = msg("set-" + kind);
        switch (kind) {
            case "locale":
                if (!LOCALES.contains(value)) throw new Fail(400, "Unknown locale " + value);
                v.addProperty("locale", value);
                props.addProperty("locale", value);
                break;
            case "volume":
                if (!VOLUMES.contains(value)) throw new Fail(400, "Unknown volume " + value);
                v.addProperty("parseVolume", value);
                props.addProperty("volume", value);
                break;
            case "voiceSet":
                if (!value.equals("1") && !value.equals("2")) throw new Fail(400, "Unknown voiceSet " + value);
                v.addProperty("voiceSet", Integer.parseInt(value));
                props.addProperty("voiceSet", Integer.parseInt(value));
                break;
            case "time": {
                SimpleDateFormat f = new SimpleDateFormat("yyMMddHHmmss", Locale.ROOT);
                f.setLenient(false);
                ParsePosition pos = new ParsePosition(0);
                Date d = value.length() == 12 ? f.parse(value, pos) : null;
                if (d == null || pos.getIndex() != 12) throw new Fail(400, "Invalid time " + value);
                l.addProperty("clockOffset", d.getTime() - System.currentTimeMillis());
                m.addProperty("time", clock(l));
                JsonObject data = new JsonObject();
                data.addProperty("time", clock(l));
                lockEvent(l, m, props, "set-time", data);
                return;
            }
            default:
                throw new Fail(400, "Unknown property " + kind);
        }
        lockEvent(l, m, props, "props", props.deepCopy());
    }

    private JsonArray page(JsonObject l, JsonObject q) {
        int size = q.has("pageSize") ? q.get("pageSize").getAsInt() : 20;
        int page = q.has("page") ? Math.max(1, q.get("page").getAsInt()) : 1;
        long from = q.has("startsFrom") && !q.get("startsFrom").isJsonNull() ? parseTime(q.get("startsFrom").getAsString(), false) : Long.MIN_VALUE;
        long to = q.has("endTo") && !q.get("endTo").isJsonNull() ? parseTime(q.get("endTo").getAsString(), true) : Long.MAX_VALUE;
        List<JsonObject> h = history.get(l.get("id").getAsString());
        JsonArray out = new JsonArray();
        int skip = (page - 1) * size;
        for (int i = h.size() - 1; i >= 0 && out.size() < size; i--) {
            long t = h.get(i).get("t").getAsLong();
            if (t < from || t > to || skip-- > 0) continue;
            out.add(wire(h.get(i)));
        }
        return out;
    }

    // ---------------------------------------------------------------- what happens at a lock

    /** Someone types the activation code on the lock's keypad: it sends an "activated" alert. */
    public synchronized void typeActivationCode(String hub) {
        JsonObject l = lock0(hub);
        l.addProperty("codeTypedAt", System.currentTimeMillis());
        alert0(l, "activated");
        flush();
    }

    /** The door is opened at the lock by one lock user, or by two or more (a combination); ids are lock user numbers. */
    public synchronized void openDoorAtLock(String hub, int... userIds) {
        JsonObject l = lock0(hub);
        JsonArray who = new JsonArray();
        for (int n : userIds) {
            JsonObject u = lockUser(l, n);
            JsonObject o = new JsonObject();
            o.add("user_id", u.get("user_id"));
            o.add("type", u.get("type"));
            o.add("alias", u.get("alias"));
            o.add("tag", u.get("tag"));
            who.add(o);
        }
        l.addProperty("open", true);
        JsonObject props = new JsonObject();
        props.add("users", who);
        lockEvent(l, msg("door-open"), props, "door-open", who.deepCopy());
        flush();
    }

    /** A user is enrolled at the keypad (type password|finger-print|card|combination); returns its lock user number. */
    public synchronized int addUserAtKeypad(String hub, String type, String tag) {
        JsonObject l = lock0(hub);
        for (String[] s : SLOTS) {
            if (s[1].equals(type) && remaining(l, s) <= 0) throw new IllegalStateException("no room for " + type);
        }
        int number = 1;
        for (JsonElement u : l.getAsJsonArray("users")) number = Math.max(number, u.getAsJsonObject().get("user_id").getAsInt() + 1);
        JsonObject u = new JsonObject();
        u.addProperty("id", nextUserRecord++);
        u.addProperty("user_id", number);
        u.addProperty("type", type);
        u.add("alias", JsonNull.INSTANCE);
        u.addProperty("tag", tag);
        l.getAsJsonArray("users").add(u);
        userEvent(l, u, "successfully-added");
        return number;
    }

    /** A user (lock user number) is deleted at the keypad. */
    public synchronized void removeUserAtKeypad(String hub, int userId) {
        JsonObject l = lock0(hub);
        JsonObject u = lockUser(l, userId);
        l.getAsJsonArray("users").remove(u);
        userEvent(l, u, "successfully-removed");
    }

    /** The lock raises an alert: low-power, wrong-password, threat, latch, battery-reset, ... */
    public synchronized void alert(String hub, String kind) {
        JsonObject l = lock0(hub);
        if (kind.equals("low-power")) l.addProperty("power", Math.min(l.get("power").getAsInt(), 10));
        if (kind.equals("battery-reset")) l.addProperty("power", 100);
        alert0(l, kind);
        flush();
    }

    /** The lock's battery level changes (no event: the app asks for it with Device.getProperty power). */
    public synchronized void setPower(String hub, int percent) {
        lock0(hub).addProperty("power", percent);
    }

    // ---------------------------------------------------------------- server side calls for tests

    /** Sends [-1,0,"",""] (log in again) to every session of that user. */
    public synchronized void pushReLogin(String email) {
        JsonArray a = new JsonArray();
        a.add(-1);
        a.add(0);
        a.add("");
        a.add("");
        send(email, a);
        flush();
    }

    /** Drops the login of every session of that user: their next call gets 305 until they log in again. */
    public synchronized void expireLogins(String email) {
        for (IoSession s : sessionsOf(email)) s.removeAttribute(USER);
    }

    /** Pushes any JSON text to every session of that user. */
    public synchronized void push(String email, String json) {
        send(email, pushLine(json));
        flush();
    }

    /** Number of sessions logged in as that user. */
    public synchronized int loggedIn(String email) {
        return sessionsOf(email).size();
    }

    /** Copy of a lock's state: id, device, code, owner, alias, activated, open, power, clock, lvva, storage, product, users. */
    /** How many requests of this method the app has sent since the last reset. */
    public synchronized int received(String method) {
        int n = 0;
        for (String m : received) if (m.equals(method)) n++;
        return n;
    }

    public synchronized JsonObject lock(String hub) {
        JsonObject state = lock0(hub);
        JsonObject l = state.deepCopy();
        l.remove("clockOffset");
        l.remove("codeTypedAt");
        l.remove("lastOperation");
        if (!l.has("owner")) l.add("owner", JsonNull.INSTANCE);
        if (!l.has("alias")) l.add("alias", JsonNull.INSTANCE);
        l.addProperty("clock", clock(state));
        l.add("storage", storage(state));
        return l;
    }

    /** Copy of an account {email, password, auth_key, email_activated}, or null. */
    public synchronized JsonObject account(String email) {
        JsonObject a = accounts.get(key(email));
        return a == null ? null : a.deepCopy();
    }

    /** The lock's whole history, newest first, as History.retrieveLockEvents gives it. */
    public synchronized JsonArray history(String hub) {
        JsonArray out = new JsonArray();
        List<JsonObject> h = history.get(lock0(hub).get("id").getAsString());
        for (int i = h.size() - 1; i >= 0; i--) out.add(wire(h.get(i)));
        return out;
    }

    // ---------------------------------------------------------------- helpers

    private void alert0(JsonObject l, String kind) {
        JsonObject m = msg("alert");
        m.addProperty("alert", kind);
        JsonObject props = new JsonObject();
        props.addProperty("alert", kind);
        lockEvent(l, m, props, "alert", new JsonPrimitive(kind));
    }

    private void userEvent(JsonObject l, JsonObject u, String operation) {
        JsonObject um = new JsonObject();
        um.add("id", u.get("user_id"));
        um.add("type", u.get("type"));
        um.addProperty("operation", operation);
        um.add("tag", u.get("tag"));
        um.add("group", u.get("tag"));
        JsonObject pushed = um.deepCopy();   // the push names a card user "cards", the history "card"
        if ("card".equals(u.get("type").getAsString())) pushed.addProperty("type", "cards");
        JsonObject props = new JsonObject();
        props.add("user-management", pushed);
        lockEvent(l, msg("user-management"), props, "user-management", um);
        flush();
    }

    /** Records a change made from the app (no push) as a "props" event in the lock's history. */
    private void record(JsonObject l, String key, JsonElement value) {
        JsonObject data = new JsonObject();
        data.add(key, value);
        history.get(l.get("id").getAsString()).add(entry("props", data, System.currentTimeMillis()));
    }

    /** Records the event in the lock's history and pushes it to the lock's owner. */
    private void lockEvent(JsonObject l, JsonObject message, JsonObject props, String event, JsonElement data) {
        long now = System.currentTimeMillis();
        history.get(l.get("id").getAsString()).add(entry(event, data, now));
        l.addProperty("lastOperation", now);
        push(l, message, props);
    }

    private void push(JsonObject l, JsonObject message, JsonObject props) {
        JsonObject env = new JsonObject();
        env.add("hub", l.get("id"));
        env.addProperty("pid", ++pid);
        env.add("message", message);
        env.add("properties", props);
        send(ownerKey(l), pushLine(env.toString()));
    }

    private static JsonArray pushLine(String json) {
        JsonArray a = new JsonArray();
        a.add(0);
        a.add(0);
        a.add("");
        a.add(json);
        return a;
    }

    private static JsonObject msg(String event) {
        JsonObject m = new JsonObject();
        m.addProperty("event", event);
        return m;
    }

    private static JsonObject entry(String event, JsonElement data, long t) {
        JsonObject e = new JsonObject();
        e.addProperty("event", event);
        e.add("data", data == null ? JsonNull.INSTANCE : data);
        e.addProperty("t", t);
        return e;
    }

    private static JsonObject wire(JsonObject e) {
        JsonObject o = new JsonObject();
        o.add("event", e.get("event"));
        o.add("data", e.get("data").deepCopy());
        String t = iso(e.get("t").getAsLong());
        o.addProperty("created_at", t);
        o.addProperty("updated_at", t);
        return o;
    }

    private JsonObject storage(JsonObject l) {
        JsonObject s = new JsonObject();
        for (String[] slot : SLOTS) {
            JsonObject o = new JsonObject();
            o.addProperty("capacity", l.getAsJsonObject("storage").get(slot[0]).getAsInt());
            o.addProperty("remaining", remaining(l, slot));
            s.add(slot[0], o);
        }
        return s;
    }

    private static int remaining(JsonObject l, String[] slot) {
        int n = l.getAsJsonObject("storage").get(slot[0]).getAsInt();
        for (JsonElement u : l.getAsJsonArray("users")) {
            if (slot[1].equals(u.getAsJsonObject().get("type").getAsString())) n--;
        }
        return n;
    }

    private static JsonObject lockUser(JsonObject l, int userId) {
        for (JsonElement u : l.getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("user_id").getAsInt() == userId) return u.getAsJsonObject();
        }
        throw new IllegalArgumentException("lock " + l.get("id").getAsString() + " has no user " + userId);
    }

    /** The lock's own clock, yyMMddHHmmss in local time. */
    private static String clock(JsonObject l) {
        return new SimpleDateFormat("yyMMddHHmmss", Locale.ROOT).format(new Date(System.currentTimeMillis() + l.get("clockOffset").getAsLong()));
    }

    private static String iso(long t) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(t));
    }

    /** Accepts yyyy-MM-dd'T'HH:mm:ss(.SSS)'Z' (UTC), yyyy-MM-dd HH:mm:ss and yyyy-MM-dd (local); an end bound is inclusive. */
    private static long parseTime(String s, boolean end) {
        String[][] forms = {{"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "0"}, {"yyyy-MM-dd'T'HH:mm:ss'Z'", "999"},
                {"yyyy-MM-dd HH:mm:ss", "999"}, {"yyyy-MM-dd", "86399999"}};
        s = s.trim();
        for (String[] form : forms) {
            SimpleDateFormat f = new SimpleDateFormat(form[0], Locale.ROOT);
            if (form[0].endsWith("'Z'")) f.setTimeZone(TimeZone.getTimeZone("UTC"));
            f.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = f.parse(s, pos);
            if (d != null && pos.getIndex() == s.length()) return d.getTime() + (end ? Long.parseLong(form[1]) : 0);
        }
        throw new Fail(400, "Invalid time " + s);
    }

    private JsonObject find(String id) {
        for (JsonObject l : locks.values()) {
            if (l.get("id").getAsString().equals(id) || (l.has("code") && l.get("code").getAsString().equals(id))) return l;
        }
        return null;
    }

    /** A lock of this user, by id or code. */
    private JsonObject mine(String user, String id) {
        JsonObject l = find(id);
        if (l == null) throw new Fail(404, "Target device is not online");
        if (!user.equals(ownerKey(l))) throw new Fail(403, "Target device is not added to this account");
        return l;
    }

    private JsonObject lock0(String hub) {
        JsonObject l = find(hub);
        if (l == null) throw new IllegalArgumentException("no lock " + hub);
        return l;
    }

    private static String ownerKey(JsonObject l) {
        return l.has("owner") && !l.get("owner").isJsonNull() ? key(l.get("owner").getAsString()) : null;
    }

    private static String str(JsonArray req, int i) {
        return req.get(i).getAsString();
    }

    private static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    private String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
