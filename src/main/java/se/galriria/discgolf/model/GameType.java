package se.galriria.discgolf.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum GameType {
  StrokePlay, MatchPlay, BogeyPlay, Stableford, ModifiedStableford;

  public static final Companion Companion = new Companion(null);

  public final static class Companion {
    private Companion() {
    }

    public /* synthetic */ Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * Codes 0 to 4 follow declaration order, and any other value, negatives included, falls back
     * to StrokePlay.
     */
    public final GameType parse(final int gameType) {
      switch (gameType) {
        case 0:
        default:
          return StrokePlay;
        case 1:
          return MatchPlay;
        case 2:
          return BogeyPlay;
        case 3:
          return Stableford;
        case 4:
          return ModifiedStableford;
      }
    }
  }
}
