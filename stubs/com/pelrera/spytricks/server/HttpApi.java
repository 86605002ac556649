// Stand-in for the game server (not part of this project): the HTTP JSON API that ApiClient posts to, answered from State.
package com.pelrera.spytricks.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.imageio.ImageIO;

import static com.pelrera.spytricks.server.State.obj;

class HttpApi implements HttpHandler {
    static final int MIN_TRANSFER = 10;
    static final int MIN_LEFT = 500;
    static final java.util.Set<String> AUTHED = new java.util.HashSet<>(java.util.Arrays.asList("/user/logout",
            "/user/profile", "/user/update", "/user/stat", "/game/spy-list", "/game/spy-stat", "/user/image-delete",
            "/user/push-token", "/user/filter", "/user/spy-alert-radius", "/user/subscribe", "/user/unsubscribe",
            "/user/bonus", "/user/edu-stage", "/user/set-edu-stage", "/user/progress", "/user/invisible-state",
            "/user/transfer", "/art/info", "/art/buy", "/flag/list", "/flag/buy", "/buy/list", "/support/contact",
            "/support/review", "/game/abuse", "/game/top", "/game/spies-list-format", "/game/last-wins"));
    private final State state;
    private final SocketApi socket;
    private final String baseUrl;

    HttpApi(State state, SocketApi socket, String baseUrl) {
        this.state = state;
        this.socket = socket;
        this.baseUrl = baseUrl;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/images/flags/") && path.endsWith(".png")) {
                String code = path.substring("/images/flags/".length(), path.length() - 4);
                BufferedImage image = new BufferedImage(24, 16, BufferedImage.TYPE_INT_RGB);
                Color color = new Color(code.hashCode() & 0xffffff);
                for (int x = 0; x < 24; x++) for (int y = 0; y < 16; y++) image.setRGB(x, y, y < 8 ? color.getRGB() : Color.WHITE.getRGB());
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                write(exchange, 200, "image/png", png.toByteArray());
                return;
            }
            Map<String, String> p = params(exchange);
            JsonObject answer;
            synchronized (state) {
                answer = route(path, p);
            }
            write(exchange, answer == null ? 404 : 200, "application/json; charset=utf-8",
                    (answer == null ? fail(1, "Unknown method " + path) : answer).toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            write(exchange, 500, "application/json; charset=utf-8", fail(1, "Server error: " + e).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject route(String path, Map<String, String> p) {
        switch (path) {
            case "/user/login": return login(p);
            case "/user/registration": return register(p);
            case "/user/send-code": return sendCode(p);
            case "/user/activate": return activate(p);
            case "/user/phone-check": return phoneCheck(p);
            case "/user/restore": return restore(p);
            case "/user/code": return checkCode(p);
            case "/user/reset": return reset(p);
            case "/buy/check": return buyCheck(p);
        }
        if (!AUTHED.contains(path)) return null;
        State.Account a = state.byToken(p.get("token"));
        if (a == null) return fail(20, "Session is not valid");
        State.Account u = target(p, a);
        switch (path) {
            case "/user/logout": state.tokens.remove(p.get("token")); return ok(obj());
            case "/user/profile": return ok(obj("token", p.get("token"), "User", state.userJson(a)));
            case "/user/update": return update(p, a);
            case "/user/stat": return u == null ? fail(10, "User not found") : ok(obj("Stat", obj("spy_games", u.spyGames,
                    "unmasker_games", u.unmaskerGames, "spy_wins", u.spyWins, "unmasker_wins", u.unmaskerWins,
                    "CIA_games", u.ciaGames, "rating", u.rating, "sided_rate", u.sidedRate)));
            case "/game/spy-list": return u == null ? fail(10, "User not found") : ok(obj("User", obj("id", u.id, "name", u.name,
                    "phone", u == a ? u.phone : "", "email", u == a ? u.email : "", "rating", u.rating,
                    "number_name", state.userJson(u).get("number_name"))));
            case "/game/spy-stat": return u == null ? fail(10, "User not found") : ok(obj("Catch", caught(u)));
            case "/user/image-delete": return ok(obj());
            case "/user/push-token": a.pushToken = p.get("push_token"); return ok(obj());
            case "/user/filter": return filter(p, a);
            case "/user/spy-alert-radius": a.alertRadius = num(p.get("radius"), 0); return ok(obj("radius", a.alertRadius));
            case "/user/subscribe": a.subscribed = true; return ok(obj("subscribed", true));
            case "/user/unsubscribe": a.subscribed = false; return ok(obj("subscribed", false));
            case "/user/bonus": return bonus(a);
            case "/user/edu-stage": return eduStage(a);
            case "/user/set-edu-stage": return setEduStage(p, a);
            case "/user/progress": return u == null ? fail(10, "User not found") : ok(obj("Progress", state.progress(u)));
            case "/user/invisible-state": {
                State.Game g = u == null ? null : state.gameOf(u.id);
                return u == null ? fail(10, "User not found") : ok(obj("State", g != null && g.spyId == u.id && g.artId == 3));
            }
            case "/user/transfer": return transfer(p, a);
            case "/art/info": return artInfo(p, u == null ? a : u);
            case "/art/buy": return artBuy(p, a);
            case "/flag/list": return flags();
            case "/flag/buy": return flagBuy(p, a);
            case "/buy/list": return page(a.receipts, p, "List");
            case "/support/contact": return report(state.contacts, p, a, "message");
            case "/support/review": {
                int stars = num(p.get("stars"), 0);
                return stars < 1 || stars > 5 ? fail(10, "Choose from 1 to 5 stars") : report(state.reviews, p, a, "text");
            }
            case "/game/abuse": return report(state.abuses, p, a, "message");
            case "/game/top": return top();
            case "/game/spies-list-format": return spies(a);
            case "/game/last-wins": {
                JsonArray list = new JsonArray();
                for (int i = 0; i < state.winners.size() && i < 20; i++) list.add(state.winners.get(i));
                return ok(obj("Winners", list));
            }
        }
        return null;
    }

    // ---- account ----
    private JsonObject login(Map<String, String> p) {
        String uuid = p.getOrDefault("uuid", "");
        if ("true".equals(p.get("guest"))) {
            State.Account a = state.newAccount();
            a.guest = true;
            a.active = true;
            a.name = "Guest " + a.id;
            a.devices.add(uuid);
            return loginAnswer(a);
        }
        if (p.containsKey("codeVK")) {
            for (State.Account a : state.accounts.values()) {
                if (p.get("codeVK").equals(a.vkCode)) {
                    if (!a.active) return fail(15, "The phone is not activated");
                    a.devices.add(uuid);
                    return loginAnswer(a);
                }
            }
            return fail(10, "This VK user is not registered");
        }
        State.Account a = state.account(p.get("phone"));
        if (a == null) return fail(10, "No user with this phone number");
        if (p.containsKey("safeSmsCode")) {
            if (a.smsCode == null || !a.smsCode.equals(p.get("safeSmsCode"))) return fail(10, "Wrong SMS code");
            a.smsCode = null;
            a.devices.add(uuid);
            return loginAnswer(a);
        }
        if (!a.password.equals(p.get("password"))) return fail(10, "Wrong password");
        if (!a.active) return fail(15, "The phone is not activated");
        if (!a.devices.isEmpty() && !a.devices.contains(uuid)) return ok(obj("isNeedSafeSmsCode", true));
        a.devices.add(uuid);
        return loginAnswer(a);
    }

    private JsonObject loginAnswer(State.Account a) {
        JsonObject answer = obj("token", state.newToken(a), "User", state.userJson(a), "days_serial", a.bonusDays);
        if (a.notice != null) answer.addProperty("lp_text", a.notice);
        return ok(answer);
    }

    private JsonObject register(Map<String, String> p) {
        String phone = State.normalizePhone(p.get("phone"));
        String email = p.getOrDefault("email", "").trim();
        String name = p.getOrDefault("name", "").trim();
        if (phone.length() < 11) return fail(10, "Invalid phone number");
        if (name.isEmpty()) return fail(10, "Enter a nickname");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail(10, "Invalid e-mail");
        State.Account old = state.account(phone);
        if (old != null && !old.active) {
            state.newCode(old, "activation");
            return fail(15, "The phone is not activated");
        }
        if (old != null) return fail(10, "This phone number is already registered");
        for (State.Account a : state.accounts.values()) {
            if (a.email.equalsIgnoreCase(email)) return fail(10, "This e-mail is already registered");
        }
        String vk = p.get("codeVK");
        if (vk == null && p.getOrDefault("password", "").isEmpty()) return fail(10, "Enter a password");
        if (vk == null && !p.get("password").equals(p.get("re_password"))) return fail(10, "The passwords do not match");
        State.Account a = state.newAccount();
        a.phone = phone;
        a.email = email;
        a.name = name;
        a.password = vk == null ? p.get("password") : "";
        a.vkCode = vk;
        state.newCode(a, "activation");
        return ok(obj("user_id", a.id));
    }

    private JsonObject sendCode(Map<String, String> p) {
        State.Account a = state.account(p.get("phone"));
        if (a == null) return fail(10, "No user with this phone number");
        if (a.active) return fail(10, "The phone is already activated");
        state.newCode(a, "activation");
        return ok(obj());
    }

    private JsonObject activate(Map<String, String> p) {
        State.Account a = state.account(p.get("phone"));
        if (a == null) return fail(10, "No user with this phone number");
        if (a.smsCode == null || !a.smsCode.equals(p.get("code"))) return fail(10, "Wrong code");
        a.active = true;
        a.smsCode = null;
        return ok(obj("User", state.userJson(a)));
    }

    private JsonObject phoneCheck(Map<String, String> p) {
        State.Account a = state.account(p.get("phone"));
        if (a == null) return fail(10, "No user with this phone number");
        state.newCode(a, "login");
        return ok(obj());
    }

    private State.Account byLogin(String login) {
        if (login == null || login.trim().isEmpty()) return null;
        for (State.Account a : state.accounts.values()) {
            if (a.email.equalsIgnoreCase(login.trim())) return a;
        }
        return state.account(login);
    }

    private JsonObject restore(Map<String, String> p) {
        State.Account a = byLogin(p.get("login"));
        if (a == null) return fail(10, "No user with this phone number or e-mail");
        if (!a.active) {
            state.newCode(a, "activation");
            return fail(15, "The phone is not activated");
        }
        state.newCode(a, "password restore");
        return ok(obj());
    }

    private JsonObject checkCode(Map<String, String> p) {
        State.Account a = byLogin(p.get("login"));
        if (a == null) return fail(10, "No user with this phone number or e-mail");
        if (a.smsCode == null || !a.smsCode.equals(p.get("code"))) return fail(10, "Wrong code");
        return ok(obj());
    }

    private JsonObject reset(Map<String, String> p) {
        State.Account a = byLogin(p.get("login"));
        if (a == null) return fail(10, "No user with this phone number or e-mail");
        if (a.smsCode == null || !a.smsCode.equals(p.get("code"))) return fail(10, "Wrong code");
        String password = p.getOrDefault("password", "");
        if (password.isEmpty() || !password.equals(p.get("re_password"))) return fail(10, "The passwords do not match");
        a.password = password;
        a.smsCode = null;
        return ok(obj());
    }

    private JsonObject update(Map<String, String> p, State.Account a) {
        String name = p.getOrDefault("name", a.name).trim();
        String email = p.getOrDefault("email", a.email).trim();
        if (name.isEmpty()) return fail(10, "Enter a nickname");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail(10, "Invalid e-mail");
        a.name = name;
        a.email = email;
        return ok(obj("User", state.userJson(a)));
    }

    private JsonObject filter(Map<String, String> p, State.Account a) {
        Map<String, String> values = new HashMap<>();
        for (String key : State.FILTER_KEYS) {
            String v = p.getOrDefault(key, "").trim();
            if (v.isEmpty()) continue;
            if (!v.matches("-?[0-9]+(\\.[0-9]+)?")) return fail(10, "Filter values must be numbers");
            values.put(key, v);
        }
        a.filter.clear();
        a.filter.putAll(values);
        return ok(obj("User", state.userJson(a)));
    }

    private JsonObject bonus(State.Account a) {
        long now = System.currentTimeMillis();
        long day = 24L * 3600L * 1000L;
        if (a.lastBonus > 0 && now - a.lastBonus < day) {
            int hours = (int) Math.ceil((a.lastBonus + day - now) / 3600000.0);
            return ok(obj("Bonus", obj("days_serial", a.bonusDays, "spite_plus", 0, "spite_minus", hours)));
        }
        a.bonusDays = a.lastBonus > 0 && now - a.lastBonus < 2 * day ? a.bonusDays + 1 : 1;
        a.lastBonus = now;
        int plus = 10 * Math.min(a.bonusDays, 5);
        a.coins += plus;
        state.receipt(a, true, plus, "Daily bonus", null);
        return ok(obj("Bonus", obj("days_serial", a.bonusDays, "spite_plus", plus, "spite_minus", 0)));
    }

    private JsonObject eduStage(State.Account a) {
        JsonObject stages = new JsonObject();
        for (int s : a.eduStages) stages.addProperty(String.valueOf(s), true);
        return ok(stages);
    }

    private JsonObject setEduStage(Map<String, String> p, State.Account a) {
        int stage = num(p.get("stage"), -1);
        if (stage < 0 || stage > 4) return fail(10, "Unknown stage");
        a.eduStages.add(stage);
        return ok(obj("result", String.valueOf(stage)));
    }

    private JsonObject transfer(Map<String, String> p, State.Account a) {
        State.Account to = state.accounts.get(num(p.get("payment_id"), -1));
        int sum = num(p.get("sum"), 0);
        // the two refusals that TransferFragment.onFailedTransfer tells apart by their text
        if (to == null || to.guest || !to.name.equalsIgnoreCase(p.getOrDefault("name", "").trim())) return fail(10, "Пользователь не найден");
        if (to == a) return fail(10, "You can't transfer spites to yourself");
        if (sum < MIN_TRANSFER) return fail(10, "The sum must be at least " + MIN_TRANSFER + " spites");
        if (a.coins - sum < MIN_LEFT) return fail(10, "У Вас должно остаться не менее " + MIN_LEFT + " спайтов");
        a.coins -= sum;
        to.coins += sum;
        state.receipt(a, false, sum, "Transfer to " + to.name, to.id);
        state.receipt(to, true, sum, "Transfer from " + a.name, a.id);
        socket.sendTo(to.id, "transfer", obj("user_id", a.id, "name", a.name, "sum", sum, "coin_count", to.coins));
        return ok(obj("coin_count", a.coins, "sum", sum));
    }

    // ---- arts, flags, lists ----
    private JsonObject artInfo(Map<String, String> p, State.Account u) {
        if (p.containsKey("art_id")) {
            int id = num(p.get("art_id"), -1);
            if (id < 0 || id > 8) return fail(10, "Unknown art");
            return ok(obj("Art", obj("art_id", id, "count", u.arts[id], "max", State.ART_MAX, "price", State.ART_PRICE[id])));
        }
        JsonArray list = new JsonArray();
        for (int id = 0; id < 9; id++) list.add(obj("art_id", id, "count", u.arts[id], "max", State.ART_MAX, "price", State.ART_PRICE[id]));
        return ok(obj("Art", list));
    }

    private JsonObject artBuy(Map<String, String> p, State.Account a) {
        int id = num(p.get("art_id"), -1);
        if (id < 0 || id > 8 || State.ART_PRICE[id] == 0) return fail(10, "This art can't be bought for spites");
        if (a.arts[id] >= State.ART_MAX) return fail(10, "You already have the maximum of this art");
        if (a.coins < State.ART_PRICE[id]) return fail(10, "Not enough spites");
        a.coins -= State.ART_PRICE[id];
        a.arts[id]++;
        state.receipt(a, false, State.ART_PRICE[id], "Art " + id, null);
        return ok(obj("art_id", id, "count", a.arts[id], "coin_count", a.coins));
    }

    private JsonObject flags() {
        JsonArray codes = new JsonArray();
        for (String code : State.FLAGS) codes.add(code);
        return ok(obj("flags", codes, "link", baseUrl + "/images/flags/"));
    }

    private JsonObject flagBuy(Map<String, String> p, State.Account a) {
        String code = p.getOrDefault("code", "");
        if (!java.util.Arrays.asList(State.FLAGS).contains(code)) return fail(10, "Unknown flag");
        a.flag = baseUrl + "/images/flags/" + code + ".png";
        socket.sendAll("update_user", obj("deviceID", a.deviceId, "userID", a.id, "flag", a.flag));
        return ok(obj("flag", a.flag));
    }

    private JsonObject buyCheck(Map<String, String> p) {
        State.Account a = state.byToken(p.get("userToken"));
        String product = p.getOrDefault("productId", "");
        String token = p.getOrDefault("token", "");
        boolean art = product.equals("com.spytricks.art5");
        boolean spites = product.matches("spites_[0-9]+");
        if (a == null || token.isEmpty() || !(art || spites)) return ok(obj("Buy", obj("message", "Invalid parameters")));
        if (!state.purchases.add(token)) return ok(obj("Buy", obj("message", "Already processed")));
        if (art) {
            a.arts[5] = Math.min(State.ART_MAX, a.arts[5] + 1);
        } else {
            int sum = num(product.substring(7), 0);
            a.coins += sum;
            state.receipt(a, true, sum, "Purchase", null);
        }
        return ok(obj("Buy", obj("message", "OK", "coin_count", a.coins)));
    }

    private JsonObject page(List<JsonObject> items, Map<String, String> p, String key) {
        int offset = Math.max(0, num(p.get("offset"), 0));
        int limit = Math.max(0, num(p.get("limit"), 20));
        JsonArray list = new JsonArray();
        for (int i = offset; i < items.size() && i < offset + limit; i++) list.add(items.get(i));
        return ok(obj(key, list));
    }

    private JsonObject report(List<JsonObject> into, Map<String, String> p, State.Account a, String textKey) {
        if (p.getOrDefault(textKey, "").trim().isEmpty()) return fail(10, "The text is empty");
        JsonObject r = obj("user_id", a.id, "date", System.currentTimeMillis() / 1000L);
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().equals("token") && !e.getKey().equals("sign") && !e.getKey().equals("os")) r.addProperty(e.getKey(), e.getValue());
        }
        into.add(r);
        return ok(obj());
    }

