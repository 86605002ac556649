// Stand-in for the game server (not part of this project): the socket.io events of GameSocketManager (games, bets, arts, chat), on netty-socketio.
package com.pelrera.spytricks.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketConfig;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static com.pelrera.spytricks.server.State.obj;

class SocketApi {
    static final double CATCH_DISTANCE = 30, PICKUP_DISTANCE = 50, BLAST_RADIUS = 30;
    static final int BLOCK_SECONDS = 30, LOCK_SECONDS = 10, ACK_DELAY_MS = 150;
    private final State state;
    private final SocketIOServer io;
    private final ScheduledExecutorService timer;
    private final Map<UUID, Integer> sessions = new ConcurrentHashMap<>();
    final Map<Integer, SocketIOClient> clients = new ConcurrentHashMap<>();

    interface Handler {
        JsonObject handle(State.Account a, JsonObject data);
    }

    SocketApi(State state, int port) {
        this.state = state;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        SocketConfig socketConfig = new SocketConfig();
        socketConfig.setReuseAddress(true);
        config.setSocketConfig(socketConfig);
        io = new SocketIOServer(config);
        io.addConnectListener(this::connected);
        io.addDisconnectListener(client -> {
            Integer id = sessions.remove(client.getSessionId());
            if (id != null) clients.remove(id, client);
        });
        on("geo", this::geo);
        on("start_game", this::startGameLocked);
        on("enter_unmasker", this::enterUnmasker);
        on("catch", this::catchSpy);
        on("start_ghost", this::startGhost);
        on("pickup_art", this::pickupArt);
        on("enter_mortar", this::enterMortar);
        on("shot_mortar", this::shotMortar);
        on("exit_mortar", (a, d) -> {
            State.Game g = state.gameOf(a.id);
            if (g != null) g.mortar.remove(a.id);
            return ok(obj("game_id", g == null ? 0 : g.id));
        });
        on("start_teleport", this::startTeleport, true);
        on("bet", this::betLocked, true);
        on("accept_bet", this::acceptBet);
        on("bet_history", this::betHistory);
        on("user_info", this::userInfo);
        on("chat_send_msg", this::chatSend);
        on("chat_get_msg", this::chatGet);
        io.start();
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "game-server-timer");
            t.setDaemon(true);
            return t;
        });
        timer.scheduleAtFixedRate(this::tick, 1, 1, TimeUnit.SECONDS);
    }

    void stop() {
        timer.shutdownNow();
        io.stop();
    }

    private void on(String event, Handler handler) {
        on(event, handler, false);
    }

    // plainErrors: a refusal is answered with its message as plain text, not as JSON (start_teleport, bet)
    private void on(String event, Handler handler, boolean plainErrors) {
        io.addEventListener(event, Object.class, (client, data, ack) -> {
            JsonObject answer;
            synchronized (state) {
                Integer id = sessions.get(client.getSessionId());
                State.Account a = id == null ? null : state.accounts.get(id);
                if (a == null) return;
                try {
                    answer = handler.handle(a, parse(data));
                } catch (RuntimeException e) {
                    answer = error("Wrong request: " + e.getMessage());
                }
            }
            if (answer != null && ack.isAckRequested()) {
                // answered after a network's round trip: the app subscribes to its answer on another thread after emitting
                try {
                    Thread.sleep(ACK_DELAY_MS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                ack.sendAckData(plainErrors && answer.has("message") ? answer.get("message").getAsString() : answer.toString());
            }
        });
    }

    private void connected(SocketIOClient client) {
        String token = client.getHandshakeData().getSingleUrlParam("token");
        JsonObject status = null;
        SocketIOClient old = null;
        synchronized (state) {
            State.Account a = state.byToken(token);
            if (a != null) {
                a.lat = number(client.getHandshakeData().getSingleUrlParam("lat"), a.lat);
                a.lon = number(client.getHandshakeData().getSingleUrlParam("lon"), a.lon);
                sessions.put(client.getSessionId(), a.id);
                old = clients.put(a.id, client);
                status = state.status(a);
            }
        }
        if (status == null) {
            client.sendEvent("disconnect", obj("error_code", 1002, "message", "Session is not valid").toString());
            client.disconnect();
            return;
        }
        if (old != null && old != client) old.disconnect();
        client.sendEvent("status", status.toString());
    }

    // ---- sending ----
    void sendTo(int accountId, String event, JsonElement payload) {
        SocketIOClient client = clients.get(accountId);
        if (client != null) client.sendEvent(event, payload.toString());
    }

    void sendAll(String event, JsonElement payload) {
        for (SocketIOClient client : clients.values()) client.sendEvent(event, payload.toString());
    }

    private void sendOthers(State.Account a, String event, JsonElement payload) {
        for (Map.Entry<Integer, SocketIOClient> e : clients.entrySet()) {
            if (e.getKey() != a.id) e.getValue().sendEvent(event, payload.toString());
        }
    }

    void drop(int accountId) {
        SocketIOClient client = clients.get(accountId);
        if (client != null) client.disconnect();
    }

    boolean online(int accountId) {
        return clients.containsKey(accountId);
    }

    // ---- events ----
    private JsonObject geo(State.Account a, JsonObject d) {
        a.lat = d.has("lat") ? d.get("lat").getAsDouble() : a.lat;
        a.lon = d.has("lon") ? d.get("lon").getAsDouble() : a.lon;
        String type = state.typeOf(a);
        if (type != null) sendOthers(a, "geo_change", obj("deviceID", a.deviceId, "userID", a.id, "type", type, "lat", a.lat, "lon", a.lon));
        State.Game own = state.gameOf(a.id);
        if (own != null && own.spyId == a.id) {
            for (Map.Entry<Long, double[]> ghost : own.ghosts.entrySet()) {
                ghost.setValue(new double[]{a.lat, a.lon});
                sendAll("geo_change", state.ghostJson(own, ghost.getKey()));
            }
        }
        return null;
    }

    JsonObject startGame(State.Account a, JsonObject d) {
        synchronized (state) {
            return startGameLocked(a, d);
        }
    }

    private JsonObject startGameLocked(State.Account a, JsonObject d) {
        if (state.gameOf(a.id) != null) return error("You are already in a game");
        JsonArray sp = d.has("spy_params") && d.get("spy_params").isJsonArray() ? d.getAsJsonArray("spy_params") : new JsonArray();
        int[][] options = {State.RADIUS, State.MINUTES, State.UNMASKERS, State.BETS};
        if (sp.size() != 4) return error("Wrong game parameters");
        int[] params = new int[4];
        for (int i = 0; i < 4; i++) {
            params[i] = sp.get(i).getAsInt();
            if (params[i] < 0 || params[i] >= options[i].length) return error("Wrong game parameters");
        }
        int price = State.BETS[params[3]];
        if (a.coins < price) return error("Not enough spites: the game costs " + price);
        int artId = d.has("art_id") ? d.get("art_id").getAsInt() : -1;
        if (artId < 0 || artId > 8 || a.arts[artId] <= 0) artId = -1;
        else a.arts[artId]--;
        double lat = d.has("lat") ? d.get("lat").getAsDouble() : a.lat;
        double lon = d.has("lon") ? d.get("lon").getAsDouble() : a.lon;
        State.Game g = new State.Game(state.nextGame++, a.id, artId, params, lat, lon);
        long time = d.has("time") && d.get("time").getAsLong() > 0 ? d.get("time").getAsLong() : State.MINUTES[params[1]] * 60L;
        g.timeEnd = g.start + time;
        a.coins -= price;
        a.lat = lat;
        a.lon = lon;
        state.receipt(a, false, price, "Game " + g.id, null);
        state.games.put(g.id, g);
        for (int i = 0; i < 3; i++) {
            double dist = state.random.nextDouble() * g.radius(), bearing = state.random.nextDouble() * 2 * Math.PI;
            double artLat = lat + Math.toDegrees(dist * Math.cos(bearing) / 6371000.0);
            double artLon = lon + Math.toDegrees(dist * Math.sin(bearing) / (6371000.0 * Math.cos(Math.toRadians(lat))));
            JsonObject art = obj("line_id", state.nextLine++, "art_id", (g.id + i) % 5, "lat", artLat, "lon", artLon,
                    "radius", (int) PICKUP_DISTANCE, "game_id", g.id, "user_id", a.id);
            state.arts.put(art.get("line_id").getAsInt(), art);
            sendAll("add_art", art);
        }
        sendAll("game_add", state.gameJson(g));
        sendAll("add_user", state.playerJson(a));
        return ok(obj("game", state.gameJson(g)));
    }

    JsonObject enterUnmasker(State.Account a, JsonObject d) {
        State.Game g = running(d, a);
        if (g == null) return error("The game is over");
        if (g.spyId == a.id) return error("You are the spy of this game");
        State.Game other = state.gameOf(a.id);
        if (other != null && other != g) return error("You are already in a game");
        if (g.bets.containsKey(a.id)) return error("You have a bet on this game");
        if (!g.unmaskers.contains(a.id)) {
            if (g.unmaskers.size() >= State.UNMASKERS[g.params[2]]) return error("There are enough unmaskers in this game");
            g.unmaskers.add(a.id);
            sendAll("add_user", state.playerJson(a));
            sendTo(g.spyId, "player_joined_to_game", obj("game_id", g.id, "user_id", a.id, "deviceID", a.deviceId, "name", a.name));
        }
        JsonArray beters = new JsonArray();
        for (int id : g.bets.keySet()) beters.add(id);
        return ok(obj("game_id", g.id, "lockTimeEnd", g.lockTimeEnd, "gameTimeEnd", g.timeEnd, "beters", beters, "game", state.gameJson(g)));
    }

    private JsonObject catchSpy(State.Account a, JsonObject d) {
        State.Game g = running(d, a);
        if (g == null) return error("The game is over");
        if (!g.unmaskers.contains(a.id)) return error("You are not an unmasker of this game");
        String locked = locked(a, g);
        if (locked != null) return error(locked);
        State.Account spy = state.accounts.get(g.spyId);
        double dist = State.distance(at(d, "lat", a.lat), at(d, "lon", a.lon), spy.lat, spy.lon);
        if (dist <= CATCH_DISTANCE) {
            endGame(g, "unmasker", a);
            return ok(obj("result", 1, "distance", (int) dist, "game_id", g.id));
        }
        long until = block(a);
        return ok(obj("result", 0, "distance", (int) dist, "game_id", g.id, "lockTimeEnd", until));
    }

    // An unmasker's ghost art sent to a spy (user_id): the ghost stands on the spy and follows it.
    private JsonObject startGhost(State.Account a, JsonObject d) {
        State.Account spy = d.has("user_id") ? state.accounts.get(d.get("user_id").getAsInt()) : null;
        State.Game g = spy == null ? null : state.gameOf(spy.id);
        if (g == null || g.spyId != spy.id) return error("This spy is not in a game");
        if (g.spyId == a.id) return error("You are the spy of this game");
        if (a.arts[0] <= 0) return error("You have no ghosts left");
        a.arts[0]--;
        long deviceId = state.nextGhost++;
        g.ghosts.put(deviceId, new double[]{spy.lat, spy.lon});
        g.ghostOwners.put(deviceId, a.id);
        sendAll("add_user", state.ghostJson(g, deviceId));
        return ok(obj("game_id", g.id, "deviceID", deviceId, "count", a.arts[0]));
    }

    private JsonObject pickupArt(State.Account a, JsonObject d) {
        JsonObject art = d.has("line_id") ? state.arts.get(d.get("line_id").getAsInt()) : null;
        if (art == null) return error("This art has already been taken");
        double dist = State.distance(at(d, "lat", a.lat), at(d, "lon", a.lon), art.get("lat").getAsDouble(), art.get("lon").getAsDouble());
        if (dist > art.get("radius").getAsDouble()) return error("Come closer to the art: " + (int) dist + " m");
        int artId = art.get("art_id").getAsInt();
        if (a.arts[artId] >= State.ART_MAX) return error("You already have the maximum of this art");
        state.arts.remove(art.get("line_id").getAsInt());
        a.arts[artId]++;
        sendAll("remove_art", obj("line_id", art.get("line_id").getAsInt()));
        return ok(obj("line_id", art.get("line_id").getAsInt(), "art_id", artId, "count", a.arts[artId]));
    }

    private JsonObject enterMortar(State.Account a, JsonObject d) {
        State.Game g = state.gameOf(a.id);
        if (g == null || !g.unmaskers.contains(a.id)) return error("Only an unmasker in a game can use the mortar");
        g.mortar.add(a.id);
        return ok(obj("game_id", g.id, "count", a.arts[1]));
    }

    private JsonObject shotMortar(State.Account a, JsonObject d) {
        State.Game g = state.gameOf(a.id);
        if (g == null || !g.mortar.contains(a.id)) return error("Enter the mortar first");
        if (a.arts[1] <= 0) return error("Your mines have run out");
        String locked = locked(a, g);
        if (locked != null) return error(locked);
        if (!d.has("lat") || !d.has("lon")) return error("Choose where to shoot");
        a.arts[1]--;
        double lat = d.get("lat").getAsDouble(), lon = d.get("lon").getAsDouble();
        double radius = d.has("radius") ? d.get("radius").getAsDouble() : BLAST_RADIUS;
        State.Account spy = state.accounts.get(g.spyId);
        double dist = State.distance(lat, lon, spy.lat, spy.lon);
        boolean hit = dist <= radius;
        JsonArray shots = new JsonArray();
        shots.add(obj("lat", lat, "lon", lon, "game_id", g.id, "user_id", a.id));
        sendAll("mortar_shots", shots);
        sendTo(a.id, "complete_shot_mortar", obj("game_id", g.id, "result", hit ? 1 : 0, "lat", lat, "lon", lon));
        if (hit) endGame(g, "unmasker", a);
        return ok(obj("game_id", g.id, "result", hit ? 1 : 0, "distance", (int) dist, "count", a.arts[1]));
    }

    private JsonObject startTeleport(State.Account a, JsonObject d) {
        State.Game g = state.gameOf(a.id);
        if (g == null || g.spyId != a.id || a.arts[4] <= 0) return error("You cannot teleport now");
        a.arts[4]--;
        return ok(obj("game_id", g.id, "count", a.arts[4], "teleportTimeEnd", System.currentTimeMillis() / 1000L + 15));
    }

    JsonObject bet(State.Account a, JsonObject d) {
        synchronized (state) {
            return betLocked(a, d);
        }
    }

    private JsonObject betLocked(State.Account a, JsonObject d) {
        State.Game g = running(d, null);
        if (g == null) return error("The game is over");
        if (g.spyId == a.id || g.unmaskers.contains(a.id)) return error("Players of a game can't bet on it");
        int sum = d.has("summ") ? d.get("summ").getAsInt() : d.has("bet") ? d.get("bet").getAsInt() : 0;
        if (sum <= 0) return error("Wrong bet");
        if (a.coins < sum) return error("Not enough spites");
        a.coins -= sum;
        a.ownBetSum += sum;
        state.receipt(a, false, sum, "Bet on game " + g.id, g.spyId);
        State.Bet b = g.bets.computeIfAbsent(a.id, State.Bet::new);
        b.sum += sum;
        g.extBet += sum;
        g.lockTimeEnd = System.currentTimeMillis() / 1000L + LOCK_SECONDS;
        sendAll("bet_new", obj("game_id", g.id, "user_id", a.id, "bet", b.sum, "summ", sum, "agree", new JsonArray()));
        sendAll("add_user", state.playerJson(a)); // the better's entry (type "bet"), as for a player who joins a game
        return ok(obj("game_id", g.id, "bet", b.sum, "coin_count", a.coins, "lockTimeEnd", g.lockTimeEnd));
    }

    private JsonObject acceptBet(State.Account a, JsonObject d) {
        State.Game g = running(d, a);
        if (g == null) return error("The game is over");
        if (!g.unmaskers.contains(a.id)) return error("Only an unmasker of this game can accept its bets");
        State.Bet b = d.has("user_id") ? g.bets.get(d.get("user_id").getAsInt()) : null;
        if (b == null) return error("No such bet");
        b.agree.add(a.id);
        JsonObject accepted = obj("game_id", g.id, "game_extBet", g.extBet, "unmasker_user_id", a.id, "beter_user_id", b.userId,
                "summ", b.sum, "lockTimeEnd", g.lockTimeEnd, "gameTimeEnd", g.timeEnd, "unmasker_count", g.unmaskers.size());
        sendAll("accepted_bet", accepted);
        return ok(accepted);
    }

    private JsonObject betHistory(State.Account a, JsonObject d) {
        List<JsonObject> all = new ArrayList<>();
        for (State.Game g : state.games.values()) {
            State.Bet b = g.bets.get(a.id);
            if (b == null) continue;
            int winner = !g.finished ? 0 : "spy".equals(g.winnerType) ? a.id : g.winnerId;
            all.add(0, obj("date", b.date, "game_id", g.id, "game_extBet", g.extBet, "bet", b.sum, "ownBet", b.sum,
                    "unmCount", g.unmaskers.size(), "winner_user_id", winner, "user_id", a.id, "spy_name", "Spy " + g.id,
                    "finished", g.finished));
        }
        int offset = d.has("offset") ? d.get("offset").getAsInt() : 0;
        int limit = d.has("limit") ? d.get("limit").getAsInt() : 15;
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, offset); i < all.size() && i < offset + limit; i++) list.add(all.get(i));
        return ok(obj("bet", list));
    }

    private JsonObject userInfo(State.Account a, JsonObject d) {
        State.Account u = d.has("user_id") ? state.accounts.get(d.get("user_id").getAsInt()) : a;
        if (u == null) return error("No such player");
        State.Game g = state.gameOf(u.id);
        String type = state.typeOf(u);
        JsonObject data = obj("user_id", u.id, "name", u.name, "rating", u.rating, "type", type == null ? "me" : type,
                "spy_games", u.spyGames, "unmasker_games", u.unmaskerGames, "CIA_games", u.ciaGames, "reg_date", u.regDate,
                "flag", u.flag, "photo_url", "");
        if (g != null) data.add("current_game", state.gameJson(g));
        JsonObject answer = ok(data);
        answer.addProperty("rating", u.rating);
        return answer;
    }

    private JsonObject chatSend(State.Account a, JsonObject d) {
        State.Game g = d.has("game_id") ? state.games.get(d.get("game_id").getAsInt()) : null;
        if (g == null) return error("No such game");
        String text = d.has("msg") ? d.get("msg").getAsString().trim() : "";
        if (text.isEmpty()) return error("The message is empty");
        String type = state.typeOf(a);
        JsonObject message = obj("msg_id", state.nextMsg++, "msg", text, "send_date", String.valueOf(System.currentTimeMillis() / 1000L),
                "name", a.name, "user_id", a.id, "sender_type", type == null ? "me" : type, "photo_url", "", "game_id", g.id);
        g.chat.add(message);
        for (int id : state.gamePlayers(g.id)) {
            if (id != a.id) sendTo(id, "chat_message", message);
        }
        return ok(message);
    }

    private JsonObject chatGet(State.Account a, JsonObject d) {
        State.Game g = d.has("game_id") ? state.games.get(d.get("game_id").getAsInt()) : null;
        if (g == null) return error("No such game");
        int offset = d.has("offset") ? d.get("offset").getAsInt() : 0;
        int limit = d.has("limit") ? d.get("limit").getAsInt() : 50;
        int end = Math.max(0, g.chat.size() - Math.max(0, offset));
        JsonArray messages = new JsonArray();
        for (int i = Math.max(0, end - limit); i < end; i++) messages.add(g.chat.get(i));
        return ok(obj("game_id", g.id, "messages", messages));
    }

    // ---- games ----
    // Ends a game: "unmasker" (the catcher takes the stake and the stewards' bets) or "spy" (time is up: the spy and
    // the stewards who bet on it get their stakes back doubled). Each client gets game_end; a steward of the game gets
    // it as its own win ("bet").
    void endGame(State.Game g, String winnerType, State.Account catcher) {
        State.Account spy = state.accounts.get(g.spyId);
        List<State.Account> players = new ArrayList<>();
        for (int id : state.gamePlayers(g.id)) players.add(state.accounts.get(id));
        List<int[]> before = new ArrayList<>();
        for (State.Account p : players) before.add(progressCounts(p));
        g.finished = true;
        g.winnerType = winnerType;
        State.Account winner = catcher != null ? catcher : spy;
        g.winnerId = winner.id;
        int profit;
        if (catcher != null) {
            profit = g.price() + g.extBet;
            catcher.coins += profit;
            catcher.unmaskerWins++;
            catcher.rating = Math.min(5f, catcher.rating + 0.5f);
            catcher.caught.add(Math.max(0.5, Math.min(5.0, Math.round(spy.rating * 2) / 2.0)));
            state.receipt(catcher, true, profit, "Won game " + g.id, spy.id);
            spy.rating = Math.max(0.5f, spy.rating - 0.5f);
        } else {
            profit = g.price();
            spy.coins += 2 * g.price();
            spy.spyWins++;
            spy.rating = Math.min(5f, spy.rating + 0.5f);
            state.receipt(spy, true, 2 * g.price(), "Won game " + g.id, null);
            for (State.Bet b : g.bets.values()) {
                State.Account steward = state.accounts.get(b.userId);
                steward.coins += 2 * b.sum;
                steward.sidedRate += b.sum;
                state.receipt(steward, true, 2 * b.sum, "Won bet on game " + g.id, spy.id);
            }
        }
        spy.spyGames++;
        for (int id : g.unmaskers) state.accounts.get(id).unmaskerGames++;
        state.winners.add(0, obj("user_id", winner.id, "name", winner.name, "spy_name", "Spy " + g.id, "type", winnerType,
                "rate", Math.round(winner.rating), "date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()),
                "time", System.currentTimeMillis() / 1000L - g.start, "escape_number", spy.spyWins));
        JsonObject end = obj("game_id", g.id, "winner_type", winnerType, "winner_profit", String.valueOf(profit),
                "winner_device_id", String.valueOf(winner.deviceId), "winner_name", winner.name, "winner_user_id", winner.id);
        for (Map.Entry<Integer, SocketIOClient> e : clients.entrySet()) {
            State.Bet b = g.bets.get(e.getKey());
            State.Account steward = state.accounts.get(e.getKey());
            JsonObject own = catcher == null && b != null ? obj("game_id", g.id, "winner_type", "bet", "winner_profit",
                    String.valueOf(b.sum), "winner_device_id", String.valueOf(steward.deviceId), "winner_name", steward.name,
                    "winner_user_id", steward.id) : end;
            e.getValue().sendEvent("game_end", own.toString());
        }
        for (Long ghost : g.ghosts.keySet()) sendAll("remove_user", obj("deviceID", ghost));
        for (State.Account p : players) {
            if (state.typeOf(p) == null) sendAll("remove_user", obj("deviceID", p.deviceId, "userID", p.id));
        }
        for (Iterator<JsonObject> it = state.arts.values().iterator(); it.hasNext(); ) {
            JsonObject art = it.next();
            if (art.get("game_id").getAsInt() != g.id) continue;
            it.remove();
            sendAll("remove_art", obj("line_id", art.get("line_id").getAsInt()));
        }
        for (int i = 0; i < players.size(); i++) {
            State.Account p = players.get(i);
            int[] after = progressCounts(p);
            JsonArray progress = state.progress(p);
            for (int k = 0; k < after.length; k++) {
                int max = (Integer) State.PROGRESS[k][3];
                if (before.get(i)[k] < max && after[k] >= max) {
                    int prize = (Integer) State.PROGRESS[k][4];
                    p.arts[prize] = Math.min(State.ART_MAX, p.arts[prize] + 1);
                    sendTo(p.id, "progress_complete", obj("progress", progress.get(k)));
                }
            }
        }
    }

    private static int[] progressCounts(State.Account a) {
        return new int[]{a.spyGames, a.unmaskerWins, a.spyWins, a.spyGames + a.unmaskerGames};
    }

    private long block(State.Account a) {
        long until = System.currentTimeMillis() / 1000L + BLOCK_SECONDS;
        state.blocked.put(a.deviceId, until);
        sendAll("block_user", obj("deviceID", a.deviceId, "userID", a.id, "lockTimeEnd", until));
        return until;
    }

    private String locked(State.Account a, State.Game g) {
        long now = System.currentTimeMillis() / 1000L;
        if (now < g.lockTimeEnd) return "The game is locked for " + (g.lockTimeEnd - now) + " s";
        Long until = state.blocked.get(a.deviceId);
        return until != null && now < until ? "You are blocked for " + (until - now) + " s" : null;
    }

    private void tick() {
        try {
            synchronized (state) {
                long now = System.currentTimeMillis() / 1000L;
                for (State.Game g : new ArrayList<>(state.games.values())) {
                    if (!g.finished && now >= g.timeEnd) endGame(g, "spy", null);
                }
                for (Iterator<Map.Entry<Long, Long>> it = state.blocked.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<Long, Long> e = it.next();
                    if (now < e.getValue()) continue;
                    it.remove();
                    sendAll("unblock_user", obj("deviceID", e.getKey()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // the game named by game_id if it still runs, else the running game of the account
    private State.Game running(JsonObject d, State.Account a) {
        State.Game g = d.has("game_id") ? state.games.get(d.get("game_id").getAsInt()) : a == null ? null : state.gameOf(a.id);
        return g == null || g.finished ? null : g;
    }

    private static double at(JsonObject d, String key, double otherwise) {
        return d.has(key) && !d.get(key).isJsonNull() ? d.get(key).getAsDouble() : otherwise;
    }

    private static double number(String s, double otherwise) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return otherwise;
        }
    }

    private static JsonObject parse(Object data) {
        try {
            JsonElement e = data instanceof String ? new JsonParser().parse((String) data) : new Gson().toJsonTree(data);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    static JsonObject ok(JsonObject data) {
        return obj("status", "ok", "data", data);
    }

    static JsonObject error(String message) {
        return obj("status", "error", "message", message);
    }
}
