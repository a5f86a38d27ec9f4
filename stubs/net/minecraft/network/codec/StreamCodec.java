// Stand-in for the game's StreamCodec: writes a value to a buffer and reads it back.
package net.minecraft.network.codec;

import java.util.function.Function;

public interface StreamCodec<B, V> {
    void encode(B buffer, V value);

    V decode(B buffer);

    /** A codec for a value of one field, read through getter and rebuilt through factory. */
    static <B, V, F> StreamCodec<B, V> composite(StreamCodec<? super B, F> codec, Function<V, F> getter, Function<F, V> factory) {
        return new StreamCodec<>() {
            public void encode(B buffer, V value) {
                codec.encode(buffer, getter.apply(value));
            }

            public V decode(B buffer) {
                return factory.apply(codec.decode(buffer));
            }
        };
    }
}
