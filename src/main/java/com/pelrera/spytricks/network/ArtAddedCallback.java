package com.pelrera.spytricks.network;

/**
 * Adapter that passes each call's args and bound client to GameSocketManager.onArtAdded.
 */
final class ArtAddedCallback implements c.c.b.a_2 {
  private final GameSocketManager client;

  private ArtAddedCallback(GameSocketManager client) {
    this.client = client;
  }

  public static c.c.b.a_2 create(GameSocketManager client) {
    return new ArtAddedCallback(client);
  }

  @Override
  public void a(Object[] args) {
    GameSocketManager.onArtAdded(client, args);
  }
}
