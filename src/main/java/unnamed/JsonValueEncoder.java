/*
 * Firebase value encoder that writes a single value whose type is chosen by kind. Kind 0 casts the
 * object to String and adds it, and every other kind casts it to Boolean.
 */
package unnamed;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.io.IOException;

public final class JsonValueEncoder implements ValueEncoder {

    public final int kind;

    public JsonValueEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object object, Object objectEncoderContext)
            throws IOException {
        // A mismatched object fails before anything is added: kind 1 given the String "x" throws
        // ClassCastException at the cast.
        switch (kind) {
            case 0:
                    String string = (String) object;
                    ValueEncoderContext valueEncoderContext = (ValueEncoderContext)
                            objectEncoderContext;
                    valueEncoderContext.add(string);
                break;
            default:
                    Boolean bool = (Boolean) object;
                    ValueEncoderContext valueEncoderContext2 = (ValueEncoderContext)
                            objectEncoderContext;
                    valueEncoderContext2.add(bool);
                break;
        }
    }
}
