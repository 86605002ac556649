// Stand-in for the game server (not part of this project): its state in memory (accounts, games, arts, chat, reports) with getters for tests.
package com.pelrera.spytricks.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Keeps accounts, session tokens, games, bets, ghosts, arts and reports in maps and lists, with
 * synchronized public methods that let tests read or seed that state. The package-level helpers
 * turn it into JSON: userJson, playerJson, ghostJson and gameJson build single entries, status
 * gathers the unfinished games, their ghosts, the accounts typeOf finds in an unfinished game and
 * the arts, and progress scores an account against PROGRESS. obj builds each JsonObject from
 * alternating keys and values, writing null as JSON null.
 */
public class State {
    public static final String[] FILTER_KEYS = {"distance_from", "distance_to", "radius_from", "radius_to", "rating_from",
            "rating_to", "rate_from", "rate_to", "sided_rate_from", "sided_rate_to", "max_unmaskers_count_from",
            "max_unmaskers_count_to", "unmaskers_count_from", "unmaskers_count_to"};
    // GameParametersView's option arrays: spy_params holds indices into them (radius, time, unmask limit, bet)
    static final int[] RADIUS = {20, 50, 100};
    static final int[] MINUTES = {15, 30, 60};
    static final int[] UNMASKERS = {5, 15, Integer.MAX_VALUE};
    static final int[] BETS = {20, 50, 100, 200, 500};
    static final int[] ART_PRICE = {30, 20, 20, 40, 50, 0, 10, 60, 60};
    static final int ART_MAX = 10;
    static final String[] FLAGS = {"ru", "ua", "by", "kz", "us", "gb", "de", "fr"};
    // progress definitions: id, title, star, max, prize art id
    static final Object[][] PROGRESS = {{1, "First game as a spy", 1, 1, 0}, {2, "Catch a spy", 1, 1, 1},
            {3, "Escape three times", 2, 3, 4}, {4, "Play ten games", 3, 10, 3}};

    public static class Account {
        final int id;
        String phone = "", password = "", name = "", email = "", smsCode, vkCode, flag = "", pushToken, notice;
        boolean active, guest, subscribed;
        int coins = 100, ghostCount = 3, alertRadius, bonusDays, sidedRate, ownBetSum;
        int spyGames, unmaskerGames, spyWins, unmaskerWins, ciaGames;
        float rating = 1.0f;
        double lat, lon;
        long lastBonus, regDate = System.currentTimeMillis() / 1000L;
        final long deviceId;
        final int[] arts = {3, 3, 3, 3, 3, 0, 0, 0, 0};
        final Map<String, String> filter = new HashMap<>();
        final Set<String> devices = new LinkedHashSet<>();
        final Set<Integer> eduStages = new LinkedHashSet<>();
        final List<Double> caught = new ArrayList<>();
        final List<JsonObject> receipts = new ArrayList<>();

        Account(int id) {
            this.id = id;
            this.deviceId = 100000L + id;
        }

        public int getId() { return id; }
        public String getPhone() { return phone; }
        public String getName() { return name; }
        public String getEmail() { return email; }
        public String getPassword() { return password; }
        public boolean isActive() { return active; }
        public boolean isGuest() { return guest; }
        public String getSmsCode() { return smsCode; }
        public int getCoins() { return coins; }
        public float getRating() { return rating; }
        public void setRating(float rating) { this.rating = rating; }
        // A notice from the game's operators, sent with the next login answer (lp_text).
        public void setNotice(String notice) { this.notice = notice; }
        public long getDeviceId() { return deviceId; }
        public int getArtCount(int artId) { return arts[artId]; }
        public String getFlag() { return flag; }
        public double getLat() { return lat; }
        public double getLon() { return lon; }
        public String getPushToken() { return pushToken; }
        public boolean isSubscribed() { return subscribed; }
        public int getAlertRadius() { return alertRadius; }
        public Map<String, String> getFilter() { return filter; }
        public Set<Integer> getEduStages() { return eduStages; }
        public Set<String> getDevices() { return devices; }
        public List<JsonObject> getReceipts() { return receipts; }
    }

    public static class Bet {
        final int userId;
        int sum;
        final long date = System.currentTimeMillis() / 1000L;
        final Set<Integer> agree = new LinkedHashSet<>();

