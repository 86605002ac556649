// Stand-in for the game server (not part of this project): HTTP on 127.0.0.1:18080 and socket.io on 127.0.0.1:18081; started by tests, the start command or by hand (main).
package com.pelrera.spytricks.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GameServer {
    // GAME_SERVER_PORT moves both ports (for a second checkout whose res/values/config.xml says so).
    public static final int HTTP_PORT = Integer.parseInt(System.getenv().getOrDefault("GAME_SERVER_PORT", "18080"));
    public static final int SOCKET_PORT = HTTP_PORT + 1;
    private static GameServer running;

    private final State state = new State();
    private final HttpServer http;
    private final ExecutorService httpThreads;
    private final SocketApi socket;

    private GameServer() throws IOException {
        socket = new SocketApi(state, SOCKET_PORT);
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", HTTP_PORT), 0);
        } catch (IOException e) {
            socket.stop();
            throw e;
        }
        httpThreads = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "game-server-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(httpThreads);
        http.createContext("/", new HttpApi(state, socket, "http://127.0.0.1:" + HTTP_PORT));
        http.start();
    }

    // Starts a new server with empty state; one that is still running is stopped first.
    public static synchronized GameServer start() {
        if (running != null) {
            running.stop();
        }
        try {
            running = new GameServer();
        } catch (IOException e) {
            throw new IllegalStateException("game server: " + e.getMessage(), e);
        }
        return running;
    }

    public void stop() {
        synchronized (GameServer.class) {
            if (running == this) {
                running = null;
            }
        }
        http.stop(0);
        httpThreads.shutdownNow();
        socket.stop();
    }

    public State state() {
        return state;
    }

    // Sends a socket.io event with a JSON payload to the connected client of the account with this phone.
    public void push(String phone, String event, String json) {
        State.Account a = state.account(phone);
        if (a != null) {
            socket.sendTo(a.id, event, new JsonParser().parse(json));
        }
    }

    // Whether the account with this phone has a socket.io client connected.
    public boolean connected(String phone) {
        State.Account a = state.account(phone);
        return a != null && socket.clients.containsKey(a.getId());
    }

    // The same for the account with this id (guests have no phone).
    public void push(int accountId, String event, String json) {
        socket.sendTo(accountId, event, new JsonParser().parse(json));
    }

    // A spy starts a game as its phone would ("spy_params" indices, "lat", "lon"); gives the game's id.
    public int startSpyGame(String phone, String json) {
        synchronized (state) {
            socket.startGame(state.account(phone), new com.google.gson.JsonParser().parse(json).getAsJsonObject());
            return state.gameOf(state.account(phone).getId()).getId();
        }
    }

    // Ends a running game as if its time were up (the spy escapes), with all the events that go with it.
    public void endGame(int gameId) {
        synchronized (state) {
            State.Game g = state.games.get(gameId);
            if (g != null && !g.finished) {
                socket.endGame(g, "spy", null);
            }
        }
    }

    // Starts a game with the account of this phone as its spy (first radius, time, unmasker count and stake), as its
    // start_game event would; returns the game's id.
    public int startGame(String phone) {
        synchronized (state) {
            JsonArray params = new JsonArray();
            for (int i = 0; i < 4; i++) params.add(0);
            socket.startGame(state.account(phone), State.obj("spy_params", params));
            return state.nextGame - 1;
        }
    }

    // Closes the socket session of the account with this id, as a server restart would.
    public void dropConnection(int accountId) {
        socket.drop(accountId);
    }

    // Whether the account with this id has a socket session open.
    public boolean online(int accountId) {
        return socket.online(accountId);
    }

    // Starts a game (radius 20 m, 15 min, 5 unmaskers, 20 spites) with this account as its spy at lat/lon, as its
    // start_game would; returns the game's id.
    public int startGame(String phone, double lat, double lon) {
        return startGame(phone, lat, lon, 0, 0, 0, 0);
    }

    // A bet of this account on a game, as its bet event would place it.
    public void bet(String phone, int gameId, int sum) {
        JsonObject d = new JsonObject();
        d.addProperty("game_id", gameId);
        d.addProperty("summ", sum);
        socket.bet(state.account(phone), d);
    }

    // Starts a spy game for the account with this phone at (lat, lon), as its start_game would; spy_params are indices
    // into the option arrays (radius, time, unmaskers, bet). Returns the game's id, or -1 with the refusal.
    public int startGame(String phone, double lat, double lon, int... spyParams) {
        synchronized (state) {
            State.Account a = state.account(phone);
            com.google.gson.JsonArray params = new com.google.gson.JsonArray();
            for (int p : spyParams) params.add(p);
            com.google.gson.JsonObject answer = socket.startGame(a, State.obj("spy_params", params, "lat", lat, "lon", lon));
            return answer.has("data") ? answer.getAsJsonObject("data").getAsJsonObject("game").get("game_id").getAsInt() : -1;
        }
    }

    // The account with this phone enters the game as an unmasker, as its enter_unmasker would; false with a refusal.
    public boolean enterGame(String phone, int gameId) {
        synchronized (state) {
            return socket.enterUnmasker(state.account(phone), State.obj("game_id", gameId)).has("data");
        }
    }

    public static void main(String[] args) throws InterruptedException {
        GameServer server = start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("[game-server] HTTP on http://127.0.0.1:" + HTTP_PORT + ", socket.io on http://127.0.0.1:" + SOCKET_PORT + "; Ctrl-C stops it");
        Thread.currentThread().join();
    }
}
