// Stand-in for Simple Voice Chat's API VoicechatServerApi (not served by any registry): the server's API, with its broadcast range (-1 when not set).
package de.maxhenkel.voicechat.api;

public interface VoicechatServerApi extends VoicechatApi {
    double getBroadcastRange();
}