        Bet(int userId) { this.userId = userId; }

        public int getUserId() { return userId; }
        public int getSum() { return sum; }
        public Set<Integer> getAgree() { return agree; }
    }

    public static class Game {
        final int id, spyId, artId;
        final int[] params;
        final double lat, lon;
        final long start = System.currentTimeMillis() / 1000L;
        long timeEnd, lockTimeEnd;
        int extBet, winnerId;
        String winnerType;
        boolean finished;
        final Set<Integer> unmaskers = new LinkedHashSet<>();
        final Set<Integer> mortar = new LinkedHashSet<>();
        final Map<Integer, Bet> bets = new LinkedHashMap<>();
        final Map<Long, double[]> ghosts = new LinkedHashMap<>();
        final Map<Long, Integer> ghostOwners = new LinkedHashMap<>();
        final List<JsonObject> chat = new ArrayList<>();

        Game(int id, int spyId, int artId, int[] params, double lat, double lon) {
            this.id = id;
            this.spyId = spyId;
            this.artId = artId;
            this.params = params;
            this.lat = lat;
            this.lon = lon;
        }

        public int getId() { return id; }
        public int getSpyId() { return spyId; }
        public Set<Integer> getUnmaskers() { return unmaskers; }
        public Map<Integer, Bet> getBets() { return bets; }
        public boolean isFinished() { return finished; }
        public int getWinnerId() { return winnerId; }
        public Map<Long, Integer> getGhostOwners() { return ghostOwners; }
        public String getWinnerType() { return winnerType; }
        public int getExtBet() { return extBet; }
        public List<JsonObject> getChat() { return chat; }
        public int price() { return BETS[params[3]]; }
        public int radius() { return RADIUS[params[0]]; }
    }

    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<Integer, Game> games = new LinkedHashMap<>();
    final Map<Integer, JsonObject> arts = new LinkedHashMap<>();
    final Map<Long, Long> blocked = new HashMap<>();
    final List<JsonObject> winners = new ArrayList<>();
    final List<JsonObject> reviews = new ArrayList<>();
    final List<JsonObject> contacts = new ArrayList<>();
    final List<JsonObject> abuses = new ArrayList<>();
    final Set<String> purchases = new LinkedHashSet<>();
    final Random random = new Random(7);
    int nextId = 1, nextGame = 1, nextLine = 1, nextMsg = 1, nextReceipt = 1;
    long nextGhost = 900000L;

    // ---- getters for tests ----
    public synchronized Account account(String phone) {
        String p = normalizePhone(phone);
        for (Account a : accounts.values()) {
            if (!a.phone.isEmpty() && a.phone.equals(p)) return a;
        }
        return null;
    }

    public synchronized Account accountById(int id) { return accounts.get(id); }

    // For tests: an activated account, as if it had registered and typed its SMS code.
    public synchronized Account addAccount(String phone, String password, String name) {
        Account a = newAccount();
        a.phone = normalizePhone(phone);
        a.password = password;
        a.name = name;
        a.active = true;
        return a;
    }

    // For tests: an account that registered and was sent its activation code, but never typed it.
    public synchronized Account addUnactivatedAccount(String phone, String password, String name) {
        Account a = addAccount(phone, password, name);
        a.active = false;
        newCode(a, "activation");
        return a;
    }

    // For tests: the server forgets the account's sessions (as after a login elsewhere or a server reset).
    public synchronized void endSession(int accountId) {
        tokens.values().removeIf(id -> id == accountId);
    }

    // For tests: the games an account has played and won so far.
    public synchronized Account played(Account a, int spyGames, int spyWins, int unmaskerGames, int unmaskerWins, float rating, double... caught) {
        for (double r : caught) a.caught.add(r);
        a.spyGames = spyGames;
        a.spyWins = spyWins;
        a.unmaskerGames = unmaskerGames;
        a.unmaskerWins = unmaskerWins;
        a.rating = rating;
        return a;
    }
    public synchronized String smsCode(String phone) { Account a = account(phone); return a == null ? null : a.smsCode; }
    public synchronized int coins(String phone) { Account a = account(phone); return a == null ? -1 : a.coins; }
    public synchronized Game game(int id) { return games.get(id); }
    public synchronized boolean isBlocked(long deviceId) { return blocked.containsKey(deviceId); }
    public synchronized List<Game> games() { return new ArrayList<>(games.values()); }
    public synchronized List<JsonObject> reviews() { return new ArrayList<>(reviews); }
    public synchronized List<JsonObject> contactMessages() { return new ArrayList<>(contacts); }
    public synchronized List<JsonObject> abuseReports() { return new ArrayList<>(abuses); }

