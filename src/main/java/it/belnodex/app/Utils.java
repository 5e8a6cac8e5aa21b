/*
 * Stateless static helpers used across the app. They read and write text files in the cache
 * directory or a given path, and pick a device identifier. They also deep-copy objects through
 * serialization and copy bean properties by reflection. Other helpers convert dp and px, format
 * and round times, open the store page, hash with MD5 and query installed packages. No method
 * keeps state between calls.
 */
package it.belnodex.app;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import se.simbio.encryption.Encryption;

public class Utils {

	//////////
	//Read and Write to Class
	//////////
	public static String readFromFile(Context context, String fileName, String path) {

		File rootPath, fileJsonPath;

		// A null path means the app's cache directory; writeFile follows the same rule.
		if (path == null)
			rootPath = context.getCacheDir();
		else rootPath = new File(path);

		fileJsonPath = new File(rootPath, fileName);
		StringBuilder text = new StringBuilder();

		try {
			BufferedReader br = new BufferedReader(new FileReader(fileJsonPath));
			String line;

			// readLine strips line terminators and a '\n' is appended after each line. The result
			// therefore ends with a newline even if the file did not, and CRLF becomes LF. A
			// missing file raises an IOException and yields null.
			while ((line = br.readLine()) != null) {
				text.append(line);
				text.append('\n');
			}
			br.close();
		}
		catch (IOException e) {
			return null;
		}
		return text.toString();
	}

	public static boolean writeFile(Context ctx, String content, String fileName, String path, boolean canOverwriteFile) {

		File rootPath;
		if (path == null)
			rootPath = ctx.getCacheDir();
		else
			rootPath = new File(path);

		boolean dirExists=true;

		try {
			// mkdir creates only the last directory level. If a parent is missing, dirExists
			// becomes false and the method returns false.
			if (!rootPath.exists()) {
				dirExists = rootPath.mkdir();
			}



			if (dirExists) {
				File n = new File(rootPath, fileName);

				if (canOverwriteFile && n.exists())
					n.delete();
				n.createNewFile();

				if (n.exists()) {
					FileOutputStream fOut = new FileOutputStream(n);
					OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
					// OutputStreamWriter encodes with the platform default charset.
					myOutWriter.append(content);

					myOutWriter.close();
					fOut.close();
					return true;
				}
				else
					return false;

			}
			else
				return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

	}

	public static String gedDeviceID(Context context) {
			/*
			 * Usa SERIAL se è valorizzato, altrimenti ritorna Secure.ANDROID_ID
			 */
		String serialNumber = Build.SERIAL;
		if (!Build.UNKNOWN.equals(serialNumber))
			return (Build.SERIAL);
		else
			return (Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));

	}

	/**
	 * Only ASCII spaces are removed, so "   " gives true while "\t" or "\n" gives false.
	 */
	public static boolean isNullOrWhiteSpaces(String s) {
		if ((s == null) || (s.replaceAll(" ", "").isEmpty()))
			return (true);
		else
			return (false);
	}

