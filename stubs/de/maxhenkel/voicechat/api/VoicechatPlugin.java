// Stand-in for Simple Voice Chat's API VoicechatPlugin (not served by any registry): a plugin that Simple Voice Chat initializes and whose events it registers.
package de.maxhenkel.voicechat.api;

import de.maxhenkel.voicechat.api.events.EventRegistration;

public interface VoicechatPlugin {
    String getPluginId();

    void initialize(VoicechatApi api);

    void registerEvents(EventRegistration registration);
}