    // The status event this account gets when it connects, as text.
    public synchronized String statusJson(String phone) { return status(account(phone)).toString(); }

    public synchronized String tokenOf(int accountId) {
        for (Map.Entry<String, Integer> e : tokens.entrySet()) {
            if (e.getValue() == accountId) return e.getKey();
        }
        return null;
    }

    // ids of the accounts playing in a game: the spy, then its unmaskers, then the stewards who bet on it
    public synchronized List<Integer> gamePlayers(int gameId) {
        Game g = games.get(gameId);
        List<Integer> ids = new ArrayList<>();
        if (g == null) return ids;
        ids.add(g.spyId);
        ids.addAll(g.unmaskers);
        ids.addAll(g.bets.keySet());
        return ids;
    }

    // For tests: the account's spites and art counts, as earlier games and purchases left them;
    // a line of its transactions.
    public synchronized void setCoins(String phone, int coins) { account(phone).coins = coins; }
    public synchronized void setArtCount(String phone, int artId, int count) { account(phone).arts[artId] = count; }
    public synchronized void addReceipt(String phone, boolean added, int sum, String name) { receipt(account(phone), added, sum, name, null); }

    // ---- helpers for the APIs ----
    static String normalizePhone(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("[^0-9]", "");
        return digits.length() == 10 ? "7" + digits : digits;
    }

    Account newAccount() {
        Account a = new Account(nextId++);
        accounts.put(a.id, a);
        return a;
    }