    private JsonObject top() {
        List<State.Account> players = new ArrayList<>();
        for (State.Account a : state.accounts.values()) {
            if (a.spyGames + a.unmaskerGames + a.ownBetSum > 0) players.add(a);
        }
        players.sort((x, y) -> x.rating != y.rating ? Float.compare(y.rating, x.rating) : Integer.compare(y.coins, x.coins));
        JsonArray list = new JsonArray();
        for (int i = 0; i < players.size() && i < 50; i++) {
            State.Account a = players.get(i);
            list.add(obj("user_id", a.id, "name", a.name, "rating", a.rating, "coin_count", a.coins,
                    "game_count", a.spyGames + a.unmaskerGames, "wins_count", a.spyWins + a.unmaskerWins,
                    "own_bet_sum", a.ownBetSum, "sided_rate", a.sidedRate));
        }
        return ok(obj("Top", list));
    }

    private JsonObject spies(State.Account me) {
        JsonArray games = new JsonArray();
        JsonArray players = new JsonArray();
        int all = 0;
        for (State.Game g : state.games.values()) {
            if (g.finished) continue;
            all++;
            State.Account spy = state.accounts.get(g.spyId);
            double limit = State.UNMASKERS[g.params[2]] == Integer.MAX_VALUE ? 1000 : State.UNMASKERS[g.params[2]];
            double[][] checks = {{State.distance(me.lat, me.lon, g.lat, g.lon)}, {g.radius()}, {spy.rating}, {g.price()},
                    {g.extBet}, {limit}, {g.unmaskers.size()}};
            boolean pass = true;
            for (int i = 0; i < checks.length; i++) {
                String from = me.filter.get(State.FILTER_KEYS[2 * i]);
                String to = me.filter.get(State.FILTER_KEYS[2 * i + 1]);
                if (from != null && checks[i][0] < Double.parseDouble(from)) pass = false;
                if (to != null && checks[i][0] > Double.parseDouble(to)) pass = false;
            }
            if (!pass) continue;
            games.add(state.gameJson(g));
            players.add(state.playerJson(spy));
        }
        return ok(obj("countAll", all, "games", games, "players", players));
    }

    private JsonArray caught(State.Account u) {
        TreeSet<Double> ratings = new TreeSet<>(u.caught);
        JsonArray list = new JsonArray();
        for (double r : ratings) list.add(r);
        return list;
    }

    // ---- plumbing ----
    private State.Account target(Map<String, String> p, State.Account a) {
        return p.containsKey("user_id") ? state.accounts.get(num(p.get("user_id"), -1)) : a;
    }

    static int num(String s, int otherwise) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (Exception e) {
            return otherwise;
        }
    }

    static JsonObject ok(JsonObject result) {
        return obj("code", 0, "result", result);
    }

    static JsonObject fail(int code, String message) {
        return obj("code", code, "error", obj("_summary", message), "result", obj());
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) form(query, p);
        byte[] bytes;
        try (InputStream in = exchange.getRequestBody()) {
            bytes = in.readAllBytes();
        }
        String body = new String(bytes, StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(body).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (!v.isJsonNull()) p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else if (!body.isEmpty()) {
            form(body, p);
        }
        return p;
    }

    private static void form(String text, Map<String, String> p) throws IOException {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void write(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
