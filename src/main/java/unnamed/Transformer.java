/*
 * Declares a single Object-to-Object apply method and redeclares equals from Object.
 */
package unnamed;

public interface Transformer {
    Object apply(Object req);

    @Override
    boolean equals(Object oth);
}
