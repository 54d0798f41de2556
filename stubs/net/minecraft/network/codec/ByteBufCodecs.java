// Stand-in for Minecraft's ByteBufCodecs: the codecs of plain values.
package net.minecraft.network.codec;

import net.minecraft.network.RegistryFriendlyByteBuf;

/**
 * Typed for RegistryFriendlyByteBuf only, not any ByteBuf like the game's.
 */
public interface ByteBufCodecs {
    StreamCodec<RegistryFriendlyByteBuf, Integer> INT = new StreamCodec<>() {
        @Override
        public Integer decode(RegistryFriendlyByteBuf buffer) {
            return buffer.readInt();
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buffer, Integer value) {
            buffer.writeInt(value);
        }
    };
}