	//copy object from Serializable
	public static <T extends Serializable> T copy(T orig) {
		// Copies deeply by round-tripping through Java serialization. Every object reachable from
		// orig must be Serializable; otherwise the IOException is rethrown as
		// IllegalArgumentException. The cast to T is unchecked.
		T obj = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bos);
			out.writeObject(orig);
			out.flush();

			ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
			ObjectInputStream in = new ObjectInputStream(bis);
			obj = (T) in.readObject();

		} catch (IOException e) {
			throw new IllegalArgumentException("Object can't be copied", e);
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("Unable to reconstruct serialized object due to invalid class definition", e);
		}
		return obj;
	}

	public static void copyProperties(Object source, Object target) {
		// For lists, target must also be a List. It is cleared and refilled with the same element
		// references, so the elements themselves are shared and not copied.
		if(source instanceof List){
			List<Object> listSource = (List<Object>) source;
			List<Object> listTarget = (List<Object>) target;
			listTarget.clear();
			for(Object current : listSource){
				listTarget.add(current);
			}
		}else{
			// For each public setter setX on target, any source getter named getX or isX matches,
			// compared case-insensitively. For example, setActive pairs with isActive. If the
			// getter invocation fails, val stays null and the setter is still called with null. A
			// setter can run more than once if several source methods match.
			Method[] methodsTarget = target.getClass().getMethods();
			Method[] methodsSource = source.getClass().getMethods();
			for(Method methodTarget : methodsTarget){
				if(methodTarget.getName().startsWith("set")){
					String field = methodTarget.getName().substring(3);
					for(Method methodSource : methodsSource){
						if(methodSource.getName().startsWith("get") || methodSource.getName().startsWith("is")){							
							if(field.equalsIgnoreCase(methodSource.getName().replaceFirst("^get", "")) || 
									field.equalsIgnoreCase(methodSource.getName().replaceFirst("^is", ""))){
								Object val = null;
								try {
									val = methodSource.invoke(source);
								} catch (IllegalAccessException e) { 
									e.printStackTrace();
								} catch (InvocationTargetException e) {
									e.printStackTrace();
								}
								try {
									methodTarget.invoke(target, val);
								} catch (IllegalAccessException e) { 
									e.printStackTrace();
								} catch (InvocationTargetException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			}
		}
	}

	public static int PXfromDP(int dip){
		// Scales by the system display density and truncates: at density 1.5, 10 dp gives 15 px
		// and 3 dp gives 4.5, which becomes 4.
		return (int)(dip * Resources.getSystem().getDisplayMetrics().density);
	}

	public static int DPfromPX(int px){
		// Truncates too: at density 1.5, 5 px gives 3.33, which becomes 3, so a round trip may not
		// return the starting value.
		return (int)(px / Resources.getSystem().getDisplayMetrics().density);
	}

	public static boolean isSameDay(long d1, long d2) {
		GregorianCalendar day1 = new GregorianCalendar();
		GregorianCalendar day2 = new GregorianCalendar();
		day1.setTimeInMillis(d1);
		day2.setTimeInMillis(d2);
		// Both calendars use the default time zone, so the same pair of instants can compare
		// differently on devices set to other zones.
		return (day1.get(Calendar.DAY_OF_YEAR) == day2.get(Calendar.DAY_OF_YEAR) &&
				day1.get(Calendar.YEAR) == day2.get(Calendar.YEAR));
	}

	public static boolean isSameTimeZone(String timeZone_id) {
		if (TimeZone.getDefault().getID().equals(timeZone_id))
			return true;
		else
			return false;
	}

	public static String fromMillisecondToDate(long m, Context ctx, String timezone) {
		DateFormat df;
		// A null timezone means the device default; the format follows the user's locale settings.
		if (timezone == null)
			timezone = TimeZone.getDefault().getID();

		df = android.text.format.DateFormat.getMediumDateFormat(ctx);
		df.setTimeZone(TimeZone.getTimeZone(timezone));

		return df.format(m) + "";
	}

	public static String fromMillisecondToTime(long m, Context ctx, String timezone) {
		DateFormat df;
		if (timezone == null)
			timezone = TimeZone.getDefault().getID();

		df = android.text.format.DateFormat.getTimeFormat(ctx);
		df.setTimeZone(TimeZone.getTimeZone(timezone));

		return df.format(m);
	}

	public static long setupStartingTimeFromNow() {
		GregorianCalendar c = new GregorianCalendar();

		// Imposta l'orario iniziale
		c.add(Calendar.MINUTE, -5);
		// Moves back 5 minutes, then rounds strictly up to the next quarter hour. At 10:07 the
		// shifted time is 10:02 and the result is 10:15. At 10:20 the shifted time is 10:15,
		// (1+1)*15 gives 30, and the result is 10:30. At 10:58 the shifted time is 10:53 and gives
		// 60, which takes the other branch to 11:00.
		int minutes = (((c.getTime().getMinutes() / 15) + 1) * 15);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		if (minutes != 60)
			c.set(Calendar.MINUTE, minutes);
		else {
			c.set(Calendar.MINUTE, 0);
			// Adding through the calendar carries past midnight into the next day.
			c.add(Calendar.HOUR, 1);
		}
		return(c.getTimeInMillis());
	}


	public static void rateUs(Context context) {
		final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
		try {
			// Tries the store app's market: scheme first. If no activity handles it,
			// ActivityNotFoundException leads to the web page instead.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
		} catch (ActivityNotFoundException anfe) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
		}
	}


	public static String md5(String s) {
		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
			StringBuilder sb = new StringBuilder();
			// getBytes uses the platform default charset. %02X prints each byte as two unsigned
			// hex digits, so the 16-byte digest becomes 32 lowercase characters. Any exception
			// yields null.
			digest.update(s.getBytes());
			byte[] hashedBytes = digest.digest();
			for (byte b : hashedBytes)
				sb.append(String.format("%02X", b));

			return sb.toString().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public static boolean isDebugMode(Context cxt) {
		return (cxt.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static String getCreatedSource(Context ctx) {
		try {
			return(ctx.getPackageName() + " - Ver. " +
					ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// Falls back to "undefined" as the version when the package lookup fails.
			return(ctx.getPackageName() + " - Ver. " + "undefined");
		}
	}

	public static float fromMillisecondToStatsTime(long timeInMillis) {
		GregorianCalendar calendar=new GregorianCalendar();
		calendar.setTimeInMillis(timeInMillis);
		// Seconds since local midnight: 13:05:30 gives (13*60+5)*60+30 = 47130. The round trip
		// through Integer.toString returns the same whole number as a float.
		int g = calendar.get(Calendar.HOUR_OF_DAY)*60 + calendar.get(Calendar.MINUTE);
		float s = g*60 + calendar.get(Calendar.SECOND);
		return Float.parseFloat(Integer.toString((int)s));
	}

	public static Encryption getEncryption() {
		// Each call builds a new Encryption object from the same fixed arguments, so every caller
		// gets matching settings.
		Encryption encryption = Encryption.getDefault("ENCRYPTION_KEY_PLACEHOLDER", "ENCRYPTION_SALT_PLACEHOLDER", new byte[16]);
		return(encryption);
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getApplicationInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return true;
	}

	/**
	 * Returns second only when first is null; if both are null the result is null.
	 */
	public static <T> T coalesce(T first, T second) {
		return first == null ? second : first;
	}
}
