/*
 * Converts between media time strings and milliseconds, formats durations, and builds a path for
 * saving media that does not clash with an existing file. The time parsers use countOccurrences to
 * tell H:MM:SS from shorter input. buildUniqueFileName uses extensionForMimeType to pick the
 * extension and then probes the file system for a free name.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

import java.io.File;

/**
 * media関連の時間のフォーマット用クラス。
 * 1(文字)単位の時間を数値に変換するときには、parseHmsToMillisを利用する。
 * 1(文字)単位の時間をフォーマットするときは、formatHmsを利用する。
 * 
 *
 */
public class MediaUtils {

	/**
	 * Relies on fixed character positions: with two colons the layout must be H:MM:SS with a
	 * one-digit hour, otherwise MM:SS. For example, "1:02:03" gives (3600 + 120 + 3) × 1000 =
	 * 3723000 and "05:30" gives 330000. Null gives 0, while non-digits or a short string throw,
	 * uncaught.
	 */
	public static int parseTimeToMillis(final String time) {
		int retMsec = 0;
		if (time != null) {
			if (MediaUtils.countOccurrences(time, ":") == 2) {
				int hour = Integer.parseInt(time.substring(0, 1));
				int min = Integer.parseInt(time.substring(2, 4));
				int sec = Integer.parseInt(time.substring(5, 7));
				retMsec = ((((hour*60)*60)+(min*60))+sec)*1000;
			} else {
				int min = Integer.parseInt(time.substring(0, 2));
				int sec = Integer.parseInt(time.substring(3, 5));
				retMsec = ((min*60)+sec)*1000;
			}
		}

		return retMsec;
	}

	public static int countOccurrences(final String haystack, final String needle) {
		// Counts non-overlapping matches by how much the string shrinks when they are removed:
		// "1:02:03" goes from 7 to 5 characters, so 2 colons. The needle must not be empty, or the
		// division is by zero.
		return (haystack.length() - haystack.replace(needle, "").length()) / needle.length();
	}
	
