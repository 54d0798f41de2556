// Stand-in for Simple Voice Chat's API Group (not served by any registry): a voice group; members of one group are equal groups.
package de.maxhenkel.voicechat.api;

/**
 * Empty here; the API's Group also gives a name and id.
 */
public interface Group {
}
