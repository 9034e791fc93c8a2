/*
 * Turns one of several kinds of GIF input (a resource, a file path, a byte array, a byte buffer, a
 * content URI, an asset, a file descriptor, an asset file descriptor or an input stream) into a
 * GifInfoHandle. The constructor is private, so only the nested classes can extend it. Each
 * subclass only stores its input when constructed, and nothing is opened until createHandle runs.
 * openHandle calls the subclass's createHandle and then applies the two render option values to
 * the new handle through Oooo0OO. createDrawable builds on openHandle and wraps the configured
 * handle in an AnimatedDrawable, together with the previous drawable and the executor.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import pl.droidsonroids.gif.GifIOException;
import pl.droidsonroids.gif.GifInfoHandle;

public abstract class GifSource {

    /**
     * Every call builds a new handle from the stored input. Callers should normally go through
     * openHandle so that the render options get applied.
     */
    public abstract GifInfoHandle createHandle() throws IOException;

    private GifSource() {
    }

    public static class ResourceSource extends GifSource {

        private final Resources resources;
        private final int resId;

        public ResourceSource(@NonNull Resources res, @DrawableRes @RawRes int resId) {
            this.resources = res;
            this.resId = resId;
        }

        @Override
        public GifInfoHandle createHandle() throws IOException {
            // A new descriptor is opened on every call, so each handle gets its own descriptor for
            // the resource.
            return new GifInfoHandle(resources.openRawResourceFd(resId));
        }
    }

    public static final class FileSource extends GifSource {

        private final String path;

        public FileSource(@NonNull File file) {
            // Only the path string is kept from the File, so the file is not touched until
            // createHandle runs.
            this.path = file.getPath();
        }

        public FileSource(@NonNull String path) {
            this.path = path;
        }

        @Override
        public GifInfoHandle createHandle() throws GifIOException {
            return new GifInfoHandle(path);
        }
    }

    public static final class ByteArraySource extends GifSource {

        private final byte[] bytes;

        public ByteArraySource(@NonNull byte[] bytes) {
            // The array is kept by reference and not copied, so changes made to it before
            // createHandle runs change what is decoded.
            this.bytes = bytes;
        }

        @Override
        public GifInfoHandle createHandle() throws GifIOException {
            return new GifInfoHandle(bytes);
        }
    }

    public static final class ByteBufferSource extends GifSource {

        private final ByteBuffer buffer;

        public ByteBufferSource(@NonNull ByteBuffer buffer) {
            // The buffer is kept by reference, the same way the byte array source keeps its array.
            this.buffer = buffer;
        }

        @Override
        public GifInfoHandle createHandle() throws GifIOException {
            return new GifInfoHandle(buffer);
        }
    }

    public static final class UriSource extends GifSource {

        private final ContentResolver resolver;
        private final Uri uri;

        /**
         * The resolver may be null and is passed through unchanged to GifInfoHandle.OooOoO0.
         */
        public UriSource(@Nullable ContentResolver resolver, @NonNull Uri uri) {
            this.resolver = resolver;
            this.uri = uri;
        }

        @Override
        public GifInfoHandle createHandle() throws IOException {
            return GifInfoHandle.OooOoO0(resolver, uri);
        }
    }

    public static final class AssetSource extends GifSource {

        private final AssetManager assetManager;
        private final String assetName;

        public AssetSource(@NonNull AssetManager assetManager, @NonNull String assetName) {
            this.assetManager = assetManager;
            this.assetName = assetName;
        }

        @Override
        public GifInfoHandle createHandle() throws IOException {
            // The asset is opened again on each call, so every handle gets a new asset descriptor.
            return new GifInfoHandle(assetManager.openFd(assetName));
        }
    }

    public static final class FileDescriptorSource extends GifSource {

        private final FileDescriptor fileDescriptor;

        public FileDescriptorSource(@NonNull FileDescriptor fd) {
            fileDescriptor = fd;
        }

        @Override
        public GifInfoHandle createHandle() throws IOException {
            return new GifInfoHandle(fileDescriptor);
        }
    }

    public static class AssetFdSource extends GifSource {

        private final AssetFileDescriptor descriptor;

        public AssetFdSource(@NonNull AssetFileDescriptor descriptor) {
            this.descriptor = descriptor;
        }

        @Override
        public GifInfoHandle createHandle() throws IOException {
            return new GifInfoHandle(descriptor);
        }
    }

    public static final class StreamSource extends GifSource {

        private final InputStream stream;

        public StreamSource(@NonNull InputStream stream) {
            this.stream = stream;
        }

        @Override
        public GifInfoHandle createHandle() throws IOException {
            // The same stream object is handed over on every call, so a second handle starts from
            // wherever the first one left the stream.
            return new GifInfoHandle(stream);
        }
    }

    public final AnimatedDrawable createDrawable(AnimatedDrawable oldDrawable, ScheduledThreadPoolExecutor executor, boolean isRenderingAllowed, RenderOptions renderOptions) throws IOException {
        // The handle is opened and configured before the drawable exists. An IOException from
        // opening propagates, and no drawable is built.
        return new AnimatedDrawable(openHandle(renderOptions), oldDrawable, executor, isRenderingAllowed);
    }

    public final GifInfoHandle openHandle(@NonNull RenderOptions renderOptions) throws IOException {
        GifInfoHandle gifInfoHandle = createHandle();
        // The options are applied right after creation, so callers never receive a handle that has
        // not been configured.
        gifInfoHandle.Oooo0OO(renderOptions.primaryOption, renderOptions.secondaryOption);
        return gifInfoHandle;
    }
}
