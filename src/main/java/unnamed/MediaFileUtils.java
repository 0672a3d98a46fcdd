/*
 * Finds the app's media folder, sniffs a file's MIME type, and copies images or videos into the
 * shared gallery. getSavedFile builds paths inside getStorageDir's folder. saveToGallery asks
 * getMimeType for the type and accepts only image/ and video/ results. On Android 10 and newer it
 * inserts a pending MediaStore row, streams the bytes into it and then clears the pending flag.
 * Older versions copy the file into public DCIM and hand it to the media scanner.
 */
package unnamed;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.ContextCompat;

import com.evnono.blackhole.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class MediaFileUtils {
	/**
	 * A single worker thread, so tasks submitted here run one at a time in submission order.
	 */
	public static final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();

	public static File getStorageDir(final Context context) throws IOException {
		final var directory = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
		if (directory == null) {
			Failures.failIo(Logger2.getFormattedString(context, R.string.storage_unavailable));
			return null;
		}

		// Media is stored below app-specific external storage on all API levels.
		final var folder = new File(directory, "blackhole");
		// isDirectory is checked first so an existing folder is reused. If mkdirs fails, or a
		// plain file already has that name, the storage_unavailable failure is raised.
		if (folder.isDirectory() || folder.mkdirs()) {
			return folder;
		}

		Failures.failIo(Logger2.getFormattedString(context, R.string.storage_unavailable));
		return null;
	}

	/**
	 * A positive decoded width and height means the file is an image, and the decoder's MIME type
	 * is returned. Otherwise the file needs an audio or video track, and the retriever's container
	 * type is used. Null is returned when nothing matches or when either reader throws.
	 */
	public static String getMimeType(final File file) {
		final var options = new BitmapFactory.Options();
		// Only the header is decoded, so no pixel memory is allocated even for large images.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		if (options.outWidth > 0 && options.outHeight > 0)
			return options.outMimeType;

		// Not a decodable image: require at least one audio or video track in the container.
		final var extractor = new MediaExtractor();
		try {
			extractor.setDataSource(file.getAbsolutePath());
			var hasVideo = false;
			var hasAudio = false;

			for (var index = 0; index < extractor.getTrackCount(); index++) {
				final var mimeType = extractor.getTrackFormat(index).getString(MediaFormat.KEY_MIME);
				if (mimeType != null && mimeType.startsWith("video/")) hasVideo = true;
				if (mimeType != null && mimeType.startsWith("audio/")) hasAudio = true;
			}

			if (!hasVideo && !hasAudio) return null;

			// An MP4 without a video track may still be reported as video/mp4 by
			// MediaMetadataRetriever. Report it as audio/mp4 instead.
			final var retriever = new MediaMetadataRetriever();
			try {
				retriever.setDataSource(file.getAbsolutePath());
				final var mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
				if (mimeType != null && (mimeType.startsWith("video/") || mimeType.startsWith("audio/"))) {
					// Example: an MP4 with only an audio track sets hasAudio alone and the
					// retriever reports video/mp4, so audio/mp4 is returned. With a video track
					// present, the retriever's value passes through unchanged.
					if (hasVideo || !"video/mp4".equals(mimeType)) return mimeType;
					return "audio/mp4";
				}
			} finally {
				retriever.release();
			}
		} catch (final IOException | RuntimeException cause) {
			return null;
		} finally {
			// This runs after the retriever's own finally, so both native readers are released on
			// every path.
			extractor.release();
		}

		// Reached when the retriever reports no MIME type, or one outside audio/ and video/.
		return null;
	}

	public static File getSavedFile(final Context context, final String fileName) throws IOException {
		// Only bare file names are accepted, so the result cannot leave the storage folder.
		if (fileName == null || fileName.isEmpty() || !new File(fileName).getName().equals(fileName)) {
			Failures.failIo(Logger2.getFormattedString(context, R.string.file_unavailable));
			return null;
		}

		// getStorageDir may create the folder as a side effect.
		final var file = new File(getStorageDir(context), fileName);
		// From Android 10 on, the app-folder path is returned even when no file exists there, so
		// callers must check for existence themselves.
		if (file.exists() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return file;

		// Before Android 10, fall back to a copy in the public DCIM folder if one exists.
		final var indexedFile = new File(
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
				"blackhole/" + fileName
		);
		// Before Android 10, when neither copy exists, the app-folder path is still returned.
		return indexedFile.exists() ? indexedFile : file;
	}

	/**
	 * Audio-only results such as audio/mp4 fail the type check below and are reported as
	 * gallery_unsupported.
	 */
	public static void saveToGallery(
			final Context context,
			final File source)
			throws IOException {
		if (!source.isFile()) {
			Failures.failIo(Logger2.getFormattedString(context, R.string.file_unavailable));
			return;
		}

		final var mimeType = getMimeType(source);
		if (mimeType == null || !mimeType.startsWith("image/") && !mimeType.startsWith("video/")) {
			Failures.failIo(Logger2.getFormattedString(context, R.string.gallery_unsupported));
			return;
		}

		// Used only on the Android 10 path, where it chooses between the Images and Video
		// collections.
		final var image = mimeType.startsWith("image/");

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			// Android 9 and older write straight into the public DCIM folder, which needs the
			// storage permission.
			final var permission = ContextCompat.checkSelfPermission(
					context,
					Manifest.permission.WRITE_EXTERNAL_STORAGE
			);
			if (permission != android.content.pm.PackageManager.PERMISSION_GRANTED) {
				Failures.failIo(Logger2.getFormattedString(context, R.string.gallery_permission));
				return;
			}

			final var directory = new File(
					Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
					"BLACKHOLE"
			);
			if (!directory.isDirectory() && !directory.mkdirs()) {
				Failures.failIo(Logger2.getFormattedString(context, R.string.gallery_save_failed));
				return;
			}

			// A random UUID name keeps the copy from clashing with existing files in the shared
			// folder. "bin" is used when the platform knows no extension for the type.
			final var extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
			final var target = new File(
					directory,
					UUID.randomUUID() + "." + (extension == null ? "bin" : extension)
			);
			// Remove a partially copied file if the storage stream fails before indexing can start.
			try (InputStream input = new FileInputStream(source);
				 OutputStream output = new FileOutputStream(target)) {
				// The file is copied in 32 KiB chunks, so memory use stays fixed whatever the file
				// size.
				final var buffer = new byte[32 * 1024];
				int read;
				while ((read = input.read(buffer)) != -1) output.write(buffer, 0, read);
			} catch (final IOException cause) {
				target.delete();
				throw cause;
			}

			// Pass the detected MIME type to the media scanner.
			MediaScannerConnection.scanFile(context, new String[] { target.getPath() },
					new String[] { mimeType }, null);
			// scanFile is asynchronous and no completion callback is passed, so this method
			// returns before indexing finishes.
			return;
		}

		// On Android 10 and newer, the MediaStore item stays pending while its bytes are copied.
		final var resolver = context.getContentResolver();
		final var values = new ContentValues();
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, source.getName());
		values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
		// The item lands in DCIM/BLACKHOLE, the same folder the older path writes to.
		values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/BLACKHOLE");
		values.put(MediaStore.MediaColumns.IS_PENDING, 1);

		final var collection = image
				? MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
				: MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
		// Declared outside the try so that the catch block can delete a row inserted before the
		// failure.
		Uri target = null;
		try {
			target = resolver.insert(collection, values);
			if (target == null) {
				throw new IOException(Logger2.getFormattedString(context, R.string.gallery_save_failed));
			}
			try (InputStream input = new FileInputStream(source);
				 var output = resolver.openOutputStream(target)) {
				// A null stream is treated the same way as a failed insert.
				if (output == null) {
					throw new IOException(Logger2.getFormattedString(context, R.string.gallery_save_failed));
				}

				final var buffer = new byte[32 * 1024];
				int read;
				while ((read = input.read(buffer)) != -1) output.write(buffer, 0, read);
			}

			// A zero-row update means MediaStore never exposed the completed item to the gallery.
			values.clear();
			values.put(MediaStore.MediaColumns.IS_PENDING, 0);
			if (resolver.update(target, values, null, null) == 0) {
				throw new IOException(Logger2.getFormattedString(context, R.string.gallery_save_failed));
			}
		} catch (IOException | RuntimeException cause) {
			// Deleting the half-written row keeps a pending item from lingering. Any error from
			// the delete is swallowed so the original cause is the one reported.
			if (target != null) {
				try {
					resolver.delete(target, null, null);
				} catch (final RuntimeException ignored) {
				}
			}

			// Every failure, including the IOExceptions thrown inside the try, is rewrapped with
			// the same gallery_save_failed message and keeps the original as its cause.
			throw new IOException(Logger2.getFormattedString(context, R.string.gallery_save_failed), cause);
		}
	}
}
