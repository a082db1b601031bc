/*
 * Interface pairing convert, from a ContinuationHandle to an Object, with accept, which takes a
 * value.
 */
package unnamed;

public interface Converter {

    Object convert(ContinuationHandle p0);

    void accept(Object value);

}
