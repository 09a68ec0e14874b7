/*
 * All four fields are final, so each instance pairs one char symbol with a name, a class and a
 * boxed class fixed at construction.
 */
package unnamed;

public final class CharTypeMapping {

  public final String name;
  public final Class type;
  public final Class boxedType;
  public final char symbol;

  public CharTypeMapping(final char symbolParam, final String nameParam, final Class typeParam,
      final Class boxedTypeParam) {
    name = nameParam;
    type = typeParam;
    boxedType = boxedTypeParam;
    symbol = symbolParam;
  }
}
