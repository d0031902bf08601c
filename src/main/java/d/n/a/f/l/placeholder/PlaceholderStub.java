/*
 * Declares an empty class with no fields or methods.
 */
package d.n.a.f.l.placeholder;

public class PlaceholderStub {
}
