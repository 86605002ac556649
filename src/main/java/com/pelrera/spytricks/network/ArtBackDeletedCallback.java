package com.pelrera.spytricks.network;

/**
 * Adapter that passes each call's args and bound client to GameSocketManager.onArtBackDeleted.
 */
final class ArtBackDeletedCallback implements c.c.b.a_2 {
  private final GameSocketManager client;

  private ArtBackDeletedCallback(GameSocketManager client) {
    this.client = client;
  }

  public static c.c.b.a_2 create(GameSocketManager client) {
    return new ArtBackDeletedCallback(client);
  }

  @Override
  public void a(Object[] args) {
    GameSocketManager.onArtBackDeleted(client, args);
  }
}
