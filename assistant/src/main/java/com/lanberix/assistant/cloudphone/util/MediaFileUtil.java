/*
 * Sorts a path into image, video or audio by matching its lowercased extension against three fixed
 * sets. No extension is in more than one set, so at most one check is true.
 */
package com.lanberix.assistant.cloudphone.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** Tells image, video and audio files apart by their extension. */
public class MediaFileUtil {

    private static final Set<String> IMAGE = new HashSet<>(Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"));
    private static final Set<String> VIDEO = new HashSet<>(Arrays.asList("mp4", "3gp", "mkv", "avi", "mov", "wmv", "flv", "webm", "m4v"));
    private static final Set<String> AUDIO = new HashSet<>(Arrays.asList("mp3", "wav", "aac", "m4a", "ogg", "flac", "amr", "wma"));

    private MediaFileUtil() {
    }

    private static String extension(String path) {
        if (path == null) return "";
        int dot = path.lastIndexOf('.');
        // Takes the text after the last dot, so "a/photo.JPG" gives "jpg". A path with no dot, or
        // a null path, gives an empty string that no set holds.
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isImageFileType(String path) {
        return IMAGE.contains(extension(path));
    }

    public static boolean isVideoFileType(String path) {
        return VIDEO.contains(extension(path));
    }

    public static boolean isAudioFileType(String path) {
        return AUDIO.contains(extension(path));
    }
}
