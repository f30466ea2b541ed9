/*
 * Part of the stand-in for the app's own back end (see AppServer): the media files the articles'
 * video addresses name, as a download fetches them.
 *   GET media/{name}   a stored file of that name, else a stand-in clip: 4 KB of bytes taken from the name
 */
package appserver;

import java.nio.charset.StandardCharsets;

final class MediaApi {
    private final Store store;

    MediaApi(Store store) {
        this.store = store;
    }

    void register(AppServer server) {
        server.route("media", r -> {
            byte[] stored = store.file(r.rest);
            if (stored != null) return new AppServer.Raw("video/mp4", stored);
            byte[] name = r.rest.getBytes(StandardCharsets.UTF_8);
            byte[] clip = new byte[4096];
            for (int i = 0; i < clip.length; i++) clip[i] = name.length == 0 ? 0 : name[i % name.length];
            return new AppServer.Raw("video/mp4", clip);
        });
    }
}
