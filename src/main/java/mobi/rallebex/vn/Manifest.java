/*
 * Exposes the C2D_MESSAGE permission name as a compile-time constant.
 */
package mobi.rallebex.vn;

public final class Manifest { 
  public static final class permission {
    public static final String C2D_MESSAGE = "mobi.lorravo.vn.permission.C2D_MESSAGE";
  }
}
