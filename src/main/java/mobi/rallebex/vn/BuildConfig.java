package mobi.rallebex.vn;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