    public static String formatDuration(int duration) {
	// Hours appear only when non-zero and are not wrapped: 3723000 gives "1:02:03", 330000 gives
	// "05:30", and 36000000 gives "10:00:00".
	int durationInSeconds = duration / 1000;
        int seconds = durationInSeconds % 60;
        int minutes = (durationInSeconds / 60) % 60;
        int hours = durationInSeconds / 3600;
        if (hours > 0) {
            return String.format("%01d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }
    
    public static String formatDuration(long duration) {
    	// The cast wraps values beyond Integer.MAX_VALUE milliseconds, about 24.8 days.
    	return formatDuration((int)duration);
    }
    
	private static final String[] INVALID_FILE_CHARS = {
		"/", "\\", ":", "*", "?", "\"", "<", ">", "|", "#", "{", "}", "%", "&", "~"
	};
    
	/**
	 * Returns a full "directory/name" path whose file does not exist yet, or null when every
	 * numbered variant is taken. baseName and mimeType must be non-null. For example, base "a:b"
	 * with "audio/mpeg" becomes "a_b.mp3", and if that exists, "a_b_1.mp3", "a_b_2.mp3" and so on
	 * are tried.
	 */
	public static String buildUniqueFileName(
			final String directory, 
			final String baseName, 
			final String mimeType) {
        // replace invalid char in base name
		String base = baseName;
		if (base.equals("")) {
			base = "_";
		}
		for (int i = 0; i < INVALID_FILE_CHARS.length; i++) {
			if (base.indexOf(INVALID_FILE_CHARS[i]) >= 0) {
				base = base.replace(INVALID_FILE_CHARS[i], "_");
			}
		}

		// cut the base name
		final int CUT_LENGTH = (1024 / 16);
		if (base.length() > CUT_LENGTH) {
			base = base.substring(0, CUT_LENGTH);
		}

		// check file extends
		String extension = extensionForMimeType(mimeType);
		String fileName = base;
		int index = base.lastIndexOf('.');
		if (index < 0) {
			// not found check
			fileName = base + extension;
		} else {
			// The check is a substring search of the lowercased name, so "Song.MP3" keeps its name
			// while "clip.ts" for audio/mpeg becomes "clip.ts.mp3". An unknown type gives "",
			// which every name contains, so nothing is appended.
			if (base.toLowerCase().lastIndexOf(extension) < 0) {
				// not compatible extension
				fileName = base + extension;
			} 
		}

		// build file name
		if ((new File(directory + "/" + fileName)).exists()) {
			// append index
			String name = fileName;
			String ext = "";
			// The number goes before the last dot, so "a.b.mp3" becomes "a.b_1.mp3".
			index = fileName.lastIndexOf('.');
			if (index >= 0) {
				// found extension
				ext = fileName.substring(index);
				name = fileName.substring(0, index);
			}
			int i = 1;
			while (true) {
				fileName = name + "_" + i + ext;
				// give up after 999 numbered candidates
				if (i > 999) {
					return null;
				}
				if (!(new File(directory + "/" + fileName)).exists()) {
					break;
				}
				i++;
			}
		}

		// success
		return directory + "/" + fileName;
	}
	
	/**
	 * Splits on colons, so hours of any length work: "10:02:03" gives (36000 + 120 + 3) × 1000 =
	 * 36123000. Anything but exactly two colons gives 0, and fractional seconds such as
	 * "0:00:03.5" fail to parse.
	 */
	public static int parseHmsToMillis(final String time) {
		int retMsec = 0;

		if (time != null && 2 == MediaUtils.countOccurrences(time, ":")) {
			String[] hms_array = time.split(":");

			try {
				int hour = Integer.parseInt(hms_array[0]) * 3600;
				int min = Integer.parseInt(hms_array[1]) * 60;
				retMsec = (Integer.parseInt(hms_array[2]) + (hour + min)) * 1000;
			} catch (Exception e) {
				// malformed time yields 0
			}
		}

		return retMsec;
	}
	    
	public static String formatHms(final int duration) {
		int useDuration = duration / 1000;
		int useSecond = useDuration % 60;
		int useMinute = (useDuration / 60) % 60;
		int useHour = useDuration / 3600;
		
		// The output is always H:MM:SS, even below an hour, so 330000 gives "0:05:30". Partial
		// seconds are truncated.
		return String.format("%01d:%02d:%02d", useHour, useMinute, useSecond);
	
	}
	
	/**
	 * Drops a trailing ".000" from H:MM:SS.mmm strings whose minutes and whole seconds have at
	 * most two digits, so "1:02:03.000" becomes "1:02:03". "1:02:03.500" and strings without two
	 * colons come back unchanged, and null stays null.
	 */
	public static String normalizeTime(String time) {
		if (time == null) {
			return null;
		}
		if (2 == MediaUtils.countOccurrences(time, ":")) {
			try {
				String time_temp[];
				String time_msec[];
				
				time_temp = time.split(":");
				if (   (time_temp.length == 3)
					&& (time_temp[1].length() <= 2)
				) {
					time_msec = time_temp[2].split("\\.");
					if (   time_msec.length == 2
						&& time_msec[0].length() <= 2
						&& time_temp[2].endsWith(".000")
					) {
						time = time.substring(0, time.length() - 4);
					}
				}
			} catch (Exception e) {
			}
		}
		return time;
	}
	
	private static String extensionForMimeType(String mimeType) {
		String ext = "";
		// The first matching substring wins, so "audio/mpeg; rate=44100" still maps to ".mp3".
		// Unknown types give an empty extension, and a null mimeType throws.
		if (mimeType.indexOf("audio/mpeg") >= 0) {
			ext = ".mp3";
		} else if (mimeType.indexOf("audio/mp3") >= 0) {
			ext = ".mp3";
		} else if (mimeType.indexOf("audio/mp4") >= 0) {
			ext = ".m4a";
		} else if (mimeType.indexOf("audio/vnd.dlna.adts") >= 0) {
			ext = ".aac";
		} else if (mimeType.indexOf("audio/aac") >= 0) {
			ext = ".aac";
		} else if (mimeType.indexOf("audio/wav") >= 0) {
			ext = ".wav";
		} else if (mimeType.indexOf("audio/L16") >= 0) {
			ext = ".wav";
		} else if (mimeType.indexOf("audio/x-flac") >= 0) {
			ext = ".flac";
		} else if (mimeType.indexOf("audio/flac") >= 0) {
			ext = ".flac";
		} else if (mimeType.indexOf("image/jpeg") >= 0) {
			ext = ".jpg";
		} else if (mimeType.indexOf("video/x-matroska") >= 0) {
			ext = ".mkv";
		} else if (mimeType.indexOf("video/mp4") >= 0) {
			ext = ".mp4";
		} else if (mimeType.indexOf("video/webm") >= 0) {
			ext = ".webm";
		} else if (mimeType.indexOf("video/mpeg") >= 0) {
			ext = ".ts";
		} else if (mimeType.indexOf("video/vnd.dlna.mpeg-tts") >= 0) {
			ext = ".ts";
		}
		return ext;
	}

}
