/*
 * Counts one scanned file as scanned or failed on the UI thread and refreshes the shared toast.
 */
package app.scan;

import android.net.Uri;

public final class ScanCountUpdater implements Runnable {

	public final Uri uri;
	public final MediaScanCompletionListener listener;
	
	public ScanCountUpdater(MediaScanCompletionListener listener,Uri uri){
	    super();
	    this.listener = listener;
	    this.uri = uri;
}
    
    @Override
    public final void run(){
        
        if(uri == null){
        ++listener.failedCount;
        }else{
        ++listener.scannedCount;
        }
        // With 3 files, 2 scanned and 1 failed, the scanned text gets 2 and 3, then the failed
        // text with 1; with no failures that part is empty.
        listener.toast.setText(new StringBuilder(" ").append(String.format(listener.scannedFormat,listener.scannedCount,listener.files.size())).append(listener.failedCount <= 0 ? "" : new StringBuilder(" ").append(String.format(listener.failedFormat,listener.failedCount)).toString()).toString());
        listener.toast.show();
}
}
