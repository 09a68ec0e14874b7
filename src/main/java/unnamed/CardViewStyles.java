/*
 * Holds four int constants, three set inline and CardView set in a static initializer.
 */
package unnamed;

public final class CardViewStyles {

  public static final int Base_CardView = 2131951639;

  public static final int CardView;

  public static final int CardView_Dark = 2131951897;

  public static final int CardView_Light = 2131951898;

  static {
    CardView = 2131951896;
  }
}