    Account byToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : accounts.get(id);
    }

    String newToken(Account a) {
        String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Integer.toHexString(a.id);
        tokens.put(token, a.id);
        return token;
    }

    String newCode(Account a, String why) {
        a.smsCode = String.valueOf(1000 + random.nextInt(9000));
        System.out.println("[game-server] SMS code for +" + (a.phone.isEmpty() ? a.email : a.phone) + " (" + why + "): " + a.smsCode);
        return a.smsCode;
    }

    void receipt(Account a, boolean added, int sum, String name, Integer otherUser) {
        if (sum == 0) return;
        JsonObject r = obj("receipt_id", nextReceipt++, "user_id", otherUser, "name", name, "receipts", added,
                "date", System.currentTimeMillis() / 1000L, "summ", sum);
        a.receipts.add(0, r);
    }

    Game gameOf(int accountId) {
        for (Game g : games.values()) {
            if (!g.finished && (g.spyId == accountId || g.unmaskers.contains(accountId))) return g;
        }
        return null;
    }

    String typeOf(Account a) {
        for (Game g : games.values()) {
            if (g.finished) continue;
            if (g.spyId == a.id) return "spy";
            if (g.unmaskers.contains(a.id)) return "unmasker";
        }
        for (Game g : games.values()) {
            if (!g.finished && g.bets.containsKey(a.id)) return "bet";
        }
        return null;
    }

    JsonArray gameIds(Account a) {
        JsonArray ids = new JsonArray();
        for (Game g : games.values()) {
            if (!g.finished && (g.spyId == a.id || g.unmaskers.contains(a.id) || g.bets.containsKey(a.id))) ids.add(g.id);
        }
        return ids;
    }

    JsonObject userJson(Account a) {
        JsonObject filter = new JsonObject();
        for (String key : FILTER_KEYS) filter.add(key, a.filter.get(key) == null ? JsonNull.INSTANCE : new JsonPrimitive(a.filter.get(key)));
        Game g = gameOf(a.id);
        return obj("id", a.id, "name", a.name, "phone", a.phone, "email", a.email, "ghost_count", a.ghostCount,
                "coin_count", a.coins, "rating", a.rating, "sided_rate", a.sidedRate, "active", a.active, "photo", null,
                "flag", a.flag, "number_name", g != null && g.spyId == a.id ? String.valueOf(g.id) : "", "filter", filter);
    }

    JsonObject playerJson(Account a) {
        String type = typeOf(a);
        Game g = gameOf(a.id);
        Long lock = blocked.get(a.deviceId);
        int number = g != null && g.spyId == a.id ? g.id : 0;
        return obj("userID", a.id, "userId", a.id, "deviceID", a.deviceId, "deviceId", a.deviceId, "name", a.name,
                "type", type == null ? "me" : type, "games_ids", gameIds(a), "lat", a.lat, "lon", a.lon, "rating", a.rating,
                "blocked", lock != null, "blocked_time_end", lock == null ? 0 : lock, "numberName", number,
                "number_name", String.valueOf(number), "flag", a.flag,
                "invisible_mine", g != null && g.spyId == a.id && g.artId == 3);
    }

    JsonObject ghostJson(Game g, long deviceId) {
        Account owner = accounts.get(g.spyId);
        double[] at = g.ghosts.get(deviceId);
        JsonArray ids = new JsonArray();
        ids.add(g.id);
        return obj("userID", owner.id, "userId", owner.id, "deviceID", deviceId, "deviceId", deviceId, "name", owner.name,
                "type", "ghost", "games_ids", ids, "lat", at[0], "lon", at[1], "rating", owner.rating, "blocked", false,
                "blocked_time_end", 0, "owner_name", accounts.get(g.ghostOwners.getOrDefault(deviceId, g.spyId)).name, "numberName", g.id, "number_name", String.valueOf(g.id));
    }

    JsonObject gameJson(Game g) {
        JsonArray params = new JsonArray();
        for (int p : g.params) params.add(p);
        JsonArray bets = new JsonArray();
        for (Bet b : g.bets.values()) {
            JsonArray agree = new JsonArray();
            for (int id : b.agree) agree.add(obj("user_id", id));
            bets.add(obj("user_id", b.userId, "bet", b.sum, "agree", agree));
        }
        return obj("game_id", g.id, "user_id", g.spyId, "spy_params", params, "lat", g.lat, "lon", g.lon, "art_id", g.artId,
                "ext_bet", g.extBet, "unmaskers_count", g.unmaskers.size(), "unmasker_count", g.unmaskers.size(),
                "lockTimeEnd", g.lockTimeEnd, "gameTimeEnd", g.timeEnd, "bet_list", bets, "number_name", String.valueOf(g.id));
    }

    JsonObject status(Account me) {
        JsonArray gs = new JsonArray();
        JsonArray players = new JsonArray();
        JsonArray list = new JsonArray();
        for (Game g : games.values()) {
            if (g.finished) continue;
            gs.add(gameJson(g));
            for (Long ghost : g.ghosts.keySet()) players.add(ghostJson(g, ghost));
        }
        for (Account a : accounts.values()) {
            if (typeOf(a) != null) players.add(playerJson(a));
        }
        for (JsonObject art : arts.values()) list.add(art);
        return obj("user_id", me.id, "games", gs, "players", players, "arts", list);
    }

    JsonArray progress(Account a) {
        int[] counts = {a.spyGames, a.unmaskerWins, a.spyWins, a.spyGames + a.unmaskerGames};
        JsonArray list = new JsonArray();
        for (int i = 0; i < PROGRESS.length; i++) {
            Object[] p = PROGRESS[i];
            int max = (Integer) p[3];
            JsonArray prize = new JsonArray();
            prize.add(obj("art_id", p[4], "count", 1));
            list.add(obj("progress_id", p[0], "title", p[1], "star", p[2], "count", Math.min(counts[i], max), "max", max,
                    "done", counts[i] >= max, "prize", prize));
        }
        return list;
    }

    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            JsonElement e;
            if (v == null) e = JsonNull.INSTANCE;
            else if (v instanceof JsonElement) e = (JsonElement) v;
            else if (v instanceof Boolean) e = new JsonPrimitive((Boolean) v);
            else if (v instanceof Number) e = new JsonPrimitive((Number) v);
            else e = new JsonPrimitive(String.valueOf(v));
            o.add((String) kv[i], e);
        }
        return o;
    }
}
