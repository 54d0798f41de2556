// Stand-in for Simple Voice Chat's API VoicechatApi (not served by any registry): what Simple Voice Chat hands a plugin.
package de.maxhenkel.voicechat.api;

public interface VoicechatApi {
}
