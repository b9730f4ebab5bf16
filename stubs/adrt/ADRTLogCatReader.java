// Stand-in for the debug runtime of the IDE the app was written in, which hands the app's log to
// that IDE. The IDE is a host program that is not here, so this only lets each screen's first line
// run.
package adrt;

import android.content.Context;

public class ADRTLogCatReader {

	public static void onContext(Context context, String idePackage) {
	}
}
