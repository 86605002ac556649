package com.pelrera.spytricks.network;

/**
 * Adapter that passes each call's args and bound client to GameSocketManager.onArtDeleted.
 */
final class ArtDeletedCallback implements c.c.b.a_2 {
  private final GameSocketManager client;

  private ArtDeletedCallback(GameSocketManager client) {
    this.client = client;
  }

  public static c.c.b.a_2 create(GameSocketManager client) {
    return new ArtDeletedCallback(client);
  }

  @Override
  public void a(Object[] args) {
    GameSocketManager.onArtDeleted(client, args);
  }
}
