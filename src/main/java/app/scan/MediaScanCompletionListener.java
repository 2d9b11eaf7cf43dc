/*
 * Reports progress of a media scan over a list of files in one toast. Each per-file callback is
 * posted to the activity's UI thread as a ScanCountUpdater, which updates the counters and toast
 * here.
 */
package app.scan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

import com.daltezo.music.R;

import java.lang.ref.WeakReference;
import java.util.List;

public final class MediaScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {

	@SuppressLint("ShowToast")
	public MediaScanCompletionListener(Activity activity,List<String> files){
	    super();
	    this.files = files;
	    scannedFormat = activity.getString(R.string.scanned_files);
	    failedFormat = activity.getString(R.string.could_not_scan_files);
	    toast = Toast.makeText(activity.getApplicationContext(),"",Toast.LENGTH_SHORT);
	    activityRef = new WeakReference<>(activity);
	}
    
public int failedCount;
public final String failedFormat;
public final List<String> files;
public final WeakReference<Activity> activityRef;
public int scannedCount;
public final String scannedFormat;
public final Toast toast;
    
    @Override
    public final void onScanCompleted(String path, Uri uri){
        Activity activity = activityRef.get();
        // Once the activity is gone, results are dropped and the counts stop changing.
        if (activity != null) {
          activity.runOnUiThread(new ScanCountUpdater(this, uri));
          return;
        }
    
}
}
